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
 * Shows the thumbnails of the overlay choices.
 */
public class OverlayAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<OverlayItem> items;

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.thumb)).setImageResource(items.get(position).getThumbRes());
        return convertView;
    }
}
