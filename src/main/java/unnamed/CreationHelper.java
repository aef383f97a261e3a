package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** Where the creations are kept, and what the editor chose for the last one, in seconds. */
public class CreationHelper {
    public static String creationFolder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Creations").getPath();
    public static int startSeconds, endSeconds, audioStartSeconds, audioDurationSeconds;

    /** The paths of the folder's .mp4 files, newest first; empty when the folder is missing. */
    public static ArrayList<String> getCreations(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }
}
