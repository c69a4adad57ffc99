/*
 * Parses server responses into app models. The session and user methods read a whole JSON string
 * with org.json and fall back to defaults when the "data" envelope is missing, while the build
 * methods stream the body through JsonReader. parseHeroBuilds passes each element of "data" to
 * parseHeroBuild, which descends into the item build, item alias and skill build helpers. Every
 * level skips JSON nulls and unknown keys before it dispatches on a key. An OkHttp ResponseBody
 * can be read only once, so each body goes to one of these methods.
 */
package com.ralrilor.android.sync;

import android.support.v4.util.Pair;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralrilor.android.auth.User;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.ItemBuild;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBodyJsonParser {

    /**
     * If data or session is missing, the result has id 0, expiry 0 and null tokens; a present
     * session without a token key gets an empty string from optString. A JSONException comes only
     * from a body that is not a JSON object.
     */
    public UserSession parseUserSession(String responseBody) throws JSONException {
        long userId = 0L;
        String sessionToken = null;
        String refreshToken = null;
        long expiresIn = 0L;

        JSONObject jsonObj = new JSONObject(responseBody);
        // Get the "data" object.
        JSONObject jsonObjData = jsonObj.optJSONObject("data");
        if (jsonObjData != null) {
            // Get the "session" object.
            JSONObject jsonObjSession = jsonObjData.optJSONObject("session");
            if (jsonObjSession != null) {
                // Get userId, refreshToken, and other.
                userId = jsonObjSession.optLong("id");
                sessionToken = jsonObjSession.optString("token");
                refreshToken = jsonObjSession.optString("refreshToken");
                expiresIn = jsonObjSession.optLong("expiresIn");
            }
        }

        return new UserSession(userId, sessionToken, refreshToken, expiresIn);
    }

    public User parseUser(String responseBody) throws JSONException {
        String name = null;
        String photo = null;

        JSONObject jsonObj = new JSONObject(responseBody);
        // Get the "data" object.
        JSONObject jsonObjData = jsonObj.optJSONObject("data");
        if (jsonObjData != null) {
            // Get the "user" object.
            JSONObject jsonObjUser = jsonObjData.optJSONObject("user");
            if (jsonObjUser != null) {
                // Get name and photo.
                name = jsonObjUser.optString("name");
                photo = jsonObjUser.optString("photo");
            }
        }

        return new User(name, photo);
    }

    /**
     * Each element of "data" becomes one entry, and a JSON null is kept as a null entry.
     */
    List<String> parseHeroBuildsServerIds(ResponseBody responseBody) throws IOException, JSONException {
        List<String> serverIds = null;

        JSONObject jsonObj = new JSONObject(responseBody.string());
        // Get data JSONArray
        JSONArray jsonArr = jsonObj.optJSONArray("data");
        if (jsonArr != null) {
            // Server ids JSON array was found in the response body. Parse them.
            serverIds = new ArrayList<>(jsonArr.length());
            for (int i = 0; i < jsonArr.length(); i++) {
                String serverId = jsonArr.isNull(i) ? null : jsonArr.getString(i);
                serverIds.add(serverId);
            }
        }

        // Collections.emptyList is immutable, so callers must not add to the result in this case.
        if (serverIds == null) {
            // JSON array wasn't found in the response body. Assign to the result an empty list.
            serverIds = Collections.emptyList();
        }

        return serverIds;
    }

    /**
     * Returns the builds together with the next page cursor from the "text" key. Builds without a
     * hero are dropped, and a missing or null "text" leaves the cursor null.
     */
    Pair<List<HeroBuild>, String> parseHeroBuilds(ResponseBody responseBody) throws IOException {
        List<HeroBuild> heroBuilds = new ArrayList<>();
        String pageCursor = null;

        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // skipValue consumes the null so that the reader stays on the next name; a typed next
            // call on a null would throw.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
                continue;
            }
            switch (name) {
                case "data":
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        HeroBuild heroBuild = parseHeroBuild(jsonReader);
                        if (heroBuild != null) {
                            heroBuilds.add(heroBuild);
                        }
                    }
                    jsonReader.endArray();
                    break;
                case "text":
                    pageCursor = jsonReader.nextString();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();

        return Pair.create(heroBuilds, pageCursor);
    }

    /**
     * Absent keys keep their defaults: MIN_HERO_LEVEL, DEFAULT_ACTIVE_ITEM_BUILD, null arrays,
     * lastModified 0 and both flags false. The whole object is consumed even when null is
     * returned, which keeps the caller's array loop in step.
     */
    public HeroBuild parseHeroBuild(JsonReader reader) throws IOException {
        String serverId = null;
        String authorId = null;
        String name = null;
        String heroAlias = null;
        int heroLevel = HeroBuild.MIN_HERO_LEVEL;
        int activeItemBuild = HeroBuild.DEFAULT_ACTIVE_ITEM_BUILD;
        ItemBuild[] itemBuilds = null;
        int[] skillBuild = null;
        long lastModified = 0L;
        boolean deleted = false;
        boolean collected = false;

        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (key) {
                case "id":
                    serverId = reader.nextString();
                    break;
                case "authorId":
                    authorId = reader.nextString();
                    break;
                case "buildTitle":
                    name = reader.nextString();
                    break;
                case "hero":
                    heroAlias = reader.nextString();
                    break;
                case "heroLevel":
                    heroLevel = reader.nextInt();
                    break;
                case "activeItemBuild":
                    activeItemBuild = reader.nextInt();
                    break;
                case "itemBuilds":
                    itemBuilds = parseItemBuilds(reader);
                    break;
                case "skillBuild":
                    skillBuild = parseSkillBuild(reader);
                    break;
                case "lastModifiedAt":
                    lastModified = reader.nextLong();
                    break;
                case "deleted":
                    deleted = reader.nextBoolean();
                    break;
                case "collected":
                    collected = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Only the hero alias is required, e.g. an object with just "id" and "hero" gives a build
        // whose item builds and skill build are null.
        if (heroAlias != null) {
            HeroBuild heroBuild = new HeroBuild();
            heroBuild.setServerId(serverId);
            heroBuild.setAuthorId(authorId);
            heroBuild.setHeroAlias(heroAlias);
            heroBuild.setName(name);
            heroBuild.setHeroLevel(heroLevel);
            heroBuild.setActiveItemBuild(activeItemBuild);
            heroBuild.setItemBuilds(itemBuilds);
            heroBuild.setSkillBuild(skillBuild);
            heroBuild.setLastModified(lastModified);
            heroBuild.setDeleted(deleted);
            // The server's "collected" flag becomes the favorite flag, the reverse of
            // convertHeroBuild.
            heroBuild.setFavorite(collected);
            return heroBuild;
        }

        return null;
    }

    /**
     * The "basic" and "custom" arrays share one index in the order their keys appear. If basic
     * holds three builds and custom two, the custom builds land in slots 3 and 4. Slots that are
     * never reached stay null.
     */
    private ItemBuild[] parseItemBuilds(JsonReader reader) throws IOException {
        ItemBuild[] itemBuilds = new ItemBuild[HeroBuild.MAX_ITEM_BUILDS];

        reader.beginObject();
        int i = 0;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            if (name.equals("basic") || name.equals("custom")) {
                reader.beginArray();
                while (reader.hasNext() && i < itemBuilds.length) {
                    itemBuilds[i] = parseItemBuild(reader, i);
                    i++;
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        return itemBuilds;
    }

    /**
     * slot only chooses the item build's max hero level. The aliases start as MAX_ITEMS "empty"
     * placeholders, so a missing or short "items" array leaves the remaining positions empty.
     */
    private ItemBuild parseItemBuild(JsonReader reader, int slot) throws IOException {
        String name = null;
        String[] itemAliases = new String[HeroBuild.MAX_ITEMS];
        for (int j = 0; j < itemAliases.length; j++) {
            itemAliases[j] = "empty";
        }

        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (key) {
                case "title":
                    name = reader.nextString();
                    break;
                case "items":
                    itemAliases = parseItemAliases(reader, itemAliases);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        int maxHeroLevel;
        // The index runs across basic and then custom, so these fixed limits apply to whichever
        // builds fill the first three slots.
        switch (slot) {
            case 0:
                maxHeroLevel = 1;
                break;
            case 1:
                maxHeroLevel = 7;
                break;
            case 2:
                maxHeroLevel = 16;
                break;
            default:
                // The last basic item build and all custom item builds.
                maxHeroLevel = HeroBuild.MAX_HERO_LEVEL;
        }

        ItemBuild itemBuild = new ItemBuild(name, maxHeroLevel);
        // Copies all MAX_ITEMS aliases, so the array created by ItemBuild must hold at least that
        // many.
        System.arraycopy(itemAliases, 0, itemBuild.itemAliases, 0, itemAliases.length);
        return itemBuild;
    }

    /**
     * The result always has MAX_HERO_LEVEL entries; three JSON values fill positions 0 to 2 and
     * leave zeros after them.
     */
    private int[] parseSkillBuild(JsonReader reader) throws IOException {
        int[] skillBuild = new int[HeroBuild.MAX_HERO_LEVEL];
        reader.beginArray();
        int i = 0;
        while (reader.hasNext() && i < skillBuild.length) {
            skillBuild[i++] = reader.nextInt();
        }
        reader.endArray();

        return skillBuild;
    }

    /**
     * Writes into the caller's prefilled array in place and returns it, so positions past the JSON
     * array's length keep "empty".
     */
    private String[] parseItemAliases(JsonReader reader, String[] itemAliases) throws IOException {
        reader.beginArray();
        int i = 0;
        while (reader.hasNext() && i < itemAliases.length) {
            itemAliases[i++] = reader.nextString();
        }
        reader.endArray();

        return itemAliases;
    }
}
