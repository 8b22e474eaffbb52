/*
 * Binds each view field of HireMeFragment to its view in a layout, and later clears those fields.
 * bind looks up every id in source through the Finder, requires each one to be present, casts it
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. Both methods must stay in step with the fields the fragment marks with @Bind, because the
 * fragment treats a null llData as the sign that its view is gone.
 */
package com.telralix.hireme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

/**
 * Generic over T so that the binder also serves subclasses of HireMeFragment. The target's fields
 * are assigned directly from here, so they must stay visible within this package.
 */
public class HireMeFragment$$ViewBinder<T extends HireMeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
        target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
        view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
        target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
        view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
        target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
        view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
        view = finder.findRequiredView(source, R.id.gridView_ziliao, "field 'gridViewZiliao'");
        target.gridViewZiliao = finder.castView(view, R.id.gridView_ziliao, "field 'gridViewZiliao'");
        view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
        target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
        view = finder.findRequiredView(source, R.id.ll_ziliao, "field 'llZiliao'");
        target.llZiliao = finder.castView(view, R.id.ll_ziliao, "field 'llZiliao'");
        view = finder.findRequiredView(source, R.id.noScrollgridview2, "field 'noScrollgridview2'");
        target.noScrollgridview2 = finder.castView(view, R.id.noScrollgridview2, "field 'noScrollgridview2'");
        view = finder.findRequiredView(source, R.id.noScrollgridview3, "field 'noScrollgridview3'");
        target.noScrollgridview3 = finder.castView(view, R.id.noScrollgridview3, "field 'noScrollgridview3'");
        // The field v is declared as a plain View, so the found view is stored as is, with no
        // castView step.
        view = finder.findRequiredView(source, R.id.v, "field 'v'");
        target.v = view;
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        view = finder.findRequiredView(source, R.id.cb_Upside, "field 'cbUpside'");
        target.cbUpside = finder.castView(view, R.id.cb_Upside, "field 'cbUpside'");
        view = finder.findRequiredView(source, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
        target.mobileFlowLayout = finder.castView(view, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.tv_tags, "field 'tvTags'");
        target.tvTags = finder.castView(view, R.id.tv_tags, "field 'tvTags'");
        view = finder.findRequiredView(source, R.id.tv_mudi, "field 'tvMudi'");
        target.tvMudi = finder.castView(view, R.id.tv_mudi, "field 'tvMudi'");
        view = finder.findRequiredView(source, R.id.iv_zhuangtai, "field 'ivZhuangtai'");
        target.ivZhuangtai = finder.castView(view, R.id.iv_zhuangtai, "field 'ivZhuangtai'");
        view = finder.findRequiredView(source, R.id.bt_xiajia, "field 'btXiajia'");
        target.btXiajia = finder.castView(view, R.id.bt_xiajia, "field 'btXiajia'");
        view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
        target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    }

    @Override
    public void unbind(T target) {
        target.ibReturn = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.btLogin = null;
        target.wechat = null;
        target.llLogin = null;
        target.gridViewZiliao = null;
        target.btNext = null;
        target.llZiliao = null;
        target.noScrollgridview2 = null;
        target.noScrollgridview3 = null;
        target.v = null;
        target.etMoney = null;
        target.cbUpside = null;
        target.mobileFlowLayout = null;
        target.tvTag = null;
        target.tvTags = null;
        target.tvMudi = null;
        target.ivZhuangtai = null;
        target.btXiajia = null;
        target.llData = null;
    }
}
