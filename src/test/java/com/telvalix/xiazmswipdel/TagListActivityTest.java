/*
 * Robolectric tests of the tag list screen: each test builds a TagListActivity, adds, renames or
 * deletes tags through the title bar and the grid's popup menu, and checks the grid and the empty
 * placeholder. Whether tags are kept is checked by building a second activity with open() and
 * reading its grid. Before each test, TestHost drops the database helper singletons left from an
 * earlier test. The helpers read Robolectric's record of the latest dialog and popup menu, so each
 * must run right after the action that opens that window.
 */
package com.telvalix.xiazmswipdel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvalix.xiazmswipdel.SwipDel.TagListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp(true, true);
    }

    private static TagListActivity open() {
        // setup() takes the activity through create, start and resume, so its views are in place
        // when this returns.
        return Robolectric.buildActivity(TagListActivity.class).setup().get();
    }

    /** Types into the latest edit dialog and confirms it. */
    private static void enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so that the grid shows the change before the caller
        // reads it.
        TestHost.idle();
    }

    private static void add(TagListActivity activity, String name) {
        ViewGroup titleBar = activity.findViewById(R.id.id_title_bar);
        // The title bar's third child is clicked to open the name dialog that enter then fills.
        titleBar.getChildAt(2).performClick();
        enter(name);
    }

    /** The names the grid shows, as one text. */
    private static String names(TagListActivity activity) {
        GridView grid = activity.findViewById(R.id.id_gridview);
        // A hidden grid counts as no tags, so an empty list reads as the empty string.
        if (grid.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((TextView) grid.getAdapter().getView(i, null, grid)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    private static void popup(TagListActivity activity, int position, int item) {
        GridView grid = activity.findViewById(R.id.id_gridview);
        grid.getAdapter().getView(position, null, grid).performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly with the menu item at index item; the tests use 0 to rename
        // and 1 to delete.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(item));
    }

    @Test
    public void addedTagIsListedAndKept() {
        TagListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        add(activity, "旅行");
        add(activity, "家人");
        assertEquals("旅行 家人", names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
        assertEquals("旅行 家人", names(open()));
    }

    @Test
    public void emptyNameIsRefused() {
        TagListActivity activity = open();
        add(activity, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", names(activity));
    }

    @Test
    public void renamedTagIsKept() {
        TagListActivity activity = open();
        add(activity, "旅行");
        popup(activity, 0, 0);
        enter("出差");
        assertEquals("出差", names(activity));
        assertEquals("出差", names(open()));
    }

    @Test
    public void deletingTheLastTagBringsBackThePlaceholder() {
        TagListActivity activity = open();
        add(activity, "旅行");
        add(activity, "家人");
        popup(activity, 0, 1);
        assertEquals("家人", names(activity));
        // After the first delete, 家人 has moved to position 0, so the same call removes the last
        // tag.
        popup(activity, 0, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        assertEquals("", names(open()));
    }
}
