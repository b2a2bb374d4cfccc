/*
 * Lists the frame images bundled in the assets folder as a grid and passes the tapped one to the
 * frame editor as a decoded bitmap in AppConfig.backgroundBitmap. framePaths is built once in
 * onCreate and shared by the grid adapter and the tap handler, so a grid position indexes it
 * directly.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.photoframefamily.familyphotocollage.R;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.FrameAdapter;

/**
 * Frame chooser: shows the frames in the assets folder potraitframe. A tap puts the frame in
 * AppConfig.backgroundBitmap and opens the frame editor, whose back opens this screen again.
 */
public class Select_Single_Frame extends AppCompatActivity {

    public GridView frameGrid;
    public ArrayList<String> framePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_single_frame);
        try {
            // list returns bare file names, so the folder prefix is added to form the path from
            // the assets root that FrameAdapter and getAssets().open expect; if listing fails the
            // grid is empty.
            for (String name : getAssets().list("potraitframe")) {
                framePaths.add("potraitframe/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameGrid = findViewById(R.id.frame_grid);
        frameGrid.setAdapter(new FrameAdapter(framePaths, this));
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                try {
                    // Decoded at full size, unlike the thumbnails. If the read fails,
                    // backgroundBitmap keeps whatever it held before and the editor still opens.
                    AppConfig.backgroundBitmap = BitmapFactory.decodeStream(getAssets().open(framePaths.get(position)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(Select_Single_Frame.this, Simple_Frame_Editor.class));
                // The editor's back starts this screen anew.
                finish();
            }
        });
    }
}
