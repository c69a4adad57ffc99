package com.ralrilor.android.fragments.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeropediaSkillsDialog_ViewBinding implements Unbinder {
  private HeropediaSkillsDialog target;

  public HeropediaSkillsDialog_ViewBinding(HeropediaSkillsDialog target, View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
    target.mHeroTalents = Utils.findRequiredViewAsType(source, R.id.hero_talents, "field 'mHeroTalents'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HeropediaSkillsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
    target.mHeroTalents = null;
    target.mRecyclerView = null;
  }
}
