/*
 * Drives MainActivity under Robolectric through TestHost, which seeds named pictures into external
 * storage and starts the screen, and checks how scanned images become swipe cards. The tests cover
 * the starting labels and counter, the permission panel, a refused start, rows without a path,
 * drag and button actions, moving a file to a folder, tagging, and choosing a direction's action
 * on SetDirectActivity. Card order follows the order of the seeded names, and the front card is
 * the swipe stack's last child. Marks and tags are checked through the ImageBeanSqlUtil singleton.
 */
package com.telvalix.xiazmswipdel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.Activity.MainActivity;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.SwipDel.ActionEnum;
import com.telvalix.xiazmswipdel.SwipDel.DirectEnum;
import com.telvalix.xiazmswipdel.SwipDel.SaveBean;
import com.telvalix.xiazmswipdel.SwipDel.SetDirectActivity;
import com.telvalix.xiazmswipdel.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The stack holds one child for each card still to be handled, and its last child is the card
     * in front.
     */
    private static ViewGroup stack(MainActivity activity) {
        return activity.findViewById(R.id.swipe_view);
    }

    @Test
    public void startShowsScannedImagesAsCardsWithDefaultActions() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg", "b.png", "c.jpg");
        // The counter reads position/total, so three seeded pictures start at 1/3.
        assertEquals("1/3", text(activity, R.id.tv_total));
        assertEquals(3, stack(activity).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.id_permission_layout).getVisibility());
        // These are the defaults with nothing saved in DataUtil: left goes to the next card, right
        // deletes, up does nothing and down adds a tag.
        assertEquals("下一张", text(activity, R.id.bt_left_text));
        assertEquals("删除", text(activity, R.id.bt_right_text));
        assertEquals("无动作", text(activity, R.id.bt_up_text));
        assertEquals("打标签", text(activity, R.id.bt_down_text));
        for (int id : new int[]{R.id.bt_left_edit, R.id.bt_right_edit, R.id.bt_up_edit, R.id.bt_down_edit}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void withoutPermissionShowsPanelUntilGrantedAndTapped() throws Exception {
        // With the second setUp argument false, the screen is expected to show the permission
        // panel and build no cards until TestHost.grant() is called and the panel is tapped.
        TestHost.setUp(true, false);
        TestHost.picture("a.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = activity.findViewById(R.id.id_permission_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, stack(activity).getChildCount());

        TestHost.grant();
        panel.performClick();
        // The rescan runs asynchronously, so the test polls until the single card appears before
        // checking the panel and counter.
        TestHost.waitFor(() -> stack(activity).getChildCount() == 1);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("1/1", text(activity, R.id.tv_total));
    }

    @Test
    public void releaseBuildIsRefusedBySignatureCheck() throws Exception {
        // With the first setUp argument false, the activity must finish itself and kill its own
        // process.
        TestHost.setUp(false, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The host's MediaStore with a first row that has no data path. */
    public static class NullPathMediaStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor files = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // The extra row uses the host cursor's column names. MatrixCursor rejects a row whose
            // value count differs from the column count, so these four values must match the
            // host's projection.
            MatrixCursor nullRow = new MatrixCursor(files.getColumnNames());
            nullRow.addRow(new Object[]{0, null, "image/png", 0});
            // MergeCursor returns the null-path row first, so the scan meets it before any real
            // file.
            return new MergeCursor(new Cursor[]{nullRow, files});
        }
    }

    @Test
    public void rowWithoutPathDoesNotStopTheScan() throws Exception {
        TestHost.setUp(true, true);
        // Registering this provider under the "media" authority replaces the MediaStore for this
        // test, so the scan sees the null row plus two files and must count only the two.
        Robolectric.setupContentProvider(NullPathMediaStore.class, "media");
        TestHost.picture("a.jpg");
        TestHost.picture("b.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> stack(activity).getChildCount() > 0);
        assertEquals("1/2", text(activity, R.id.tv_total));
    }

    @Test
    public void swipeRightPastThresholdMarksForDeletion() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg", "b.jpg", "c.jpg");
        // The unreleased drag of 200 px right and 10 px down is expected to light the right button
        // red; the released drag goes past the threshold and commits the right action, delete, on
        // the front card.
        TestHost.drag(stack(activity), 200, 10, false);
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.bt_right).getBackground()).getColor());
        TestHost.drag(stack(activity), 200, 10, true);

        assertEquals("1", text(activity, R.id.bt_del_total));
        assertEquals("2/3", text(activity, R.id.tv_total));
        // Marking only records a.jpg in the delete list; the file itself is removed later from
        // DelListActivity.
        assertEquals("a.jpg", ImageBeanSqlUtil.getInstance().searchAllDel().get(0).getName());
        // After the swipe the lit background is replaced, so it is no longer a ColorDrawable.
        assertFalse(activity.findViewById(R.id.bt_right).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void dragShortOfThresholdPutsCardBack() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg", "b.jpg");
        // A 40 px drag is below the threshold, so the card goes back: its translation returns to
        // 0, both cards stay, and neither counter moves.
        TestHost.drag(stack(activity), 40, 0, true);
        // The button lit during the drag is readable again on its reset background.
        assertEquals(activity.getColor(R.color.colorAccent), ((TextView) activity.findViewById(R.id.bt_right_text)).getCurrentTextColor());
        View front = stack(activity).getChildAt(1);
        assertEquals(0f, front.getTranslationX(), 0.01f);
        assertEquals(2, stack(activity).getChildCount());
        assertEquals("1/2", text(activity, R.id.tv_total));
        assertEquals("0", text(activity, R.id.bt_del_total));
    }

    @Test
    public void buttonsRunTheirActionOnTheFrontCardAndCountOn() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg", "b.jpg", "c.jpg");
        // Left means next, so the counter advances and nothing is marked.
        activity.findViewById(R.id.bt_left).performClick();
        TestHost.idle();
        assertEquals("2/3", text(activity, R.id.tv_total));
        assertEquals("0", text(activity, R.id.bt_del_total));

        // After the left click b.jpg is in front, so right marks b.jpg rather than a.jpg.
        activity.findViewById(R.id.bt_right).performClick();
        TestHost.idle();
        assertEquals("3/3", text(activity, R.id.tv_total));
        assertEquals("b.jpg", ImageBeanSqlUtil.getInstance().searchAllDel().get(0).getName());

        // Up has no action, yet it still moves past the last card; the stack is left empty while
        // the delete count stays at 1.
        activity.findViewById(R.id.bt_up).performClick();
        TestHost.idle();
        assertEquals(0, stack(activity).getChildCount());
        assertEquals("1", text(activity, R.id.bt_del_total));
    }

    @Test
    public void foldMovesFileIntoFolderThatDoesNotExistYet() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg", "b.jpg");
        File folder = new File(Environment.getExternalStorageDirectory(), "Sorted/Trip");
        // A saved Fold SaveBean for UP overrides the default action. Its target folder does not
        // exist yet, so the move must create it.
        DataUtil.setDirect(MyApp.getContext(), DirectEnum.UP, new SaveBean(ActionEnum.Fold, folder.getPath()));
        activity.findViewById(R.id.bt_up).performClick();
        TestHost.idle();

        File old = new File(Environment.getExternalStorageDirectory(), "Pictures/a.jpg");
        assertFalse(old.exists());
        // A length over 1 shows that the picture's content arrived, not just an empty file.
        assertTrue(new File(folder, "a.jpg").length() > 1);
        // The database row keyed by the old path is gone after the move.
        assertNull(ImageBeanSqlUtil.getInstance().searchByID(old.getPath()));
        // The toast means "moved successfully!".
        assertEquals("移动成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tagDialogNeedsAChoiceThenSavesTheChosenTags() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg");
        activity.findViewById(R.id.bt_down).performClick();
        TestHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bottom bar's second child is the confirm button. With no tag chosen it only shows
        // "please choose a tag first" and leaves the dialog open.
        View sure = ((ViewGroup) dialog.findViewById(R.id.id_my_bottom_view)).getChildAt(1);
        sure.performClick();
        assertEquals("请先选择一个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The last cell adds a tag; then the new tag is chosen.
        GridView grid = dialog.findViewById(R.id.id_gridview);
        // With no tags, the add cell is the only cell, at position 0. getView builds a fresh cell,
        // and its click opens an AlertDialog whose view is an EditText.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_add).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("旅行");
        // The positive button passes the trimmed text on, and idling lets the new tag reach the
        // grid. The grid then holds the tag at 0 and the add cell last, which makes two cells.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        // Confirming with a tag chosen closes the dialog and stores the tag list on the image row
        // keyed by its path.
        sure.performClick();

        assertFalse(dialog.isShowing());
        String path = new File(Environment.getExternalStorageDirectory(), "Pictures/a.jpg").getPath();
        ImageBean saved = ImageBeanSqlUtil.getInstance().searchByID(path);
        assertEquals(Collections.singletonList("旅行"), saved.getTagList());
    }

    @Test
    public void editIconPicksTheDirectionsAction() throws Exception {
        MainActivity activity = TestHost.startMain("a.jpg");
        activity.findViewById(R.id.bt_left_edit).performClick();
        // The edit icon starts SetDirectActivity with the direction's name, here LEFT, as the
        // directEnum extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetDirectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LEFT", intent.getStringExtra("directEnum"));

        SetDirectActivity setDirect = Robolectric.buildActivity(SetDirectActivity.class, intent).setup().get();
        ListView list = setDirect.findViewById(R.id.id_listview);
        // The list has one row for each ActionEnum value, so clicking position Del.ordinal()
        // assumes the rows are in declaration order.
        assertEquals(ActionEnum.values().length, list.getAdapter().getCount());
        list.performItemClick(null, ActionEnum.Del.ordinal(), 0);
        assertTrue(setDirect.isFinishing());
        // onResume rereads the saved actions, so the left label changes to "delete".
        activity.onResume();
        assertEquals("删除", text(activity, R.id.bt_left_text));

        // Fold asks for one of the folders that hold the images.
        setDirect = Robolectric.buildActivity(SetDirectActivity.class, intent).setup().get();
        ((ListView) setDirect.findViewById(R.id.id_listview)).performItemClick(null, ActionEnum.Fold.ordinal(), 0);
        // Choosing Fold loads the folders that hold images in the background and then shows them
        // in a list dialog, so the poll waits until both the dialog and its list exist.
        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(folders).clickOnItem(0);
        assertTrue(setDirect.isFinishing());
        activity.onResume();
        // The label is the move-to prefix followed by the chosen folder's last name, Pictures.
        assertEquals("移动到：Pictures", text(activity, R.id.bt_left_text));
    }
}
