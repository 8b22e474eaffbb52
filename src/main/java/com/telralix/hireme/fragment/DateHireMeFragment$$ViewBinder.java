/*
 * Binds DateHireMeFragment's mListView to the required lv_list view by looking it up in the source
 * and casting it into the field; unbind sets it back to null.
 */
package com.telralix.hireme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class DateHireMeFragment$$ViewBinder<T extends DateHireMeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // finder 工具类对象
        //target 目标类
        view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
