/*
 * Walks from MainActivity to each secondary screen and drawer entry under Robolectric: the delete
 * list, search, swipe settings, the web pages, the mail, store and share intents, exit, the debug
 * developer screen and the FileProvider. Screens are reached by clicking on the main screen and
 * rebuilding the recorded intent, so the new activity gets the extras the app sent. On several
 * screens the title bar's children are back, title and a menu action at indexes 0, 1 and 2, and
 * list rows show their text in id_name.
 */
package com.telvalix.xiazmswipdel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.Activity.BaseWebViewActivity;
import com.telvalix.xiazmswipdel.Activity.MainActivity;
import com.telvalix.xiazmswipdel.Activity.SwipeSettingActivity;
import com.telvalix.xiazmswipdel.Activity.SwidelDevActivity;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.SwipDel.DelListActivity;
import com.telvalix.xiazmswipdel.SwipDel.SearchImgActivity;
import com.telvalix.xiazmswipdel.SwipDel.SetDirectActivity;
import com.telvalix.xiazmswipdel.SwipDel.TagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The screens and drawer entries reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Clicks the view on the main screen and builds the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(MainActivity main, int id, Class<T> screen) {
        // Robolectric only records started activities, so the intent is taken from the shadow's
        // queue, its target is checked, and the screen is built from it.
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The title bar's third child is the action button: it asks to delete on the delete list and
     * runs the query on search.
     */
    private static void menu(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
    }

    /**
     * Clicks a button of the newest AlertDialog, then idles so work posted by the click finishes
     * before the assertions.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestHost.idle();
    }

    /**
     * Builds a row view from the adapter and reads its id_name text.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.id_name)).getText().toString();
    }

    @Test
    public void delListDeletesMarkedFilesOnceConfirmed() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg", "b.jpg");
        // Right's default action marks a.jpg, the front card, without deleting the file.
        main.findViewById(R.id.bt_right).performClick();
        TestHost.idle();
        File marked = new File(Environment.getExternalStorageDirectory(), "Pictures/a.jpg");
        Activity delList = open(main, R.id.bt_del, DelListActivity.class).get();
        assertEquals("a.jpg", row(delList.findViewById(R.id.id_listview), 0));

        menu(delList);
        // Cancelling the confirm dialog leaves the file in place; confirming deletes only the
        // marked file.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(marked.exists());

        menu(delList);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(marked.exists());
        assertTrue(new File(marked.getParent(), "b.jpg").exists());
        assertEquals(View.VISIBLE, delList.findViewById(R.id.id_empty).getVisibility());
        // onResume recounts the delete list, which is now empty.
        main.onResume();
        assertEquals("0", ((TextView) main.findViewById(R.id.bt_del_total)).getText().toString());
    }

    @Test
    public void searchFindsByNameOrTag() throws Exception {
        MainActivity main = TestHost.startMain("sea.jpg", "hill.png");
        // Index 1 is hill.png in seeding order. Passing the existing bean to add() stores its new
        // tag list.
        ImageBean hill = ImageBeanSqlUtil.getInstance().searchAll().get(1);
        hill.setTagList(Collections.singletonList("旅行"));
        ImageBeanSqlUtil.getInstance().add(hill);
        Activity search = open(main, R.id.bt_search, SearchImgActivity.class).get();
        EditText edit = search.findViewById(R.id.id_edit);
        ListView list = search.findViewById(R.id.id_listview);

        menu(search);
        // An empty query only shows a toast asking for an image name or a tag.
        assertEquals("请输入图片名或标签", ShadowToast.getTextOfLatestToast());
        edit.setText("sea");
        menu(search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("sea.jpg", row(list, 0));
        // A partial tag matches, so "旅" finds the image tagged "旅行".
        edit.setText("旅");
        menu(search);
        assertEquals("hill.png", row(list, 0));
        edit.setText("zzz");
        menu(search);
        // With no match the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void swipeSettingShowsAndChangesTheActions() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg");
        ActivityController<SwipeSettingActivity> controller = open(main, R.id.bt_setting, SwipeSettingActivity.class);
        Activity setting = controller.get();
        ListView list = setting.findViewById(R.id.id_listview);
        // Row 1 is the right direction, labelled right swipe: delete.
        assertEquals("右滑：删除", row(list, 1));

        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals("RIGHT", intent.getStringExtra("directEnum"));
        Activity setDirect = Robolectric.buildActivity(SetDirectActivity.class, intent).setup().get();
        ((ListView) setDirect.findViewById(R.id.id_listview)).performItemClick(null, 4, 0);
        controller.pause().resume();
        assertEquals("右滑：无动作", row(setting.findViewById(R.id.id_listview), 1));
    }

    @Test
    public void webPagesShowTheirTitleAndShippedPage() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg");
        int[] ids = {R.id.id_server, R.id.id_private};
        String[] pages = {"server.html", "private.html"};
        // Each drawer page opens the same web activity with a different title and asset page.
        for (int i = 0; i < 2; i++) {
            Activity web = open(main, ids[i], BaseWebViewActivity.class).get();
            String title = web.getIntent().getStringExtra("title");
            ViewGroup titleBar = web.findViewById(R.id.id_title_bar);
            assertEquals(title, ((TextView) titleBar.getChildAt(1)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + pages[i], url);
            try (InputStream page = web.getAssets().open(pages[i])) {
                // The page must contain characters 1 to 4 of the title, so a title shorter than
                // five characters makes substring throw.
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains(title.substring(1, 5)));
            }
            // Title bar child 0 is the back control, and it finishes the page.
            titleBar.getChildAt(0).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void drawerEntriesMailUpdateAndShare() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg");
        main.findViewById(R.id.bt_drawlayout).performClick();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // Robolectric does not draw, so the drawer's slide is stepped here.
        TestHost.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });

        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail's text includes Build.MODEL.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));

        main.findViewById(R.id.id_bt_update).performClick();
        // Update opens the store listing by package id through a market URI.
        assertEquals(Uri.parse("market://details?id=com.telvalix.xiazmswipdel"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.bt_share_sdk).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text is the app name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.bt_share_list).performClick();
        // Sharing the list only shows a toast containing "不含" ("does not include").
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不含"));
    }

    @Test
    public void exitAsksFirstThenClosesEveryScreen() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg");
        // A second screen is built directly, so the test shows that exit also closes screens the
        // main screen did not start.
        Activity tags = Robolectric.buildActivity(TagListActivity.class).setup().get();
        main.findViewById(R.id.id_bt_exit).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.id_bt_exit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming finishes every open screen and kills the process; cancelling kept the main
        // screen alive.
        assertTrue(main.isFinishing());
        assertTrue(tags.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void versionLongPressOpensDeveloperScreenInDebugBuild() throws Exception {
        MainActivity main = TestHost.startMain("a.jpg");
        // In a debug build, a long press on the version text opens SwidelDevActivity.
        main.findViewById(R.id.id_version).performLongClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SwidelDevActivity.class.getName(), intent.getComponent().getClassName());
        Activity dev = Robolectric.buildActivity(SwidelDevActivity.class, intent).setup().get();
        ListView list = dev.findViewById(R.id.list_view);
        // The developer list has 84 rows, numbered 第1个 ("No. 1") through 第84个.
        assertEquals(84, list.getAdapter().getCount());
        assertEquals("第1个", row(list, 0));
        assertEquals("第84个", row(list, 83));
        dev.findViewById(R.id.back_image_view).performClick();
        assertTrue(dev.isFinishing());
    }

    @Test
    public void fileProviderOpensTheAppsFile() throws Exception {
        TestHost.setUp(true, true);
        File file = new File(MyApp.getContext().getFilesDir(), "note.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("滑动");
        }
        // The authority must match the provider declared in the manifest. Reading the file back
        // through the content resolver shows that the files directory lies within the provider's
        // paths.
        Uri uri = FileProvider.getUriForFile(MyApp.getContext(), "com.telvalix.xiazmswipdel.fileprovider", file);
        try (InputStream in = MyApp.getContext().getContentResolver().openInputStream(uri)) {
            assertEquals("滑动", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
