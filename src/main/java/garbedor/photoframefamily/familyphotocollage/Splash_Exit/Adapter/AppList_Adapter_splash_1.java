/*
 * Fills a list of promoted apps from three parallel lists, one row per entry, with each row
 * showing a title and a network-loaded icon and opening its link when tapped. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its views once, then onBindViewHolder to fill
 * that row for a given position. getItemCount takes the row count from the link list, so the title
 * and icon lists must be at least as long. Even and odd rows get different background pairs.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import garbedor.photoframefamily.familyphotocollage.R;

import java.util.ArrayList;


public class AppList_Adapter_splash_1 extends RecyclerView.Adapter<AppList_Adapter_splash_1.AppViewHolder1> {
    public ArrayList<String> iconUrls;
    public ArrayList<String> titles;
    public ArrayList<String> urls;
    public Context context;

    public class AppViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout card;
        public TextView cardLabel;


        public AppViewHolder1(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imglogo);
            title = itemView.findViewById(R.id.txtname);
            card = itemView.findViewById(R.id.cvApp);
            cardLabel = itemView.findViewById(R.id.cv_txt);
        }
    }

    /**
     * The parameter order is links, icons, titles, which differs from the field order. The lists
     * are stored by reference, not copied.
     */
    public AppList_Adapter_splash_1(Context context, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> titles) {
        this.context = context;
        this.urls = urls;
        this.titles = titles;
        this.iconUrls = icons;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(AppViewHolder1 holder, final int position) {
        holder.title.setText(titles.get(position));
        // Marks the title as selected, which a TextView needs before it will marquee-scroll, if
        // its layout asks for that.
        holder.title.setSelected(true);
        // Shows the launcher icon while Picasso loads the icon address into the image.
        Picasso.with(context).load(iconUrls.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        // Alternates styling by parity: positions 0, 2, 4 use the _1/_11 drawables and positions
        // 1, 3, 5 use the _2/_22 drawables.
        if (position % 2 == 0) {
            holder.card.setBackgroundResource(R.drawable.app_border_1);
            holder.cardLabel.setBackgroundResource(R.drawable.app_border_11);

        } else {
            holder.card.setBackgroundResource(R.drawable.app_border_2);
            holder.cardLabel.setBackgroundResource(R.drawable.app_border_22);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and wraps the parsed link in a view
                // intent, so the system picks the app that handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position)));
                // If no activity can handle the intent, startActivity throws
                // ActivityNotFoundException. Catching it shows a long toast instead of ending the
                // app.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public AppViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the row gets its layout params from it, but leaves attachToRoot false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_appstore_splash1, parent, false);
        return new AppViewHolder1(view);
    }

    @Override
    public int getItemCount() {
        // The link list alone sets the row count, and an empty list gives no rows.
        return this.urls.size();
    }
}
