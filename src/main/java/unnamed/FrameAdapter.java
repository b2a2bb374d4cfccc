/*
 * Fills a grid with downsampled thumbnails of asset images, decoding each one from the assets
 * every time a cell is bound. Positions index the path list passed in, which the caller keeps and
 * also reads on taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import garbedor.photoframefamily.familyphotocollage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows thumbnails of images in the assets, given by their paths relative to the assets root
 * (such as potraitframe/name.png).
 */
public class FrameAdapter extends BaseAdapter {
    public ArrayList<String> assetPaths;
    public Context context;

    public FrameAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated from item_thumb only when no recycled view is given, so the
            // ImageView is looked up on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
        try {
            InputStream stream = context.getAssets().open(assetPaths.get(position));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side is decoded at a quarter of its size, so an 800 x 1200 frame becomes a 200
            // x 300 bitmap with a sixteenth of the pixels.
            options.inSampleSize = 4;
            thumb.setImageBitmap(BitmapFactory.decodeStream(stream, null, options));
            stream.close();
        } catch (IOException e) {
            // If opening fails, the cell is returned without a new image being set.
            e.printStackTrace();
        }
        return convertView;
    }
}
