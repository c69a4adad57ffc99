/*
 * Binds the six knowledge icons of a hero grid cell, after the base binding has filled the shared
 * fields. Each icon is looked up as optional, so a layout without it leaves the field null. unbind
 * clears these six fields, then calls the base unbind, and it throws if called twice.
 */
package com.ralrilor.android.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroSelectionGridHeroAdapter$ViewHolder_ViewBinding extends BaseHeroSelectionAdapter$ViewHolder_ViewBinding {
  /**
   * This keeps its own reference to the subclass holder, separate from the base binding's, so it
   * can clear the subclass fields.
   */
  private HeroSelectionGridHeroAdapter.ViewHolder target;

  public HeroSelectionGridHeroAdapter$ViewHolder_ViewBinding(HeroSelectionGridHeroAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, which matches the @Nullable
    // fields. It still checks the view's type when the view is present.
    target.mKnowledgeIconBiography = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_biography, "field 'mKnowledgeIconBiography'", ImageView.class);
    target.mKnowledgeIconSkills = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_skills, "field 'mKnowledgeIconSkills'", ImageView.class);
    target.mKnowledgeIconCompare = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_compare, "field 'mKnowledgeIconCompare'", ImageView.class);
    target.mKnowledgeIconRecommended = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_recommended, "field 'mKnowledgeIconRecommended'", ImageView.class);
    target.mKnowledgeIconAddBuild = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_add_build, "field 'mKnowledgeIconAddBuild'", ImageView.class);
    target.mKnowledgeIconStartDraft = Utils.findOptionalViewAsType(source, R.id.knowledge_icon_start_draft, "field 'mKnowledgeIconStartDraft'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeroSelectionGridHeroAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKnowledgeIconBiography = null;
    target.mKnowledgeIconSkills = null;
    target.mKnowledgeIconCompare = null;
    target.mKnowledgeIconRecommended = null;
    target.mKnowledgeIconAddBuild = null;
    target.mKnowledgeIconStartDraft = null;

    // The base unbind runs last, so the shared fields are cleared after this class's own fields.
    super.unbind();
  }
}
