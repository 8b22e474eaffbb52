package com.telralix.hireme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.telralix.hireme.FlowLayout.FlowLayout;

/**
 * A radio group whose buttons (CompoundButton children, declared in the layout) wrap into lines.
 * At most one is checked; clicking the checked one unchecks it.
 */
public class MultiLineRadioGroup extends FlowLayout {

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup group, int position, boolean checked);
    }

    private CompoundButton checked;
    private OnCheckedChangedListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button has already toggled itself; set the state the group wants.
            CompoundButton button = (CompoundButton) v;
            if (button == checked) {
                button.setChecked(false);
                checked = null;
                notifyChecked(button, false);
            } else {
                check(button);
            }
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) child;
            button.setOnClickListener(clickListener);
            if (button.isChecked()) {
                if (checked != null) checked.setChecked(false);
                checked = button;
            }
        }
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /** Checks the button at position (unchecking the others) and reports it to the listener. */
    public void setItemChecked(int position) {
        View child = getChildAt(position);
        if (child instanceof CompoundButton) {
            check((CompoundButton) child);
        }
    }

    private void check(CompoundButton button) {
        if (checked != null && checked != button) checked.setChecked(false);
        button.setChecked(true);
        checked = button;
        notifyChecked(button, true);
    }

    private void notifyChecked(CompoundButton button, boolean isChecked) {
        if (listener != null) listener.onItemChecked(this, indexOfChild(button), isChecked);
    }
}
