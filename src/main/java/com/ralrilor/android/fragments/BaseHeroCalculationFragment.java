/*
 * Shows the computed statistics of one hero build: attributes with bonus highlights, damage,
 * armor, effective HP, DPS, health, mana, a level slider, role icons and an avatar video on a
 * TextureView. mHero and mHeroBuild are not assigned here and must already be set when
 * onViewCreated runs. onViewCreated draws the fixed parts through initStaticUi, asks the mechanics
 * engine for a Mechanics result from mHeroBuild, and renders it with updateUi. A level change goes
 * through updateHeroLevel and then calculateMechanicsAndUpdateUi. The surface callbacks start the
 * avatar video when a surface exists and detach it when the surface goes away.
 */
package com.ralrilor.android.fragments;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.core.MechanicsEngine;
import com.ralrilor.android.fragments.dialogs.AttributesTooltipDialog;
import com.ralrilor.android.fragments.dialogs.HeroBioDialog;
import com.ralrilor.android.fragments.dialogs.RoleDialog;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Mechanics;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import butterknife.BindView;

/**
 * Registers itself as the TextureView's surface listener, so the four callbacks below drive the
 * avatar video's lifetime.
 */
public abstract class BaseHeroCalculationFragment extends ToolbarFragment implements TextureView.SurfaceTextureListener {

    @Inject
    HeroController mHeroController;

    @Inject
    MechanicsEngine mMechanicsEngine;

    @BindView(R.id.hero_build_name)
    TextView mHeroBuildName;

    @BindView(R.id.hero_avatar_video)
    TextureView mTextureView;

    @BindView(R.id.hero_roles_container)
    LinearLayout mRolesGroup;

    @BindView(R.id.intelligence)
    TextView mIntelligence;

    @BindView(R.id.damage)
    TextView mDamage;

    @BindView(R.id.agility)
    TextView mAgility;

    @BindView(R.id.speed)
    TextView mSpeed;

    @BindView(R.id.strength)
    TextView mStrength;

    @BindView(R.id.armor)
    TextView mArmor;

    @BindView(R.id.tv_physical_ehp)
    TextView mPhysicalEhp;

    @BindView(R.id.tv_magical_ehp)
    TextView mMagicalEhp;

    @BindView(R.id.tv_dps)
    TextView mDps;

    @BindView(R.id.sb_level)
    SeekBar mLevelSeekBar;

    @BindView(R.id.tv_level_label)
    TextView mLevel;

    @BindView(R.id.tv_health)
    TextView mHealth;

    @BindView(R.id.tv_health_regen)
    TextView mHealthRegen;

    @BindView(R.id.tv_mana)
    TextView mMana;

    @BindView(R.id.tv_mana_regen)
    TextView mManaRegen;

    /**
     * Hero being shown; when it is null, onViewCreated leaves the screen instead of drawing.
     */
    protected Hero mHero;
    /**
     * Last result from the mechanics engine, replaced on every recalculation.
     */
    protected Mechanics mMechanics;
    /**
     * Build whose level and contents feed the engine; updateHeroLevel changes it in place.
     */
    protected HeroBuild mHeroBuild;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before any early exit, but onSurfaceTextureAvailable also checks mHero, so no video
        // starts when the hero is missing.
        mTextureView.setSurfaceTextureListener(this);

