/*
 * Backs a grid or list with a list of drawable resource ids, showing each id in the thumb image of
 * an item_thumb row and reusing rows passed in as convertView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import garbedor.photoframefamily.familyphotocollage.R;

import java.util.ArrayList;

/**
 * Shows drawable resource ids as images, one thumbnail per item.
 */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> resIds;

    public StickerAdapter(Context context, ArrayList<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not the drawable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a fresh row; a recycled row keeps its view and just gets a
        // new image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.thumb)).setImageResource(resIds.get(position));
        return convertView;
    }
}
