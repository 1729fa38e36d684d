/*
 * Shows one image full size and animates it between a thumbnail rectangle, given as screen left,
 * top, height and width, and the view's laid-out rectangle. newInstance packs the URL and
 * rectangle into arguments and onCreate unpacks them. onCreateView derives the thumbnail centre,
 * then waits for the first layout to work out the scale and the centre-to-centre offset between
 * the two rectangles. Glide then loads the image into the view. performEnterAnimation grows the
 * image from the thumbnail state to full size. A tap, a drag exit or onKeyDown runs
 * finishWithAnimation, which shrinks the image back onto the thumbnail and finishes the host
 * activity; both animations read the values from the layout listener, which stay 0 until the first
 * layout.
 */
package com.selratec.app.feature.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selratec.app.R;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.DragPhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.yokeyword.fragmentation.SupportFragment;

public class ImageDetailFragment extends SupportFragment {

    private String mImageUrl;
    private DragPhotoView mImageView;
    /**
     * Thumbnail rectangle, copied from the argument fields in onCreateView; the two centre fields
     * below are derived from it once and never updated.
     */
    private int mOriginLeft;
    private int mOriginTop;
    private int mOriginHeight;
    private int mOriginWidth;
    private int mOriginCenterX;
    private int mOriginCenterY;
    /**
     * Thumbnail size divided by the laid-out view size, for example a 200 px wide thumbnail over a
     * 1000 px wide view gives mScaleX 0.2; the enter animation starts from these ratios and the
     * exit animation ends at them.
     */
    private float mScaleX;
    private float mScaleY;
    private float mTargetHeight;
    private float mTargetWidth;
    /**
     * Screen offset from the view's centre to the thumbnail's centre; View scaling pivots on the
     * centre by default, so moving by this offset while scaling to mScaleX and mScaleY lands the
     * image on the thumbnail.
     */
    private float mTranslationX;
    private float mTranslationY;
    private float targetCenterY;
    private float targetCenterX;
    /**
     * Raw argument values, set to -1 when a key is missing from the Bundle.
     */
    private int left;
    private int top;
    private int height;
    private int width;
    /**
     * Held per instance; newInstance starts it at 0 and setParam sets it for this page only.
     */
    private int position;

