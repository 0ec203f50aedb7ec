/*
 * Turns a list of BackgroundItem into thumbnail rows, building each row as a bare ImageView in
 * code instead of inflating a layout.
 */
package bravetor.mynamemeaning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import bravetor.mynamemeaning.model.BackgroundItem;

/**
 * Shows the thumbnail of each background.
 */
public class BackgroundAdapter extends ArrayAdapter<BackgroundItem> {

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        // Layout resource 0 is never inflated, because getView below builds its own views.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are ones this getView returned, and it always returns an ImageView, so
        // the cast holds.
        ImageView thumb = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // Only the thumbnail ID is shown here; the item's imageId is left for the code that
        // applies the chosen background.
        thumb.setImageResource(getItem(position).getThumbId());
        return thumb;
    }
}
