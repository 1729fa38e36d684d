/*
 * Builds a full-screen rating popup with a star bar, a text label that names the chosen level, a
 * close icon and a submit button. The constructor only prepares the window, and showPop displays
 * it at the bottom of the given view. Submitting passes the rating to the listener as a whole
 * number, or shows a toast when no star is selected.
 */
package com.selratec.app.feature.pop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.utils.UIUtils;

/**
 * 评分pop
 */
public class RatingBarPopup extends PopupWindow {

    private EventClickListener listener;
    private final RatingBar pop_rating;
    private final TextView mRatingView;
    /**
     * Holds the rating read on the last submit; it is written only in the submit handler.
     */
    private int mRating;

    public RatingBarPopup(final EventClickListener listener) {
        this.listener = listener;
        View view = View.inflate(BaseApplication.getInstance(), R.layout.layout_rating_bar_pop, null);
        view.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.fade_ins));
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        update();

        ImageView iv_close = view.findViewById(R.id.iv_close);
        pop_rating = view.findViewById(R.id.rating_bar_pop);
        mRatingView = view.findViewById(R.id.tv_rating);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        //设置动画效果
        setAnimationStyle(R.style.caozuo_popuwindow);

        //设置关闭按钮的点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops any fraction, so 3.5 stars submit as 3, and 0.5 stars become 0,
                // which is refused with the toast below rather than sent.
                mRating = (int) pop_rating.getRating();
                if (mRating > 0) {
                    listener.onSubmit(mRating);
                } else {
                    UIUtils.showToastSafe("请对本次回答进行评分");
                }
            }
        });

        pop_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                mRatingView.setVisibility(View.VISIBLE);
                // Labels run from very dissatisfied at 1 star to very satisfied at 5. A value
                // between whole stars, such as 2.5, matches no branch, so the label keeps its
                // previous text while still being made visible.
                if (rating == 1.0f) {
                    mRatingView.setText("很不满意");
                } else if (rating == 2.0f) {
                    mRatingView.setText("不满意");
                } else if (rating == 3.0f) {
                    mRatingView.setText("一般");
                } else if (rating == 4.0f) {
                    mRatingView.setText("满意");
                } else if (rating == 5.0f) {
                    mRatingView.setText("非常满意");
                }
            }

        });
        pop_rating.setEnabled(true);
    }


    public interface EventClickListener {
        void onSubmit(int rating);
    }

    public void showPop(View v){
        //在底部显示出来
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
