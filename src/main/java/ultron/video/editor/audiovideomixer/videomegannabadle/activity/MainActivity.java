/*
 * Reads the shared Movies folder once in onCreate and shows its .mp4 files, newest first, by file
 * name. Tapping a row opens AudiotovideoActivity on that file, and the my-creation button opens
 * MycreationActivity. Only files sitting directly in the folder are listed, so the Creations
 * subfolder that SaveActivity writes into is not shown. Files added later appear only after the
 * activity is recreated.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

import unnamed.CreationAdapter;
import unnamed.CreationHelper;

/** The start: lists the videos of the shared Movies folder and opens the editor on the one tapped. */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list is final so the click listener can read it, and the adapter shows this same
        // list, so a row's position indexes it directly.
        final ArrayList<String> videos = CreationHelper.getCreations(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
        ListView videoList = findViewById(R.id.lstVideo);
        videoList.setAdapter(new CreationAdapter(this, videos));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, AudiotovideoActivity.class);
                intent.putExtra("song", videos.get(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MycreationActivity.class));
            }
        });
    }
}
