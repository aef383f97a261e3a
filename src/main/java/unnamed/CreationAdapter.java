/*
 * Keeps each full path as the item, so callers can index it by row position, but shows only the
 * last path segment: a path ending in /Movies/a.mp4 shows as a.mp4.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** One row per video path, showing the file's name. */
public class CreationAdapter extends ArrayAdapter<String> {

    public CreationAdapter(Context context, List<String> paths) {
        super(context, android.R.layout.simple_list_item_1, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(new File(getItem(position)).getName());
        return row;
    }
}
