package com.telralix.hireme.view;

import android.content.Context;

/** The same dialog as MaterialDialog, under the name the splash screen uses. */
public class MaterialDialogs extends MaterialDialog {

    public MaterialDialogs(Context context) {
        super(context);
    }
}
