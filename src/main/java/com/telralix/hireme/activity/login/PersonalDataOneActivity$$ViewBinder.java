/*
 * Connects the activity's view fields to the views in its inflated layout, and later detaches
 * them. bind looks up each required view by resource id in the given source, casts it to the
 * field's type and stores it on the target. unbind clears the same eleven fields. bind must run
 * before any code reads those fields, and after unbind they are null.
 */
package com.telralix.hireme.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.CircleView;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. The fields it
 * writes are declared without an access modifier on the activity, so this class must stay in the
 * same package.
 */
public class PersonalDataOneActivity$$ViewBinder<T extends PersonalDataOneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing instead of returning null, and the quoted field
   * name is the text used in that failure. castView then converts the View to the field's declared
   * type, so a layout view of a different class also fails here.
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
    view = finder.findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'");
    target.tvNicheng = finder.castView(view, R.id.tv_nicheng, "field 'tvNicheng'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_wchat, "field 'tvWchat'");
    target.tvWchat = finder.castView(view, R.id.tv_wchat, "field 'tvWchat'");
    view = finder.findRequiredView(source, R.id.et_wchat, "field 'etWchat'");
    target.etWchat = finder.castView(view, R.id.et_wchat, "field 'etWchat'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.et_occupation, "field 'etOccupation'");
    target.etOccupation = finder.castView(view, R.id.et_occupation, "field 'etOccupation'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  /**
   * Clears every field set in bind so the activity stops holding the views. This list must change
   * together with bind whenever a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivPhoto = null;
    target.tvNicheng = null;
    target.etName = null;
    target.tvWchat = null;
    target.etWchat = null;
    target.tvOccupation = null;
    target.etOccupation = null;
    target.btNext = null;
  }
}
