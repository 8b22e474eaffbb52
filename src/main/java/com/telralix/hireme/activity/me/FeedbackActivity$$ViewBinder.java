/*
 * Connects FeedbackActivity's five annotated fields to the views of its layout. bind finds each
 * required id in source and casts it to the field's type, failing with the quoted field name if an
 * id is missing or of the wrong class. unbind sets all five fields back to null.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    // The id is bt_Submit with a capital S, so the layout must use exactly that spelling.
    view = finder.findRequiredView(source, R.id.bt_Submit, "field 'btSubmit'");
    target.btSubmit = finder.castView(view, R.id.bt_Submit, "field 'btSubmit'");
  }

  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.etFeedback = null;
    target.btSubmit = null;
  }
}
