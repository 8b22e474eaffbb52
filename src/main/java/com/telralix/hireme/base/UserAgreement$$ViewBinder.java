/*
 * Connects UserAgreement's four view fields to views found by id in its layout and clears them
 * again; ButterKnife.bind in UserAgreement leads to bind here. Each pair of lines finds a required
 * view, which fails with a message naming the field when the id is absent, and then casts it to
 * the field's type.
 */
package com.telralix.hireme.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

/**
 * Field binding for {@link UserAgreement}.
 */
public class UserAgreement$$ViewBinder<T extends UserAgreement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the target's references to its views.
    target.webview = null;
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
  }
}
