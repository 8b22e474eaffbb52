/*
 * Binds a RegisterActivity's twelve view fields to the views of its inflated layout, and later
 * clears them. For each field, bind looks the view up by resource id in source through the finder
 * and then casts it to the field's declared type. The quoted text passed with each id names the
 * field, so a lookup or cast failure can say which field it was. unbind sets the same twelve
 * fields back to null so the activity no longer holds its views.
 */
package com.telralix.hireme.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.CircleView;

/**
 * The bound type lets one binder serve RegisterActivity and any subclass, and it writes straight
 * into the activity's package-private fields, so those fields must not become private.
 */
public class RegisterActivity$$ViewBinder<T extends com.telralix.hireme.activity.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as the holder for each lookup before the typed cast into the field.
    View view;
    // findRequiredView fails for a missing id rather than returning null, so each of these ids
    // must exist in the layout the activity inflates.
    view = (View) finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = (ImageButton) finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    // The view with id iv_photo must be the app's CircleView, or the cast step fails for field
    // 'ivPhoto'.
    target.ivPhoto = (CircleView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = (View) finder.findRequiredView(source, R.id.ib_del, "field 'ibDel'");
    target.ibDel = (ImageButton) finder.castView(view, R.id.ib_del, "field 'ibDel'");
    view = (View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = (EditText) finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = (View) finder.findRequiredView(source, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    target.rebindSmsBtn = (Button) finder.castView(view, R.id.rebind_sms_btn, "field 'rebindSmsBtn'");
    // The id et_Verification keeps its mixed case and must match the layout resource exactly.
    view = (View) finder.findRequiredView(source, R.id.et_Verification, "field 'etVerification'");
    target.etVerification = (EditText) finder.castView(view, R.id.et_Verification, "field 'etVerification'");
    view = (View) finder.findRequiredView(source, R.id.ib_login, "field 'ibLogin'");
    target.ibLogin = (ImageButton) finder.castView(view, R.id.ib_login, "field 'ibLogin'");
    view = (View) finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = (TextView) finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view = (View) finder.findRequiredView(source, R.id.bt_xieyi, "field 'btXieyi'");
    target.btXieyi = (TextView) finder.castView(view, R.id.bt_xieyi, "field 'btXieyi'");
    view = (View) finder.findRequiredView(source, R.id.bt_regist, "field 'btRegist'");
    target.btRegist = (Button) finder.castView(view, R.id.bt_regist, "field 'btRegist'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here; the order does not matter, but a field added to bind
    // should also be nulled here.
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivPhoto = null;
    target.ibDel = null;
    target.etUsername = null;
    target.rebindSmsBtn = null;
    target.etVerification = null;
    target.ibLogin = null;
    target.tvRegist = null;
    target.btXieyi = null;
    target.btRegist = null;
  }
}
