/*
 * Connects the six layout views of ScreenActivity to its package-private fields when bind runs,
 * and clears those fields again in unbind so the activity stops holding the view references.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.MultiLineRadioGroup;

public class ScreenActivity$$ViewBinder<T extends ScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source and cast to the field's type; the field description passed
   * to findRequiredView and castView goes into their error messages, so a missing or mismatched
   * view fails here instead of later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.rg_age, "field 'rgAge'");
    target.rgAge = finder.castView(view, R.id.rg_age, "field 'rgAge'");
    view = finder.findRequiredView(source, R.id.rg_height, "field 'rgHeight'");
    target.rgHeight = finder.castView(view, R.id.rg_height, "field 'rgHeight'");
    view = finder.findRequiredView(source, R.id.rg_income, "field 'rgIncome'");
    target.rgIncome = finder.castView(view, R.id.rg_income, "field 'rgIncome'");
  }

  /**
   * Nulls the same six fields that bind set, so the activity must not use them again until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.btReturn = null;
    target.btConfirm = null;
    target.rgGender = null;
    target.rgAge = null;
    target.rgHeight = null;
    target.rgIncome = null;
  }
}
