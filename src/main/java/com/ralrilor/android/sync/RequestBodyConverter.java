/*
 * Turns hero builds into the JSON that the build endpoints accept. convertHeroBuild maps one build
 * to an object, and private helpers nest its item builds and skill build inside it. The two list
 * methods send either full objects or only server ids, each wrapped in a JSON array with type
 * application/json. The author id is read from the stored user session on every conversion, so a
 * session must exist before any build is converted.
 */
package com.ralrilor.android.sync;

import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.ItemBuild;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyConverter {

    private final UserSessionStorage mUserSessionStorage;

    public RequestBodyConverter(UserSessionStorage userSessionStorage) {
        mUserSessionStorage = userSessionStorage;
    }

    /**
     * An empty list gives the body []; a JSONException from any build aborts the whole request
     * body.
     */
    public RequestBody convertHeroBuildsForCreateRequest(List<HeroBuild> heroBuilds) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        for (HeroBuild heroBuild : heroBuilds) {
            JSONObject jsonObj = convertHeroBuild(heroBuild);
            jsonArr.put(jsonObj);
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonArr.toString());
    }

    /**
     * Only server ids are sent, e.g. builds with ids a and b give ["a","b"].
     */
    public RequestBody convertHeroBuildsForDeleteRequest(List<HeroBuild> heroBuilds) {
        JSONArray jsonArr = new JSONArray();
        for (HeroBuild heroBuild : heroBuilds) {
            String id = heroBuild.getServerId();
            jsonArr.put(id);
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonArr.toString());
    }

    public JSONObject convertHeroBuild(HeroBuild heroBuild) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // A build that has no server id yet is sent with an empty id instead of leaving the key
        // out.
        jsonObj.put("id", heroBuild.getServerId() != null ? heroBuild.getServerId() : "");
        UserSession userSession = mUserSessionStorage.getUserSession();
        jsonObj.put("authorId", userSession.getUserId());
        jsonObj.put("buildTitle", heroBuild.getName());
        jsonObj.put("hero", heroBuild.getHeroAlias());
        jsonObj.put("heroLevel", heroBuild.getHeroLevel());
        jsonObj.put("activeItemBuild", heroBuild.getActiveItemBuild());
        jsonObj.put("itemBuilds", convertItemBuilds(heroBuild.getItemBuilds()));
        jsonObj.put("skillBuild", convertSkillBuild(heroBuild.getSkillBuild()));
        jsonObj.put("lastModifiedAt", heroBuild.getLastModified());
        jsonObj.put("collected", heroBuild.isFavorite());
        return jsonObj;
    }

    /**
     * Splits the item build array by index: entries below MAX_CORE_ITEM_BUILDS go to "basic", the
     * rest up to MAX_ITEM_BUILDS go to "custom". The array therefore needs at least
     * MAX_ITEM_BUILDS non-null entries.
     */
    private JSONObject convertItemBuilds(ItemBuild[] itemBuilds) throws JSONException {
        JSONObject jsonObj = new JSONObject();

        JSONArray jsonArrBasic = new JSONArray();
        for (int i = 0; i < HeroBuild.MAX_CORE_ITEM_BUILDS; i++) {
            jsonArrBasic.put(convertItemBuild(itemBuilds[i]));
        }

        JSONArray jsonArrCustom = new JSONArray();
        for (int i = HeroBuild.MAX_CORE_ITEM_BUILDS; i < HeroBuild.MAX_ITEM_BUILDS; i++) {
            jsonArrCustom.put(convertItemBuild(itemBuilds[i]));
        }

        jsonObj.put("basic", jsonArrBasic);
        jsonObj.put("custom", jsonArrCustom);

        return jsonObj;
    }

    private JSONObject convertItemBuild(ItemBuild itemBuild) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("title", itemBuild.name);
        jsonObj.put("items", convertItems(itemBuild.itemAliases));
        return jsonObj;
    }

    private JSONArray convertItems(String[] itemAliases) {
        JSONArray jsonArr = new JSONArray();
        for (String itemAlias : itemAliases) {
            // The "empty" placeholder for unused slots is dropped, so the server sees only real
            // items; ResponseBodyJsonParser fills the gaps with "empty" again when the build is
            // read back.
            if (!"empty".equals(itemAlias)) {
                jsonArr.put(itemAlias);
            }
        }
        return jsonArr;
    }

    private JSONArray convertSkillBuild(int[] skillBuild) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < skillBuild.length; i++) {
            jsonArr.put(skillBuild[i]);
        }
        return jsonArr;
    }
}
