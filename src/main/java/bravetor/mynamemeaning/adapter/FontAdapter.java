/*
 * Previews fonts by drawing the same black word in every typeface, loading each typeface from the
 * asset path held at that position.
 */
package bravetor.mynamemeaning.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows a sample text in each font; the items are asset paths.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fonts) {
        // Built from an array, the adapter's backing list has a fixed size, so add or remove on it
        // throw UnsupportedOperationException.
        super(context, 0, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        // Text, size and colour are the same for every row, so rows differ only by typeface.
        sample.setText("Name");
        sample.setTextSize(24);
        sample.setTextColor(Color.BLACK);
        // The typeface is read from assets again on each call; a path with no such asset makes
        // createFromAsset throw a RuntimeException.
        sample.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return sample;
    }
}
