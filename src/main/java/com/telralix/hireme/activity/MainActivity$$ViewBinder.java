/*
 * Looks up the tab group and its four tab buttons in the MainActivity view tree by id and stores
 * them in the activity's fields; unbind sets those fields back to null.
 */
package com.telralix.hireme.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'");
    target.rgTab = finder.castView(view, R.id.rg_tab, "field 'rgTab'");
    view = finder.findRequiredView(source, R.id.rb_hire, "field 'rbHire'");
    target.rbHire = finder.castView(view, R.id.rb_hire, "field 'rbHire'");
    view = finder.findRequiredView(source, R.id.rb_hireme, "field 'rbHireme'");
    target.rbHireme = finder.castView(view, R.id.rb_hireme, "field 'rbHireme'");
    view = finder.findRequiredView(source, R.id.rb_news, "field 'rbNews'");
    target.rbNews = finder.castView(view, R.id.rb_news, "field 'rbNews'");
    view = finder.findRequiredView(source, R.id.rb_me, "field 'rbMe'");
    target.rbMe = finder.castView(view, R.id.rb_me, "field 'rbMe'");
  }

  /**
   * Reached through ButterKnife.unbind in MainActivity.onDestroy.
   */
  @Override public void unbind(T target) {
    target.rgTab = null;
    target.rbHire = null;
    target.rbHireme = null;
    target.rbNews = null;
    target.rbMe = null;
  }
}
