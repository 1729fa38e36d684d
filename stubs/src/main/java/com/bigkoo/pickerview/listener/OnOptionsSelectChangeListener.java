// Stand-in for Android-PickerView: told the positions each time a column of the options picker moves.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
