/*
 * Shows a grid of heroes that can be filtered by a search query, and reacts to a tap in one of two
 * modes. Without team picks, tapping a hero opens its description dialog. With team picks, heroes
 * already in the team are shown grayed and give a toast, and the others are handed to the draft or
 * relation fragment. All positions index into the filtered list when a search is active and into
 * the full list otherwise; getItemCount, binding and the description listener all make the same
 * choice. The ad interstitial is injected from the application component during construction.
 */
package com.ralrilor.android.adapters;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.BuilDota2Application;
import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.StringUtils;
import com.ralrilor.android.utils.analytics.Analytics;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CounterPickerGridHeroCounterAdapter extends RecyclerView.Adapter<CounterPickerGridHeroCounterAdapter.ViewHolder> {
    private final Fragment mFragment;
    private final HeroController mHeroController;
    private final CounterPickerHeroPickDialog mHeroPickDialog;
    private final DraftFragment mDraftFragment;
    private final CounterPickerRelationFragment mRelationFragment;

    private final List<HeroCp> mHeroCps;
    private       List<HeroCp> mHeroSearch;

    /**
     * Per-bind scratch value written by setLockedHeroes and read right after it. It stays false
     * whenever mTeamPick is null, because setLockedHeroes is the only writer and runs only with
     * picks.
     */
    private boolean mIsLockedHero;
    private HashMap<Integer, HeroCp> mTeamPick;

    @Inject
    AdMobInterstitial mAdMobInterstitial;

    @SuppressLint("ShowToast")
    public CounterPickerGridHeroCounterAdapter(Fragment fragment,
                                               List<HeroCp> heroCps,
                                               HeroController heroController,
                                               DraftFragment draftFragment,
                                               CounterPickerRelationFragment relationFragment,
                                               HashMap<Integer, HeroCp> teamPick) {
        mFragment = fragment;
        mHeroController = heroController;
        mHeroCps = heroCps;
        // Non-null only when the host fragment is the pick dialog. The description listener checks
        // it for null before hiding the keyboard.
        mHeroPickDialog = fragment instanceof CounterPickerHeroPickDialog
                ? (CounterPickerHeroPickDialog) fragment
                : null;
        mDraftFragment = draftFragment;
        mRelationFragment = relationFragment;

        mTeamPick = teamPick;

        // Needs the fragment to have a context at construction, since the component is reached
        // through its application context.
        getApplicationComponent().inject(this);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((BuilDota2Application) mFragment.getContext().getApplicationContext()).getApplicationComponent();
    }

    /**
     * A saturation of 0 turns the avatar gray and 1 leaves the colours unchanged. Both cases set a
     * filter, so a recycled cell that was gray is restored.
     */
    private static void setGrayscaleAvatarsForPickedHeroes(ImageView avatar, boolean setGray) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(setGray ? 0 : 1);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        avatar.setColorFilter(filter);
    }

    /**
     * A null or empty query drops the filter and shows all heroes. Any other query builds a new
     * list, in the original order, from the heroes whose name matches.
     */
    public void setSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            mHeroSearch = null;
        } else {
            mHeroSearch = new ArrayList<>();
            for (HeroCp heroCp : mHeroCps) {
                // Both query and hero name are lower-cased, so matching ignores case. For example,
                // "Axe" and "axe" give the same result.
                if (StringUtils.checkSuperMatches(query.toLowerCase(), mHeroController
                        .getHeroByAlias(heroCp.getAlias()).name.toLowerCase())) {
                    mHeroSearch.add(heroCp);
                }
            }
        }

        // Rebinds every cell, because both the count and the order of positions may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_picker_grid_item_hero, parent, false));
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The hero is taken from the same list that getItemCount uses, so position is always in
        // range for the current filter.
        final HeroCp heroCp = (mHeroSearch == null ? mHeroCps : mHeroSearch).get(position);
        holder.mHeroName.setText(mHeroController.getHeroNameByAlias(heroCp.getAlias()));
        ImageLoader.loadHeroCpAvatar(mFragment.getActivity(), holder.mHeroAvatar, heroCp.getAlias(), heroCp.isCustom());

        // With team picks, mIsLockedHero is recomputed for this position. Without them it stays
        // false.
        if (mTeamPick != null) setLockedHeroes(position);
        // Color and text colour are set on every bind, so a recycled cell never keeps the gray
        // look of a hero it showed before.
        setGrayscaleAvatarsForPickedHeroes(holder.mHeroAvatar, mIsLockedHero);
        holder.mHeroName.setTextColor(ContextCompat.getColor(
                mFragment.getActivity(), mIsLockedHero ? R.color.trans_gray_text : R.color.white));

        // Without picks, the tap opens the description dialog. With picks, a locked hero only
        // shows a toast: already_exists in relation mode, or already_picked otherwise. Any other
        // hero is picked.
        holder.mItemView.setOnClickListener(mTeamPick == null
                ? getHeroDescriptionListener(position)
                : mIsLockedHero
                    ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mFragment.getActivity(), mRelationFragment != null
                                            ? R.string.already_exists
                                            : R.string.already_picked,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pick dialog is closed first, then the hero captured at bind time
                            // goes to the draft fragment if there is one, or else to the relation
                            // fragment. Only the relation path tracks the action and may show an
                            // ad.
                            mHeroPickDialog.dismiss();

                            if (mDraftFragment != null) {
                                mDraftFragment.addHeroToTeam(heroCp);
                            } else if (mRelationFragment != null) {
                                mRelationFragment.onAddRelationHeroSelected(heroCp);
                                trackUserAction(UserAction.ADD_HERO_TO_TEAM, "Counter picker draft");
                                // The interstitial is skipped for the rest of the day when the
                                // no-advert preference says so.
                                if (!Preferences.isNoAdvertToday(mFragment.getContext())) {
                                    mAdMobInterstitial.show(false);
                                }
                            }
                        }
                    });
    }

    /**
     * The hero is looked up at click time from whichever list is active at that moment, not
     * captured at bind time. The new dialog gets no parent description dialog, false flags and the
     * current team picks.
     */
    private View.OnClickListener getHeroDescriptionListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHeroPickDialog != null) mHeroPickDialog.hideKeyBoard();
                HeroCp heroCp = (mHeroSearch != null ? mHeroSearch : mHeroCps).get(position);
                CounterPickerHeroDescDialog dialog = new CounterPickerHeroDescDialog();
                dialog.setParams(heroCp,
                        mHeroPickDialog,
                        null,
                        mTeamPick,
                        false,
                        false,
                        false);
                dialog.show(mFragment.getFragmentManager(), "");
                trackUserAction(UserAction.DISPLAY_COUNTER_DESC_DIALOG, "Counter picker list");
                if (!Preferences.isNoAdvertToday(mFragment.getContext())) {
                    mAdMobInterstitial.show(false);
                }
            }
        };
    }

    /**
     * The hero at the position in the active list counts as locked if any team pick equals it. For
     * example, with a filter of three heroes, position 2 checks the third filtered hero, not the
     * third hero overall.
     */
    private void setLockedHeroes(int position) {
        mIsLockedHero = (mHeroSearch != null && mTeamPick.values().contains(mHeroSearch.get(position)))
                || (mHeroSearch == null && mTeamPick.values().contains(mHeroCps.get(position)));
    }

    private void trackUserAction(UserAction action, String screen) {
        // The activity must be a BaseActivity. Tracking is skipped when its analytics is null.
        Analytics analytics = ((BaseActivity) mFragment.getActivity()).mAnalytics;

        if (analytics != null) {
            analytics.trackUserAction(mFragment.getContext(), action, screen);
        }
    }

    @Override
    public int getItemCount() {
        // While a search is active, only the matching heroes are counted, and an empty match list
        // shows no cells.
        return (mHeroSearch == null ? mHeroCps : mHeroSearch).size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hero_avatar)
        ImageView mHeroAvatar;

        @BindView(R.id.hero_name)
        TextView mHeroName;

        final View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
