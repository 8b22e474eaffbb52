/*
 * Connects ForgetPasswordActivity's eight view fields to the views in its layout. bind looks up
 * each view by id in the source and stores it in the matching field of the target. unbind clears
 * those same fields, so it belongs after bind, once the views are no longer needed.
 */
package com.telralix.hireme.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.telralix.hireme.activity.login.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in the quoted text, when an id is missing, so a
   * layout lacking any of these ids stops binding. castView then converts the View to the field's
   * declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.ib_del, "field 'ibDel'");
    target.ibDel = finder.castView(view, R.id.ib_del, "field 'ibDel'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    target.rebindSmsBtn = finder.castView(view, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    view = finder.findRequiredView(source, R.id.et_Verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_Verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  /**
   * Nulling each bound field drops the target's references to its views, so those fields must not
   * be used after this.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ibDel = null;
    target.etUsername = null;
    target.rebindSmsBtn = null;
    target.etVerification = null;
    target.btNext = null;
  }
}