        if (mHero != null) {
            // Fixed content is drawn first, because updateUi relies on the slider and level label
            // that initStaticUi sets up.
            initStaticUi();

            mMechanics = mMechanicsEngine.calculate(mHeroBuild);
            updateUi(mMechanics);
        } else {
            // With no hero nothing can be drawn, and initStaticUi would dereference mHero, so the
            // fragment backs out.
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (surfaceTexture != null && mHero != null) {
            // Wraps the texture in a Surface and passes it, with the hero's alias, to the media
            // player manager, which plays the avatar on it.
            mMediaPlayerManager.displayHeroAvatar(new Surface(surfaceTexture), mHero.alias);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detaches the player from the surface before returning true, which tells TextureView to
        // release the SurfaceTexture itself.
        mMediaPlayerManager.nullifyVideoMediaPlayerSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    @Override
    protected Map<String, String> getScreenAttributes() {
        Map<String, String> attributes = new HashMap<>();
        // Dereferences mHero, so this is only valid once a hero is set.
        attributes.put("Hero name", mHero.name);
        return attributes;
    }

    protected void initStaticUi() {
        // All three icons are reset to their plain versions first, so a repeated call leaves only
        // the current main attribute highlighted.
        mAgility.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_agility, 0, 0, 0);
        mIntelligence.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_intelligence, 0, 0, 0);
        mStrength.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_strength, 0, 0, 0);
        // Exactly one icon gets its main-attribute variant; any other value leaves all three
        // plain.
        switch (mHero.mainAttribute) {
            case AGILITY:
                mAgility.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_agility_main, 0, 0, 0);
                break;
            case INTELLIGENCE:
                mIntelligence.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_intelligence_main, 0, 0, 0);
                break;
            case STRENGTH:
                mStrength.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_strength_main, 0, 0, 0);
                break;
        }

        String heroBuildName = mHeroBuild.getName();
        // TextUtils.isEmpty treats null and "" alike, so an unnamed build shows the hero's name.
        mHeroBuildName.setText(TextUtils.isEmpty(heroBuildName) ? mHero.name : heroBuildName);

        // Tapping the avatar opens the bio dialog and plays the greeting sound.
        mTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeroBioDialog();
                playHeroSpawnSound();
            }
        });

        // Progress is level minus one, so positions 0..24 map to levels 1..25; for example, level
        // 6 sits at progress 5.
        mLevelSeekBar.setMax(24);
        mLevelSeekBar.setProgress(mHeroBuild.getHeroLevel() - 1);
        // Shows getItemBuildMaxHeroLevel on the same minus-one scale; updateUi later caps this
        // value at the current level.
        mLevelSeekBar.setSecondaryProgress(mHeroBuild.getItemBuildMaxHeroLevel() - 1);
        mLevel.setText(getString(R.string.label_level, mHeroBuild.getHeroLevel()));

        // Clears earlier icons so that calling this again does not duplicate them.
        mRolesGroup.removeAllViews();
        for(int j = 0; j < mHero.roles.size(); j++) {
            // Declared final so that each click listener captures its own role.
            final Hero.Role role = mHero.roles.get(j);
            final ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 2-pixel gaps do not scale with screen density.
            params.setMargins(2, 0, 2, 0);
            imageView.setLayoutParams(params);
            imageView.setImageResource(role.iconResId);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRoleTooltipDialog(role);
                }
            });
            mRolesGroup.addView(imageView);
        }

        // One listener serves the DPS and both EHP views, and picks the explanation text by the id
        // of the clicked view.
        View.OnClickListener toaster = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = null;
                switch (view.getId()) {
                    case R.id.tv_dps:
                        message = getString(R.string.toast_dps);
                        break;
                    case R.id.tv_physical_ehp:
                        message = getString(R.string.toast_physical_ehp);
                        break;
                    case R.id.tv_magical_ehp:
                        message = getString(R.string.toast_magical_ehp);
                        break;
                }
                final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                // Centered on screen rather than at the default bottom position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };

        mPhysicalEhp.setOnClickListener(toaster);
        mMagicalEhp.setOnClickListener(toaster);
        mDps.setOnClickListener(toaster);
    }

    protected void playHeroSpawnSound() {
        mMediaPlayerManager.playHeroGreetingSound(mHero.alias);
    }

    /**
     * Must run after any change to mHeroBuild, because updateUi only displays what the engine last
     * computed.
     */
    protected void calculateMechanicsAndUpdateUi() {
        mMechanics = mMechanicsEngine.calculate(mHeroBuild);
        updateUi(mMechanics);
    }

    protected void updateUi(Mechanics heroStats) {
        // The level label is refreshed here as well, because the level changes through the slider
        // after initStaticUi.
        mLevel.setText(getString(R.string.label_level, mHeroBuild.getHeroLevel()));

        StyledText dmg = new StyledText();
        dmg.append(String.valueOf(heroStats.damage));
        // The item bonus is appended only when positive, in the bonus color; for example, damage
        // 50 with bonus 12 shows "50 + 12" with " + 12" colored.
        if (heroStats.damageItemBonus > 0) {
            dmg.foreground(" + " + String.valueOf(heroStats.damageItemBonus), ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
        }

        mDamage.setText(dmg);
        mSpeed.setText(String.valueOf(heroStats.speed));
        mStrength.setText(getStrengthText(heroStats));
        mIntelligence.setText(getIntelligenceText(heroStats));
        mAgility.setText(getAgilityText(heroStats));

        StyledText armor = new StyledText();
        armor.append(String.valueOf(heroStats.armor));
        // The armor bonus is compared as a double; a zero or negative bonus shows the plain value.
        if (heroStats.armorItemBonus > 0d) {
            armor.foreground(" + " + String.valueOf(heroStats.armorItemBonus), ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
        }
        mArmor.setText(armor);
        mPhysicalEhp.setText(String.valueOf(heroStats.physicalEhp));
        mMagicalEhp.setText(String.valueOf(heroStats.magicalEhp));
        mDps.setText(String.valueOf(heroStats.damagePerSecond));
        mHealth.setText(String.valueOf(heroStats.health));
        // Regeneration values get a leading "+" through string concatenation, without a bonus
        // color.
        mHealthRegen.setText("+" + heroStats.healthRegen);
        mMana.setText(String.valueOf(heroStats.mana));
        mManaRegen.setText("+" + heroStats.manaRegen);
        mSpeed.setText(String.valueOf(heroStats.speed));

        // Caps the marker at the current level; for example, level 8 with an item maximum of 12
        // gives 7, and level 15 with 12 gives 11.
        mLevelSeekBar.setSecondaryProgress(Math.min(mHeroBuild.getHeroLevel(), mHeroBuild.getItemBuildMaxHeroLevel()) - 1);
    }

    /**
     * Has two modes: an empty build shows the hero's per-level gain in amber; otherwise a positive
     * item bonus is shown in the bonus color, and a zero bonus adds nothing. For example, 22 with
     * gain 3 reads "22 + 3".
     */
    protected StyledText getStrengthText(Mechanics heroStats) {
        StyledText strength = new StyledText();
        strength.append(String.valueOf(heroStats.strength));

        if(mHeroBuild.isEmpty()) {
            strength.foreground(" + " + String.valueOf(mHero.strengthLevelBonus), ContextCompat.getColor(getContext(), R.color.material_amber_500));
        } else if (heroStats.strengthBonus > 0) {
            strength.foreground(" + " + String.valueOf(heroStats.strengthBonus), ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
        }

        return strength;
    }

    /**
     * Same two modes as getStrengthText, using the intelligence values.
     */
    protected StyledText getIntelligenceText(Mechanics heroStats) {
        StyledText intelligence = new StyledText();
        intelligence.append(String.valueOf(heroStats.intelligence));

        if(mHeroBuild.isEmpty()) {
            intelligence.foreground(" + " + String.valueOf(mHero.intelligenceLevelBonus), ContextCompat.getColor(getContext(), R.color.material_amber_500));
        } else if (heroStats.intelligenceBonus > 0) {
            intelligence.foreground(" + " + String.valueOf(heroStats.intelligenceBonus), ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
        }

        return intelligence;
    }

    /**
     * Same two modes as getStrengthText, using the agility values.
     */
    protected StyledText getAgilityText(Mechanics heroStats) {
        StyledText agility = new StyledText();
        agility.append(String.valueOf(heroStats.agility));

        if(mHeroBuild.isEmpty()) {
            agility.foreground(" + " + String.valueOf(mHero.agilityLevelBonus), ContextCompat.getColor(getContext(), R.color.material_amber_500));
        } else if (heroStats.agilityBonus > 0) {
            agility.foreground(" + " + String.valueOf(heroStats.agilityBonus), ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
        }

        return agility;
    }

    protected void showAttributesTooltipDialog() {
        // The tag check keeps repeated taps from stacking several copies of the same dialog.
        if(!isDialogShown(AttributesTooltipDialog.TAG)) {
            AttributesTooltipDialog.newInstance(mHero).show(getActivity().getSupportFragmentManager(), AttributesTooltipDialog.TAG);
        }
    }

    protected void showHeroBioDialog() {
        // Guarded by tag like the other dialogs; the avatar click also plays a sound even when the
        // dialog is already open.
        if(!isDialogShown(HeroBioDialog.TAG)) {
            HeroBioDialog.newInstance(mHero).show(getActivity().getSupportFragmentManager(), HeroBioDialog.TAG);
        }
    }

    protected void showRoleTooltipDialog(Hero.Role role) {
        if(!isDialogShown(RoleDialog.TAG)) {
            // Only one role dialog is open at a time; tapping another role while one is shown does
            // nothing.
            RoleDialog.newInstance(role).show(getActivity().getSupportFragmentManager(), RoleDialog.TAG);
        }
    }

    /**
     * Reverses the slider mapping (progress plus one) and stores the level without recalculating;
     * calculateMechanicsAndUpdateUi must follow for the screen to change.
     */
    protected void updateHeroLevel() {
        int newHeroLevel = mLevelSeekBar.getProgress() + 1;
        int oldHeroLevel = mHeroBuild.getHeroLevel();

        mHeroBuild.setHeroLevel(newHeroLevel);

        // Only a lower level trims the skill build; raising the level leaves it as it is.
        if(newHeroLevel < oldHeroLevel) {
            mHeroBuild.trimSkillBuild();
        }
    }

}
