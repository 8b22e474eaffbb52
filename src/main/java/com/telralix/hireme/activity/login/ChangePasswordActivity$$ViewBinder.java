/*
 * Binds the eight views of ChangePasswordActivity from its inflated layout into the activity's
 * fields, and nulls them on unbind. A lookup fails with an exception naming the field if its id is
 * missing or the view has another type, so the layout must contain all eight ids.
 */
package com.telralix.hireme.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first failure, so the fields before it stay
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_n, "field 'tvN'");
    target.tvN = finder.castView(view, R.id.tv_n, "field 'tvN'");
    view = finder.findRequiredView(source, R.id.et_new_passwd, "field 'etNewPasswd'");
    target.etNewPasswd = finder.castView(view, R.id.et_new_passwd, "field 'etNewPasswd'");
    view = finder.findRequiredView(source, R.id.tv_ns, "field 'tvNs'");
    target.tvNs = finder.castView(view, R.id.tv_ns, "field 'tvNs'");
    view = finder.findRequiredView(source, R.id.et_two_passwd, "field 'etTwoPasswd'");
    target.etTwoPasswd = finder.castView(view, R.id.et_two_passwd, "field 'etTwoPasswd'");
    // The id is bt_Submit with a capital S and has to match the layout id exactly.
    view = finder.findRequiredView(source, R.id.bt_Submit, "field 'btSubmit'");
    target.btSubmit = finder.castView(view, R.id.bt_Submit, "field 'btSubmit'");
  }

  /**
   * Clears the same eight fields that bind set; the activity must not use them after this.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvN = null;
    target.etNewPasswd = null;
    target.tvNs = null;
    target.etTwoPasswd = null;
    target.btSubmit = null;
  }
}
