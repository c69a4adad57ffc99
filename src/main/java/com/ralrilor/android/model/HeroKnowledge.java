/*
 * Persistable per-hero progress record with six flags: biography, skills, compare, recommended,
 * add build and start draft. Each flag is set separately through its setter. isComplete returns
 * true only when all six are set. Equality and hashing use just the hero alias and the biography
 * flag, so two records that differ only in the other flags count as equal.
 */
package com.ralrilor.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = HeroKnowledge.TABLE_NAME)
public class HeroKnowledge implements Serializable {

    /**
     * Package-private, unlike the column names, which are private.
     */
    static final String TABLE_NAME = "hero_knowledge";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_HERO_ALIAS = "hero_alias";
    private static final String COLUMN_BIOGRAPHY = "biography";
    private static final String COLUMN_SKILLS = "skills";
    private static final String COLUMN_COMPARE = "compare";
    private static final String COLUMN_RECOMMENDED = "recommended";
    private static final String COLUMN_ADD_BUILD = "add_build";
    private static final String COLUMN_START_DRAFT = "start_draft";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_HERO_ALIAS)
    private String heroAlias;

    @DatabaseField(columnName = COLUMN_BIOGRAPHY)
    private boolean biography;

    @DatabaseField(columnName = COLUMN_SKILLS)
    private boolean skills;

    @DatabaseField(columnName = COLUMN_COMPARE)
    private boolean compare;

    @DatabaseField(columnName = COLUMN_RECOMMENDED)
    private boolean recommended;

    @DatabaseField(columnName = COLUMN_ADD_BUILD)
    private boolean add_build;

    @DatabaseField(columnName = COLUMN_START_DRAFT)
    private boolean start_draft;

    public HeroKnowledge() {
    }

    /**
     * Every flag starts false, so a new record is incomplete until all six setters have been
     * called with true.
     */
    public HeroKnowledge(String heroAlias) {
        this.heroAlias = heroAlias;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeroAlias() {
        return heroAlias;
    }

    public boolean isBiography() {
        return biography;
    }

    public void setBiography(boolean biography) {
        this.biography = biography;
    }

    public boolean isSkills() {
        return skills;
    }

    public void setSkills(boolean skills) {
        this.skills = skills;
    }

    public boolean isCompare() {
        return compare;
    }

    public void setCompare(boolean compare) {
        this.compare = compare;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isAddBuild() {
        return add_build;
    }

    public void setAddBuild(boolean add_build) {
        this.add_build = add_build;
    }

    public boolean isStartDraft() {
        return start_draft;
    }

    public void setStartDraft(boolean start_draft) {
        this.start_draft = start_draft;
    }

    public boolean isComplete() {
        return isBiography() && isSkills() && isCompare() && isRecommended() && isAddBuild() && isStartDraft();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeroKnowledge that = (HeroKnowledge) o;

        if (biography != that.biography) return false;
        // Assumes a non-null heroAlias, as the no-argument constructor leaves it unset until the
        // ORM fills it.
        return heroAlias.equals(that.heroAlias);

    }

    @Override
    public int hashCode() {
        // Combines the alias hash with biography as 1 or 0, matching the two fields equals checks.
        int result = heroAlias.hashCode();
        result = 31 * result + (biography ? 1 : 0);
        return result;
    }
}
