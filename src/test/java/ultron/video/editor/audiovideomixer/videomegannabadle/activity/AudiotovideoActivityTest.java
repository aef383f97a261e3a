/*
 * Drives AudiotovideoActivity and SelectAudio under Robolectric, using empty files whose durations
 * come from shadow tables: the video's length from the metadata retriever and the audio's from the
 * media player. startEditor and editorWithAudio build the common starting states, and tests then
 * click views, drag the range bar and read the started intents, toasts and static fields.
 * SelectedAudio, CreationHelper and AdConfig are static, so setUp and tearDown reset the parts
 * tests change. The main looper is idled wherever the activity posts work.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;
import ultron.video.editor.audiovideomixer.videomegannabadle.audiofile.SelectAudio;
import ultron.video.editor.audiovideomixer.videomegannabadle.tovideo.AudioSliceSeekBar;

import unnamed.AdConfig;
import unnamed.BannerAdView;
import unnamed.CreationHelper;
import unnamed.SelectedAudio;

@RunWith(RobolectricTestRunner.class)
public class AudiotovideoActivityTest {
    /**
     * The audio length in ms that the shadow player reports, so a bar spanning the whole audio
     * ends at 30000 and covers 30 s.
     */
    private static final int AUDIO_MS = 30000;
    private File clips;

    @Before
    public void setUp() {
        clips = new File(Environment.getExternalStorageDirectory(), "clips");
        clips.mkdirs();
        // The picker's choice is static and outlives each activity, so every test starts with no
        // audio chosen.
        SelectedAudio.selectionFlag = 0;
        SelectedAudio.audioPath = "";
    }

    @After
    public void tearDown() {
        // One test turns ads off; restoring the flag keeps later tests from seeing that.
        AdConfig.adsEnabled = true;
    }

    private ActivityController<AudiotovideoActivity> startEditor(String song, String durationMs) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (song != null) {
            // The file must exist but stays empty; its duration comes from the shadow retriever
            // entry, and a null durationMs leaves a video with no readable length.
            new File(song).createNewFile();
            if (durationMs != null) {
                ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
            }
            intent.putExtra("song", song);
        }
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(AudiotovideoActivity.class, intent).setup();
    }

    private AudiotovideoActivity editorWithAudio() throws Exception {
        AudiotovideoActivity editor = startEditor(new File(clips, "a.mp4").getPath(), "10000").get();
        String audio = new File(clips, "song.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0));
        // Sets the static choice as SelectAudio would, then clicks add and feeds RESULT_OK back
        // for the picker request, so the editor loads this audio.
        SelectedAudio.selectionFlag = 1;
        SelectedAudio.audioPath = audio;
        SelectedAudio.audioName = "song.mp3";
        editor.findViewById(R.id.imgbtn_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // Fires the prepared callback and runs posted main-thread work, after which the audio row
        // and the bar reflect the 30000 ms track.
        shadowOf(editor.mediaPlayer).invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x,
                view.getHeight() / 2f, 0));
    }

    @Test
    public void opensVideoWithItsNameRangeAndBanner() throws Exception {
        AudiotovideoActivity editor = startEditor(new File(clips, "a.mp4").getPath(), "10000").get();
        assertEquals("a.mp4", text(editor, R.id.textfilename));
        K4LVideoTrimmer trimmer = editor.findViewById(R.id.timeLine);
        assertEquals(0, trimmer.getLeftPos());
        assertEquals(10000, trimmer.getRightPos());
        assertEquals(10000, trimmer.getDiffrence());

        // The banner is added by posted work, so the looper is idled before the ad frame is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout ads = editor.findViewById(R.id.adMobView);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void bothAddButtonsOpenTheAudioPicker() throws Exception {
        AudiotovideoActivity editor = startEditor(new File(clips, "a.mp4").getPath(), "10000").get();
        for (int id : new int[] {R.id.imgbtn_add, R.id.imgbtn_otheradd}) {
            editor.findViewById(id).performClick();
            // Each call takes the next started request, so the loop checks the two buttons one
            // after the other; both use request code 102.
            ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(SelectAudio.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(102, started.requestCode);
        }
    }

    @Test
    public void pickerListsMusicAndReturnsTheTappedFile() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        for (String name : new String[] {"b.wav", "song.mp3", "notes.txt"}) {
            new File(music, name).createNewFile();
        }
        SelectAudio picker = Robolectric.buildActivity(SelectAudio.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(R.id.lstAudio);
        // notes.txt is filtered out, and the two audio files appear in path order, with b.wav
        // before song.mp3.
        assertEquals(2, list.getChildCount());
        assertEquals("b.wav", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("song.mp3", ((TextView) list.getChildAt(1)).getText().toString());

        // Position 1 is song.mp3, so its path and name land in SelectedAudio.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, SelectedAudio.selectionFlag);
        assertEquals(new File(music, "song.mp3").getPath(), SelectedAudio.audioPath);
        assertEquals("song.mp3", SelectedAudio.audioName);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void chosenAudioShowsTheAudioRowAndSpansTheBar() throws Exception {
        AudiotovideoActivity editor = editorWithAudio();
        assertEquals("song.mp3", text(editor, R.id.audio_name));
        assertEquals(View.GONE, visibility(editor, R.id.lnr_imgbtnadd));
        assertEquals(View.VISIBLE, visibility(editor, R.id.lnr_audio_select));
        assertEquals(View.VISIBLE, visibility(editor, R.id.toolbar_create));
        AudioSliceSeekBar bar = editor.findViewById(R.id.audioSeekBar);
        assertEquals(0, bar.getLeftProgress());
        assertEquals(AUDIO_MS, bar.getRightProgress());
        assertEquals("00:00", text(editor, R.id.tvStartAudio));
    }

    @Test
    public void draggingTheThumbsShowsTheRangeAndSeeksOnTheLeftOne() throws Exception {
        AudiotovideoActivity editor = editorWithAudio();
        AudioSliceSeekBar bar = editor.findViewById(R.id.audioSeekBar);
        // Matches the bar's own thumb radius, so the x values below map to exact values: radius +
        // usable/2 is 15000 and radius + usable/4 is 7500 of 30000.
        float radius = 10 * editor.getResources().getDisplayMetrics().density;
        float usable = bar.getWidth() - 2 * radius;

        // With the thumbs at 0 and 30000, the midpoint is the bar's center, so a touch at the full
        // width takes the right thumb.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
        touch(bar, MotionEvent.ACTION_MOVE, radius + usable / 2);
        touch(bar, MotionEvent.ACTION_UP, radius + usable / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:15", text(editor, R.id.tvEndAudio));
        // Moving the right thumb does not seek the player, which stays at 0.
        assertEquals(0, editor.mediaPlayer.getCurrentPosition());

        // The thumbs now sit at 0 and 15000, so the midpoint is radius + usable/4, and x 0 takes
        // the left thumb.
        touch(bar, MotionEvent.ACTION_DOWN, 0);
        touch(bar, MotionEvent.ACTION_MOVE, radius + usable / 4);
        shadowOf(Looper.getMainLooper()).idle();
        // 7500 ms shows as 00:07 in whole seconds, and moving the left thumb also seeks the player
        // to 7500.
        assertEquals("00:07", text(editor, R.id.tvStartAudio));
        assertEquals(7500, editor.mediaPlayer.getCurrentPosition());

        editor.findViewById(R.id.toolbar_create).performClick();
        Intent save = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The extras and fields agree with the range in whole seconds: the right thumb's 15000 ms
        // gives 15, the left thumb's 7500 ms gives 7, and the 7500 ms between them gives 7.
        assertEquals(15, save.getIntExtra("duration", -1));
        assertEquals(7, CreationHelper.startSeconds);
        assertEquals(7, CreationHelper.audioStartSeconds);
        assertEquals(7, CreationHelper.audioDurationSeconds);
    }

    @Test
    public void closeRestoresTheAddRowAndClearsTheAudio() throws Exception {
        AudiotovideoActivity editor = editorWithAudio();
        editor.findViewById(R.id.imgbtn_close).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.lnr_imgbtnadd));
        assertEquals(View.GONE, visibility(editor, R.id.lnr_audio_select));
        assertEquals(View.GONE, visibility(editor, R.id.toolbar_create));
        assertEquals(0, SelectedAudio.selectionFlag);
        assertEquals("", SelectedAudio.audioPath);
    }

    @Test
    public void createStartsSaveWithTheTrimAndAudio() throws Exception {
        AudiotovideoActivity editor = editorWithAudio();
        editor.findViewById(R.id.toolbar_create).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SaveActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 10 is the code SaveActivity's result comes back under; positions go as
        // milliseconds, with leftpos 0 and endpos 10000.
        assertEquals(10, started.requestCode);
        assertEquals(new File(clips, "a.mp4").getPath(), started.intent.getStringExtra("videopath"));
        assertEquals(0L, started.intent.getLongExtra("leftpos", -1));
        assertEquals(10000L, started.intent.getLongExtra("endpos", -1));
        assertEquals(SelectedAudio.audioPath, started.intent.getStringExtra("audio"));
        assertEquals(0, CreationHelper.audioStartSeconds);
        // The full 30 s of audio is recorded here; SaveActivity then caps the audio at the 10000
        // ms video, so at most 10 s of audio are written.
        assertEquals(AUDIO_MS / 1000, CreationHelper.audioDurationSeconds);
    }

    @Test
    public void createRefusesWithoutVideoOrTrimRange() throws Exception {
        AudiotovideoActivity noVideo = startEditor(null, null).get();
        noVideo.findViewById(R.id.toolbar_create).performClick();
        // With no song extra there is no video to save, and with a file whose duration cannot be
        // read there is no range; each case refuses with its own toast and starts nothing.
        assertEquals("Select video..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noVideo).getNextStartedActivityForResult());

        AudiotovideoActivity noRange = startEditor(new File(clips, "unreadable.mp4").getPath(), null).get();
        noRange.findViewById(R.id.toolbar_create).performClick();
        assertEquals("Select Video..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noRange).getNextStartedActivityForResult());
    }

    @Test
    public void backSavedResultAndPauseResume() throws Exception {
        ActivityController<AudiotovideoActivity> controller = startEditor(new File(clips, "a.mp4").getPath(), "10000");
        AudiotovideoActivity editor = controller.get();
        K4LVideoTrimmer trimmer = editor.findViewById(R.id.timeLine);
        // The trimmer's VideoView is the first child of its first child, and its shadow records
        // whether it was last paused or started.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) trimmer.getChildAt(0)).getChildAt(0));
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        editor.findViewById(R.id.toolbar_create).performClick();
        // A RESULT_OK from the save request makes the editor finish.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                null);
        assertTrue(editor.isFinishing());

        AudiotovideoActivity other = startEditor(new File(clips, "b.mp4").getPath(), "10000").get();
        // The back button itself finishes with RESULT_OK.
        other.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void addShowsTheLoadedInterstitialOnlyWhenAdsAreEnabled() throws Exception {
        AdConfig.adsEnabled = false;
        AudiotovideoActivity editor = startEditor(new File(clips, "a.mp4").getPath(), "10000").get();
        editor.findViewById(R.id.imgbtn_add).performClick();
        // With ads off, clicking add shows no dialog; with them on, the loaded interstitial
        // appears as a showing dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AdConfig.adsEnabled = true;
        editor.findViewById(R.id.imgbtn_add).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }
}
