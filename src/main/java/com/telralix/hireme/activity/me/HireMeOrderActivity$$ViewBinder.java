/*
 * Connects the five view fields of HireMeOrderActivity to views in its inflated layout and later
 * clears them. bind runs once for each field: findRequiredView looks up the id in source, and
 * castView turns the result into the field's declared type. unbind sets the same five fields back
 * to null.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class HireMeOrderActivity$$ViewBinder<T extends HireMeOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife only uses the quoted field description in the exception it throws when the id is
    // missing from the layout or the cast fails.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    // Nulling these references stops the activity from holding the views after unbinding.
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
