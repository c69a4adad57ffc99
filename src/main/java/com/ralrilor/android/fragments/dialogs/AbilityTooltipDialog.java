/*
 * Builds an alert dialog that describes one ability, which is read from the arguments together
 * with an octarine-core flag. Each text section is hidden (GONE) when its source is empty, and is
 * otherwise filled, mostly with HTML parsed by Html.fromHtml. When the flag is set, the cooldown
 * string is parsed per level, scaled to 75% and rounded to two decimals. Invoker bonuses become
 * colored lines, and the Aghanim text gets a colored heading. The dialog has a single OK button
 * that only dismisses it.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.android.model.Ability;
import com.ralrilor.android.utils.ArrayUtils;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

import java.util.List;

public class AbilityTooltipDialog extends BaseDialog {
    public static final String TAG = AbilityTooltipDialog.class.getSimpleName();

    /**
     * The keys "ability" and "hasOctarineCore" are read back in onCreateDialog, so the Ability
     * passed here must be Serializable.
     */
    public static AbilityTooltipDialog newInstance(Ability ability, boolean hasOctarineCore) {
        AbilityTooltipDialog fragment = new AbilityTooltipDialog();
        Bundle args = new Bundle();
        args.putSerializable("ability", ability);
        args.putBoolean("hasOctarineCore", hasOctarineCore);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ability_icon)
    ImageView mAbilityIcon;
    @BindView(R.id.ability_name)
    TextView mAbilityName;
    @BindView(R.id.ability_affects)
    TextView mAbilityAffects;
    @BindView(R.id.ability_description)
    TextView mAbilityDescription;
    @BindView(R.id.ability_notes)
    TextView mAbilityNotes;
    @BindView(R.id.ability_damage)
    TextView mAbilityDamage;
    @BindView(R.id.ability_effects)
    TextView mAbilityEffects;
    @BindView(R.id.invoker_bonuses)
    TextView mInvokerBonuses;
    @BindView(R.id.ability_cooldown)
    TextView mAbilityCooldown;
    @BindView(R.id.ability_mana_cost)
    TextView mAbilityManaCost;
    @BindView(R.id.ability_lore)
    TextView mAbilityLore;
    @BindView(R.id.ability_aghanim)
    TextView mAbilityAghanim;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = createContentView(R.layout.dialog_skill);

        final Ability ability = (Ability) getArguments().getSerializable("ability");
        final boolean hasOctarineCore = getArguments().getBoolean("hasOctarineCore");

        mAbilityName.setText(ability.name);

        ImageLoader.loadAbilityImage(getActivity(), mAbilityIcon, ability.alias);

        if (TextUtils.isEmpty(ability.affects)) {
            mAbilityAffects.setVisibility(View.GONE);
        } else {
            mAbilityAffects.setText(Html.fromHtml(ability.affects));
        }

        if (TextUtils.isEmpty(ability.description)) {
            mAbilityDescription.setVisibility(View.GONE);
        } else {
            mAbilityDescription.setText(Html.fromHtml(ability.description));
        }

        if (TextUtils.isEmpty(ability.notes)) {
            mAbilityNotes.setVisibility(View.GONE);
        } else {
            mAbilityNotes.setText(Html.fromHtml(ability.notes));
        }

        if (TextUtils.isEmpty(ability.damage)) {
            mAbilityDamage.setVisibility(View.GONE);
        } else {
            mAbilityDamage.setText(Html.fromHtml(ability.damage));
        }

        if (TextUtils.isEmpty(ability.effectsDescription)) {
            mAbilityEffects.setVisibility(View.GONE);
        } else {
            mAbilityEffects.setText(Html.fromHtml(ability.effectsDescription));
        }

        // This uses the list's isEmpty rather than TextUtils, so invokerBonuses must be non-null;
        // an empty list hides the view.
        if (ability.invokerBonuses.isEmpty()) {
            mInvokerBonuses.setVisibility(View.GONE);
        } else {
            mInvokerBonuses.setText(formatInvokerBonuses(ability.invokerBonuses));
        }

        if (TextUtils.isEmpty(ability.cooldown)) {
            mAbilityCooldown.setVisibility(View.GONE);
        } else {
            // With the flag set, "10/8/6" becomes the levels 7.5, 6.0 and 4.5, joined with "/" by
            // ArrayUtils.
            mAbilityCooldown.setText(hasOctarineCore ? updateAbilityCooldownWithOctarine(ability.cooldown) : ability.cooldown);
        }

        if (TextUtils.isEmpty(ability.manaCost)) {
            mAbilityManaCost.setVisibility(View.GONE);
        } else {
            // Mana cost is shown as given and is not passed through HTML parsing.
            mAbilityManaCost.setText(ability.manaCost);
        }

        if (TextUtils.isEmpty(ability.lore)) {
            mAbilityLore.setVisibility(View.GONE);
        } else {
            mAbilityLore.setText(Html.fromHtml(ability.lore));
        }

        if (TextUtils.isEmpty(ability.aghanim)) {
            mAbilityAghanim.setVisibility(View.GONE);
        } else {
            // The heading is colored, followed by a line break and then the parsed HTML body.
            StyledText aghanim = new StyledText();
            aghanim.foreground("AGHANIM'S SCEPTER:", ContextCompat.getColor(getContext(), android.R.color.holo_blue_light));
            aghanim.append("\n");
            aghanim.append(Html.fromHtml(ability.aghanim));
            mAbilityAghanim.setText(aghanim);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        // A null listener means the OK button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    /**
     * Each bonus becomes one line: the target in white, a space, a colored element tag, ": ", and
     * the values joined with "/". For example, target "Stun" with WEX and values 1, 2, 3 gives
     * "Stun (WEX): 1/2/3". A newline goes between lines but not after the last one.
     */
    private CharSequence formatInvokerBonuses(List<Ability.InvokerBonus> invokerBonuses) {
        StyledText st = new StyledText();

        for (int i = 0; i < invokerBonuses.size(); i++) {
            Ability.InvokerBonus bonus = invokerBonuses.get(i);
            st.foreground(Html.fromHtml(bonus.target), Color.WHITE);
            st.append(" ");

            // Any element other than these three adds no tag, leaving just the space before the
            // colon.
            switch (bonus.element) {
                case QUAS:
                    st.foreground("(QUAS)", Color.parseColor("#7998B5"));
                    break;
                case WEX:
                    st.foreground("(WEX)", Color.parseColor("#D671A9"));
                    break;
                case EXORT:
                    st.foreground("(EXORT)", Color.parseColor("#CABE68"));
                    break;
            }

            st.append(": ");
            st.append(TextUtils.join("/", bonus.values));
            if (i < invokerBonuses.size() - 1) {
                st.append("\n");
            }
        }

        return st;
    }

    private String updateAbilityCooldownWithOctarine(String cooldown) {
        double[] levelCooldowns = parseLevelCooldowns(cooldown);

        for (int i = 0; i < levelCooldowns.length; i++) {
            // Multiplying by 75, rounding, then dividing by 100 gives 75% to two decimals: 13
            // becomes 975 and then 9.75, and 7.3 becomes 547.5, which rounds to 548 and gives
            // 5.48.
            levelCooldowns[i] = ((double) Math.round(levelCooldowns[i] * 75)) / 100;
        }

        return ArrayUtils.join(levelCooldowns, "/");
    }

    /**
     * Splits on "/" and keeps one slot per piece. A piece that is not a number stays 0.0, so
     * "12/x/8" yields 12.0, 0.0 and 8.0.
     */
    private double[] parseLevelCooldowns(String cooldown) {
        String[] levelCooldownStrings = cooldown.split("/");
        double[] levelCooldowns = new double[levelCooldownStrings.length];
        for (int i = 0; i < levelCooldownStrings.length; i++) {
            try {
                levelCooldowns[i] = Double.parseDouble(levelCooldownStrings[i]);
            } catch (NumberFormatException ignore) { }
        }

        return levelCooldowns;
    }

    public interface Listener {
    }

}
