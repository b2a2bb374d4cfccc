/*
 * Displays the image saved at AppConfig.savedImagePath with its path, opens it full screen on a
 * tap, and sends it through share intents. onCreate binds the views in initViews and then runs
 * checkRatingPrompt, which reads a stored counter and, when it equals 1, posts showRateDialog two
 * seconds later. Every share button goes through onClick, which builds one ACTION_SEND intent
 * carrying the image as a FileProvider content Uri plus a text message, then either pins it to one
 * app package or wraps it in a chooser. The rating dialog's buttons write the "isRated" and
 * "dialog_count" preferences that checkRatingPrompt reads on the next creation.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import garbedor.photoframefamily.familyphotocollage.R;

import java.io.File;

import unnamed.AppConfig;

/**
 * Shows the saved result at AppConfig.savedImagePath, offers share targets and may schedule the
 * rating prompt each time it is created.
 */
public class Share_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, homeButton, finalImage;
    public TextView pathText;
    public ImageView whatsappButton, facebookButton, instagramButton, moreButton, twitterButton, hikeButton;
    /**
     * Static, so it outlives a single activity instance; checkRatingPrompt reloads it from the
     * "dialog_count" preference on each creation, and the rate dialog's "yes" handler writes it
     * back.
     */
    public static int rateDialogCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();

        checkRatingPrompt();
    }

    public final void initViews() {
        backButton = findViewById(R.id.Iv_back_save);
        backButton.setOnClickListener(this);
        homeButton = findViewById(R.id.Iv_home);
        homeButton.setOnClickListener(this);

        finalImage = findViewById(R.id.finalimg);
        // A bare file path parses to a Uri without a scheme, which setImageURI loads as a path;
        // the same string is wrapped in a File for sharing, so it has to name a local file.
        finalImage.setImageURI(Uri.parse(AppConfig.savedImagePath));
        finalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a second, full-screen view of the same saved image over a translucent
                // theme; a touch outside closes it.
                final Dialog dialog = new Dialog(Share_Activity.this, android.R.style.Theme_Translucent);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                // Sizes the dialog to the raw display pixels, so a 1080x1920 display gives a
                // 1080x1920 window.
                dialog.getWindow().setLayout(width, height);
                dialog.setCanceledOnTouchOutside(true);

                final ImageView img = dialog.findViewById(R.id.iv_image);
                img.setImageURI(Uri.parse(AppConfig.savedImagePath));

                dialog.show();
            }
        });
        pathText = findViewById(R.id.tvFinalImagePath);
        // If the layout sets marquee ellipsizing, the selected state is what makes a long path
        // scroll across the line.
        pathText.setSelected(true);
        pathText.setText(AppConfig.savedImagePath);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instragram);
        instagramButton.setOnClickListener(this);
        hikeButton = findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.iv_tiwetter);
        twitterButton.setOnClickListener(this);

        // The blink animation is started once here and runs as its resource defines; nothing in
        // this class stops it.
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        homeButton.startAnimation(startAnimation);
    }

    @Override
    public void onClick(View view) {
        // Built on every click, back and home included. savedImagePath must therefore lie under a
        // path the provider exposes, or getUriForFile throws IllegalArgumentException before the
        // switch runs.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " Created By : " + AppConfig.appLink);
        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Share_Activity.this, "garbedor.photoframefamily.familyphotocollage.provider",
                new File(AppConfig.savedImagePath)));

        // Back and home ignore the prepared intent, while each app button restricts it with
        // setPackage, so startActivity throws ActivityNotFoundException when that package is
        // absent and the catch shows a toast instead.
        switch (view.getId()) {
            case R.id.Iv_back_save:
                onBackPressed();
                break;
            case R.id.Iv_home:
                Intent homeIntent = new Intent(this, My_Creation_Activity.class);
                // NEW_TASK with CLEAR_TASK empties the current task first, so back from
                // My_Creation_Activity does not return here; finish() ends this instance as well.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.iv_whatsapp:
                try {
                    i.setPackage("com.whatsapp");
                    startActivity(i);
                } catch (Exception err) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    i.setPackage("com.facebook.katana");
                    startActivity(i);
                } catch (Exception err) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instragram:
                try {
                    i.setPackage("com.instagram.android");
                    startActivity(i);
                } catch (Exception err) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    i.setPackage("com.bsb.hike");
                    startActivity(i);
                } catch (Exception err) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_tiwetter:
                try {
                    i.setPackage("com.twitter.android");
                    startActivity(i);
                } catch (Exception err) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_more:
                startActivity(Intent.createChooser(i, "Share Image using"));
                break;
        }

    }

    /**
     * Views AppConfig.appLink; if no installed app handles that Uri, the ActivityNotFoundException
     * becomes a toast instead of a crash.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse(AppConfig.appLink);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void checkRatingPrompt() {

        // Counter cycle with "isRated" true: a stored 1 schedules the dialog and is saved as 2,
        // then 3, 4 and 5 on later creations; the creation that reads 5 wraps 6 back to 1, so the
        // dialog is scheduled on every fifth creation. With "isRated" false the count is never
        // advanced here, so a stored 1 schedules the dialog on every creation.
        rateDialogCount = AppConfig.getIntPref(this, "dialog_count");
        Log.d("simple rate", "onCreate: pref" + rateDialogCount);

        if (rateDialogCount == 1 && !isFinishing()) {
            Log.d("simple rate", "onCreate: pref");

            // The Handler takes the looper of the thread running onCreate, so showRateDialog runs
            // on the UI thread; the second isFinishing check covers the activity closing during
            // the two-second wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        showRateDialog();
                }
            }, 2 * 1000);
        }
        // This runs right after scheduling, so by the time "yes" is tapped the count may already
        // be advanced, and "yes" then leaves it as it is.
        if (AppConfig.getBooleanPref(this, "isRated")) {
            rateDialogCount++;
            if (rateDialogCount == 6) {
                rateDialogCount = 1;
            }
            AppConfig.putIntPref(this, "dialog_count", rateDialogCount);
        }
    }

    public void showRateDialog() {

        // Full screen and not cancelable, so back does not close it and only one of its three
        // buttons does; each of them rewrites the preferences checkRatingPrompt reads.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;


        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.rate_dialog_new1);
        TextView yes = dialog.findViewById(R.id.rate);
        TextView later = dialog.findViewById(R.id.remindlater);
        TextView nothanks = dialog.findViewById(R.id.nothanks);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openPlayStore();
                // Advances the count only on the first rating, since when "isRated" was already
                // true checkRatingPrompt has advanced it for this creation.
                if (!AppConfig.getBooleanPref(Share_Activity.this, "isRated"))
                    rateDialogCount++;
                AppConfig.putIntPref(Share_Activity.this, "dialog_count", rateDialogCount);
                AppConfig.putBooleanPref(Share_Activity.this, "isRated", true);

                dialog.dismiss();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While rateDialogEnabled stays false, later showRateDialog calls build the dialog
                // but never show it, even though the stored count is reset to 1.
                AppConfig.rateDialogEnabled = false;
                AppConfig.putBooleanPref(Share_Activity.this, "isRated", false);
                AppConfig.putIntPref(Share_Activity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });

        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Count 1 with "isRated" false means the next creation schedules the prompt again,
                // since that is the state checkRatingPrompt tests.
                AppConfig.putBooleanPref(Share_Activity.this, "isRated", false);
                AppConfig.putIntPref(Share_Activity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        if (AppConfig.rateDialogEnabled)
            dialog.show();

    }
}
