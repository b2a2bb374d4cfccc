/*
 * Gates the start screen behind the storage read and write permissions and records a grant in the
 * "permissiondone" preferences file, so later launches go straight to First_Start_Activity. Until
 * then, tapping the done button asks for both permissions through Dexter. A refusal shows a toast
 * and leaves the screen open, so the user can tap again.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import garbedor.photoframefamily.familyphotocollage.R;

import java.util.List;

public class Permissions_Activity extends AppCompatActivity {
    public Button doneButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_permissions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getApplicationContext().getSharedPreferences("permissiondone", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reads the stored flag instead of checking the live permission state; the flag is written
        // only after a full grant.
        if (prefs.getBoolean("myper", false)) {
            startActivity(new Intent(Permissions_Activity.this, First_Start_Activity.class));
            // finish removes this screen, so back from the start screen does not return here.
            finish();
        }else {
            doneButton =findViewById(R.id.permission_done_btn);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both permissions are requested together, and the report counts as all
                    // granted only when each one is granted.
                    Dexter.withActivity(Permissions_Activity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()){
                                // The flag is saved before leaving, so the next launch skips this
                                // screen.
                                prefsEditor = prefsEditor.putBoolean("myper", true);
                                prefsEditor.commit();
                                prefsEditor.apply();

                                startActivity(new Intent(Permissions_Activity.this, First_Start_Activity.class));
                                finish();
                            }else{

                                // The screen stays open, and another tap repeats the request.
                                Toast.makeText(Permissions_Activity.this, "Please Give permission to access This App", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Carries on to the system permission prompt without showing an
                            // explanation first.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
                }
            });
        }
    }
}
