/*
 * Shows a hero's skills in a dialog: a title with the hero name, the avatar, a talent icon and a
 * vertical list of the hero's abilities. The hero comes in as a serializable argument. The host
 * activity is saved in onAttach so that a tap on the talent icon can ask it to open the talent
 * tree dialog for this hero's alias. createContentView is overridden to inflate the layout and
 * bind the views with ButterKnife, keeping the unbinder in mUnbinder.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrilor.android.activities.HeropediaActivity;
import com.ralrilor.android.adapters.HeropediaListSkillAdapter;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.SpacingItemDecoration;
import com.dotahero.builder.R;

public class HeropediaSkillsDialog extends BaseDialog {
  public static final String TAG = HeropediaSkillsDialog.class.getSimpleName();

  ImageView mHeroAvatar;
  TextView mHeroName;
  ImageView mHeroTalents;
  RecyclerView mRecyclerView;

  private Hero mHero;

  private HeropediaActivity mHeropediaActivity;

  public static HeropediaSkillsDialog newInstance(final Hero hero) {
    Bundle args = new Bundle();
    args.putSerializable("hero", hero);

    HeropediaSkillsDialog instance = new HeropediaSkillsDialog();
    instance.setArguments(args);

    return instance;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a HeropediaActivity. Any other activity makes this cast throw a
    // ClassCastException.
    mHeropediaActivity = (HeropediaActivity) context;
  }

  @Override public View createContentView(int layoutRes) {
    View contentView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
    mUnbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View dialogView = createContentView(R.layout.dialog_heropedia_skills);

    mHero = (Hero) getArguments().getSerializable("hero");

    // The title is the resource string, then a space, then the hero name.
    mHeroName.setText(getString(R.string.title_heropedia_skills) + " " + mHero.name);
    ImageLoader.loadHeroRoundedAvatar(getActivity(), mHeroAvatar, mHero.alias);

    ImageLoader.loadHeropediaRoundedIcon(getActivity(), mHeroTalents, R.drawable.talent_tree_icon);

    mHeroTalents.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mHeropediaActivity.showTalentTreeTooltipDialog(mHero.alias, null);
      }
    });

    setupRecyclerView();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(dialogView);
    builder.setPositiveButton(android.R.string.ok, null);

    return builder.create();
  }

  private void setupRecyclerView() {
    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_default);
    // The decoration is given the margin_default dimension converted to pixels.
    mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));

    mRecyclerView.setAdapter(new HeropediaListSkillAdapter(getBaseActivity(), mHero.abilities));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

}
