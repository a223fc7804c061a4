package com.telvalix.xiazmswipdel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.telvalix.xiazmswipdel.Activity.MainActivity;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.Bean.TagBeanSqlUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import host.MediaStoreProvider;

/** The host's part for the tests and the start example: pictures, permission, MediaStore, a debug build. */
public final class TestHost {

    /** Debug builds skip the signature check; grant gives the storage permission. */
    public static void setUp(boolean debug, boolean grant) throws Exception {
        // The database helpers are singletons bound to an earlier test's application.
        for (Class<?> util : new Class<?>[]{ImageBeanSqlUtil.class, TagBeanSqlUtil.class}) {
            Field field = util.getDeclaredField("ourInstance");
            field.setAccessible(true);
            if (field.get(null) != null) {
                ((SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        if (debug) {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        if (grant) {
            grant();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static long sModified = System.currentTimeMillis();

    /** A small picture under the external storage's Pictures folder, PNG or JPEG by its name, each newer than the last. */
    public static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        file.setLastModified(sModified += 1000);
        return file;
    }

    /** A debug build with the permission and the given pictures, once the scan has filled the stack. */
    public static MainActivity startMain(String... pictures) throws Exception {
        setUp(true, true);
        for (String name : pictures) {
            picture(name);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View swipeView = activity.findViewById(R.id.swipe_view);
        waitFor(() -> ((android.view.ViewGroup) swipeView).getChildCount() > 0);
        return activity;
    }

    /** Runs the main thread until done holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main thread, animations included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Presses at the view's middle and moves by dx, dy; release lets go and finishes the animations. */
    public static void drag(View view, float dx, float dy, boolean release) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        if (release) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
            idle();
        }
    }
}
