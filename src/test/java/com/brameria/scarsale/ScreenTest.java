package com.brameria.scarsale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.login.LoginActivity;
import com.brameria.scarsale.utils.ConfigUtils;
import com.lidroid.xutils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import scarserver.ScarServer;

/**
 * Base of the screen tests: one server stand-in per test JVM (NetURL reads its address once), the
 * app's saved state cleared before each test, and helpers that drive screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static final ScarServer server;

    static {
        try {
            server = new ScarServer(0).start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("scarsale.base_url", server.baseUrl());
        System.setProperty("scarsale.express_url", "http://127.0.0.1:" + server.port() + "/express");
    }

    /** The device's media store as the gallery reads it: the image paths it lists, newest first. */
    protected static final List<String> gallery = new ArrayList<>();

    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : gallery) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void clearApp() {
        gallery.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn());
        ConfigUtils.clear();
        App.userBean = null;
        App.activityList.clear();
    }

    /**
     * Lets the answers of requests still on their way (and the requests they start) reach their
     * screens, so that none lands in the next test.
     */
    @After
    public void settleRequests() throws Exception {
        Field executor = HttpUtils.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        for (int quiet = 0; quiet < 3; ) {
            idleFor(0);
            quiet = requests.getCompletedTaskCount() == requests.getTaskCount() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** Logs an approved user in on LoginActivity (as typed) and returns the main screen it opens. */
    protected static MainActivity loginApproved(String telephone) {
        server.addUser(telephone, "123456").isnormal = "2";
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_telephone, telephone);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitForNext(login);
        return next(login, MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Opens the screen that `from` started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets the worker threads and the main looper run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity has started another screen. */
    protected static void waitForNext(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
