/*
 * Checks the library's widgets and dialogs under Robolectric against one plain activity, plus the
 * USER preference helpers. The toolbar must take its label from the example layout. A DialogList
 * must hand the tapped row's text to its callback and then close. A SearchView must report its
 * trimmed text once per Enter press. Views built without attributes must still give usable
 * defaults. One list collects both the dialog picks and the search terms, so its final contents
 * show the order in which the callbacks fired.
 */
package com.lornenex.liquorslib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornenex.liquorslib.view.custom.EditMultipleView;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.PictureView;
import com.lornenex.liquorslib.view.custom.SearchView;
import com.lornenex.liquorslib.view.custom.ToolbarView;
import com.lornenex.liquorslib.view.window.DialogList;
import com.syvavel.ch.sypartner.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, already
     * taken through create, start and resume by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void viewsAndDialogsServeTheirCallers() {
        activity.setContentView(R.layout.lib_example);
        ToolbarView toolbar = activity.findViewById(R.id.example_toolbar);
        assertEquals("示例", toolbar.getLabel());

        List<String> picked = new ArrayList<>();
        new DialogList(activity, Arrays.asList("价格不符", "已售出"), picked::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView listView = dialog.findViewById(R.id.listView);
        // The row is built straight from the adapter, since nothing lays the list out here;
        // position 1 is the second entry, 已售出.
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView);
        row.performClick();
        assertEquals(Arrays.asList("已售出"), picked);
        assertFalse(dialog.isShowing());

        // With an empty list the dialog is still expected to show, and nothing is added to picked.
        new DialogList(activity, new ArrayList<>(), picked::add).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SearchView searchView = new SearchView(activity, null);
        searchView.setOnSearchListener(picked::add);
        EditText editText = searchView.findViewById(R.id.editText);
        editText.setText(" 安居 ");
        // Both the down and the up event of one Enter press are sent, yet only one trimmed term
        // must arrive after the earlier pick.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("已售出", "安居"), picked);
    }

    @Test
    public void viewsWithoutLayoutAttributes() {
        // With a null AttributeSet the hint must come back as an empty string, not null.
        assertEquals("", new EditSingleView(activity, null).getHint());
        assertEquals("", new EditMultipleView(activity, null).getHint());
        PictureView pictureView = new PictureView(activity, null);
        pictureView.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(View.VISIBLE, pictureView.findViewById(R.id.imageView_picture).getVisibility());
    }

    @Test
    public void sharedPreferencesRoundTrip() {
        // PrefsActivity has empty setup hooks and no layout, so only the USER preference calls are
        // exercised; an unset key and a cleared key both read as "".
        AppTestBase.PrefsActivity screen = Robolectric.buildActivity(AppTestBase.PrefsActivity.class).setup().get();
        screen.setUSER("userId", "7");
        assertEquals("7", screen.getUSER("userId"));
        assertEquals("", screen.getUSER("nick"));
        screen.clearUSER();
        assertEquals("", screen.getUSER("userId"));
    }
}
