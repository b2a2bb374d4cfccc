/*
 * Binds three parallel lists of links, icon addresses and titles into rows of a second row layout,
 * one row per link. Each row shows a title and a Picasso-loaded icon, and it opens its link on
 * tap. Position parity picks one of two drawable pairs for an image's background and a download
 * label. The row count comes from the link list, so titles and icon addresses need at least as
 * many entries.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import garbedor.photoframefamily.familyphotocollage.R;

import java.util.ArrayList;


public class AppList_Adapter_splash_2 extends RecyclerView.Adapter<AppList_Adapter_splash_2.AppViewHolder2> {
    public ArrayList<String> iconUrls;
    public ArrayList<String> titles;
    public ArrayList<String> urls;
    public Context context;

    public class AppViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Only the background drawable of background is set below; its image content is never
         * assigned here.
         */
        public ImageView icon,background;
        public TextView title;
        public TextView downloadButton;


        public AppViewHolder2(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_explore_app_icon);
            title = itemView.findViewById(R.id.txt_explore_app_name);
            background = itemView.findViewById(R.id.ivToBack);
            downloadButton = itemView.findViewById(R.id.download);
        }
    }

    /**
     * Arguments arrive as links, icons, titles, so swapping the last two would show icon addresses
     * as titles.
     */
    public AppList_Adapter_splash_2(Context context, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> titles) {
        this.context = context;
        this.urls = urls;
        this.titles = titles;
        this.iconUrls = icons;
    }


    @Override
    public void onBindViewHolder(AppViewHolder2 holder, final int position) {
        holder.title.setText(titles.get(position));
        holder.title.setSelected(true);
        Picasso.with(context).load(iconUrls.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.icon);

        // Position 0 gets app_border_1 behind the image and app_border_11 behind the download
        // label. Position 1 gets the _2/_22 pair, and the two pairs keep alternating.
        if (position % 2 == 0) {
            holder.background.setBackgroundResource(R.drawable.app_border_1);
            holder.downloadButton.setBackgroundResource(R.drawable.app_border_11);

        } else {
            holder.background.setBackgroundResource(R.drawable.app_border_2);
            holder.downloadButton.setBackgroundResource(R.drawable.app_border_22);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the link at the position captured when this row was bound.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position)));
                // A missing handler raises ActivityNotFoundException, which is shown to the user
                // as a long toast.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Requests a garbage collection each time a row is bound.
        System.gc();
    }

    @Override
    public AppViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the splash2 row layout against parent, with attachToRoot false since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_appstore_splash2, parent, false);
        return new AppViewHolder2(view);
    }

    @Override
    public int getItemCount() {
        // The link list alone sets the row count.
        return this.urls.size();
    }
}
