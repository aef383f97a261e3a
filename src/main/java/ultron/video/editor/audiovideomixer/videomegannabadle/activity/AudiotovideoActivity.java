/*
 * Lets the user select a range of a video with a trimmer view, pick an audio file and a range of
 * it, and then passes both ranges to SaveActivity. The video path arrives in the "song" intent
 * extra, the audio comes back from SelectAudio through the static SelectedAudio fields, and the
 * chosen ranges go into static CreationHelper fields before SaveActivity starts. A new MediaPlayer
 * is built for each audio pick so that the range seek bar can seek it, and it is released on close
 * or destroy. Interstitial and banner ads are loaded at creation and shown around the audio-pick
 * and create actions.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.u.securekeys.SecureEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;
import ultron.video.editor.audiovideomixer.videomegannabadle.audiofile.SelectAudio;
import ultron.video.editor.audiovideomixer.videomegannabadle.tovideo.AudioSliceSeekBar;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerSize;
import unnamed.BannerAdView;
import unnamed.FullScreenAd;
import unnamed.TrimVideoListener;
import unnamed.VideoTrimmerListener;
import unnamed.CreationHelper;
import unnamed.AdConfig;
import unnamed.SelectedAudio;
import unnamed.TimeRange;

/**
 * setupTrimmer registers this activity as both trimmer listeners, and bindViews makes it the click
 * handler for the create and back buttons.
 */