    /**
     * The URL and rectangle go into the arguments Bundle, which the fragment framework restores on
     * re-creation; position is a plain field outside the Bundle, so a re-created instance has 0
     * there.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int left, int top, int height, int width) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.position = 0;

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("left", left);
        args.putInt("top", top);
        args.putInt("height", height);
        args.putInt("width", width);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // The -1 defaults are not checked, so a missing coordinate flows into the centre and scale
        // arithmetic as -1.
        left = getArguments().getInt("left", -1);
        top = getArguments().getInt("top", -1);
        height = getArguments().getInt("height", -1);
        width = getArguments().getInt("width", -1);
    }

    @SuppressLint("Range")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.layout_image_item, container, false);
        mImageView = v.findViewById(R.id.iv_image);
        mOriginLeft = left;
        mOriginTop = top;
        mOriginHeight = height;
        mOriginWidth = width;
        MyLog.e("ImageDetailFragment", "mOriginLeft===" + left + ":::mOriginTop===" + top + ":::mOriginHeight===" + mOriginHeight + ":::mOriginWidth===" + mOriginWidth);
        // Integer division truncates: left 100 and width 201 give a centre of 100 + 100 = 200.
        mOriginCenterX = mOriginLeft + mOriginWidth / 2;
        mOriginCenterY = mOriginTop + mOriginHeight / 2;

        // The view's size and screen position are only known after layout, so they are read in a
        // global layout callback rather than here.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once, on the first layout,
                // so later layout passes cannot overwrite the computed values.
                mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mTargetHeight = mImageView.getHeight();
                mTargetWidth = mImageView.getWidth();

                final int[] location = new int[2];
                mImageView.getLocationOnScreen(location);
                // mTargetWidth is a float, so this is float division: 200 over 1000 gives 0.2, and
                // a zero-sized view yields Infinity or NaN instead of throwing.
                mScaleX = (mOriginWidth) / mTargetWidth;
                mScaleY = (mOriginHeight) / mTargetHeight;

                // Example: a view at screen x 0 that is 1000 px wide has its centre at 500; with a
                // thumbnail centre of 200, mTranslationX becomes -300.
                targetCenterX = location[0] + mTargetWidth / 2;
                targetCenterY = location[1] + mTargetHeight / 2;
                mTranslationX = (mOriginCenterX - targetCenterX);
                mTranslationY = (mOriginCenterY - targetCenterY);
            }
        });

        //Touch照片退出
        mImageView.setOnTapListener(new DragPhotoView.OnTapListener() {
            @Override
            public void onTap(DragPhotoView view) {
                finishWithAnimation();
            }
        });
        //滑动照片退出
        mImageView.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float x, float y, float w, float h) {
                finishWithAnimation();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_default);
        options.error(R.mipmap.ic_default);

        // The URL passes through Util.launchUrl before Glide loads it; ic_default shows both while
        // loading and if the load fails.
        Glide.with(getContext()).load(Util.launchUrl(mImageUrl)).apply(options).into(mImageView);
    }

    /**
     * Runs four 300 ms animators side by side: X and Y from 0 to the thumbnail offset, and both
     * scales from 1 to the thumbnail ratios. Only the X scale animator has an end listener, and
     * because all four share the duration, the activity finishes when the shrink completes.
     */
    @SuppressLint("NewApi")
    private void finishWithAnimation() {

        // position shifts the end point by whole screen widths, so position 2 on a 1080 px screen
        // adds 2160 to mTranslationX.
        final ValueAnimator translationAnimatorX = ValueAnimator.ofFloat(0, mTranslationX + UIUtils.getScreenWidth()*position);
        translationAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setX positions the view absolutely in its parent, so the first frame moves it to
                // X 0 wherever it currently sits.
                mImageView.setX((Float) animation.getAnimatedValue());
            }
        });
        translationAnimatorX.setDuration(300);
        translationAnimatorX.start();

        final ValueAnimator translationAnimatorY = ValueAnimator.ofFloat(0, mTranslationY);
        translationAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setY((Float) animation.getAnimatedValue());
            }
        });
        translationAnimatorY.setDuration(300);
        translationAnimatorY.start();

        final ValueAnimator scaleAnimatorY = ValueAnimator.ofFloat(1, mScaleY);
        scaleAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimatorY.setDuration(300);
        scaleAnimatorY.start();

        final ValueAnimator scaleAnimatorX = ValueAnimator.ofFloat(1, mScaleX);
        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setScaleX((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are removed before finishing, and the getActivity check skips
                // finishing once the fragment is detached.
                animation.removeAllListeners();
                if (getActivity() != null) {
                    getActivity().finish();
                    // Zero resources turn off the window transition, so the activity closes
                    // without a second animation after the shrink.
                    getActivity().overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimatorX.setDuration(300);
        scaleAnimatorX.start();

    }

    /**
     * Reverses finishWithAnimation: X and Y run from the view's current position to 0, and both
     * scales run from the thumbnail ratios to 1 over 300 ms. It reads mScaleX and mScaleY, so it
     * needs the layout listener to have run first; it has no end listener and finishes nothing.
     */
    @SuppressLint("NewApi")
    public void performEnterAnimation() {
        // The width ratio is also handed to the view's setMinScale before any animator starts.
        mImageView.setMinScale(mScaleX);

        // Starting from getX and getY rather than the stored offsets lets the animation begin
        // wherever the view currently sits.
        final ValueAnimator translationAnimatorX = ValueAnimator.ofFloat(mImageView.getX(), 0);
        translationAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setX((Float) animation.getAnimatedValue());
            }
        });
        translationAnimatorX.setDuration(300);
        translationAnimatorX.start();

        final ValueAnimator translationAnimatorY = ValueAnimator.ofFloat(mImageView.getY(), 0);
        translationAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setY((Float) animation.getAnimatedValue());
            }
        });
        translationAnimatorY.setDuration(300);
        translationAnimatorY.start();

        final ValueAnimator scaleAnimatorY = ValueAnimator.ofFloat(mScaleY, 1);
        scaleAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimatorY.setDuration(300);
        scaleAnimatorY.start();

        final ValueAnimator scaleAnimatorX = ValueAnimator.ofFloat(mScaleX, 1);
        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setScaleX((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimatorX.setDuration(300);
        scaleAnimatorX.start();
    }

    /**
     * This method carries no override annotation; every key code, not only back, starts the exit
     * animation, and the true result reports the event as handled to whatever calls it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finishWithAnimation();
        return true;
    }

    /**
     * finishWithAnimation reads position when it builds its X animator, so this call affects only
     * exits that start after it.
     */
    public void setParam(int position){
        this.position = position;
    }
}
