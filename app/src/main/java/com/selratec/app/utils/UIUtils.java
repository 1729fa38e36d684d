/*
 * Static helpers for toasts, starting screens, unit conversion and tab layout tweaks. Methods that
 * need a Context take the foreground activity from AppManager when there is one and the
 * application otherwise; toasts, colors, density and screen width use the application.
 */
package com.selratec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selratec.app.application.AppManager;
import com.selratec.app.application.BaseApplication;

import java.lang.reflect.Field;

/**
 * UI 相关工具；静态方法，从前台 Activity (or the application when none is open) 取 Context
 */
public class UIUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * The foreground activity when there is one, otherwise the application.
     */
    private static Context getContext() {
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity != null ? activity : BaseApplication.getInstance();
    }

    /**
     * Shows a short toast; from a worker thread it is posted to the main thread.
     */
    public static void showToastSafe(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The application context keeps the toast independent of any activity that may close.
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToastSafe(int resId) {
        showToastSafe(BaseApplication.getInstance().getString(resId));
    }

    /**
     * Starts from the foreground activity; with none, from the application as a new task.
     */
    public static void startActivity(Intent intent) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        }
    }

    public static void startActivity(Class<?> cls) {
        // The Intent is built with the same foreground-or-application context that startActivity
        // then picks again.
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * The result goes back to the foreground activity.
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            // With no foreground activity the call is dropped and no result comes back.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static int dip2px(int dip) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * density + 0.5f);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApplication.getInstance(), id);
    }

    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static View inflate(int id) {
        // With a null root, the layout's own root LayoutParams are not applied until the view is
        // added to a parent.
        return LayoutInflater.from(getContext()).inflate(id, null);
    }

    /**
     * 状态栏高度 (0 when the system has no such dimension).
     */
    public static int calcStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is unknown, which gives the 0 below.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 设置 TabLayout 指示器宽度：gives every tab view of the strip a left and right margin.
     */
    public static void setUpIndicatorWidth(TabLayout tabLayout, int marginLeftDip, int marginRightDip) {
        LinearLayout strip = null;
        // The strip is read by reflection; each field name is tried in turn and the first that
        // reads wins.
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                strip = (LinearLayout) field.get(tabLayout);
                break;
            } catch (Exception e) {
                // try the next field name
            }
        }
        if (strip == null) {
            // Neither field was found, so the tabs are left as they were.
            return;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Padding is cleared so only the margins set the gap around each tab's content.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally; the margins then
            // narrow each tab view from both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dip2px(marginLeftDip);
            params.rightMargin = dip2px(marginRightDip);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
