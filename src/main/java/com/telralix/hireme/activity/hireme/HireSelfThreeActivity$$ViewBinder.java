/*
 * Wires the activity's view fields for ButterKnife: bind looks up each view by its resource ID in
 * the given source and casts it into the matching field on the target, and unbind sets those same
 * fields back to null. The fields named in both methods must match the @Bind-annotated fields of
 * HireSelfThreeActivity, because both methods are written out one field at a time.
 */
package com.telralix.hireme.activity.hireme;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class HireSelfThreeActivity$$ViewBinder<T extends HireSelfThreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails, quoting the field description, if an ID is
   * missing from the source, so a layout without any one of these fourteen IDs stops binding at
   * that view. castView casts to the field's declared type, so the view with title_right must
   * really be a TextView, et_money an EditText, and so on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.cb_check1, "field 'cbCheck1'");
    target.cbCheck1 = finder.castView(view, R.id.cb_check1, "field 'cbCheck1'");
    view = finder.findRequiredView(source, R.id.cb_check2, "field 'cbCheck2'");
    target.cbCheck2 = finder.castView(view, R.id.cb_check2, "field 'cbCheck2'");
    view = finder.findRequiredView(source, R.id.cb_check3, "field 'cbCheck3'");
    target.cbCheck3 = finder.castView(view, R.id.cb_check3, "field 'cbCheck3'");
    view = finder.findRequiredView(source, R.id.cb_check4, "field 'cbCheck4'");
    target.cbCheck4 = finder.castView(view, R.id.cb_check4, "field 'cbCheck4'");
    view = finder.findRequiredView(source, R.id.cb_check5, "field 'cbCheck5'");
    target.cbCheck5 = finder.castView(view, R.id.cb_check5, "field 'cbCheck5'");
    view = finder.findRequiredView(source, R.id.cb_check6, "field 'cbCheck6'");
    target.cbCheck6 = finder.castView(view, R.id.cb_check6, "field 'cbCheck6'");
    view = finder.findRequiredView(source, R.id.cb_check7, "field 'cbCheck7'");
    target.cbCheck7 = finder.castView(view, R.id.cb_check7, "field 'cbCheck7'");
    view = finder.findRequiredView(source, R.id.cb_check8, "field 'cbCheck8'");
    target.cbCheck8 = finder.castView(view, R.id.cb_check8, "field 'cbCheck8'");
    view = finder.findRequiredView(source, R.id.cb_Upside, "field 'cbUpside'");
    target.cbUpside = finder.castView(view, R.id.cb_Upside, "field 'cbUpside'");
  }

  /**
   * Nulls exactly the fourteen fields that bind sets, so the target no longer holds the views
   * after unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.titleRight = null;
    target.etMoney = null;
    target.btNext = null;
    target.ibReturn = null;
    target.cbCheck1 = null;
    target.cbCheck2 = null;
    target.cbCheck3 = null;
    target.cbCheck4 = null;
    target.cbCheck5 = null;
    target.cbCheck6 = null;
    target.cbCheck7 = null;
    target.cbCheck8 = null;
    target.cbUpside = null;
  }
}
