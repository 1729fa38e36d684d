/*
 * Full-screen viewer that pages through the URL list in the images extra, starting at the position
 * extra, with one ImageDetailFragment per page. Each page also gets its entry from the left, top,
 * height and width int arrays. A row of dots is built when there is more than one image and is
 * recoloured on each page change. The pager's current fragment is kept through setPrimaryItem, and
 * key events go to that fragment. The swipe direction from onPageScrolled decides whether the
 * counter passed to setParam goes up or down.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.fragment.ImageDetailFragment;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.FixMultiViewPager;
import com.selratec.app.widgets.NoPreloadViewPager;

import java.util.List;

public class ImagePagerActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

	@BindView(R.id.show_origin_pic_vp)
	FixMultiViewPager mViewPager;      //图片浏览控件

	@BindView(R.id.viewGroup)
	ViewGroup group;
	private ImageView imageView;
	private ImageView[] imageViews;
	private List<String> images;

	/**
	 * Last offset in pixels seen by onPageScrolled; it starts at -1 so the first non-zero offset
	 * counts as a forward move.
	 */
	private int lastValue = -1;
	private boolean isLeft = true;
	/**
	 * Net page moves since opening, not the page index: it starts at 0 whatever mPosition is.
	 */
	private int currposition = 0;
	private int mPosition;


	/**
	 * Per-image values sent to each fragment and indexed like images; getItem reads them, so
	 * initData must fill them before the pager builds its first page.
	 */
	private int[] leftArray;
	private int[] topArray;
	private int[] heightArray;
	private int[] widthArray;

	private ImageDetailFragment fragment;  //加载图片视图控件

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_big_pic);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}
	}

	@Override
	protected void init() {

	}

	@Override
	public BasePresenter createPresenter() {
		return new BasePresenter<>(this);
	}

	@SuppressLint("Range")
	@Override
	protected void initView() {
		//初始化视图
		images = (List<String>) getIntent().getSerializableExtra("images");
		mPosition = getIntent().getIntExtra("position", 0);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
		mViewPager.setAdapter(mAdapter);

		// Sized to every image even when a single image gets no dots.
		imageViews = new ImageView[images.size()];

		//图片相对应的上方小圆点的布局
		if (images.size() > 1) {
			for (int i = 0; i < images.size(); i++) {
				imageView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
				params.setMargins(UIUtils.dip2px(5), 0, UIUtils.dip2px(5), 0);
				imageView.setLayoutParams(params);
				imageViews[i] = imageView;
				// The starting page's dot is white and the rest are grey.
				if (i == mPosition) {
					imageViews[i].setBackgroundResource(R.drawable.dian_white_style);
				} else {
					imageViews[i].setBackgroundResource(R.drawable.dian_hui_style);
				}
				group.addView(imageViews[i]);
			}
		}

		// A limit equal to the page count keeps every page alive once made, so swiping back does
		// not rebuild fragments.
		mViewPager.setOffscreenPageLimit(images.size());
		mViewPager.setCurrentItem(mPosition); //有点击事件用户点击那张则显示那张
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// 首次布局完成后移除该监听
		mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						mViewPager.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});
	}

	@Override
	public void initData() {
		leftArray = getIntent().getIntArrayExtra("left");
		topArray = getIntent().getIntArrayExtra("top");
		heightArray = getIntent().getIntArrayExtra("height");
		widthArray = getIntent().getIntArrayExtra("width");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards keys to the current page fragment and returns false; the fragment closes the
		// screen on back, after its exit animation.
		fragment.onKeyDown(keyCode, event);
		return false;
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<String> images;

		public ImagePagerAdapter(FragmentManager fm, List<String> images) {
			super(fm);
			this.images = images;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return images == null ? 0 : images.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = images.get(position);
			// The left, top, height and width arrays must have at least as many entries as images.
			// The page currently shown is kept in fragment by setPrimaryItem.
			return ImageDetailFragment.newInstance(url, leftArray[position], topArray[position], heightArray[position], widthArray[position]);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// Keeps fragment pointing at the page the pager treats as current, for onKeyDown and
			// onPageSelected.
			fragment = (ImageDetailFragment) object;
		}
	}

	class GuidePageChangeListener implements NoPreloadViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (positionOffset != 0) {
				// Offsets rising within a scroll mean a move toward the next page: for example,
				// 120 then 180 sets isLeft true, and 180 then 90 sets it false. A zero offset
				// keeps the last direction but resets lastValue.
				if (lastValue >= positionOffsetPixels) {
					isLeft = false;
				} else if (lastValue < positionOffsetPixels) {
					isLeft = true;
				}

			}
			lastValue = positionOffsetPixels;
		}

		@Override
		public void onPageSelected(int position) {
			// 设置小点选中状态
			for (int i = 0; i < imageViews.length; i++) {
				// The selected dot is set white and every other dot grey.
				imageViews[position].setBackgroundResource(R.drawable.dian_white_style);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.dian_hui_style);
				}
			}
			// isLeft true adds one to currposition before passing it, and false subtracts one; for
			// example, two forward swipes then one back pass 1, 2, 1.
			if (isLeft) {

				fragment.setParam(++currposition);
			} else {
				fragment.setParam(--currposition);
			}
		}
	}
}
