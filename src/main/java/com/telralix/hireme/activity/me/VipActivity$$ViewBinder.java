/*
 * Binds the twenty views of the VIP recharge screen to the matching fields of a VipActivity and
 * clears them again. bind runs once per activity, after the content view is set, and looks up each
 * view by its resource id in the given source. It then casts the view to the field's declared type
 * and stores it on the target. unbind sets the same fields back to null so the activity no longer
 * holds the views.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telralix.hireme.R;

// Generated code from Butter Knife. Do not modify!
public class VipActivity$$ViewBinder<T extends com.telralix.hireme.activity.me.VipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast before the next one. The description string, such as "field
   * 'ibReturn'", is passed along so that a failure can name the field it was filling. Views are
   * taken in the same order as the fields are declared in VipActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the inflated
    // layout. Every field listed here must therefore exist in the layout used by setContentView.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = (ImageButton) finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = (SimpleDraweeView) finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.iv_Gender, "field 'ivGender'");
    target.ivGender = (ImageView) finder.castView(view, R.id.iv_Gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = (TextView) finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = (RelativeLayout) finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = (RadioButton) finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = (RadioButton) finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
    target.rb3 = (RadioButton) finder.castView(view, R.id.rb_3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
    target.rb4 = (RadioButton) finder.castView(view, R.id.rb_4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rg_content_fragment, "field 'rgContentFragment'");
    target.rgContentFragment = (RadioGroup) finder.castView(view, R.id.rg_content_fragment, "field 'rgContentFragment'");
    view = finder.findRequiredView(source, R.id.rb_pay1, "field 'rbPay1'");
    target.rbPay1 = (RadioButton) finder.castView(view, R.id.rb_pay1, "field 'rbPay1'");
    view = finder.findRequiredView(source, R.id.rb_pay2, "field 'rbPay2'");
    target.rbPay2 = (RadioButton) finder.castView(view, R.id.rb_pay2, "field 'rbPay2'");
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'rgPay'");
    target.rgPay = (RadioGroup) finder.castView(view, R.id.rg_pay, "field 'rgPay'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = (TextView) finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    // Although the field name suggests a button, the view under bt_xieyi is cast to TextView to
    // match the type of the btXieyi field. Changing the view type in the layout would make this
    // cast fail.
    view = finder.findRequiredView(source, R.id.bt_xieyi, "field 'btXieyi'");
    target.btXieyi = (TextView) finder.castView(view, R.id.bt_xieyi, "field 'btXieyi'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = (Button) finder.castView(view, R.id.bt_next, "field 'btNext'");
  }

  /**
   * Nulls every field set in bind, all twenty of them, and does nothing else. Any field added to
   * bind must also be added here, or the activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.ivVip = null;
    target.ivGender = null;
    target.tvData = null;
    target.rlData = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rgContentFragment = null;
    target.rbPay1 = null;
    target.rbPay2 = null;
    target.rgPay = null;
    target.tvRegist = null;
    target.btXieyi = null;
    target.btNext = null;
  }
}
