/*
 * ButterKnife view binder for ConfirmOrderActivity. bind looks up each required view in the source
 * by its resource id and casts it into the matching field of the activity. unbind later nulls
 * those same fields so the activity stops holding its views. The activity's fields must keep the
 * types and names used here, because this class writes them directly.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.CircleView;
import com.telralix.hireme.widget.MultiLineRadioGroup;

public class ConfirmOrderActivity$$ViewBinder<T extends com.telralix.hireme.activity.hire.ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted "field 'ibReturn'" text only names the field in ButterKnife's error message, so
    // it should be renamed together with the field.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_hours, "field 'tvHours'");
    target.tvHours = finder.castView(view, R.id.tv_hours, "field 'tvHours'");
    view = finder.findRequiredView(source, R.id.tv_shixin, "field 'tvShixin'");
    target.tvShixin = finder.castView(view, R.id.tv_shixin, "field 'tvShixin'");
    view = finder.findRequiredView(source, R.id.tv_hourly, "field 'tvHourly'");
    target.tvHourly = finder.castView(view, R.id.tv_hourly, "field 'tvHourly'");
    view = finder.findRequiredView(source, R.id.ib_plus, "field 'ibPlus'");
    target.ibPlus = finder.castView(view, R.id.ib_plus, "field 'ibPlus'");
    view = finder.findRequiredView(source, R.id.tv_numb, "field 'tvNumb'");
    target.tvNumb = finder.castView(view, R.id.tv_numb, "field 'tvNumb'");
    view = finder.findRequiredView(source, R.id.ib_reduce, "field 'ibReduce'");
    target.ibReduce = finder.castView(view, R.id.ib_reduce, "field 'ibReduce'");
    view = finder.findRequiredView(source, R.id.tv_zuren, "field 'tvZuren'");
    target.tvZuren = finder.castView(view, R.id.tv_zuren, "field 'tvZuren'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.bt_payment, "field 'btPayment'");
    target.btPayment = finder.castView(view, R.id.bt_payment, "field 'btPayment'");
    view = finder.findRequiredView(source, R.id.rg_age, "field 'rgAge'");
    target.rgAge = finder.castView(view, R.id.rg_age, "field 'rgAge'");
    view = finder.findRequiredView(source, R.id.rg_ageS, "field 'rgAgeS'");
    target.rgAgeS = finder.castView(view, R.id.rg_ageS, "field 'rgAgeS'");
  }

  @Override
  public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvHours = null;
    target.tvShixin = null;
    target.tvHourly = null;
    target.ibPlus = null;
    target.tvNumb = null;
    target.ibReduce = null;
    target.tvZuren = null;
    target.tvTime = null;
    target.tvSum = null;
    target.tvMoney = null;
    target.btPayment = null;
    target.rgAge = null;
    target.rgAgeS = null;
  }
}
