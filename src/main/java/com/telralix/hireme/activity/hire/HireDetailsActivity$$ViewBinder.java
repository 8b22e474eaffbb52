/*
 * Wires the hire-details screen's views into the fields of a HireDetailsActivity. bind runs once
 * per target and looks up every field's view by resource id under the given source, storing the
 * cast result in the matching field. unbind later clears the same fields. The two methods must
 * stay in step: any field added to bind needs its null assignment in unbind, and the field names
 * and types must match the @Bind declarations in the activity.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.Carousel;
import com.telralix.hireme.widget.MyGridView;

/**
 * Generic over T so one binder serves HireDetailsActivity and any subclass, since bind and unbind
 * only touch fields declared there.
 */
public class HireDetailsActivity$$ViewBinder<T extends HireDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity calls ButterKnife.bind(this) right after setContentView, so source is the
   * activity itself and every id below must exist in its layout at that moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is only held here until the
    // next line casts and stores it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description names the field in that failure, so a layout missing ib_return stops binding
    // here.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    // castView converts the found view to the field's declared type, ImageButton here, and reports
    // the same description if the view has another type.
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.im_button, "field 'imButton'");
    target.imButton = finder.castView(view, R.id.im_button, "field 'imButton'");
    // crs is the custom Carousel widget; the activity later feeds it the Banner list built from
    // the profile's photos.
    view = finder.findRequiredView(source, R.id.crs, "field 'crs'");
    target.crs = finder.castView(view, R.id.crs, "field 'crs'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // The odd id ll_Zambia is bound as written; renaming it means changing the layout id, this
    // line and the field together.
    view = finder.findRequiredView(source, R.id.ll_Zambia, "field 'llZambia'");
    target.llZambia = finder.castView(view, R.id.ll_Zambia, "field 'llZambia'");
    view = finder.findRequiredView(source, R.id.tv_ages, "field 'tvAges'");
    target.tvAges = finder.castView(view, R.id.tv_ages, "field 'tvAges'");
    view = finder.findRequiredView(source, R.id.tv_hourly, "field 'tvHourly'");
    target.tvHourly = finder.castView(view, R.id.tv_hourly, "field 'tvHourly'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.iv_age, "field 'ivAge'");
    target.ivAge = finder.castView(view, R.id.iv_age, "field 'ivAge'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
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
    // gv_interest and gv_Range are bound as MyGridView, and the activity also fetches the same ids
    // again as plain GridView to attach its adapters.
    view = finder.findRequiredView(source, R.id.gv_interest, "field 'gvInterest'");
    target.gvInterest = finder.castView(view, R.id.gv_interest, "field 'gvInterest'");
    view = finder.findRequiredView(source, R.id.gv_Range, "field 'gvRange'");
    target.gvRange = finder.castView(view, R.id.gv_Range, "field 'gvRange'");
    view = finder.findRequiredView(source, R.id.bt_im, "field 'btIm'");
    target.btIm = finder.castView(view, R.id.bt_im, "field 'btIm'");
    view = finder.findRequiredView(source, R.id.bt_hire, "field 'btHire'");
    target.btHire = finder.castView(view, R.id.bt_hire, "field 'btHire'");
    view = finder.findRequiredView(source, R.id.ll_bt, "field 'llBt'");
    target.llBt = finder.castView(view, R.id.ll_bt, "field 'llBt'");
    view = finder.findRequiredView(source, R.id.tv_rent_reason, "field 'tvRentReason'");
    target.tvRentReason = finder.castView(view, R.id.tv_rent_reason, "field 'tvRentReason'");
    view = finder.findRequiredView(source, R.id.tv_yappointment, "field 'tvYappointment'");
    target.tvYappointment = finder.castView(view, R.id.tv_yappointment, "field 'tvYappointment'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.iv_shenfen, "field 'ivShenfen'");
    target.ivShenfen = finder.castView(view, R.id.iv_shenfen, "field 'ivShenfen'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // tv_tag is the last field bound; a view added to the screen after this point needs both a
    // line pair here and a reset in unbind.
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  /**
   * Clears every bound field so the target holds no references to the old view tree once the views
   * are released.
   */
  @Override public void unbind(T target) {
    // The resets follow the same order as bind, which makes it easy to check that no field was
    // left out.
    target.ibReturn = null;
    target.imButton = null;
    target.crs = null;
    target.tvCount = null;
    target.llZambia = null;
    target.tvAges = null;
    target.tvHourly = null;
    target.tvMoney = null;
    target.ivAge = null;
    target.tvHome = null;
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
    target.gvInterest = null;
    target.gvRange = null;
    target.btIm = null;
    target.btHire = null;
    target.llBt = null;
    target.tvRentReason = null;
    target.tvYappointment = null;
    target.tvTitleName = null;
    target.ivShenfen = null;
    target.tvName = null;
    target.tvTag = null;
  }
}
