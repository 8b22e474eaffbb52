/*
 * Copies five views from the About Us layout into an AboutUsActivity's fields, and unbind nulls
 * them again; bind must run after the layout is set, because each lookup is by resource id in the
 * given source.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and castView checks the view's type; the
        // quoted field name labels either error.
        view = (View) finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
        target.ibReturn = (ImageButton) finder.castView(view, R.id.ib_return, "field 'ibReturn'");

        view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");

        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");

        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = (View) finder.findRequiredView(source, R.id.tv_yer, "field 'tvYer'");
        target.tvYer = (TextView) finder.castView(view, R.id.tv_yer, "field 'tvYer'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views after unbind.
        target.ibReturn = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.tvName = null;
        target.tvYer = null;
    }
}
