/*
 * Lets the user edit a hero build: train abilities and talents with a level slider and skill grid,
 * add items from an items grid (possibly through a derivative popup), and remove or inspect
 * selected items. It fills in the hooks of BaseHeroBuildFragment, supplying its layout, pager
 * adapter, list listeners and the extra wiring in initStaticUi. Changes flow through the shared
 * adapters, then through updateHeroItems and calculateMechanicsAndUpdateUi to refresh the display.
 * Leaving compares the build with mHeroBuildOriginal and, if it changed, asks through
 * SaveHeroBuildDialog whether to save. Every exit goes through finish, which defers closing the
 * activity.
 */
package com.ralrilor.android.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;

import com.ralrilor.android.adapters.BaseHeroBuildPagerAdapter;
import com.ralrilor.android.adapters.HeroBuildEditPagerAdapter;
import com.ralrilor.android.adapters.HeroBuildListItemBuildAdapter;
import com.ralrilor.android.adapters.ItemsGridItemAdapter;
import com.ralrilor.android.fragments.dialogs.ItemBuildNameDialog;
import com.ralrilor.android.fragments.dialogs.SaveHeroBuildDialog;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.List;

public class HeroBuildEditFragment extends BaseHeroBuildFragment implements
        ItemBuildNameDialog.Listener, SaveHeroBuildDialog.Listener {

    @BindView(R.id.items_grid) GridView mItemsGrid;

    private ItemsGridItemAdapter mItemsGridItemAdapter;

    // Popup for item derivatives and for selected item actions
    private PopupWindow mPopupWindow;

    /**
     * Created with the fragment, and used only by finish to defer closing the activity until the
     * current callback has returned.
     */
    private final Handler mHandler = new Handler();

    /**
     * The build is stored in the fragment arguments under the key "heroBuild", which Android keeps
     * when it recreates the fragment.
     */
    public static HeroBuildEditFragment newInstance(HeroBuild heroBuild) {
        Bundle args = new Bundle();
        args.putSerializable("heroBuild", heroBuild);

        HeroBuildEditFragment fragment = new HeroBuildEditFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on mItemController and mHeroBuild being usable once super.onCreate has returned;
        // both adapters are built before any view exists and are attached later.
        mItemsGridItemAdapter = new ItemsGridItemAdapter(getActivity(), mItemController.getAllItems());
        mHeroBuildListItemBuildAdapter = new HeroBuildListItemBuildAdapter(getBaseHeroBuildActivity(), mHeroBuild.getItemBuilds());
    }

    @Override
    public void onItemBuildNameChanged(int position, String name) {
        mHeroBuildListItemBuildAdapter.setItemBuildName(position, name);

        // The header name is updated only when the renamed build is the active one; renaming any
        // other build changes just its list row.
        if (position == mHeroBuild.getActiveItemBuild())
            mItemBuildName.setText(name);

        mAnalytics.trackUserAction(getContext(), UserAction.CHANGE_ITEMBUILD_NAME, getScreenName());
    }

    @Override
    public void onHeroBuildSaveConfirmed(String heroBuildName) {
        mHeroBuild.setName(heroBuildName);
        mHeroBuildController.saveHeroBuild(mHeroBuild);

        Toast.makeText(getActivity(), R.string.toast_build_saved, Toast.LENGTH_SHORT).show();

        // finish only posts the close, so the analytics call below still runs while the activity
        // is alive.
        finish(Activity.RESULT_OK);

        mAnalytics.trackUserAction(getContext(), UserAction.CONFIRM_SAVE_HEROBUILD, getScreenName());
    }

    @Override
    public void onHeroBuildSaveDiscarded() {
        finish(Activity.RESULT_CANCELED);

        mAnalytics.trackUserAction(getContext(), UserAction.DISCARD_SAVE_HEROBUILD, getScreenName());
    }

    public void onTalentTrained() {
        calculateMechanicsAndUpdateUi();

        mAnalytics.trackUserAction(getContext(), UserAction.TRAIN_TALENT, getScreenName());
    }

    public void onBackPressed() {
        // Uses HeroBuild.equals against the untouched copy: an unchanged build closes straight
        // away with RESULT_CANCELED, and a changed one shows the save prompt instead.
        if (!mHeroBuild.equals(mHeroBuildOriginal))
            showSaveHeroBuildConfirmationDialog();
        else
            finish(Activity.RESULT_CANCELED);
    }

    @Override
    protected int getHeroBuildLayout() {
        return R.layout.fragment_hero_build_edit;
    }

    @Override
    protected BaseHeroBuildPagerAdapter getHeroBuildPagerAdapter() {
        return new HeroBuildEditPagerAdapter(getContext());
    }

    @Override
    protected void initStaticUi() {
        super.initStaticUi();

        mButtonEditHeroBuild.setVisibility(View.GONE);

        mLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a change to the slider's progress made in code also
                // updates the level and recalculates, just like a drag.
                updateHeroLevel();
                calculateMechanicsAndUpdateUi();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSkillBuildGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int gridIndex, long l) {
                // The column is the grid index modulo the column count; with 5 columns, cell 12
                // falls in column 2, and that column decides between a talent tree and an ability.
                int viewType = (gridIndex % mSkillBuildGrid.getNumColumns());
                int heroLevel = mHeroBuild.getHeroLevel();

                if (mHeroBuildGridSkillAdapter.isViewTypeTalentTree(viewType)
                        && mHeroBuildGridSkillAdapter.isTalentTreeUpdateAllowed(heroLevel)) {
                    // A talent-tree column only opens the dialog; recalculation happens later,
                    // when onTalentTrained is called.
                    mBaseHeroBuildActivity.showTalentTreeTooltipDialog(mHero.alias, mHeroBuild);

                    mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_TALENT_TREE_DIALOG, getScreenName());
                }
                else if (mHeroBuildGridSkillAdapter.isAbilityUpdateAllowed(viewType, heroLevel)) {
                    mHeroBuildGridSkillAdapter.incrementAbilityLevel(viewType);
                    calculateMechanicsAndUpdateUi();

                    mAnalytics.trackUserAction(getContext(), UserAction.TRAIN_ABILITY, getScreenName());
                }
            }
        });

        mItemsGrid.setAdapter(mItemsGridItemAdapter);
        mItemsGrid.setHapticFeedbackEnabled(true);
        mItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Out-of-range positions are ignored so that getItem is never called with a bad
                // index.
                if (position < 0 || position >= mItemsGridItemAdapter.getCount()) {
                    return;
                }

                Item item = mItemsGridItemAdapter.getItem(position);

                // An item with no derivatives goes straight into the selected items; otherwise the
                // user picks a variant from the popup.
                if (item.derivatives.isEmpty()) {
                    mHeroBuildGridSelectedItemAdapter.insertItem(item);

                    mAnalytics.trackUserAction(getContext(), UserAction.INSERT_ITEM, getScreenName());
                }
                else {
                    showItemDerivativesPopup(view, item);
                }
            }
        });
        mItemsGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= mItemsGridItemAdapter.getCount()) {
                    return false;
                }

                mItemsGrid.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                mBaseHeroBuildActivity.showItemTooltipDialog(
                        mItemsGridItemAdapter.getItem(position).alias, mHeroBuild.containsOctarineCore());

                mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_ITEM_INFO_DIALOG, getScreenName());

                // Returning true consumes the long press, so the normal click handler does not
                // also insert the item.
                return true;
            }
        });
    }

    @Override
    protected AdapterView.OnItemClickListener getItemBuildsListOnClickListener() {
        return new AdapterView.OnItemClickListener() {
            // Kept inside this listener instance, so it persists across clicks on the same
            // listener.
            boolean mIsUserClick = true;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row is checked before onItemBuildSelected runs, so code that reads the
                // checked position gets the new one.
                mItemBuildsList.setItemChecked(position, true);
                onItemBuildSelected();

                // Switches to the second page if the selected item build is empty
                if (mIsUserClick && mHeroBuildListItemBuildAdapter.getItem(position).isEmpty())
                    mPager.setCurrentItem(1, true);

                mIsUserClick = true;

                mAnalytics.trackUserAction(getContext(), UserAction.ACTIVATE_ITEMBUILD, getScreenName());
            }
        };
    }

    @Override
    protected int getItemBuildsListCheckedPosition() {
        // Reads the list's own checked state, which the click listener above sets before it
        // reacts.
        return mItemBuildsList.getCheckedItemPosition();
    }

    @Override
    protected AdapterView.OnItemClickListener getSelectedItemsGridOnClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mHeroBuildGridSelectedItemAdapter.getItem(position);

                // Slots whose alias is "empty" get no popup, so unused slots cannot be inspected
                // or deleted.
                if (!"empty".equals(item.alias)) {
                    showSelectedItemPopup(view, item, position);
                }
            }
        };
    }

    @Override
    protected String getScreenName() {
        return "Hero build edit";
    }

    private void showItemDerivativesPopup(View anchor, Item item) {
        // Only one popup may show at a time; a tap while one is open does nothing, and a fresh
        // popup replaces the dismissed one.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            return;

        mPopupWindow = createItemGroupPopup();

        View contentView = createItemDerivativesContentView(item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                // The tag was set to the derivative Item when its image was built in
                // createItemDerivativesContentView.
                Item derivativeItem = (Item) view.getTag();

                mHeroBuildGridSelectedItemAdapter.insertItem(derivativeItem);

                updateHeroItems();
                calculateMechanicsAndUpdateUi();

                mAnalytics.trackUserAction(getContext(), UserAction.INSERT_ITEM, getScreenName());
            }
        });

        mPopupWindow.setContentView(contentView);
        // A y offset of minus the anchor height lifts the popup from the anchor's bottom edge to
        // its top; for a 48-pixel cell it moves up 48 pixels and covers the tapped cell.
        mPopupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }

    private void showSelectedItemPopup(View anchor, final Item item, final int position) {
        if (mPopupWindow != null && mPopupWindow.isShowing())
            return;

        mPopupWindow = createItemGroupPopup();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.hero_build_popup_item_group, null);
        // One LayoutParams instance is shared by both buttons: height fills the popup and width
        // wraps each button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        Button buttonInfo = createSelectedItemButton(layoutParams, R.drawable.ic_info_white_24dp, R.string.caption_item_info, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                mBaseHeroBuildActivity.showItemTooltipDialog(item.alias, mHeroBuild.containsOctarineCore());

                mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_ITEM_INFO_DIALOG, getScreenName());
            }
        });

        Button buttonDelete = createSelectedItemButton(layoutParams, R.drawable.ic_delete_white_24dp, R.string.button_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                mHeroBuildGridSelectedItemAdapter.removeItem(position);

                mAnalytics.trackUserAction(getContext(), UserAction.REMOVE_ITEM, getScreenName());
            }
        });

        // Slots 0 to 4 show Delete before Info, and later slots reverse this; for example,
        // position 3 gives Delete, Info and position 7 gives Info, Delete.
        if (position < 5) {
            contentView.addView(buttonDelete);
            contentView.addView(buttonInfo);
        }
        else {
            contentView.addView(buttonInfo);
            contentView.addView(buttonDelete);
        }

        mPopupWindow.setContentView(contentView);
        mPopupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }

    private Button createSelectedItemButton(LinearLayout.LayoutParams params,
                                            int resId, int textResId, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setLayoutParams(params);
        // The icon goes in the top slot, so it sits above the text.
        button.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        button.setText(textResId);
        button.setOnClickListener(listener);

        return button;
    }

    private PopupWindow createItemGroupPopup() {
        PopupWindow popup = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.secondary_dark)));
        // Touches outside the popup dismiss it, and the next tap can then open a new one.
        popup.setOutsideTouchable(true);

        return popup;
    }

    private ViewGroup createItemDerivativesContentView(Item item, View.OnClickListener onItemClickListener) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.hero_build_popup_item_group, null);

        // Relies on getItems returning one Item per alias, in the same order as item.derivatives,
        // because the loop indexes this list by the aliases' count.
        List<Item> derivativeItems = mItemController.getItems(item.derivatives);

        for (int i = 0; i < item.derivatives.size(); i++) {
            Item derivativeItem = derivativeItems.get(i);
            // Inflated against the container without attaching it, so the LinearLayout's
            // parameters apply and the view is added explicitly below.
            ImageView itemImageView = (ImageView) inflater.inflate(R.layout.hero_build_item_derivative_image, view, false);
            itemImageView.setTag(derivativeItem);

            ImageLoader.loadItemImage(getActivity(), itemImageView, derivativeItem.alias);
            itemImageView.setOnClickListener(onItemClickListener);

            view.addView(itemImageView);
        }

        return view;
    }

    private void finish(final int resultCode) {
        // Posting delays setResult and finish until the current callback, such as a dialog button
        // handler, has completed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        });
    }

    private void showSaveHeroBuildConfirmationDialog() {
        // The dialog is prefilled with the build's current name, and this fragment's Listener
        // methods handle saving or discarding.
        SaveHeroBuildDialog.newInstance(mHeroBuild.getName())
                .show(getActivity().getSupportFragmentManager(), SaveHeroBuildDialog.TAG);
    }
}
