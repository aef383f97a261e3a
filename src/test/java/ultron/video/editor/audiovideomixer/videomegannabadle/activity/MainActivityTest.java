/*
 * Runs the launcher screen end to end under Robolectric. It puts two videos and a text file in the
 * public Movies folder and checks that the launcher intent resolves to MainActivity. It then reads
 * the video list and follows both ways out of the screen: a row tap into the editor and the
 * creations button.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsMoviesOpensEditorAndMyCreation() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File older = new File(movies, "older.mp4");
        File newer = new File(movies, "newer.mp4");
        older.createNewFile();
        newer.createNewFile();
        // These timestamps in ms set the order the list must show: newer (2,000,000) sorts before
        // older (1,000,000).
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        // This file is not a video and the list must leave it out, so three files give two rows.
        new File(movies, "notes.txt").createNewFile();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("ultron.video.editor.audiovideomixer.videomegannabadle");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the work posted to the main looper, so the list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lstVideo);
        assertEquals(2, list.getChildCount());
        assertEquals("newer.mp4", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("older.mp4", ((TextView) list.getChildAt(1)).getText().toString());

        // Row 1 is older.mp4 under the newest-first order, so the editor must receive that file's
        // path in the "song" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudiotovideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(older.getPath(), editor.getStringExtra("song"));

        activity.findViewById(R.id.btn_mycreation).performClick();
        assertEquals(MycreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
