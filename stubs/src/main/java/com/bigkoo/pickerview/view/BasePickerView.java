// Stand-in for Android-PickerView: a dialog of wheel columns (NumberPickers) with a confirm button.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class BasePickerView {

    protected final Context context;
    protected String title;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the columns from the current data and opens the dialog. */
    public void show() {
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        buildColumns(columns);
        // The stub shows a plain AlertDialog of NumberPicker columns, unlike the library, which
        // draws its own wheel views in its own popup layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm(((AlertDialog) dialog).getButton(which));
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    protected abstract void buildColumns(LinearLayout columns);

    protected abstract void onConfirm(View button);

    protected NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows values min..max, or the given labels, keeping value within range. */
    protected static void setRange(NumberPicker picker, int min, int max, String[] labels) {
        int value = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }
}