public class AudiotovideoActivity extends AppCompatActivity
        implements View.OnClickListener, TrimVideoListener, VideoTrimmerListener {
    public static boolean refreshRequired = false;
    TextView fileNameText;
    LinearLayout backLayout, addLayout;
    MediaPlayer mediaPlayer;
    private String[] speedLabels = {"1/2", "1/3", "1/4", "1/5", "1/6"};
    private String videoPath, ptsFilter = "setpts=2*PTS";
    private int videoWidth, videoHeight;
    private int selectedSpeedIndex = 0;
    private ArrayList<Integer> speedIndexes = new ArrayList<>();
    /**
     * Read from the trimmer when create is pressed; trimLength is right minus left, e.g. 4000 and
     * 9000 give 5000, in the trimmer's own units.
     */
    private long leftPos, rightPos, trimLength;
    private ArrayList<View> viewList = new ArrayList<>();
    ArrayList<Integer> positions = new ArrayList<>();
    private int backgroundColor = Color.BLACK;
    private K4LVideoTrimmer trimmer;
    /**
     * Length of the audio range in whole seconds, truncated; it keeps its last value if the audio
     * seek bar is missing when create is pressed.
     */
    private int selectedDuration;
    private static int thumbSize = 80;
    private TextView audioNameText;

    private Button closeButton, otherAddButton;
    private LinearLayout addButtonLayout;
    private TextView endAudioText, startAudioText;
    private LinearLayout createButtonLayout;
    /**
     * Taken from the EXTRA_TRIMMER_CUTOUT extra, false when absent, and handed on to the trimmer.
     */
    private boolean cutoutMode;
    private AudioSliceSeekBar audioSeekBar;
    private LinearLayout audioSelectLayout;
    /**
     * Holds the audio range in milliseconds as last reported by the seek bar listener; create
     * converts it to seconds.
     */
    private TimeRange timeHolder = new TimeRange();

    private FullScreenAd admobInterstitial;
    private InterstitialAd fbInterstitial;
    // -1 after a load error, 0 ready to load, 1 load requested
    private int fbAdState = -1;

    /**
     * Order matters: the layout must be set before any findViewById. bindViews must run before
     * initVideoPath, which writes to fileNameText. initVideoPath must run before setupTrimmer and
     * readVideoSize, which both read videoPath.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiotovideo);
        initFbInterstitial(this);
        loadFbInterstitial();
        initAdmobInterstitial();
        loadAdmobInterstitial();
        loadBannerAd(this, findViewById(R.id.adMobView), 1);
        bindViews();
        initVideoPath();
        setupTrimmer();
        readVideoSize();
    }

    /**
     * Takes the size from the frame that the retriever returns for videoPath; a null path, an
     * unreadable file or a null frame ends in the catch and leaves both fields at 0.
     */
    private void readVideoSize() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap image = retriever.getFrameAtTime();
            videoHeight = image.getHeight();
            videoWidth = image.getWidth();
        } catch (Exception e) {
            // size stays unset when no frame can be read
        } finally {
            try {
                // Runs whether or not the read succeeded, so the retriever is freed on every path.
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
        }
    }

    /**
     * Looks up each view this screen uses and wires three buttons; it must run after
     * setContentView and before any method that reads these fields.
     */
    public void bindViews() {
        fileNameText = findViewById(R.id.textfilename);
        backLayout = findViewById(R.id.btn_back);
        createButtonLayout = findViewById(R.id.toolbar_create);
        addLayout = findViewById(R.id.lnr_imgbtnadd);
        createButtonLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        trimmer = findViewById(R.id.timeLine);
        closeButton = findViewById(R.id.imgbtn_close);
        addButtonLayout = findViewById(R.id.imgbtn_add);
        otherAddButton = findViewById(R.id.imgbtn_otheradd);
        audioSeekBar = findViewById(R.id.audioSeekBar);
        audioSelectLayout = findViewById(R.id.lnr_audio_select);
        startAudioText = findViewById(R.id.tvStartAudio);
        endAudioText = findViewById(R.id.tvEndAudio);
        audioNameText = findViewById(R.id.audio_name);
        otherAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 is the one onActivityResult handles to load the picked audio.
                startActivityForResult(new Intent(AudiotovideoActivity.this, SelectAudio.class), 102);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the no-audio state: shows the add layout, hides the audio and create
                // controls, and clears the shared SelectedAudio fields.
                addLayout.setVisibility(View.VISIBLE);
                audioSelectLayout.setVisibility(View.GONE);
                SelectedAudio.selectionFlag = 0;
                createButtonLayout.setVisibility(View.GONE);
                SelectedAudio.audioPath = "";
                // Stops playback only when it is playing, then releases and nulls the player so
                // onDestroy and the next audio pick skip it.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        addButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AudiotovideoActivity.this, SelectAudio.class), 102);
                // The interstitial appears over the chooser only when ads are enabled and one has
                // already loaded; otherwise nothing happens.
                showAdmobInterstitial();
            }
        });
    }

    /**
     * Configures the trimmer from videoPath and the launching intent, and does nothing to it when
     * the layout has no timeLine view.
     */
    private void setupTrimmer() {
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            cutoutMode = extraIntent.getBooleanExtra("EXTRA_TRIMMER_CUTOUT", false);
        } else {
            cutoutMode = false;
        }
        if (trimmer != null) {
            trimmer.setCutoutMode(cutoutMode);
            // The limits are passed as given, in the trimmer's own units.
            trimmer.setMaxDuration(3600);
            trimmer.setMinDuration(1000);
            trimmer.setOnTrimVideoListener(this);
            trimmer.setOnK4LVideoListener(this);
            // videoPath must already be set by initVideoPath. If the "song" extra was missing, it is
            // still null here.
            trimmer.setVideoPath(videoPath);
            // Both handlers are empty implementations of the nested marker interfaces.
            trimmer.setOnProgressCallback(new ProgressHandler());
            trimmer.setOnCompleteCallback(new CompleteHandler());
        }
    }
    public void initVideoPath()
    {
        // Without the "song" extra, videoPath stays null and create then only shows a toast.
        if(getIntent().getStringExtra("song")!=null)
        {
            videoPath=getIntent().getStringExtra("song");
            // Shows only the part after the last slash, e.g. "/sdcard/Movies/clip.mp4" gives
            // "clip.mp4"; for a path with no slash, lastIndexOf returns -1 and the whole string is
            // shown.
            fileNameText.setText(videoPath.substring(videoPath.lastIndexOf("/")+1));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the create and back buttons are routed here; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.toolbar_create:
                if (videoPath != null) {
                    leftPos = trimmer.getLeftPos();
                    rightPos = trimmer.getRightPos();
                    // SaveActivity receives this length under "endpos", not the right position.
                    trimLength = rightPos - leftPos;
                    int startTime = timeHolder.getStart();
                    int endTime = timeHolder.getEnd();
                    int startPosition = 0;
                    if (audioSeekBar != null) {
                        startPosition = audioSeekBar.getLeftProgress();
                        // Seek bar progress is in milliseconds and integer division truncates:
                        // left 2500 and right 10900 give a duration of 8 and an audio start of 2
                        // seconds.
                        selectedDuration = (audioSeekBar.getRightProgress() - audioSeekBar.getLeftProgress()) / 1000;
                    }
                    int audiostartTime = startPosition / 1000;
                    // These static fields carry the chosen ranges to later readers of
                    // CreationHelper; they are set even when the toast below stops the create.
                    CreationHelper.startSeconds = startTime / 1000;
                    CreationHelper.endSeconds = endTime / 1000;
                    CreationHelper.audioStartSeconds = audiostartTime;
                    CreationHelper.audioDurationSeconds = selectedDuration;

                    // A difference of zero means no video range is selected, so SaveActivity is
                    // not started.
                    if (trimmer.getDiffrence() == 0) {
                        Toast.makeText(AudiotovideoActivity.this, "Select Video..", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, SaveActivity.class);
                        intent.putExtra("videopath", videoPath);
                        intent.putExtra("leftpos", leftPos);
                        intent.putExtra("endpos", trimLength);
                        // Holds the path of the last successful audio pick, or an empty string
                        // after the close button.
                        intent.putExtra("audio", SelectedAudio.audioPath);
                        intent.putExtra("duration", endTime / 1000);
                        // With request code 10, onActivityResult finishes this screen when
                        // SaveActivity returns RESULT_OK.
                        startActivityForResult(intent, 10);
                        // Called right after SaveActivity is started, so if an ad has loaded and
                        // ads are enabled it appears above that screen.
                        showFbInterstitial();
                    }
                } else {
                    Toast.makeText(AudiotovideoActivity.this, "Select video..", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btn_back:
                onBackPressed();
                return;
        }
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK even on back, so the caller cannot tell back from a finished save by
        // the result code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only after onPause has set the flag, and the flag is cleared so a
        // resume with no pause before it does nothing.
        if (trimmer.paused) {
            trimmer.resume(true);
        }
        trimmer.paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers both the case where no audio was picked and the case where the
        // close button already released the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set after pause() so that onResume can tell that a pause happened.
        trimmer.pause();
        trimmer.paused = true;
    }

    @SuppressLint("NewApi")
    public static String formatTime(long millis, boolean displayHour) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    @Override
    public void onTrimmerAction() {
    }




    /**
     * Empty interfaces that serve only as the types of the handlers passed to the trimmer.
     */
    public interface CompleteCallback {
    }

    public interface ProgressCallback {
    }

    public class ProgressHandler implements ProgressCallback {
    }

    public class CompleteHandler implements CompleteCallback {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 102:
                    // Acts only when the shared selection flag is 1; any other value leaves the
                    // current audio as it was.
                    if (SelectedAudio.selectionFlag == 1) {
                        audioSeekBar.reset();
                        // The previous player is released before it is replaced, so its native
                        // resources are not held.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();

                        try {
                            // The name is set before loading, so it changes even when loading then
                            // fails.
                            audioNameText.setText(SelectedAudio.audioName);
                            mediaPlayer.setDataSource(SelectedAudio.audioPath);
                            // prepare() is synchronous. If it throws, the stack trace is logged
                            // and the screen is not switched to the audio layout.
                            mediaPlayer.prepare();
                            createButtonLayout.setVisibility(View.VISIBLE);
                            addLayout.setVisibility(View.GONE);
                            audioSelectLayout.setVisibility(View.VISIBLE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // When this listener runs, it sizes the seek bar to the full audio
                        // duration and sets the range from 0 to the end.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {

                                audioSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar.OnRangeChangeListener() {
                                    @Override
                                    public void onRangeChanged(int leftPos, int rightPos) {
                                        // Seeks to the left progress only when the selected thumb
                                        // is 1; the labels and timeHolder update for either thumb.
                                        if (audioSeekBar.getSelectedThumb() == 1) {
                                            mediaPlayer.seekTo(audioSeekBar.getLeftProgress());
                                        }
                                        startAudioText.setText(formatTime(leftPos, true));
                                        endAudioText.setText(formatTime(rightPos, true));
                                        timeHolder.setStart(leftPos);
                                        timeHolder.setEnd(rightPos);
                                    }
                                });
                                // The duration comes from MediaPlayer.getDuration, in
                                // milliseconds, the same unit the seek bar reports.
                                audioSeekBar.setMaxValue(player.getDuration());
                                audioSeekBar.setLeftProgress(0);
                                audioSeekBar.setRightProgress(player.getDuration());
                                audioSeekBar.setProgressMinDiff(0);
                                startAudioText.setText("00:00");
                            }
                        });

                    }
                    break;
                // SaveActivity returned RESULT_OK, so this screen closes and passes RESULT_OK back
                // to its caller.
                case 10:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Builds the full-screen ad with a unit id derived from the "admob_inter" key; closing an ad
     * starts loading the next, so a later show has one ready.
     */
    private void initAdmobInterstitial() {
        admobInterstitial = new FullScreenAd(this);
        admobInterstitial.setAdUnitId(AdConfig.getAdId(this, SecureEnvironment.getString("admob_inter")));
        admobInterstitial.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                loadAdmobInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    private void loadAdmobInterstitial() {
        // Skips the request when an ad is already loaded, so repeated calls do not replace a ready
        // ad.
        if (admobInterstitial != null) {
            if (!admobInterstitial.isLoaded()) {
                AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
            }
        }
    }

    private void showAdmobInterstitial() {
        // The global AdConfig.adsEnabled switch stops showing but not loading.
        if (!AdConfig.adsEnabled) {
            return;
        }
        if (admobInterstitial != null) {
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
        }
    }

    /**
     * Sets fbAdState to 0 before building the ad, so the loadFbInterstitial call that follows in
     * onCreate is allowed to send a request.
     */
    private void initFbInterstitial(Context context) {
        fbAdState = 0;
        fbInterstitial = new InterstitialAd(context, AdConfig.getAdId(context, SecureEnvironment.getString("fb_inter")));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void a(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // State -1 makes loadFbInterstitial refuse more requests; only a dismiss sets it
                // back to 0.
                fbAdState = -1;
                Log.e("error", " " + adError.getErrorCode() + adError.getErrorMessage());
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void c(com.facebook.ads.Ad ad) {
            }

            @Override
            public void d(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Reset to 0 first so the reload below passes its state check.
                fbAdState = 0;
                loadFbInterstitial();
            }
        });
    }

    private void loadFbInterstitial() {
        if (fbInterstitial != null) {
            // Requests only from state 0 with no ad loaded and then moves to 1, so a second call
            // while a load is pending is ignored.
            if (!fbInterstitial.isAdLoaded() && fbAdState == 0) {
                fbInterstitial.loadAd();
                fbAdState = 1;
            }
        }
    }

    private void showFbInterstitial() {
        if (!AdConfig.adsEnabled) {
            return;
        }
        if (fbInterstitial != null) {
            if (fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        }
    }

    /**
     * Types 2 and 3 select alternate sizes and any other value the standard one; this screen
     * passes 1. The container is emptied right after the request and gets the banner once it
     * loads.
     */
    private void loadBannerAd(final Context context, final FrameLayout container, int type) {
        final BannerAdView bannerView = new BannerAdView(context);
        if (type == 2) {
            bannerView.setAdSize(BannerSize.STYLE_TWO);
        } else if (type == 3) {
            bannerView.setAdSize(BannerSize.STYLE_THREE);
        } else {
            bannerView.setAdSize(BannerSize.STANDARD);
        }
        final String adstring = AdConfig.getAdId(context, SecureEnvironment.getString("admob_banner"));
        bannerView.setAdUnitId(adstring);
        bannerView.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (container != null) {
                    container.removeAllViews();
                }
                // Replaces whatever the container held with the loaded banner.
                container.addView(bannerView);
            }
        });
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        bannerView.loadAd(adRequest);
        if (container != null) {
            container.removeAllViews();
        }
    }
}
