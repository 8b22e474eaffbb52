/*
 * Connects the collection screen's layout to four annotated fields of the target. bind looks each
 * view up by resource ID in the source, casts it to the field's type and stores it on the target.
 * unbind clears the same four fields. Each finder call carries the field's name, so a missing or
 * wrongly typed view is reported by name.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telralix.hireme.R;

public class CollectionActivity$$ViewBinder<T extends com.telralix.hireme.activity.me.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
    target.ibReturn = (ImageButton) finder.castView(view, R.id.ib_return, "field 'ibReturn'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (SwipeMenuListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Nulling the fields lets the target drop its references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.ibReturn = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.lvList = null;
  }
}
