/*
 * Shows an alert dialog with one section per attribute (strength, agility and intelligence) for
 * the hero in the arguments. Each section has a header with the attribute name in the tooltip
 * header color and a content block listing that attribute's bonuses, ending with the hero's
 * per-level gain. For the hero's main attribute, the header gains a main-attribute suffix and the
 * content starts with a damage-bonus line. Each section is built in the same order with new
 * StyledText objects, and the dialog closes through a single OK button.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

public class AttributesTooltipDialog extends BaseDialog {
    public static final String TAG = AttributesTooltipDialog.class.getSimpleName();

    @BindView(R.id.tv_strength_header)
    TextView mStrengthHeader;
    @BindView(R.id.tv_strength_content)
    TextView mStrengthContent;
    @BindView(R.id.tv_agility_header)
    TextView mAgilityHeader;
    @BindView(R.id.tv_agility_content)
    TextView mAgilityContent;
    @BindView(R.id.tv_intelligence_header)
    TextView mIntelligenceHeader;
    @BindView(R.id.tv_intelligence_content)
    TextView mIntelligenceContent;

    /**
     * The Hero is stored under "hero" and must be Serializable to go into the arguments bundle.
     */
    public static AttributesTooltipDialog newInstance(Hero hero) {
        AttributesTooltipDialog fragment = new AttributesTooltipDialog();
        Bundle args = new Bundle();
        args.putSerializable("hero", hero);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = createContentView(R.layout.dialog_attributes);

        Hero hero = (Hero) getArguments().getSerializable("hero");

        StyledText styledHeader = new StyledText();
        StyledText styledContent = new StyledText();

        styledHeader.foreground(getString(Attribute.STRENGTH.textResId), ContextCompat.getColor(getContext(), R.color.tooltip_header_color));
        // equals is called on mainAttribute, so a hero without a main attribute fails here; only
        // the matching section gets the suffix and the damage line.
        if (hero.mainAttribute.equals(Attribute.STRENGTH)) {
            styledHeader.append(": ").append(getString(R.string.tooltip_main_attribute));
            styledContent.append(getString(R.string.tooltip_damage_bonus)).append("\n");
        }
        mStrengthHeader.setText(styledHeader);
        // Every content line except the last ends with "\n", so no section ends with a blank line.
        styledContent.append(getString(R.string.tooltip_strength_health_bonus)).append("\n");
        styledContent.append(getString(R.string.tooltip_strength_health_regen_bonus)).append("\n");
        // The per-level value fills the format placeholder in the shared level-bonus string.
        styledContent.append(getString(R.string.tooltip_attribute_level_bonus, hero.strengthLevelBonus));
        mStrengthContent.setText(styledContent);

        // New objects are needed here, otherwise the agility text would be appended after the
        // strength text.
        styledHeader = new StyledText();
        styledContent = new StyledText();
        styledHeader.foreground(getString(Attribute.AGILITY.textResId), ContextCompat.getColor(getContext(), R.color.tooltip_header_color));
        if (hero.mainAttribute.equals(Attribute.AGILITY)) {
            styledHeader.append(": ").append(getString(R.string.tooltip_main_attribute));
            styledContent.append(getString(R.string.tooltip_damage_bonus)).append("\n");
        }
        mAgilityHeader.setText(styledHeader);
        styledContent.append(getString(R.string.tooltip_agility_armor_bonus)).append("\n");
        styledContent.append(getString(R.string.tooltip_agility_attack_speed_bonus)).append("\n");
        styledContent.append(getString(R.string.tooltip_attribute_level_bonus, hero.agilityLevelBonus));
        mAgilityContent.setText(styledContent);

        styledHeader = new StyledText();
        styledContent = new StyledText();
        styledHeader.foreground(getString(Attribute.INTELLIGENCE.textResId), ContextCompat.getColor(getContext(), R.color.tooltip_header_color));
        if (hero.mainAttribute.equals(Attribute.INTELLIGENCE)) {
            styledHeader.append(": ").append(getString(R.string.tooltip_main_attribute));
            styledContent.append(getString(R.string.tooltip_damage_bonus)).append("\n");
        }
        mIntelligenceHeader.setText(styledHeader);
        styledContent.append(getString(R.string.tooltip_intelligence_mana_bonus)).append("\n");
        styledContent.append(getString(R.string.tooltip_intelligence_mana_regen_bonus)).append("\n");
        // Intelligence lists one more bonus line than the other two attributes before its
        // level-bonus line.
        styledContent.append(getString(R.string.tooltip_intelligence_spell_damage_bonus)).append("\n");
        styledContent.append(getString(R.string.tooltip_attribute_level_bonus, hero.intelligenceLevelBonus));
        mIntelligenceContent.setText(styledContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

}
