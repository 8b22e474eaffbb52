/*
 * Connects the views of a profile-editing layout to fields of a PersonalActivity: bind resolves
 * each R.id through the Finder, casts the view to the field's type and assigns it to the target,
 * and unbind nulls the same 29 fields. The title bar comes first, then a photo block, three edit
 * fields, and tv_/iv_/rl_ triples for gender, age, constellation, height, income and orientation.
 * bind has to finish before the target touches these fields. After unbind, any use of them sees
 * null.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of the 29 ids throws
   * rather than leaving one field null. castView throws if the view's real class does not fit the
   * target field's type. The description string in each call only appears in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The photo block does not follow the triple pattern: iv_photo, tv_head, iv_portrait and iv_p
    // are bound separately before their container rl_photo. ivP and ivPortrait are distinct
    // fields, so the two ids must not be swapped.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_p, "field 'ivP'");
    target.ivP = finder.castView(view, R.id.iv_p, "field 'ivP'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    // et_name, et_wchat and et_occupation are single views with no matching image or container
    // ids. etWchat keeps that spelling in both the id and the field name.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_wchat, "field 'etWchat'");
    target.etWchat = finder.castView(view, R.id.et_wchat, "field 'etWchat'");
    view = finder.findRequiredView(source, R.id.et_occupation, "field 'etOccupation'");
    target.etOccupation = finder.castView(view, R.id.et_occupation, "field 'etOccupation'");
    // Each attribute row binds its text, image and container views in that order. The rl_Gender id
    // keeps its capital G, which the layout id must match.
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.rl_Gender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rl_Gender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_age, "field 'ivAge'");
    target.ivAge = finder.castView(view, R.id.iv_age, "field 'ivAge'");
    view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge'");
    target.rlAge = finder.castView(view, R.id.rl_age, "field 'rlAge'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.iv_constellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.rl_constellation, "field 'rlConstellation'");
    target.rlConstellation = finder.castView(view, R.id.rl_constellation, "field 'rlConstellation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.iv_height, "field 'ivHeight'");
    target.ivHeight = finder.castView(view, R.id.iv_height, "field 'ivHeight'");
    view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight'");
    target.rlHeight = finder.castView(view, R.id.rl_height, "field 'rlHeight'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = finder.castView(view, R.id.iv_income, "field 'ivIncome'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    // The orientation triple is the last group bound. Any view added to the layout needs a lookup
    // here and a matching null assignment in unbind, or the field stays set after unbind.
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");
    target.tvOrientation = finder.castView(view, R.id.tv_orientation, "field 'tvOrientation'");
    view = finder.findRequiredView(source, R.id.iv_orientation, "field 'ivOrientation'");
    target.ivOrientation = finder.castView(view, R.id.iv_orientation, "field 'ivOrientation'");
    view = finder.findRequiredView(source, R.id.rl_orientation, "field 'rlOrientation'");
    target.rlOrientation = finder.castView(view, R.id.rl_orientation, "field 'rlOrientation'");
  }

  /**
   * Nulls the fields in the same order bind set them, covering every field bind assigns and
   * nothing else. The target is expected not to read these fields again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivPhoto = null;
    target.tvHead = null;
    target.ivPortrait = null;
    target.ivP = null;
    target.rlPhoto = null;
    target.etName = null;
    target.etWchat = null;
    target.etOccupation = null;
    target.tvGender = null;
    target.ivGender = null;
    target.rlGender = null;
    target.tvAge = null;
    target.ivAge = null;
    target.rlAge = null;
    target.tvConstellation = null;
    target.ivConstellation = null;
    target.rlConstellation = null;
    target.tvHeight = null;
    target.ivHeight = null;
    target.rlHeight = null;
    target.tvIncome = null;
    target.ivIncome = null;
    target.rlIncome = null;
    target.tvOrientation = null;
    target.ivOrientation = null;
    target.rlOrientation = null;
  }
}
