/*
 * Inflates the doctor header layout into this LinearLayout and keeps its text views. flushView
 * fills them from an ExpertListData. getActionLayout exposes the action container, so the caller
 * can place and wire its own buttons.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.ExpertListData;

/**
 * Doctor header: name, division and title, hospital, and an action area with the follow button.
 */
public class DoctorBannerView extends LinearLayout {

    private TextView mNameView;
    private TextView mJobView;
    private TextView mHospitalView;
    private View mActionLayout;

    public DoctorBannerView(Context context) {
        this(context, null);
    }

    public DoctorBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Using this view as the root attaches the inflated views as children. The lookups below
        // therefore search this view's own subtree.
        View view = View.inflate(context, R.layout.layout_doctor_banner_view, this);
        mNameView = view.findViewById(R.id.tv_name);
        mJobView = view.findViewById(R.id.tv_job);
        mHospitalView = view.findViewById(R.id.tv_hospital);
        mActionLayout = view.findViewById(R.id.ll_action);
    }

    public View getActionLayout() {
        return mActionLayout;
    }

    /**
     * Shows the doctor's data.
     */
    public void flushView(ExpertListData doctor) {
        mNameView.setText(doctor.name);
        // Division and title share one line with a single space between them. For example, "A" and
        // "B" show as "A B".
        mJobView.setText(doctor.division + " " + doctor.professional_title);
        mHospitalView.setText(doctor.hospital);
    }
}
