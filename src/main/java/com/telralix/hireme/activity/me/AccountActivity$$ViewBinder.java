/*
 * Fills an AccountActivity's six view fields from its account layout: the back button, two title
 * texts, the name and Alipay inputs and the submit button. unbind sets the same six back to null.
 */
package com.telralix.hireme.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair first looks the view up by id, failing if it is missing, then casts it to the
        // field's type; the quoted name appears in any error message.
        view = (View) finder.findRequiredView(source, R.id.ib_return, "field 'ibReturn'");
        target.ibReturn = (ImageButton) finder.castView(view, R.id.ib_return, "field 'ibReturn'");

        view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");

        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");

        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");

        view = (View) finder.findRequiredView(source, R.id.et_alipay, "field 'etAlipay'");
        target.etAlipay = (EditText) finder.castView(view, R.id.et_alipay, "field 'etAlipay'");

        view = (View) finder.findRequiredView(source, R.id.bt_Submit, "field 'btSubmit'");
        target.btSubmit = (Button) finder.castView(view, R.id.bt_Submit, "field 'btSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released once the target unbinds; any later access
        // to them would throw NullPointerException.
        target.ibReturn = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.etName = null;
        target.etAlipay = null;
        target.btSubmit = null;
    }
}
