/*
 * Starts the app from SplashActivity and through login, and checks where each path lands: the
 * guide's last page leads to the home tab, whose feed must fill, and login opens a different
 * screen for each role.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.SplashActivity;
import com.selratec.app.feature.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAppTest extends AppTestSupport {
    @Test
    public void firstRunShowsTheGuideThenTheHomeTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.view_pager);
        // The guide has four pages; moving to index 3, the last, starts MainActivity.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> !adapter(fragment(main, HomeFragment.class).getView(), R.id.rv_hot).getData().isEmpty());
    }

    @Test
    public void loginOpensTheScreenOfTheRole() throws Exception {
        assertEquals(MainActivity.class, login("13800000001", "123456").getClass());
        // The account ending in 3 lands on DoctorRoleActivity, not MainActivity.
        assertEquals(com.selratec.app.feature.activity.DoctorRoleActivity.class, login("13800000003", "123456").getClass());
    }
}
