/*
 * Adapter that draws every row of a font picker as the same label text, each row in its own
 * typeface from the given list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner rows, one per typeface, each showing the label in that typeface.
 */
public class FontSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Typeface> fonts;
    public String label;

    public FontSpinnerAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        this.context = context;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made. The
        // drop-down uses the same method, because BaseAdapter's getDropDownView calls getView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is in raw pixels, not density-independent units, so rows look tighter on dense
        // screens.
        row.setPadding(16, 16, 16, 16);
        row.setText(label);
        row.setTypeface(fonts.get(position));
        return row;
    }
}
