/*
 * Fills the seventeen view fields of one list-row holder from an inflated row view, and clears
 * them on unbind. Each entry looks up a required view by id and then casts it to the field's
 * declared type. A missing id fails with the quoted field name. The holder's constructor calls
 * ButterKnife.bind, so every field is set before the adapter touches the row.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class SerchActivity$ViewHolder$$ViewBinder<T extends SerchActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view, and target is the holder being filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name ivPhoto differs from its id imageView, and the quoted field name is what any
    // error message reports.
    view = finder.findRequiredView(source, R.id.imageView, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.imageView, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ll_Zambia, "field 'llZambia'");
    target.llZambia = finder.castView(view, R.id.ll_Zambia, "field 'llZambia'");
    // castView yields the type the target field declares, here a CheckBox, so the layout must use
    // that widget type under this id.
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbcheck'");
    target.cbcheck = finder.castView(view, R.id.cb_check, "field 'cbcheck'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_ages, "field 'tvAges'");
    target.tvAges = finder.castView(view, R.id.tv_ages, "field 'tvAges'");
    view = finder.findRequiredView(source, R.id.tv_hourly, "field 'tvHourly'");
    target.tvHourly = finder.castView(view, R.id.tv_hourly, "field 'tvHourly'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.iv_occupation, "field 'ivOccupation'");
    target.ivOccupation = finder.castView(view, R.id.iv_occupation, "field 'ivOccupation'");
    view = finder.findRequiredView(source, R.id.tv_hight, "field 'tvHight'");
    target.tvHight = finder.castView(view, R.id.tv_hight, "field 'tvHight'");
    view = finder.findRequiredView(source, R.id.iv_hightn, "field 'ivHightn'");
    target.ivHightn = finder.castView(view, R.id.iv_hightn, "field 'ivHightn'");
    view = finder.findRequiredView(source, R.id.iv_love, "field 'ivLove'");
    target.ivLove = finder.castView(view, R.id.iv_love, "field 'ivLove'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.bt_hire_now, "field 'btHireNow'");
    target.btHireNow = finder.castView(view, R.id.bt_hire_now, "field 'btHireNow'");
    view = finder.findRequiredView(source, R.id.iv_shenfen, "field 'ivShenfen'");
    target.ivShenfen = finder.castView(view, R.id.iv_shenfen, "field 'ivShenfen'");
  }

  /**
   * Leaves the holder with no view references, so it must be bound again before reuse.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.llZambia = null;
    target.cbcheck = null;
    target.tvName = null;
    target.tvAges = null;
    target.tvHourly = null;
    target.tvMoney = null;
    target.tvOccupation = null;
    target.ivOccupation = null;
    target.tvHight = null;
    target.ivHightn = null;
    target.ivLove = null;
    target.tvConstellation = null;
    target.tvContent = null;
    target.ivContent = null;
    target.btHireNow = null;
    target.ivShenfen = null;
  }
}
