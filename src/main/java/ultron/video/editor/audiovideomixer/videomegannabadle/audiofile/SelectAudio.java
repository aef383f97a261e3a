/*
 * Lists the Music folder's files whose lowercase names end in one of the four extensions, in path
 * order. A tap writes the chosen file's path and name into SelectedAudio, sets its flag to 1 and
 * finishes with RESULT_OK. The caller reads the choice from those static fields, because no result
 * intent is set.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.audiofile;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

import unnamed.SelectedAudio;

/** The audio picker: lists the audio files of the shared Music folder by name. */
public class SelectAudio extends AppCompatActivity {
    private static final String[] AUDIO_TYPES = {".mp3", ".m4a", ".aac", ".wav"};
    /**
     * Kept in the same order as the names shown, so a row's position indexes the chosen file.
     */
    private final ArrayList<File> audioFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves an empty
        // list.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (isAudio(file)) {
                    audioFiles.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView audioList = findViewById(R.id.lstAudio);
        audioList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File chosen = audioFiles.get(position);
                SelectedAudio.selectionFlag = 1;
                SelectedAudio.audioPath = chosen.getPath();
                SelectedAudio.audioName = chosen.getName();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private static boolean isAudio(File file) {
        String name = file.getName().toLowerCase();
        for (String type : AUDIO_TYPES) {
            if (name.endsWith(type)) {
                // A matching extension still counts only for a regular file, so a folder named
                // like song.mp3 is left out.
                return file.isFile();
            }
        }
        return false;
    }
}
