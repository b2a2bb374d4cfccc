/*
 * Shows the collage templates as a grid of thumbnails and hands the tapped one to the collage
 * editor through static fields, not Intent extras. frameIds feeds the grid adapter in list order,
 * so the tapped grid position is also the index into frameIds and the position the editor
 * receives. The static fields are written just before startActivity, so they keep the last tap's
 * values for as long as the process lives.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.photoframefamily.familyphotocollage.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerAdapter;

/**
 * Collage template chooser. A tap sets editMode and selectedPosition, which ImageEditingMain reads
 * in onCreate, then opens it.
 */
public class FrameList extends AppCompatActivity {

    /**
     * Set to 2 on each tap here; the code shown never sets any other value.
     */
    public static int editMode;
    public static int selectedPosition;

    /**
     * Template thumbnails, in the order of ImageEditingMain.loadFrameFragment's positions.
     */
    public static ArrayList<Integer> frameIds = new ArrayList<>(Arrays.asList(
            R.drawable.thumb_3_1, R.drawable.thumb_3_2,
            R.drawable.thumb_4_1, R.drawable.thumb_4_2, R.drawable.thumb_4_3, R.drawable.thumb_4_4,
            R.drawable.thumb_4_5, R.drawable.thumb_4_6, R.drawable.thumb_4_7,
            R.drawable.thumb_5_1, R.drawable.thumb_5_2, R.drawable.thumb_5_3, R.drawable.thumb_5_4,
            R.drawable.thumb_5_5, R.drawable.thumb_5_6, R.drawable.thumb_5_7,
            R.drawable.thumb_6_1, R.drawable.thumb_6_2, R.drawable.thumb_6_3,
            R.drawable.thumb_8_1));
    public static ArrayList<Integer> framePreviews;
    public static ArrayList<Integer> collageFrames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        GridView grid = findViewById(R.id.gridFrames);
        // The adapter shows frameIds in list order, so index 0 is thumb_3_1 and index 19 is
        // thumb_8_1; adding or reordering thumbnails shifts the positions the editor sees.
        grid.setAdapter(new StickerAdapter(this, frameIds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields are set before startActivity, because the editor reads them while it
                // is being created.
                editMode = 2;
                selectedPosition = position;
                startActivity(new Intent(FrameList.this, ImageEditingMain.class));
            }
        });
    }
}
