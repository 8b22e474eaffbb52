/*
 * Connects the eight view fields of a WalletActivity to views in its layout by id, and releases
 * them again. bind resolves each required view from the source and casts it to the field's type,
 * and unbind nulls the same fields.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and throws with the
   * given description when it is absent. castView then converts the view to the field's declared
   * type. A layout missing any of these ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_yu, "field 'tvYu'");
    target.tvYu = finder.castView(view, R.id.tv_yu, "field 'tvYu'");
    view = finder.findRequiredView(source, R.id.bt_Withdrawals, "field 'btWithdrawals'");
    target.btWithdrawals = finder.castView(view, R.id.bt_Withdrawals, "field 'btWithdrawals'");
    view = finder.findRequiredView(source, R.id.tv_s, "field 'tvS'");
    target.tvS = finder.castView(view, R.id.tv_s, "field 'tvS'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
  }

  /**
   * Nulls the same eight fields that bind sets, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvYu = null;
    target.btWithdrawals = null;
    target.tvS = null;
    target.lvList = null;
    target.tvBalance = null;
  }
}
