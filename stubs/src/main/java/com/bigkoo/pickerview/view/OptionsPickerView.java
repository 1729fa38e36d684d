// Stand-in for Android-PickerView: up to three option columns, linked (setPicker) or independent (setNPicker).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<T> options1;
    private List<?> options2;
    private List<?> options3;
    private boolean linked;
    private final int[] selected = new int[3];
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener) {
        super(context);
        this.title = title;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    /** Linked columns: options2.get(o1) is column 2, options3.get(o1).get(o2) is column 3; null lists give fewer columns. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        linked = true;
    }

    /** Independent columns; null lists give fewer columns. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        linked = false;
    }

    /**
     * Only the first column's start position can be set in this stub; the library also has
     * overloads that set the second and third columns.
     */
    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    @Override
    protected void buildColumns(LinearLayout columns) {
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int column = i;
            pickers[i] = addColumn(columns);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    refresh();
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                    }
                }
            });
        }
        for (int i = count; i < 3; i++) {
            pickers[i] = null;
        }
        refresh();
    }

    /** Fills every column from the current selection of the columns before it. */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (pickers[i] == null) {
                selected[i] = 0;
                continue;
            }
            List<?> items = columnItems(i);
            String[] labels = new String[Math.max(1, items.size())];
            labels[0] = "";
            for (int j = 0; j < items.size(); j++) {
                labels[j] = text(items.get(j));
            }
            setRange(pickers[i], 0, labels.length - 1, labels);
            pickers[i].setValue(Math.min(selected[i], labels.length - 1));
            selected[i] = pickers[i].getValue();
        }
    }

    private List<?> columnItems(int column) {
        if (column == 0) {
            return options1;
        }
        if (!linked) {
            return column == 1 ? options2 : options3;
        }
        List<?> level = column == 1 ? options2 : options3;
        Object rows = level.get(Math.min(selected[0], level.size() - 1));
        if (column == 2) {
            List<?> byFirst = (List<?>) rows;
            rows = byFirst.get(Math.min(selected[1], byFirst.size() - 1));
        }
        return (List<?>) rows;
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onConfirm(View button) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(selected[0], selected[1], selected[2], button);
        }
    }
}
