/*
 * Copies the search screen's views from the inflated layout into the activity's four bound fields,
 * and clears them again on unbind. bind must run after the layout is set. findRequiredView fails
 * with the quoted field name when an id is missing.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class SerchActivity$$ViewBinder<T extends SerchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.rl_etserch, "field 'rlEtserch'");
    target.rlEtserch = finder.castView(view, R.id.rl_etserch, "field 'rlEtserch'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.etSearch = null;
    target.lvList = null;
    target.rlEtserch = null;
  }
}
