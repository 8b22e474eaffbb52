/*
 * Binds the six view fields of SetUpActivity, which are the title bar views plus the feedback row,
 * the about row and the exit button. bind resolves each id in source through findRequiredView and
 * casts it to the field type, failing if any id is absent. unbind clears all six fields.
 */
package com.telralix.hireme.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The ids rl_Feedback and rl_About_us are mixed case and must match the layout exactly,
    // because lookup is by generated resource id.
    view = finder.findRequiredView(source, R.id.rl_Feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_Feedback, "field 'rlFeedback'");
    view = finder.findRequiredView(source, R.id.rl_About_us, "field 'rlAboutUs'");
    target.rlAboutUs = finder.castView(view, R.id.rl_About_us, "field 'rlAboutUs'");
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit'");
    target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
  }

  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    // Each field set in bind is nulled here, so the activity keeps no views after unbind.
    target.rlFeedback = null;
    target.rlAboutUs = null;
    target.btExit = null;
  }
}
