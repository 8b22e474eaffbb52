/*
 * Fills the seven view fields of LiftCompletedActivity from its layout: the title bar's back
 * button, centre and right texts, and four text views in the body. bind looks up each id in source
 * with findRequiredView, which throws if the id is missing, and casts the view to the field's
 * type. unbind resets all seven fields to null, so the activity stops referencing the views.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class LiftCompletedActivity$$ViewBinder<T extends LiftCompletedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field in the exception message when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_h, "field 'tvH'");
    target.tvH = finder.castView(view, R.id.tv_h, "field 'tvH'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view = finder.findRequiredView(source, R.id.tv_m, "field 'tvM'");
    target.tvM = finder.castView(view, R.id.tv_m, "field 'tvM'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    // tvH and tvM are bound here even though the activity never writes to them; they still have to
    // exist in the layout.
    target.tvH = null;
    target.tvAlipay = null;
    target.tvM = null;
    target.tvMoney = null;
  }
}
