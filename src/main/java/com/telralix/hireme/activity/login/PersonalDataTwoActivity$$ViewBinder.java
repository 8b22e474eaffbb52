/*
 * Connects the views of a personal-data layout to fields of a PersonalDataTwoActivity: bind looks
 * up each required view by its R.id, casts it to the field's declared type and stores it on the
 * target, and unbind sets the same 22 fields back to null. The Finder decides how an id is looked
 * up in source, so the same code serves whatever source object the caller passes. bind must run
 * after the layout is in place and before the target reads any of these fields. unbind should run
 * once the views are no longer needed.
 */
package com.telralix.hireme.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class PersonalDataTwoActivity$$ViewBinder<T extends PersonalDataTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView resolves the id inside source, then
   * castView returns the view typed as the receiving field through its generic return. Because the
   * binder writes straight to target's fields, none of them can be private in
   * PersonalDataTwoActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an exception if the id is absent from source, and the
    // quoted "field 'ibReturn'" text only names the field in that error. Fields assigned before
    // the failure keep their values, and later ones stay unset.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // From here the rows repeat as tv_, iv_ and rl_ triples for gender, age, height,
    // constellation, sexual and income. Adding a row means adding all three lookups here and
    // matching null assignments in unbind.
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.rl_Gender, "field 'rlGender'");
    // The id is spelled rl_Gender with a capital G and must match the layout exactly, even though
    // the field is rlGender.
    target.rlGender = finder.castView(view, R.id.rl_Gender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_age, "field 'ivAge'");
    target.ivAge = finder.castView(view, R.id.iv_age, "field 'ivAge'");
    view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge'");
    target.rlAge = finder.castView(view, R.id.rl_age, "field 'rlAge'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.iv_height, "field 'ivHeight'");
    target.ivHeight = finder.castView(view, R.id.iv_height, "field 'ivHeight'");
    view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight'");
    target.rlHeight = finder.castView(view, R.id.rl_height, "field 'rlHeight'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.iv_constellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.rl_constellation, "field 'rlConstellation'");
    target.rlConstellation = finder.castView(view, R.id.rl_constellation, "field 'rlConstellation'");
    view = finder.findRequiredView(source, R.id.tv_sexual, "field 'tvSexual'");
    target.tvSexual = finder.castView(view, R.id.tv_sexual, "field 'tvSexual'");
    view = finder.findRequiredView(source, R.id.iv_sexual, "field 'ivSexual'");
    target.ivSexual = finder.castView(view, R.id.iv_sexual, "field 'ivSexual'");
    view = finder.findRequiredView(source, R.id.rl_sexual, "field 'rlSexual'");
    target.rlSexual = finder.castView(view, R.id.rl_sexual, "field 'rlSexual'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = finder.castView(view, R.id.iv_income, "field 'ivIncome'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    // btNext is the only view outside the three-per-row groups, and it is bound last. A missing
    // bt_next still fails the whole bind.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  /**
   * Clears exactly the fields bind set, so the target no longer holds the views after it is
   * called. It does not use the Finder and does not touch the views themselves.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvGender = null;
    target.ivGender = null;
    target.rlGender = null;
    target.tvAge = null;
    target.ivAge = null;
    target.rlAge = null;
    target.tvHeight = null;
    target.ivHeight = null;
    target.rlHeight = null;
    target.tvConstellation = null;
    target.ivConstellation = null;
    target.rlConstellation = null;
    target.tvSexual = null;
    target.ivSexual = null;
    target.rlSexual = null;
    target.tvIncome = null;
    target.ivIncome = null;
    target.rlIncome = null;
    target.btNext = null;
  }
}
