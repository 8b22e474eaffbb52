/*
 * Builds its whole layout in code: a vertical LinearLayout with the title, the message and a row
 * of two buttons, set as the content of a Dialog without a title bar. Both buttons start hidden
 * and appear only once their setter runs, so an unconfigured dialog shows just text. Setters write
 * into these views or the Dialog, and show and dismiss pass through to it.
 */
package com.telralix.hireme.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reusable message dialog: title, message and up to two buttons. Each setter returns this;
 * the buttons run their listener and leave dismissing to it.
 */
public class MaterialDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public MaterialDialog(Context context) {
        // 20 dp in pixels, truncated; at density 3 this is 60 px, and the bottom edge and the
        // message padding get half that.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        title = new TextView(context);
        // Standard framework ids, so code holding the layout can find each view with findViewById.
        title.setId(android.R.id.title);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF333333);
        root.addView(title);

        message = new TextView(context);
        message.setId(android.R.id.message);
        message.setTextSize(15);
        message.setTextColor(0xFF666666);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        // END aligns the row to the trailing edge; negative is added first, so it sits before
        // positive.
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        negative.setId(android.R.id.button2);
        negative.setVisibility(View.GONE);
        buttons.addView(negative);
        positive = new Button(context);
        positive.setId(android.R.id.button1);
        positive.setVisibility(View.GONE);
        buttons.addView(positive);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Window features must be requested before setContentView, so these two calls cannot swap
        // order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    public MaterialDialog setTitle(String text) {
        title.setText(text);
        // A null or empty title hides the view so it leaves no gap; setMessage has no such check,
        // so an empty message keeps its padding.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        // Calling again replaces text and listener; no setter here hides the button once shown.
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Showing needs a window token, so the constructor's context must be able to host a window,
     * such as an Activity.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
