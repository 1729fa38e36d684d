/*
 * Title bar built from layout_top_title, with a back button, a centred title, a right-side image
 * and a right text view. When inflated from XML, the two-argument constructor reads title_name,
 * subtitle_name and iv_right from the app namespace. It reads them before initView runs, because
 * initView applies those fields as soon as the views are found. The back button finishes the
 * activity passed to setActivity and does nothing until one is set.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;

public class TopTitleView extends LinearLayout {

	private BaseActivity activity;
	private ImageView back,iv_right;
	private TextView tvTitle;
	private TextView mRightTitle;
	private View view;
	private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
	// -1 means no resource given
	private int titleID = -1;
	private String title;
	private int subtitleID = -1;
	private String subtitle;
	private int right_icon = -1;

	public TopTitleView(Context context) {
		super(context);
		initView(context);
	}

	public TopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleID = attrs.getAttributeResourceValue(NAMESPACE, "title_name", -1);
		title = attrs.getAttributeValue(NAMESPACE, "title_name");
		subtitleID = attrs.getAttributeResourceValue(NAMESPACE, "subtitle_name", -1);
		subtitle = attrs.getAttributeValue(NAMESPACE, "subtitle_name");
		right_icon = attrs.getAttributeResourceValue(NAMESPACE, "iv_right", -1);
		initView(context);
	}

	/**
	 * This constructor reads no XML attributes, so the fields keep -1 and null and no title or
	 * icon is applied.
	 */
	public TopTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		view = View.inflate(context, R.layout.layout_top_title, this);
		back = view.findViewById(R.id.iv_back);
		mRightTitle = view.findViewById(R.id.tv_right_title);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					UIUtils.finishActivity(activity);
				}
			}
		});
		tvTitle = view.findViewById(R.id.tv_title);

		// A resource ID takes priority over literal text. If title_name names a resource,
		// setCentre uses that ID. Otherwise the raw string is shown when it is not empty.
		if (titleID != -1) {
			setCentre(titleID);
		} else if (!StringUtils.isEmpty(title)) {
			setTitle(title);
		}

		iv_right = view.findViewById(R.id.tv_subtitle);

		if (subtitleID != -1) {
			setCentre(subtitleID);
		} else if (!StringUtils.isEmpty(subtitle)) {
			setTitle(subtitle);
		}

		// right_icon stays -1 unless iv_right was given as a resource, in which case initView sets
		// that image on the right view.
		if (right_icon != -1){
			setRightIcon(right_icon);
		}

	}

	public void setCentre(int resId) {
		tvTitle.setText(resId);
	}

	public void setTitle(String s) {
		tvTitle.setText(s);
	}

	public void setSubTitle(int s) {
		iv_right.setImageResource(s);
	}

	public ImageView getBackView() {
		return back;
	}

	public TextView getTitleView() {
		return tvTitle;
	}

	public ImageView getRightView() {
		return iv_right;
	}

	public TextView getRightTitle() {
		return mRightTitle;
	}

	public void setRightTitle(TextView mRightTitle) {
		this.mRightTitle = mRightTitle;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public void setRightIcon(int s) {
		iv_right.setImageResource(s);
	}

}
