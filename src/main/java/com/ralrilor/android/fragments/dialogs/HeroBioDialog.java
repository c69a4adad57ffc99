/*
 * Shows a hero's avatar, name and bio in a dialog, with two tabs that switch the text area between
 * the bio and the tips. The hero travels as a serializable argument from newInstance and is read
 * back in onCreateDialog.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

public class HeroBioDialog extends BaseDialog {

  public static final String TAG = HeroBioDialog.class.getSimpleName();

  ImageView mHeroAvatar;

  TextView mHeroName;

  TextView mButtonBio;

  TextView mButtonTips;

  TextView mTextArea;

  public static HeroBioDialog newInstance(Hero hero) {
    HeroBioDialog f = new HeroBioDialog();

    Bundle args = new Bundle();
    args.putSerializable("hero", hero);
    f.setArguments(args);

    return f;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The view fields used below must already be set when this returns.
    final View dialogView = createContentView(R.layout.dialog_hero_bio);

    final Hero hero = (Hero) getArguments().getSerializable("hero");

    // When there are no tips, both tabs are hidden and the bio is the only content.
    if (TextUtils.isEmpty(hero.tips)) {
      mButtonBio.setVisibility(View.GONE);
      mButtonTips.setVisibility(View.GONE);
    }

    // Bio is the starting tab, which matches the bio text set further down.
    mButtonBio.setSelected(true);

    mButtonBio.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mButtonBio.setSelected(true);
        mButtonTips.setSelected(false);

        mTextArea.setText(Html.fromHtml(hero.bio));
        // The scroll position is reset so that switching tabs shows the new text from its top.
        mTextArea.scrollTo(0, 0);
      }
    });

    mButtonTips.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mButtonTips.setSelected(true);
        mButtonBio.setSelected(false);

        StyledText tipsText = new StyledText();
        tipsText.append(Html.fromHtml(hero.tips));
        tipsText.append("\n\n");
        // The tips text is followed by a blank line and then an italic reference line from
        // resources.
        tipsText.italic(getString(R.string.tips_reference));

        mTextArea.setText(tipsText);
        mTextArea.scrollTo(0, 0);
      }
    });

    ImageLoader.loadHeroRoundedAvatar(getActivity(), mHeroAvatar, hero.alias);

    mHeroName.setText(hero.name);
    mTextArea.setText(Html.fromHtml(hero.bio));

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(dialogView);
    builder.setPositiveButton(android.R.string.ok, null);

    return builder.create();
  }
}
