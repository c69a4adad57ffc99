/*
 * Builds one TalentTree for each top-level key of a base JSON asset, with descriptions taken from
 * a localized asset that uses the same keys. It reuses the context, file-name fields and
 * convertBonusTarget inherited from AbilityJsonParser. Each tree holds one Talent for every
 * pairing of TalentLevel and Branch, and a bonus is attached only where the base file defines one.
 */
package com.ralrilor.android.parsers;

import android.content.Context;

import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.Talent;
import com.ralrilor.android.model.TalentTree;
import com.ralrilor.android.utils.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TalentsJsonParser extends AbilityJsonParser{

    public TalentsJsonParser(Context context, String baseFileName, String localizedFileName) {
        super(context, baseFileName, localizedFileName);
    }
    /**
     * Any failure, including a key present in the base file but missing from the localized file,
     * is logged and rethrown as a RuntimeException.
     */
    Map<String, TalentTree> parseTalents() {
        Map<String, TalentTree> heroTalentTreeMap = new HashMap<>();
        InputStream is = null;
        try {
            is = mContext.getAssets().open(mBaseFileName);
            JSONObject jsonObjMain = new JSONObject(IOUtils.toString(is));

            IOUtils.closeSilently(is);

            is = mContext.getAssets().open(mLocalizedFileName);
            JSONObject jsonObjLocalized = new JSONObject(IOUtils.toString(is));
            Iterator<String> itr = jsonObjMain.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                TalentTree talentTree = parseTalentTree(jsonObjMain.getJSONObject(key), jsonObjLocalized.getJSONObject(key));
                heroTalentTreeMap.put(key, talentTree);
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot parse JSON");
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeSilently(is);
        }
        return heroTalentTreeMap;
    }

    private TalentTree parseTalentTree(JSONObject jsonObjMain, JSONObject jsonObjLocalized) throws JSONException {
        List<Talent> talents = new ArrayList<>();
        // Produces levels × branches talents in enum order. Every pairing must have a localized
        // description or getJSONObject/getString throws, while the bonus may be null.
        for (Talent.TalentLevel talentLevel: Talent.TalentLevel.values()) {
            for (Talent.Branch branch: Talent.Branch.values()) {
                // Enum names are lowercased with Locale.US so the JSON keys match regardless of
                // the device locale, for example in Turkish, where "I" would lowercase to a
                // dotless i.
                String talentLevelName = talentLevel.name().toLowerCase(Locale.US);
                String branchName = branch.name().toLowerCase(Locale.US);
                String description = jsonObjLocalized.getJSONObject(talentLevelName).getString(branchName);
                Talent.TalentBonus talentBonus = parseTalentBonus(jsonObjMain, talentLevelName, branchName);
                Talent talent = new Talent(branch, talentLevel, description,
                        talentBonus);
                talents.add(talent);
            }
        }
        return new TalentTree(talents);
    }

    /**
     * Returns null when the level or the branch is absent in the base file. Otherwise only the
     * first key of the bonus object is used as the target and its integer value as the amount. An
     * empty bonus object makes iterator.next() throw.
     */
    private Talent.TalentBonus parseTalentBonus(JSONObject jsonObjMain, String talentLevelName, String branchName)
            throws JSONException {
        if(jsonObjMain.has(talentLevelName)) {
            JSONObject levelBonus = jsonObjMain.getJSONObject(talentLevelName);
            if (levelBonus.has(branchName)) {
                JSONObject talentBonus = levelBonus.getJSONObject(branchName);
                Iterator<String> iterator = talentBonus.keys();
                String bonusKey = iterator.next();
                Ability.Bonus.Target target = convertBonusTarget(bonusKey);
                int value = talentBonus.getInt(bonusKey);
                return new Talent.TalentBonus(target, value);
            }
        }
        return null;
    }
}
