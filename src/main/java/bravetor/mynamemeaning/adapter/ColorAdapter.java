/*
 * Renders a list of ARGB colour ints as swatches: each row is an ImageView holding a freshly made
 * solid GradientDrawable filled with that colour.
 */
package bravetor.mynamemeaning.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows a square swatch of each colour.
 */
public class ColorAdapter extends ArrayAdapter<Integer> {

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        // Layout resource 0 is unused, since getView never inflates.
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView swatch = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // A new drawable is made on every call, recycled row or not, so two swatches never share
        // one drawable.
        GradientDrawable square = new GradientDrawable();
        square.setColor(getItem(position));
        // 48 by 48 pixels becomes the drawable's intrinsic size, which the ImageView uses when it
        // sizes to its content; screen density is not applied.
        square.setSize(48, 48);
        swatch.setImageDrawable(square);
        return swatch;
    }
}
