/*
 * Copies each bound view of HireSelfTwoActivity from its inflated layout into the activity's
 * fields, and clears them again. The activity runs bind when it binds itself after setting its
 * content view. unbind is the counterpart that drops every reference.
 */
package com.telralix.hireme.activity.hireme;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class HireSelfTwoActivity$$ViewBinder<T extends HireSelfTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks the view up by id, failing with an exception if it is absent.
   * It then casts the view to the field's declared type; the quoted field name only labels such a
   * failure. All ten lookups are required, so a layout lacking any of these ids stops binding
   * there and leaves the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.tv_shenfen, "field 'tvShenfen'");
    target.tvShenfen = finder.castView(view, R.id.tv_shenfen, "field 'tvShenfen'");
    view = finder.findRequiredView(source, R.id.iv_idcardo, "field 'ivIdcardo'");
    target.ivIdcardo = finder.castView(view, R.id.iv_idcardo, "field 'ivIdcardo'");
    view = finder.findRequiredView(source, R.id.tv_shenfenfan, "field 'tvShenfenfan'");
    target.tvShenfenfan = finder.castView(view, R.id.tv_shenfenfan, "field 'tvShenfenfan'");
    view = finder.findRequiredView(source, R.id.iv_idcardt, "field 'ivIdcardt'");
    target.ivIdcardt = finder.castView(view, R.id.iv_idcardt, "field 'ivIdcardt'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  /**
   * Sets the same ten fields back to null, so any later use of them, such as inside a click
   * listener, would dereference null.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.etName = null;
    target.etIdcard = null;
    target.tvShenfen = null;
    target.ivIdcardo = null;
    target.tvShenfenfan = null;
    target.ivIdcardt = null;
    target.btNext = null;
  }
}
