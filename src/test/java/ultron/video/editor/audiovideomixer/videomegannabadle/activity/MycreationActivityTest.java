/*
 * Tests the creations screen under Robolectric against files in a Creations folder under the
 * public Movies folder. That folder's path goes into the static CreationHelper.creationFolder
 * before each test. Tests that need rows call startWithCreations, which writes two dated files,
 * builds the activity and drains the main looper. The tests check the newest-first list and its
 * banner, the empty case, the play intent served through a content URI, the confirm-before-delete
 * dialog and the back button.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

import unnamed.BannerAdView;
import unnamed.CreationHelper;

@RunWith(RobolectricTestRunner.class)
public class MycreationActivityTest {
    /**
     * setUp only names these paths and startWithCreations creates the files, so a test that skips
     * it starts with no creations.
     */
    private File first, second;

    @Before
    public void setUp() {
        // As on a device, the public folders lie in external storage, where the FileProvider looks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Creations");
        // The field is static, so it is set here before every test and each activity reads this
        // folder.
        CreationHelper.creationFolder = folder.getPath();
        first = new File(folder, "first.mp4");
        second = new File(folder, "second.mp4");
    }

    private MycreationActivity startWithCreations() throws Exception {
        // Only the first file's parent is created, because second lies in the same folder.
        first.getParentFile().mkdirs();
        first.createNewFile();
        second.createNewFile();
        // second gets the later time (2,000,000 ms against 1,000,000), so it is row 0 and first is
        // row 1.
        first.setLastModified(1_000_000L);
        second.setLastModified(2_000_000L);
        MycreationActivity activity = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    private static AlertDialog longTapFirstRow(MycreationActivity activity) {
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        // Calls the long-click listener directly instead of simulating a touch; after
        // startWithCreations, row 0 is second.mp4.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog is the delete confirmation before a test presses one of its
        // buttons.
        assertEquals("Are you sure to delete ?.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void listsTheCreationsNewestFirstWithABanner() throws Exception {
        MycreationActivity activity = startWithCreations();
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("second.mp4", row(list, 0));
        assertEquals("first.mp4", row(list, 1));
        FrameLayout ads = activity.findViewById(R.id.adMobView);
        assertTrue(ads.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void hidesTheListWithoutCreations() {
        MycreationActivity activity = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        // This test creates no file, so the list has nothing to show and must be INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lstfavouriteVideo).getVisibility());
    }

    @Test
    public void tapPlaysTheCreation() throws Exception {
        MycreationActivity activity = startWithCreations();
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content", play.getData().getScheme());
        assertEquals("video/*", play.getType());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Queries the URI through the activity's content resolver to check that it maps back to
        // first.mp4, the file at row 1.
        Cursor named = activity.getContentResolver().query(play.getData(), null, null, null, null);
        assertTrue(named.moveToFirst());
        assertEquals("first.mp4", named.getString(named.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        named.close();
    }

    @Test
    public void longTapDeletesOnYesAndKeepsOnNo() throws Exception {
        MycreationActivity activity = startWithCreations();
        // The negative button must leave the file and its row in place. The positive button then
        // removes second.mp4, the row 0 file, from disk and from the list, and leaves first.mp4.
        longTapFirstRow(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.exists());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lstfavouriteVideo)).getChildCount());

        longTapFirstRow(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        assertEquals(1, list.getChildCount());
        assertEquals("first.mp4", row(list, 0));
    }

    @Test
    public void backFinishes() {
        MycreationActivity activity = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
