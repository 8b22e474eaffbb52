/*
 * Looks up each of the seven views that NewsFragment marks with @Bind in the inflated layout by
 * resource id, casts it to the field's declared type and stores it in that field. unbind later
 * clears the same seven fields.
 */
package com.telralix.hireme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is absent from source. The quoted field name is used only in
   * that failure message, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.rong_content, "field 'rongContent'");
    target.rongContent = finder.castView(view, R.id.rong_content, "field 'rongContent'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
  }

  /**
   * Reached through ButterKnife.unbind, which NewsFragment calls in onDestroyView. Nulling the
   * fields drops the fragment's references to views that no longer exist.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.llLogin = null;
    target.rongContent = null;
    target.btLogin = null;
    target.wechat = null;
  }
}
