/*
 * Persistable hero build that keeps a 25-slot skill build and nine item builds: four capped at
 * fixed hero levels and five custom ones. One item build at a time is active, and the item getters
 * and setters act on it alone. addSkillPoint drops a skill type into the first free slot that the
 * level-up rules in isUpdateAllowed allow. Ability and talent counts are derived by scanning
 * skillBuild, and getItemBuildMaxHeroLevel limits those scans to the active build's level cap.
 * upgradeToDatabaseVersion migrates rows from older schemas.
 */
package com.ralrilor.android.model;

import android.text.TextUtils;

import com.ralrilor.android.utils.HeroAliasMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@DatabaseTable(tableName = HeroBuild.TABLE_NAME)
public class HeroBuild implements Serializable {

    public static final String TABLE_NAME = "hero_build";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_HERO_ALIAS = "hero_alias";
    public static final String COLUMN_HERO_LEVEL = "hero_level";
    public static final String COLUMN_ITEM_ALIASES = "item_aliases";
    public static final String COLUMN_SKILL_BUILD = "skill_build";
    public static final String COLUMN_ITEM_BUILDS = "item_builds";
    public static final String COLUMN_ACTIVE_ITEM_BUILD = "active_item_build";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String COLUMN_NEED_SYNC_FAVORITE = "need_sync_favorite";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_LAST_MODIFIED = "last_modified";

    // Sync fields
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_SYNC_STATUS = "sync_status";

    /**
     * Values for syncStatus; the field's int default of 0 already means not synced.
     */
    public static final int SYNC_STATUS_NOT_SYNCED = 0;
    public static final int SYNC_STATUS_SUCCESS = 1;
    public static final int SYNC_STATUS_ERROR = 2;

