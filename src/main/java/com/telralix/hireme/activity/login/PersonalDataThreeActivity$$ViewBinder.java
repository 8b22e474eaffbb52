/*
 * Wires this activity's view fields to the views in its layout, and releases them again. bind
 * looks up each resource id in the source and stores the cast view in the matching field of the
 * target. unbind clears those same fields. ButterKnife.bind on the activity goes through this
 * class, so bind must run after the layout is set.
 */
package com.telralix.hireme.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class PersonalDataThreeActivity$$ViewBinder<T extends PersonalDataThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view before it is cast. findRequiredView fails with an error
    // naming the field in the quoted string when an id is missing, so every id listed here must
    // exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.iv_occupation, "field 'rlOccupation'");
    target.rlOccupation = finder.castView(view, R.id.iv_occupation, "field 'rlOccupation'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = finder.castView(view, R.id.iv_income, "field 'ivIncome'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field that bind set drops the activity's references to its views. A field used
    // after unbind is null until bind runs again.
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvOccupation = null;
    target.rlOccupation = null;
    target.tvIncome = null;
    target.ivIncome = null;
    target.rlIncome = null;
    target.etFeedback = null;
    target.btNext = null;
  }
}
