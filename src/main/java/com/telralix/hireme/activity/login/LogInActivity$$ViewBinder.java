/*
 * Connects the login screen's view fields to the views in its layout, and clears them again, by
 * implementing the ButterKnife ViewBinder contract. bind looks up each view in source by its
 * resource id and casts it into the matching field of target. unbind sets the same twelve fields
 * to null. ButterKnife.bind(this) in the activity's onCreate reaches this class, so the fields are
 * usable only after that call.
 */
package com.telralix.hireme.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class LogInActivity$$ViewBinder<T extends LogInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted description names the
   * field in that error. castView then casts the view to the field's declared type, so a layout
   * whose view type no longer matches fails here at bind time rather than later in a click
   * handler.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ib_del, "field 'ibDel'");
    target.ibDel = finder.castView(view, R.id.ib_del, "field 'ibDel'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    target.rebindSmsBtn = finder.castView(view, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    view = finder.findRequiredView(source, R.id.et_Verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_Verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.bt_regist, "field 'btRegist'");
    target.btRegist = finder.castView(view, R.id.bt_regist, "field 'btRegist'");
    view = finder.findRequiredView(source, R.id.bt_fg_passwd, "field 'btFgPasswd'");
    target.btFgPasswd = finder.castView(view, R.id.bt_fg_passwd, "field 'btFgPasswd'");
    view = finder.findRequiredView(source, R.id.ib_login, "field 'ibLogin'");
    target.ibLogin = finder.castView(view, R.id.ib_login, "field 'ibLogin'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views. A new binding added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivPhoto = null;
    target.ibDel = null;
    target.etUsername = null;
    target.rebindSmsBtn = null;
    target.etVerification = null;
    target.btLogin = null;
    target.btRegist = null;
    target.btFgPasswd = null;
    target.ibLogin = null;
  }
}