    public static final int MAX_HERO_LEVEL = 25;
    public static final int MIN_HERO_LEVEL = 1;
    public static final int MAX_ITEMS = 6;
    public static final int MAX_ABILITIES = 4;
    public static final int MAX_CUSTOM_ITEM_BUILDS = 5;
    public static final int MAX_CORE_ITEM_BUILDS = 4;
    /**
     * Nine builds in all; indices 0-3 are the level-capped builds and 4-8 the custom ones,
     * matching ITEM_BUILD_NAMES.
     */
    public static final int MAX_ITEM_BUILDS = MAX_CUSTOM_ITEM_BUILDS + MAX_CORE_ITEM_BUILDS;
    /**
     * Index 4, so a new or migrated build starts on "Custom 1".
     */
    public static final int DEFAULT_ACTIVE_ITEM_BUILD = 4;
    private static final String[] ITEM_BUILD_NAMES = new String[]{
            "Starting Game (Level 1)",
            "Early Game (Level 7)",
            "Mid Game (Level 16)",
            "Late Game (Level 25)",
            "Custom 1",
            "Custom 2",
            "Custom 3",
            "Custom 4",
            "Custom 5"
    };

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_HERO_ALIAS)
    private String heroAlias;

    @DatabaseField(columnName = COLUMN_HERO_LEVEL)
    private int heroLevel = MIN_HERO_LEVEL;

    @DatabaseField(columnName = COLUMN_ACTIVE_ITEM_BUILD)
    private int activeItemBuild = DEFAULT_ACTIVE_ITEM_BUILD;

    /**
     * Marked readOnly, so the ORM reads this column but never writes it; upgradeToDatabaseVersion
     * uses it only to seed the active item build during the version 2 migration.
     */
    @DatabaseField(columnName = COLUMN_ITEM_ALIASES, dataType = DataType.SERIALIZABLE, readOnly = true)
    private String[] itemAliases;

    /**
     * One slot per hero level; slot i holds the skill type value chosen at hero level i + 1.
     */
    @DatabaseField(columnName = COLUMN_SKILL_BUILD, dataType = DataType.SERIALIZABLE)
    private int[] skillBuild = new int[MAX_HERO_LEVEL];

    @DatabaseField(columnName = COLUMN_ITEM_BUILDS, dataType = DataType.SERIALIZABLE)
    private ItemBuild[] itemBuilds;

    @DatabaseField(columnName = COLUMN_SERVER_ID)
    private String serverId;

    @DatabaseField(columnName = COLUMN_SYNC_STATUS)
    private int syncStatus;

    @DatabaseField(columnName = COLUMN_FAVORITE)
    private boolean favorite;

    @DatabaseField(columnName = COLUMN_NEED_SYNC_FAVORITE)
    private boolean needSyncFavorite;

    @DatabaseField(columnName = COLUMN_DELETED)
    private boolean deleted;

    // Local variable to store last modified date
    @DatabaseField(columnName = COLUMN_LAST_MODIFIED)
    private long lastModified;

    // Not stored in the local database
    private String authorId;

    public static final String AUTHOR_ID = "authorId";

    public HeroBuild() {
    }

    /**
     * Copies only the build content (alias, level, author, active build, name, skills, item
     * builds); id, serverId, sync, favorite and deleted flags keep their defaults. Each item build
     * goes through the ItemBuild copy constructor. The source must have non-null itemBuilds and a
     * skill build no longer than 25.
     */
    public HeroBuild(HeroBuild heroBuild) {
        this.heroAlias = heroBuild.heroAlias;
        this.heroLevel = heroBuild.heroLevel;
        this.authorId = heroBuild.authorId;
        this.activeItemBuild = heroBuild.activeItemBuild;
        this.name = heroBuild.name;
        // Copies into this object's own array, so later skill changes on either build don't affect
        // the other.
        System.arraycopy(heroBuild.skillBuild, 0, this.skillBuild, 0, heroBuild.skillBuild.length);

        itemBuilds = new ItemBuild[heroBuild.itemBuilds.length];
        for (int i = 0; i < heroBuild.itemBuilds.length; i++) {
            itemBuilds[i] = new ItemBuild(heroBuild.itemBuilds[i]);
        }
    }

    /**
     * Creates an empty build for hero
     *
     * @param heroAlias dota2 hero name alias
     */
    public HeroBuild(String heroAlias) {
        this.heroAlias = heroAlias;

        createEmptyItemBuilds();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isNeedSyncFavorite() {
        return needSyncFavorite;
    }

    public void setNeedSyncFavorite(boolean needSyncFavorite) {
        this.needSyncFavorite = needSyncFavorite;
    }

    public String getHeroAlias() {
        return heroAlias;
    }

    public void setHeroAlias(String alias) {
        // Null or empty aliases are ignored and keep the current alias.
        if (!TextUtils.isEmpty(alias))
            heroAlias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHeroLevel(int heroLevel) {
        if (heroLevel > MAX_HERO_LEVEL)
            throw new IllegalArgumentException("Hero level cannot be > " + MAX_HERO_LEVEL);
        this.heroLevel = heroLevel;
    }

    public int getHeroLevel() {
        return heroLevel;
    }

    /*
     * Item builds can be created for specific hero levels.
     * This method calculates the maximum allowed hero level:
     * the smaller of the current hero level and the max hero level of the active item build.
     */
    public int getItemBuildMaxHeroLevel() {
        // Example: hero level 20 with active build 1, capped at 7, gives 7. The same hero level
        // with a custom build, capped at 25, gives 20.
        int maxHeroLevel = itemBuilds[activeItemBuild].maxHeroLevel;
        return Math.min(heroLevel, maxHeroLevel);
    }

    /**
     * Counts every slot across all 25 levels that holds LEFT or RIGHT.
     */
    public int getTalentTreeLevel() {
        int talentTreeCounter = 0;
        for (int i = 0; i < MAX_HERO_LEVEL; i++) {
            int skillType = skillBuild[i];
            if (SkillType.LEFT.is(skillType) || SkillType.RIGHT.is(skillType)) {
                talentTreeCounter++;
            }
        }

        return talentTreeCounter;
    }

    public int getAbilityLevel(int abilityPosition) {
        return getAbilityLevel(abilityPosition, MAX_HERO_LEVEL);
    }

    /**
     * Like getAbilityLevel, but counts only the slots up to the active item build's level cap.
     */
    public int getItemBuildMaxAbilityLevel(int abilityPosition) {
        return getAbilityLevel(abilityPosition, getItemBuildMaxHeroLevel());
    }

    /**
     * abilityPosition is zero-based and skill values are one-based. A slot below ATTRIBUTES counts
     * when it equals abilityPosition + 1. Every slot above ATTRIBUTES counts toward the position
     * whose value + 1 equals ATTRIBUTES. Only the first heroLevel slots are scanned.
     */
    private int getAbilityLevel(int abilityPosition, int heroLevel) {
        int abilityLevel = 0;
        for (int i = 0; i < heroLevel; i++) {
            int skillType = skillBuild[i];
            if (skillType < SkillType.ATTRIBUTES.get() && abilityPosition + 1 == skillType
                    || skillType > SkillType.ATTRIBUTES.get() && abilityPosition + 1 == SkillType.ATTRIBUTES.get()) {
                abilityLevel++;
            }
        }
        return abilityLevel;
    }

    public SkillType getSkillType(int heroLevel) {
        // heroLevel is a zero-based slot index here, not a hero level.
        return SkillType.from(skillBuild[heroLevel]);
    }

    /**
     * Adds item to a position of build
     *
     * @param position position of item
     * @param item     item to be added
     */
    public void setItem(int position, String item) {
        if (position > MAX_ITEMS)
            throw new IllegalArgumentException("Item position cannot be > " + MAX_ITEMS);

        // Writes into the active item build only; the other eight builds are untouched.
        itemBuilds[activeItemBuild].itemAliases[position] = item;
    }

    /**
     * Get items from active itemBuild. Empty items are skipped
     *
     * @return aliases of the non-empty items
     */
    public List<String> getItemAliases() {
        List<String> items = new ArrayList<>(MAX_ITEMS);
        for (String itemAlias : itemBuilds[activeItemBuild].itemAliases) {
            // "empty" marks an unused slot, so the list can be shorter than MAX_ITEMS.
            if (!itemAlias.equals("empty"))
                items.add(itemAlias);
        }

        return items;
    }

    /**
     * Adds items to the active item build
     *
     * @param itemAliases aliases of items
     */
    private void setItemAliases(List<String> itemAliases) {
        if (itemAliases == null)
            throw new NullPointerException("Item aliases list cannot be null");
        if (itemAliases.size() > MAX_ITEMS)
            throw new IllegalArgumentException("Item aliases size cannot be > " + MAX_ITEMS);

        // Fills slots 0 to size-1 and leaves any later slots as they were.
        for (int i = 0; i < itemAliases.size(); i++) {
            itemBuilds[activeItemBuild].itemAliases[i] = itemAliases.get(i);
        }
    }

    private boolean containsItem(String itemAlias) {
        return getItemAliases().contains(itemAlias);
    }

    /**
     * Looks only at the active item build.
     */
    public boolean containsOctarineCore() {
        return containsItem("octarine_core");
    }

    /**
     * Scans the first heroLevel slots. The point goes into the first NONE slot where
     * isUpdateAllowed passes, given how many matching points appear in earlier filled slots. If no
     * slot qualifies, the build is left unchanged.
     */
    public void addSkillPoint(SkillType skillType) {
        int skillTypeCounter = 0; // same skill types are counted

        for (int i = 0; i < heroLevel; i++) {
            if (SkillType.NONE.is(skillBuild[i])) {
                if (isUpdateAllowed(skillType, skillTypeCounter, i)) {
                    skillBuild[i] = skillType.get();
                    return;
                }

                continue;
            }

            // count same skill types
            if (skillType.get() < SkillType.ATTRIBUTES.get() && skillType.is(skillBuild[i]) ||
                    skillType.get() > SkillType.ATTRIBUTES.get() && skillBuild[i] > SkillType.ATTRIBUTES.get()) {
                skillTypeCounter++;
            }
        }
    }

    public void setItemBuilds(ItemBuild[] itemBuilds) {
        this.itemBuilds = itemBuilds;
    }

    public ItemBuild[] getItemBuilds() {
        // This getter rewrites the stored arrays: the listed aliases are replaced in place with
        // "empty" before the builds are returned.
        removeItemsNotExistingIn707FromItemBuilds();
        return itemBuilds;
    }

    public ItemBuild[] getNotEmptyItemBuilds() {
        removeItemsNotExistingIn707FromItemBuilds();
        List<ItemBuild> itemBuildList = new ArrayList<>();
        for (ItemBuild itemBuild : itemBuilds) {
            if (!itemBuild.isEmpty()) {
                itemBuildList.add(itemBuild);
            }
        }
        // Same cleanup as getItemBuilds, then keeps only the builds for which ItemBuild.isEmpty is
        // false, in their original order.
        return itemBuildList.toArray(new ItemBuild[itemBuildList.size()]);
    }

    private void removeItemsNotExistingIn707FromItemBuilds() {
        for (ItemBuild itemBuild : itemBuilds) {
            for (int i = 0; i < itemBuild.itemAliases.length; i++) {
                String itemAlias = itemBuild.itemAliases[i];
                if ("poor_mans_shield".equals(itemAlias) ||
                        "flying_courier".equals(itemAlias) ||
                        "iron_talon".equals(itemAlias) ||
                        "diffusal_blade_2".equals(itemAlias)) {
                    itemBuild.itemAliases[i] = "empty";
                }
            }
        }
    }

    public int getActiveItemBuild() {
        return activeItemBuild;
    }

    public void setSkillBuild(int[] skillBuild) {
        this.skillBuild = skillBuild;
    }

    public int[] getSkillBuild() {
        return skillBuild;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * Checking possibility to add skill, based on level up rules
     *
     * @param skillType       added skill to update
     * @param skillTypeLevel  same skill type level
     * @param heroCurrentLevel hero current level
     * @return true/false
     */
    public boolean isUpdateAllowed(SkillType skillType, int skillTypeLevel, int heroCurrentLevel) {
        // heroCurrentLevel is the zero-based slot index passed by addSkillPoint. skillTypeLevel is
        // the number of points of that type already counted.
        if (skillType == SkillType.ULTIMATE) {
            return isUltUpdateAllowed(skillTypeLevel, heroCurrentLevel);
        }

        if (skillType == SkillType.LEFT || skillType == SkillType.RIGHT) {
            return isTreeTalentUpdateAllowed(skillTypeLevel, heroCurrentLevel);
        }

        // For basic abilities, slot i allows up to (i + 2) / 2 points. Slot 0 allows 1 point and
        // slot 2 allows 2, so a hero at level 3 can have two points in one ability.
        return skillTypeLevel < (heroCurrentLevel + 2) / 2;
    }

    /**
     * Trimming skill build to the length equal to hero level
     */
    public void trimSkillBuild() {
        // Example: heroLevel 10 resets slots 10 to 24 to NONE, leaving only the first ten choices.
        for (int i = heroLevel; i < skillBuild.length; i++) {
            skillBuild[i] = SkillType.NONE.get();
        }
    }

    public void setActiveItemBuild(int activeItemBuild) {
        this.activeItemBuild = activeItemBuild;
    }

    /**
     * Returns true only when this row changed and needs saving. Versions other than 2 and 4 are
     * no-ops.
     */
    public boolean upgradeToDatabaseVersion(int version) {
        boolean isUpgraded = false;

        switch (version) {
            case 2:
                createEmptyItemBuilds();
                setActiveItemBuild(DEFAULT_ACTIVE_ITEM_BUILD);
                // Seeds the default custom build from the legacy itemAliases column. This throws
                // if that array holds more than MAX_ITEMS entries.
                setItemAliases(Arrays.asList(itemAliases));
                isUpgraded = true;
                break;
            case 4:
                if (HeroAliasMapper.isOldAlias(heroAlias)) {
                    // Renames the hero only when HeroAliasMapper reports the stored alias as old.
                    setHeroAlias(HeroAliasMapper.getNewAlias(heroAlias));
                    isUpgraded = true;
                }
                break;
            default:
                break;
        }

        return isUpgraded;
    }

    /**
     * Replaces any existing item builds. Builds 0, 1 and 2 get level caps 1, 7 and 16, and builds
     * 3 to 8 get MAX_HERO_LEVEL.
     */
    private void createEmptyItemBuilds() {
        itemBuilds = new ItemBuild[MAX_ITEM_BUILDS];
        for (int i = 0; i < MAX_ITEM_BUILDS; i++) {
            int maxHeroLevel;
            switch (i) {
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
                    maxHeroLevel = MAX_HERO_LEVEL;
                    break;
            }
            itemBuilds[i] = new ItemBuild(ITEM_BUILD_NAMES[i], maxHeroLevel);
        }
    }

    private boolean isUltUpdateAllowed(int ultLevel, int heroCurrentLevel) {
        switch (heroAlias) {
            case "meepo":
                // Ultimate slots unlock at (i + 5) / 7 for this alias: the first is at slot 2
                // (hero level 3), the second at slot 9 and the third at slot 16.
                return ultLevel < (heroCurrentLevel + 5) / 7;
            default:
                // Default ultimate schedule: (i + 1) / 6 gives the first point at slot 5 (hero
                // level 6), the second at slot 11 and the third at slot 17.
                return ultLevel < (heroCurrentLevel + 1) / 6;
        }
    }

    private boolean isTreeTalentUpdateAllowed(int treeTalentLevel, int heroCurrentLevel) {
        // (i - 4) / 5 gives the first talent at slot 9 (hero level 10), then one every five slots
        // up to 4 at slot 24. Slots 0 to 3 give 0 because integer division truncates toward zero,
        // so they allow none.
        return treeTalentLevel < (heroCurrentLevel - 4) / 5;
    }

    /**
     * Method is used to handle unspent points for hero build
     * @return true/false
     */
    public boolean hasFreePoints(){
        // Adds up points in ability positions 0 to 3 over all 25 slots plus LEFT/RIGHT talents.
        // The result is true when this total is below the hero level.
        int totalPoints = 0;
        for (int i = 0; i < MAX_ABILITIES; i++) {
            totalPoints += getAbilityLevel(i);
        }
        totalPoints += getTalentTreeLevel();

        return getHeroLevel() - totalPoints > 0;
    }

    /**
     * Method which check build and default skill build emptiness
     * @return true if item build and skill build are empty
     */
    public boolean isEmpty() {
        // True only when the active build has no non-empty items, the hero is level 1 and the
        // first skill slot is NONE.
        return getItemAliases().isEmpty() && getHeroLevel() == MIN_HERO_LEVEL && getSkillBuild()[0] == SkillType.NONE.get();
    }

    public Set<Talent.TalentBonus> getTalentBonuses(TalentTree talentTree) {
        Set<Talent.TalentBonus> talentBonuses = new HashSet<>();

        int trainedTalentsCounter = 0;
        // Scans slots 1 up to the active build's level cap, excluding the cap. The nth talent
        // found takes the nth TalentLevel, so a talent's tier follows the order in which talents
        // were picked, not the slot index.
        for (int i = 1; i < getItemBuildMaxHeroLevel(); i++) {
            int skillType = getSkillBuild()[i];
            boolean isTalent = SkillType.LEFT.get() == skillType || SkillType.RIGHT.get() == skillType;
            if (isTalent) {
                Talent.TalentLevel talentLevel = Talent.TalentLevel.values()[trainedTalentsCounter];
                Talent.Branch branch = SkillType.LEFT.get() == skillType ? Talent.Branch.LEFT : Talent.Branch.RIGHT;
                Talent talent = talentTree.getTalentByBranchAndLevel(branch, talentLevel);

                trainedTalentsCounter++;
                Talent.TalentBonus talentBonus = talent.talentBonus;
                if (talentBonus != null) {
                    // A Set keeps each bonus once, and talents without a bonus are skipped.
                    talentBonuses.add(talentBonus);
                }
            }
        }

        return talentBonuses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeroBuild heroBuild = (HeroBuild) o;

        // Equality and hashCode use only active build, hero level, item builds and skill build;
        // name, alias, id and sync fields are ignored.
        if (activeItemBuild != heroBuild.activeItemBuild) return false;
        if (heroLevel != heroBuild.heroLevel) return false;
        if (!Arrays.equals(itemBuilds, heroBuild.itemBuilds)) return false;
        if (!Arrays.equals(skillBuild, heroBuild.skillBuild)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(itemBuilds);
        result = 31 * result + activeItemBuild;
        result = 31 * result + Arrays.hashCode(skillBuild);
        result = 31 * result + heroLevel;
        return result;
    }
}
