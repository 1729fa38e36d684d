package com.selratec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selratec.app.feature.activity.SplashActivity;
import com.selratec.app.feature.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does: the manifest's launcher activity, against the replacement server.
 * Prints the screen it reaches with its texts and writes target/start.png. Run it with the README's
 * start command; it is not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp") // tall enough to show the referral tiles below the category tiles
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewPager guide = splash.findViewById(R.id.view_pager);
        System.out.println("Screen: SplashActivity, " + guide.getAdapter().getCount() + " page(s)");
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page);
        }
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity screen = follow(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        // The home tab's replies: the feed and the unread count (none without a login: the badge
        // hides); then a frame lays out the feed, whose header holds the banner that the image
        // loader fills.
        HomeFragment home = fragment((FragmentActivity) screen, HomeFragment.class);
        waitUntil(() -> !adapter(home.getView(), R.id.rv_hot).getData().isEmpty()
                && home.getView().findViewById(R.id.tv_message_count).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.home_banner_view)).getChildAt(0);
        waitUntil(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
