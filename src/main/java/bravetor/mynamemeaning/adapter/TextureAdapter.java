/*
 * Lists texture drawables by their resource IDs, each shown in a plain ImageView built in code.
 */
package bravetor.mynamemeaning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each texture drawable.
 */
public class TextureAdapter extends ArrayAdapter<Integer> {

    public TextureAdapter(Context context, ArrayList<Integer> textures) {
        super(context, 0, textures);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come from this getView, so they are always ImageViews.
        ImageView texture = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // The Integer item is unboxed to a drawable resource ID.
        texture.setImageResource(getItem(position));
        return texture;
    }
}
