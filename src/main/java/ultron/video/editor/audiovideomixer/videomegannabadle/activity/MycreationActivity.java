/*
 * Lists the videos that CreationHelper.getCreations returns for CreationHelper.creationFolder,
 * with a banner ad on the same screen. Tapping a row opens its video in an external player through
 * a FileProvider content Uri; a long press asks for confirmation, deletes the file and rebuilds
 * the adapter. Each handler calls getCreations again and indexes the result by row position, so a
 * row maps to the right file only while that list keeps the order shown.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.u.securekeys.SecureEnvironment;

import java.io.File;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerSize;
import unnamed.BannerAdView;
import unnamed.CreationAdapter;
import unnamed.CreationHelper;
import unnamed.AdConfig;

public class MycreationActivity extends AppCompatActivity {

    /**
     * Set to true when a video is handed to the player and reset to false each time this screen is
     * created; being public and static, other code can read it.
     */
    public static boolean returningFromPlayer=false;
    private ListView videoListView;
    private CreationAdapter videoAdapter;
    private Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        setupList();
        loadBannerAd(this, findViewById(R.id.adMobView), 1);
        returningFromPlayer=false;
    }

    /**
     * Wires the back button and both list listeners; an empty folder hides the list and gives it
     * no adapter, but the listeners are still attached.
     */
    public void setupList()
    {
        videoListView=findViewById(R.id.lstfavouriteVideo);
        backButton=findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(CreationHelper.getCreations(CreationHelper.creationFolder).size() == 0)
        {
            videoListView.setVisibility(View.INVISIBLE);
        }
        else {
            videoAdapter=new CreationAdapter(MycreationActivity.this,CreationHelper.getCreations(CreationHelper.creationFolder));
            videoListView.setAdapter(videoAdapter);

        }
        // Each log line calls getCreations again, so every screen setup makes two more calls.
        System.out.println("DD--"+CreationHelper.getCreations(CreationHelper.creationFolder));
        System.out.println("DD--"+CreationHelper.getCreations(CreationHelper.creationFolder).size());

        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before the player starts, so it is already true when this screen comes back
                // into view.
                MycreationActivity.returningFromPlayer=true;
                // Takes the tapped row's path from a fresh list; the authority used next, package
                // name plus ".provider", must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                String video=CreationHelper.getCreations(CreationHelper.creationFolder).get(position);
                // A player app can read the file only through a content Uri that this app grants.
                Uri videoUri=FileProvider.getUriForFile(MycreationActivity.this, getPackageName()+".provider", new File(video));
               Intent intent=new Intent(Intent.ACTION_VIEW,videoUri);
                // Sets the Uri and a video MIME type together, so the system offers apps that play
                // video.
                intent.setDataAndType(videoUri, "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        videoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                System.out.println("DDD-");
                AlertDialog.Builder builder = new AlertDialog.Builder(MycreationActivity.this);
                builder.setMessage("Are you sure to delete ?.");
                // Cancelable, so a tap outside the dialog closes it without deleting.
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The path is looked up by position only when Yes is pressed, so the
                        // folder contents must not change while the dialog is open.
                        String uri = CreationHelper.getCreations(CreationHelper.creationFolder).get(position);
                        File file = new File(uri);
                        if (file.exists()) {
                            file.delete();
                        }
                        // A new adapter over a fresh list drops the deleted row; if the list
                        // becomes empty, the view stays visible with no rows.
                        videoListView = findViewById(R.id.lstfavouriteVideo);
                        videoAdapter = new CreationAdapter(MycreationActivity.this,CreationHelper.getCreations(CreationHelper.creationFolder));
                        videoListView.setAdapter(videoAdapter);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

    }

    /**
     * Type 1, as passed here, gives the standard size; the container is emptied as the request
     * starts and gets the banner once it loads.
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
