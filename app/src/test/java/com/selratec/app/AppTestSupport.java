package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the replacement server from stubs/: each test gets a
 * fresh server on 127.0.0.1 and the JVM's HTTP proxy points at it, so the app's URLs stay.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on the login screen with phone and password; returns the screen it opens. */
    public static Activity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> login.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return follow(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Starts the activity that the app asked for last, as Android would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the shown TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Measures and lays out the screen, so pagers make their pages and lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Measures and lays out a view at phone size, then runs the main looper. */
    public static void layout(View root) {
        layoutOnly(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out a view at phone size, without running the looper. */
    static void layoutOnly(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The BaseQuickAdapter of a list. */
    @SuppressWarnings("unchecked")
    public static <T> BaseQuickAdapter<T, ?> adapter(View list) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter();
    }

    /** The BaseQuickAdapter of the list with that id below a view. */
    public static <T> BaseQuickAdapter<T, ?> adapter(View parent, int listId) {
        return adapter(parent.findViewById(listId));
    }

    /** Runs the adapter's row click for a data position. */
    public static void click(BaseQuickAdapter<?, ?> adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** The first fragment of that class in the activity, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A private field of the object (or of its superclasses). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Puts a small file in the app's external pictures folder, where the picture picker looks. */
    public static File picture(Activity activity, String name) throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    /**
     * Picks the picture through the grid's first cell and takes it back while the server still
     * holds its upload; returns once the server has stored that upload.
     */
    protected void takeBackWhileUploading(View root, RecyclerView grid, File picture) throws Exception {
        Object store = field(server, "store");
        Callable<Integer> stored = () -> {
            synchronized (store) {
                return AppTestSupport.<Map<?, ?>>field(store, "uploads").size();
            }
        };
        int before = stored.call();
        synchronized (store) {
            layout(root);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
            layout(root);
            layout(root);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        }
        waitUntil(() -> stored.call() > before);
        assertTrue(picture.delete());
    }

    /** Form-encodes name/value pairs. */
    public static String form(String... pairs) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return out.toString();
    }

    /** A call to the server through the proxy as another client would make it; returns the whole reply. */
    public static JsonObject http(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.sample-clinic.example/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The same call as the logged-in user (with the token the app keeps). */
    public static JsonObject api(String method, String path, String form) throws Exception {
        return http(method, path, SharedPreUtils.getString("TOKEN", ""), form);
    }

    /** A call with the pairs as query (GET, DELETE) or form; fails unless status is 0. */
    public static JsonObject call(String method, String path, String token, String... pairs) throws Exception {
        String body = form(pairs);
        boolean query = method.equals("GET") || method.equals("DELETE");
        JsonObject reply = http(method, path + (query && !body.isEmpty() ? "?" + body : ""), token, query ? null : body);
        assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
        return reply;
    }

    /** Logs a phone in over HTTP and returns its session token. */
    public static String token(String phone, String password) throws Exception {
        JsonObject reply = http("POST", "api/user/login", null, form("login_type", "1", "username", phone, "password", password));
        return reply.getAsJsonObject("data").get("Authorization").getAsString();
    }

    /** The session token of a seeded account (password 123456). */
    public static String token(String phone) throws Exception {
        return token(phone, "123456");
    }
}
