/*
 * Looks up each of the twelve views that HireFragment keeps in bound fields, by resource id inside
 * the given source. It casts each view to its field's type and stores it on the target. unbind
 * sets the same twelve fields back to null. bind must run before the fragment reads those fields.
 * After unbind, a null field tells the fragment's callbacks that the view is gone.
 */
package com.telralix.hireme.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.widget.RefreshListView;

/**
 * The type bound lets this binder serve HireFragment or any subclass, since every field is reached
 * through target.
 */
public class HireFragment$$ViewBinder<T extends HireFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the inflated fragment view passed to
   * ButterKnife.bind. findRequiredView fails with an error quoting the field description when an
   * id is absent, and castView fails the same way on a type mismatch, so a layout missing any of
   * these ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups follow field declaration order, so a failure partway leaves the earlier fields set
    // and the later ones untouched.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ib_location, "field 'ibLocation'");
    target.ibLocation = finder.castView(view, R.id.ib_location, "field 'ibLocation'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ib_serch, "field 'ibSerch'");
    target.ibSerch = finder.castView(view, R.id.ib_serch, "field 'ibSerch'");
    view = finder.findRequiredView(source, R.id.ib_screen, "field 'ibScreen'");
    target.ibScreen = finder.castView(view, R.id.ib_screen, "field 'ibScreen'");
    view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen'");
    target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
    view = finder.findRequiredView(source, R.id.ll_screen, "field 'llScreen'");
    target.llScreen = finder.castView(view, R.id.ll_screen, "field 'llScreen'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.bt_dropdown, "field 'btDropdown'");
    target.btDropdown = finder.castView(view, R.id.bt_dropdown, "field 'btDropdown'");
    view = finder.findRequiredView(source, R.id.ll_dropdown, "field 'llDropdown'");
    target.llDropdown = finder.castView(view, R.id.ll_dropdown, "field 'llDropdown'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Only the references are cleared. HireFragment's list callbacks test lvList for null after
   * this, so they skip replies that arrive once the view is gone.
   */
  @Override public void unbind(T target) {
    target.tvLocation = null;
    target.ibLocation = null;
    target.llLocation = null;
    target.tvTitle = null;
    target.ibSerch = null;
    target.ibScreen = null;
    target.tvScreen = null;
    target.llScreen = null;
    target.tvValue = null;
    target.btDropdown = null;
    target.llDropdown = null;
    target.lvList = null;
  }
}
