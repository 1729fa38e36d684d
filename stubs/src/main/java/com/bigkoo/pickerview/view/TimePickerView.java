// Stand-in for Android-PickerView: year/month/day/hour/minute/second columns, as chosen by the type flags.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    /**
     * Years are fixed to 1900 through 2100 here; the library's builder can change that range,
     * which this stub's builder does not offer.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    /** The date the columns start at. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
    }

    @Override
    protected void buildColumns(LinearLayout columns) {
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (type != null && i < type.length && type[i]) {
                final int field = FIELDS[i];
                NumberPicker picker = addColumn(columns);
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                        if (field == Calendar.DAY_OF_MONTH) {
                            date.set(field, newVal);
                        } else {
                            int day = date.get(Calendar.DAY_OF_MONTH);
                            date.set(Calendar.DAY_OF_MONTH, 1);
                            date.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        refresh();
                    }
                });
                pickers[i] = picker;
            }
        }
        refresh();
    }

    private void refresh() {
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                setRange(pickers[i], ranges[i][0], ranges[i][1], null);
                pickers[i].setValue(value);
            }
        }
    }

    @Override
    protected void onConfirm(View button) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), button);
        }
    }
}
