/*
 * Binds WithdrawalsActivity's twelve view fields to the views of its layout and releases them
 * again, using ButterKnife's ViewBinder interface. bind fills each field from the given source by
 * resource ID, and unbind sets the same fields back to null. The two methods must list the same
 * fields, or the activity would either miss a view or keep one after unbinding.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by ID from source, and castView
   * converts it to the field's declared type. The quoted text only names the field in the error
   * raised when the layout lacks that ID. Every binding here is required, so there is no path that
   * leaves a field null.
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
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay'");
    target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_y, "field 'tvY'");
    target.tvY = finder.castView(view, R.id.tv_y, "field 'tvY'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.bt_Submit, "field 'btSubmit'");
    target.btSubmit = finder.castView(view, R.id.bt_Submit, "field 'btSubmit'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
    target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding;
   * the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvYu = null;
    target.tvMoney = null;
    target.ivAlipay = null;
    target.tvName = null;
    target.tvY = null;
    target.etMoney = null;
    target.btSubmit = null;
    target.tvAccount = null;
    target.rlAccount = null;
  }
}
