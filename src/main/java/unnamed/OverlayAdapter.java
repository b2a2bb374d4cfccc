/*
 * Grid adapter over overlay choices that reuses the image-grid adapter by filling its resource
 * list with each item's thumbnail, in list order.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the thumbnails of the overlay choices.
 */
public class OverlayAdapter extends StickerAdapter {
    public ArrayList<OverlayItem> items;

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        // The parent starts with an empty list that the loop then fills, so grid position i shows
        // the thumbnail of items.get(i).
        super(context, new ArrayList<Integer>());
        this.items = items;
        for (OverlayItem item : items) {
            resIds.add(item.getThumbRes());
        }
    }
}
