/*
 * Connects the activity's view fields to the inflated layout and releases them again. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on target. It
 * also gives the rl_change row a click listener that calls target.onClick(). unbind sets every
 * bound field back to null. bind must run before the activity touches any of these fields, and the
 * activity's onCreate calls it right after setContentView.
 */
package com.telralix.hireme.activity.hireme;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telralix.hireme.FlowLayout.TagFlowLayout;
import com.telralix.hireme.R;

public class HireMeDataActivity$$ViewBinder<T extends HireMeDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and each castView call
   * throws if the view is not of the field's type. The quoted string only names the field in that
   * error message, so one missing or retyped view stops the whole binding before later fields are
   * set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
    target.mobileFlowLayout = finder.castView(view, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
    view = finder.findRequiredView(source, R.id.mobile_flow_layout1, "field 'mobileFlowLayout1'");
    target.mobileFlowLayout1 = finder.castView(view, R.id.mobile_flow_layout1, "field 'mobileFlowLayout1'");
    view = finder.findRequiredView(source, R.id.mobile_flow_layout2, "field 'mobileFlowLayout2'");
    target.mobileFlowLayout2 = finder.castView(view, R.id.mobile_flow_layout2, "field 'mobileFlowLayout2'");
    view = finder.findRequiredView(source, R.id.tv_huan, "field 'tvHuan'");
    target.tvHuan = finder.castView(view, R.id.tv_huan, "field 'tvHuan'");
    // The description names both the field and the click method because this one view serves both.
    // The listener below goes on the same view object that was just cast into rlChange.
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onClick'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // step. A fast double tap therefore calls onClick once and advances the visible tag group by
    // only one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rg_content_fragment, "field 'rgContentFragment'");
    target.rgContentFragment = finder.castView(view, R.id.rg_content_fragment, "field 'rgContentFragment'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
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
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    // rb1 and rb2 are bound as separate fields as well as through their group rgContentFragment.
    // The activity can then read their checked state directly while it also listens on the group.
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
  }

  /**
   * Clears only the field references; the click listener set on rl_change stays on that view.
   * After this call, any access to these fields from the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.gridView = null;
    target.etMoney = null;
    target.mobileFlowLayout = null;
    target.mobileFlowLayout1 = null;
    target.mobileFlowLayout2 = null;
    target.tvHuan = null;
    target.rlChange = null;
    target.rgContentFragment = null;
    target.btNext = null;
    target.cbCheck1 = null;
    target.cbCheck2 = null;
    target.cbCheck3 = null;
    target.cbCheck4 = null;
    target.cbCheck5 = null;
    target.cbCheck6 = null;
    target.cbCheck7 = null;
    target.cbCheck8 = null;
    target.cbUpside = null;
    target.etFeedback = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
