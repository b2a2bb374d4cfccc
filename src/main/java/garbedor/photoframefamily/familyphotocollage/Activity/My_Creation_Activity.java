/*
 * Collects the files in the app's save folder, sorts them newest first and shows them as a
 * three-across grid of cropped thumbnails. creationFiles is filled once in onCreate, and both the
 * adapter and the tap handler read it, so a grid position indexes the sorted list directly. A tap
 * hands the file's absolute path to the share screen through AppConfig.savedImagePath.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import garbedor.photoframefamily.familyphotocollage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppConfig;

/**
 * Lists the images saved under AppConfig.folderName on external storage, newest first. A tap
 * opens that image on the share screen.
 */
public class My_Creation_Activity extends AppCompatActivity {

    public GridView creationGrid;
    public ArrayList<File> creationFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        creationGrid = findViewById(R.id.gv_creation);

        // listFiles returns null when the folder is missing or unreadable, and then the grid stays
        // empty; subfolders are skipped, but any other file is listed whatever its type.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    creationFiles.add(file);
                }
            }
        }
        // Sorts by modification time, descending, because b is compared before a: a file changed
        // at 2000 comes ahead of one changed at 1000.
        Collections.sort(creationFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        creationGrid.setAdapter(new CreationAdapter());
        creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The share screen reads the path from AppConfig, so it must be set before the
                // activity starts.
                AppConfig.savedImagePath = creationFiles.get(position).getAbsolutePath();
                startActivity(new Intent(My_Creation_Activity.this, Share_Activity.class));
            }
        });
    }

    public class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return creationFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return creationFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // A new cell is one third of the screen width tall, so a 1080 px wide screen gives
                // 360 px cells; a recycled cell keeps the params it was built with.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView = new ImageView(My_Creation_Activity.this);
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // fit() waits for the cell's measured size and decodes the file scaled down to that
            // size, so full-size photos are not held for each cell.
            Picasso.with(My_Creation_Activity.this).load(creationFiles.get(position)).fit().centerCrop().into(imageView);
            return imageView;
        }
    }
}
