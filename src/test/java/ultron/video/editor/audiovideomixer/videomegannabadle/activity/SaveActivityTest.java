/*
 * Runs SaveActivity on a video path and an audio path whose tracks come from ShadowMediaExtractor.
 * It checks what lands in the Creations folder named in the static CreationHelper.creationFolder.
 * setUp registers the video track for every test. Only the success test also registers an audio
 * track, so the failure test sees audio that has no track.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.CreationHelper;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private static final byte[] VIDEO_SAMPLES = {1, 2, 3, 4, 5};
    private static final byte[] AUDIO_SAMPLES = {9, 8, 7};
    private File folder;
    private String videoPath, audioPath;

    @Before
    public void setUp() {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        folder = new File(movies, "Creations");
        CreationHelper.creationFolder = folder.getPath();
        // The audio window of 0 to 5 seconds lives in static CreationHelper fields, so each test
        // sets it again.
        CreationHelper.audioStartSeconds = 0;
        CreationHelper.audioDurationSeconds = 5;
        videoPath = new File(movies, "clip.mp4").getPath();
        audioPath = new File(movies, "song.mp3").getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), VIDEO_SAMPLES);
    }

    /**
     * Starts the activity with a 0 to 10000 ms video range and a 5 second audio duration, then
     * waits for it to finish.
     */
    private SaveActivity save() throws InterruptedException {
        Intent intent = new Intent().putExtra("videopath", videoPath).putExtra("leftpos", 0L)
                .putExtra("endpos", 10000L).putExtra("audio", audioPath).putExtra("duration", 5);
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all. Each round idles the
        // main looper so that work posted to it runs. The assertion below fails if the activity
        // never finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void writesBothTracksIntoANewCreation() throws Exception {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(audioPath),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), AUDIO_SAMPLES);
        SaveActivity activity = save();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File[] written = folder.listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().endsWith(".mp4"));
        // The file must hold the video samples followed by the audio samples: {1,2,3,4,5} then
        // {9,8,7}.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 9, 8, 7}, Files.readAllBytes(written[0].toPath()));
    }

    @Test
    public void audioWithoutATrackLeavesNoFile() throws Exception {
        SaveActivity activity = save();
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("No audio track to save", ShadowToast.getTextOfLatestToast());
        // Passes when the folder was never created or is empty.
        assertFalse(folder.exists() && folder.listFiles().length > 0);
    }
}
