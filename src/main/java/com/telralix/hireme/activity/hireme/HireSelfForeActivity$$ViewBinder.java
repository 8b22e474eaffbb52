/*
 * Wires the views of HireSelfForeActivity's layout into its annotated fields and hooks up the one
 * click handler. bind looks up each id in source through the Finder, casts the view to the field's
 * type and assigns it to the activity. unbind clears the same thirteen fields, so the activity
 * stops holding the views. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package com.telralix.hireme.activity.hireme;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telralix.hireme.R;

/**
 * T is bounded by HireSelfForeActivity so the binder can assign the activity's package-private
 * fields directly, which works because both classes share a package.
 */
public class HireSelfForeActivity$$ViewBinder<T extends HireSelfForeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted description, when the id is absent, so a
        // layout missing any of these views fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.rg_content_fragment, "field 'rgContentFragment'");
        target.rgContentFragment = finder.castView(view, R.id.rg_content_fragment, "field 'rgContentFragment'");
        view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
        target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
        // The description names both a field and a method because this one view also carries the
        // click binding set just below.
        view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onClick'");
        target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself;
        // doClick ignores the view it gets and calls the activity's no-argument onClick, which
        // switches the visible tag group.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
        view = finder.findRequiredView(source, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
        target.mobileFlowLayout = finder.castView(view, R.id.mobile_flow_layout, "field 'mobileFlowLayout'");
        view = finder.findRequiredView(source, R.id.mobile_flow_layout1, "field 'mobileFlowLayout1'");
        target.mobileFlowLayout1 = finder.castView(view, R.id.mobile_flow_layout1, "field 'mobileFlowLayout1'");
        view = finder.findRequiredView(source, R.id.mobile_flow_layout2, "field 'mobileFlowLayout2'");
        target.mobileFlowLayout2 = finder.castView(view, R.id.mobile_flow_layout2, "field 'mobileFlowLayout2'");
        view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
        target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
        view = finder.findRequiredView(source, R.id.tv_huan, "field 'tvHuan'");
        target.tvHuan = finder.castView(view, R.id.tv_huan, "field 'tvHuan'");
        view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
        target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
        target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    }

    /**
     * Nulls exactly the fields bind assigned; the click listener set on the rl_change view is not
     * removed here.
     */
    @Override public void unbind(T target) {
        target.titleCenter = null;
        target.titleRight = null;
        target.rgContentFragment = null;
        target.btNext = null;
        target.rlChange = null;
        target.mobileFlowLayout = null;
        target.mobileFlowLayout1 = null;
        target.mobileFlowLayout2 = null;
        target.ibReturn = null;
        target.tvHuan = null;
        target.rb1 = null;
        target.rb2 = null;
        target.etFeedback = null;
    }
}
