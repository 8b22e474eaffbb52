/*
 * Connects EmployerActivity's annotated view fields to the views of its inflated layout, then
 * later releases them. bind looks up each id in source through the Finder, casts the found view to
 * the field's declared type and stores it on the target. unbind sets all twenty of those fields
 * back to null. bind must run after the layout is set, because every lookup is required and fails
 * when its id is absent. The bound fields are valid only between bind and unbind.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telralix.hireme.R;
import com.telralix.hireme.widget.CircleView;

public class EmployerActivity$$ViewBinder<T extends EmployerActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; for an activity bound with ButterKnife.bind(this), it
   * is the activity itself. The quoted text names the field, so a failed lookup or a cast to the
   * wrong type reports which field caused it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair below first finds the view and
    // then narrows it to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    // ivBackground is typed as SimpleDraweeView, so the view under iv_background in the layout has
    // to be that class or the cast step throws.
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.cl_head, "field 'clHead'");
    // clHead is bound as the project's CircleView, so the layout must declare that widget for
    // cl_head.
    target.clHead = finder.castView(view, R.id.cl_head, "field 'clHead'");
    view = finder.findRequiredView(source, R.id.rl_background, "field 'rlBackground'");
    target.rlBackground = finder.castView(view, R.id.rl_background, "field 'rlBackground'");
    view = finder.findRequiredView(source, R.id.iv_age, "field 'ivAge'");
    target.ivAge = finder.castView(view, R.id.iv_age, "field 'ivAge'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.iv_constellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'");
    target.ivProduct = finder.castView(view, R.id.iv_product, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.iv_hight, "field 'ivHight'");
    target.ivHight = finder.castView(view, R.id.iv_hight, "field 'ivHight'");
    view = finder.findRequiredView(source, R.id.tv_hight, "field 'tvHight'");
    target.tvHight = finder.castView(view, R.id.tv_hight, "field 'tvHight'");
    view = finder.findRequiredView(source, R.id.iv_orientation, "field 'ivOrientation'");
    target.ivOrientation = finder.castView(view, R.id.iv_orientation, "field 'ivOrientation'");
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");
    target.tvOrientation = finder.castView(view, R.id.tv_orientation, "field 'tvOrientation'");
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = finder.castView(view, R.id.iv_income, "field 'ivIncome'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment'");
    target.tvAppointment = finder.castView(view, R.id.tv_appointment, "field 'tvAppointment'");
    view = finder.findRequiredView(source, R.id.iv_shenfen, "field 'ivShenfen'");
    target.ivShenfen = finder.castView(view, R.id.iv_shenfen, "field 'ivShenfen'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so any later code that
   * touches them sees null. The order matches bind but carries no meaning.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivBackground = null;
    target.clHead = null;
    target.rlBackground = null;
    target.ivAge = null;
    target.tvAge = null;
    target.ivConstellation = null;
    target.tvConstellation = null;
    target.ivProduct = null;
    target.tvProduct = null;
    target.ivHight = null;
    target.tvHight = null;
    target.ivOrientation = null;
    target.tvOrientation = null;
    target.ivIncome = null;
    target.tvIncome = null;
    target.tvAppointment = null;
    target.ivShenfen = null;
  }
}
