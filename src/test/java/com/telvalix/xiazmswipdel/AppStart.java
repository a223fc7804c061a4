/*
 * Launches the app's launcher activity under Robolectric after seeding external storage with
 * pictures, then prints the main screen's counter, card names, direction labels, delete count and
 * version text to standard output instead of asserting. The launcher is found from the package
 * manager's launch intent, so it follows the manifest. Cards appear only after the image scan, so
 * printing waits until the swipe stack has children.
 */
package com.telvalix.xiazmswipdel;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app as Android would: mvn -B test -Dtest=AppStart [-Dpictures=folder]. The pictures
 * (JPEG and PNG) go to the external storage; without a folder, three small ones are written.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestHost.setUp(true, true);
        String folder = System.getProperty("pictures");
        if (folder == null) {
            TestHost.picture("sea.jpg");
            TestHost.picture("hill.jpg");
            TestHost.picture("note.png");
        } else {
            File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
            pictures.mkdirs();
            // Each entry of the given folder is copied by name into Pictures. A path that is not a
            // directory makes listFiles return null and the loop throw, and a target name that
            // already exists makes Files.copy fail.
            for (File file : new File(folder).listFiles()) {
                Files.copy(file.toPath(), new File(pictures, file.getName()).toPath());
            }
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch intent's component is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewGroup stack = main.findViewById(R.id.swipe_view);
        TestHost.waitFor(() -> stack.getChildCount() > 0);

        System.out.println("counter: " + text(main, R.id.tv_total));
        // The front card is the stack's last child, so iterating backwards prints the card on top
        // first.
        for (int i = stack.getChildCount() - 1; i >= 0; i--) {
            System.out.println("card: " + ((TextView) stack.getChildAt(i).findViewById(R.id.name)).getText());
        }
        System.out.println("left: " + text(main, R.id.bt_left_text) + ", right: " + text(main, R.id.bt_right_text)
                + ", up: " + text(main, R.id.bt_up_text) + ", down: " + text(main, R.id.bt_down_text));
        System.out.println("to delete: " + text(main, R.id.bt_del_total));
        System.out.println(text(main, R.id.id_version));
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
