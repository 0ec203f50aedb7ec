/*
 * Pairs two drawable resource IDs fixed at construction: the thumbnail that BackgroundAdapter
 * lists and the full picture the chosen entry shows.
 */
package bravetor.mynamemeaning.model;

/**
 * One background choice: the thumbnail shown in the list and the full picture it stands for.
 */
public class BackgroundItem {
    private int thumbId;
    private int imageId;

    public BackgroundItem(int thumbId, int imageId) {
        this.thumbId = thumbId;
        this.imageId = imageId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getImageId() {
        return imageId;
    }
}
