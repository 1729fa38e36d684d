/*
 * Supplies one page of the splash screen: it inflates layout_splash_page and, through initData,
 * shows one of four numbered background images or a default one. The image view is filled in by
 * the generated SplashPage_ViewBinding before initData can use it.
 */
package com.selratec.app.feature.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePage;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.utils.UIUtils;

public class SplashPage extends BasePage {

    @BindView(R.id.iv_image)
    ImageView mImageView;

    public SplashPage(BaseActivity activity) {
        super(activity);
    }



    @Override
    protected void initView() {

    }


    @Override
    public View initLayout() {
        return UIUtils.inflate(R.layout.layout_splash_page);
    }

    /**
     * When isCustom is true, position picks image 1 to 4: position 0 gives sy_splash_bg_1 and 3
     * gives sy_splash_bg_4. Any other position leaves the current image as it is. When isCustom is
     * false, position is ignored and the default image is shown.
     */
    @Override
    public void initData(int position, boolean isCustom) {
        if (isCustom) {
            if (position == 0) {
                mImageView.setImageResource(R.mipmap.sy_splash_bg_1);
            } else if (position == 1) {
                mImageView.setImageResource(R.mipmap.sy_splash_bg_2);
            } else if (position == 2) {
                mImageView.setImageResource(R.mipmap.sy_splash_bg_3);
            } else if (position == 3) {
                mImageView.setImageResource(R.mipmap.sy_splash_bg_4);
            }
        } else {
            mImageView.setImageResource(R.mipmap.sy_splash_bg_default);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
