package com.telralix.hireme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.RefreshListView;

public class CompleteHireMeFragment$$ViewBinder<T extends CompleteHireMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = (RefreshListView) finder.castView(view, R.id.lv_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
