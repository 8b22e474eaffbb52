/*
 * Binds ReportActivity's annotated view fields to the views with matching ids in the given source,
 * and clears them again on unbind. The eleven fields are the same in both methods, so a field
 * added to one method must also be added to the other.
 */
package com.telralix.hireme.activity.hire;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telralix.hireme.R;

public class ReportActivity$$ViewBinder<T extends com.telralix.hireme.activity.hire.ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout fails at once with a
   * message naming the field. castView converts the view to the field's declared type, so the
   * widget type in the layout must match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The description names both the field and the onClick method, so a failed lookup reports both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    // The debouncing listener drops rapid repeated taps, so one burst of taps opens the image
    // picker once rather than several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rg_content_fragment, "field 'rgContentFragment'");
    target.rgContentFragment = finder.castView(view, R.id.rg_content_fragment, "field 'rgContentFragment'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb_3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb_4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb_5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb_5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.ll_checkbox_1, "field 'llCheckbox1'");
    target.llCheckbox1 = finder.castView(view, R.id.ll_checkbox_1, "field 'llCheckbox1'");
  }

  /**
   * Only the references are nulled; the click listener set in bind stays attached to the image
   * view.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.ivImage = null;
    target.rgContentFragment = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.llCheckbox1 = null;
  }
}
