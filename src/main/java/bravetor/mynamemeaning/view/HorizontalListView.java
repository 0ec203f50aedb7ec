/*
 * Adds nothing to Gallery; its (Context, AttributeSet) constructor is the one layout inflation
 * calls, so the class can be named in XML.
 */
package bravetor.mynamemeaning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal, scrollable list of the adapter's views, as used in activity_edit.xml.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
