/*
 * Home screen whose three buttons each open one of the app's sections: the collage template list,
 * the single-frame chooser and the saved-images grid. The activity is the click listener for all
 * three and picks the target by view id; back replaces the home screen with the exit screen.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.photoframefamily.familyphotocollage.Activity.FrameList;
import garbedor.photoframefamily.familyphotocollage.Activity.My_Creation_Activity;
import garbedor.photoframefamily.familyphotocollage.Activity.Select_Single_Frame;
import garbedor.photoframefamily.familyphotocollage.R;

/**
 * Home screen: one entry each for the collage, the photo frame and my creations.
 */
public class Sec_Start_Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_sec_start);
        findViewById(R.id.home_collage).setOnClickListener(this);
        findViewById(R.id.home_frame).setOnClickListener(this);
        findViewById(R.id.home_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view with any other id does nothing, and onCreate registers only these three.
        switch (v.getId()) {
            case R.id.home_collage:
                startActivity(new Intent(this, FrameList.class));
                break;
            case R.id.home_frame:
                startActivity(new Intent(this, Select_Single_Frame.class));
                break;
            case R.id.home_creation:
                startActivity(new Intent(this, My_Creation_Activity.class));
                break;
        }
    }

    /**
     * Back leaves the home screen for the exit screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Exit_Activity.class));
        // Finishing takes the home screen off the back stack, so it does not stay under the exit
        // screen.
        finish();
    }
}
