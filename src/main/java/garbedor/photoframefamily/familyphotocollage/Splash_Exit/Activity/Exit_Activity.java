/*
 * Shows a grid of promoted apps on the exit screen and, on back press, a dialog offering to go
 * home or quit, with a native ad inside when the device is online. onCreate sets up a three-column
 * grid and calls loadApps. loadApps uses the age of the stored fetch stamp to choose between
 * parsing the cached JSON with captureJsonDataExit and fetching fresh JSON with
 * fetchJsonFromServerExit. A successful fetch stores the response and a new stamp, then calls
 * loadApps again, which parses it into the three static lists and hands them to a new adapter on
 * the UI thread. The ad path runs from onBackPressed through loadNativeAd to populateAdView.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import garbedor.photoframefamily.familyphotocollage.R;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Adapter.AppList_Adapter_splash_1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventListener;
import unnamed.AdLoaderOptions;
import unnamed.AdRequestOptions;
import unnamed.AdRequestParams;
import unnamed.AdVideoController;
import unnamed.AppConfig;
import unnamed.NativeAdContent;
import unnamed.NativeAdLoader;
import unnamed.PreferenceStore;
import unnamed.RemoteRequest;

public class Exit_Activity extends AppCompatActivity {

    /**
     * Holds the dialog built by the most recent back press; loadNativeAd's callback reads the ad
     * placeholder from this field, so it must be set before an ad is requested.
     */
    public Dialog dialog;
    public FrameLayout adPlaceholder;
    /**
     * Kept so the ad can be destroyed when a newer one arrives or when the activity is destroyed.
     */
    public NativeAdContent nativeAd;
    /**
     * The three lists stay index-aligned: entry i of iconurl, name and link describe the same app.
     * They are static, so every instance shares them and they outlive the activity; they are
     * cleared before each refill and passed by reference to the adapter.
     */
    public static ArrayList<String> iconurl = new ArrayList<>();
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> link = new ArrayList<>();
    /**
     * Set after a fetch, or after a failed one, so an empty "data" array triggers at most one
     * refetch instead of looping fetch, parse, fetch.
     */
    public boolean isJsonExtracted = false;
    public RecyclerView appGrid;
    /**
     * Stores "exit_json", the raw server response, and "time_of_get_app_EXIT", the stamp of the
     * last successful fetch.
     */
    public PreferenceStore prefs;
    /**
     * Whole hours since the last fetch, truncated by integer division, so 5 h 59 min counts as 5.
     */
    public int hours_diff;

    /**
     * Uses the same "dd-MM-yyyy HH:mm:ss" pattern that loadApps parses; a stamp in any other
     * pattern would fail to parse there and read as age 0.
     */
    @SuppressLint("SimpleDateFormat")
    public void saveFetchTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        prefs.put("time_of_get_app_EXIT", formattedDate);
    }

    /**
     * Expects an object with a "data" array whose items each carry "application_name",
     * "application_link" and "icon"; a missing key throws JSONException, which is printed, and the
     * adapter is not replaced.
     */
    public final void captureJsonDataExit() {
        String icon_url;
        final String jsonString = prefs.get("exit_json");
        // An empty or absent cache means there is nothing to show yet, so the else branch fetches.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                // Getting JSON Array node
                JSONArray jObjArr = jsonObj.getJSONArray("data");
                // The lists are cleared only when the new array has entries, so an empty "data"
                // keeps whatever they already hold.
                if (jObjArr.length() > 0) {
                    iconurl.clear();
                    name.clear();
                    link.clear();
                    for (int i = 0; i < jObjArr.length(); i++) {
                        JSONObject item_i = jObjArr.getJSONObject(i);
                        String app_name = item_i.getString("application_name");
                        String app_link = item_i.getString(
                                "application_link");
                        String icon_file = item_i.getString("icon");
                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + icon_file);
                        // Icon names are relative, so an icon of "a.png" becomes
                        // AppConfig.promoBaseUrl + "images/a.png".
                        icon_url = AppConfig.promoBaseUrl + "images/" + icon_file;
                        iconurl.add(icon_url);
                        name.add(app_name);
                        link.add(app_link);
                    }

                    // This method can run from the fetch callback instead of the UI thread, so the
                    // adapter is built here and attached on the UI thread.
                    final AppList_Adapter_splash_1 appList_exit_activity = new AppList_Adapter_splash_1(this, link, iconurl, name);
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(appList_exit_activity);

                        }
                    });

                } else {
                    if (!isJsonExtracted)
                        fetchJsonFromServerExit(); // call to extract json again from server
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            // Nothing is cached yet, as on first launch, so a fetch starts without a network
            // check; if it fails, the grid stays empty.
            fetchJsonFromServerExit();
        }

    }

    /**
     * Runs the request on a new thread. On success the raw response is cached and stamped, and
     * loadApps then sees an age of 0 hours and parses it. On a failure the cached list, if there is
     * one, fills the grid.
     */
    public final void fetchJsonFromServerExit() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteRequest.send("", "exit_27/" + AppConfig.version, false, new RemoteRequest.Callback() {
                    @Override
                    public void onSuccess(int response, String result) {
                        // Set before the response is parsed, so an empty "data" in this response
                        // does not start another fetch.
                        isJsonExtracted = true;
                        System.out.println("Response-" + result);
                        System.out.println("Code-" + response);
                        prefs.put("exit_json", result);
                        saveFetchTime();
                        // Goes through loadApps rather than parsing directly: the new stamp gives
                        // an age of 0, which routes to captureJsonDataExit.
                        loadApps();
                    }

                    @Override
                    public void onFailure(int code, String e) {
                        // With no cache, a failed fetch does nothing further and the grid stays
                        // empty.
                        isJsonExtracted = true;
                        if (!TextUtils.isEmpty(prefs.get("exit_json")))
                            captureJsonDataExit();
                    }
                });
            }
        });
        thread.start();

    }

    @Override
    public void onBackPressed() {
        // Each press builds a new dialog. It is not cancelable, so back and outside touches do not
        // close it and the user must pick one of the buttons.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_exit_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);
        // An ad is requested only when online; offline the placeholder is GONE, so it takes no
        // space in the dialog.
        if (isNetworkAvailable()) {
            adPlaceholder.setVisibility(View.VISIBLE);
            loadNativeAd();
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }

        View btnhome = dialog.findViewById(R.id.btn_home);
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Home opens Sec_Start_Activity and closes this screen.
                startActivity(new Intent(Exit_Activity.this, Sec_Start_Activity.class));
                finish();
            }
        });
        View btnexit = dialog.findViewById(R.id.btn_exit);
        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this task's activities, and System.exit then ends the
                // process.
                finishAffinity();
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_exit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set before loadApps, which reads both the stamp and the cache through it.
        prefs = PreferenceStore.getInstance(this);
        appGrid = findViewById(R.id.grid_More_Apps);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appGrid.setLayoutManager(mLayoutManager);
        loadApps();
    }

    // use the cached list if it is less than 6 hours old, otherwise fetch it again when online
    public final void loadApps() {
        // The current time is formatted and then reparsed with the same pattern, so both times
        // lose their milliseconds alike and differ only in whole seconds.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String savefetchDate = prefs.get("time_of_get_app_EXIT");
        try {
            Date currentDTime = df.parse(formattedDate);
            Date savedDTime = df.parse(savefetchDate);
            long difference = (currentDTime.getTime() - savedDTime
                    .getTime());//in milliseconds
            // convert milliseconds to hours
            hours_diff = (int) (difference / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            // A stamp that fails to parse, as before any fetch, counts as age 0, so the cache path
            // runs, and an empty cache then triggers a fetch.
            hours_diff = 0;
        }
        // With a stamp of 10:00:00, a clock of 15:59:59 on the same day gives 5 and keeps the
        // cache, while 16:00:00 gives 6 and refetches if online. A stamp later than the clock
        // gives a negative age, which also refetches.
        if (hours_diff >= 0 && hours_diff < 6) {
            captureJsonDataExit();
        } else {
            if (isNetworkAvailable()) {
                fetchJsonFromServerExit();
            } else {
                // Offline with an old cache, the old list is shown rather than an empty grid.
                captureJsonDataExit();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Null if no ad ever loaded, for example when back was never pressed or the device was
        // offline.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public final void loadNativeAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, getResources().getString(R.string.Ad_mob_native_advance));
        builder.forUnifiedNativeAd(new NativeAdContent.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdContent unifiedNativeAd) {

                // Each back press loads a new ad, so the earlier ad is destroyed before its
                // reference is replaced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // Read from the dialog field when the ad arrives, so the ad goes into whichever
                // dialog was built most recently.
                FrameLayout frameLayout =
                        dialog.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdRequestOptions requestOptions = new AdRequestOptions.AdRequestOptionsBuilder().build();
        AdLoaderOptions.AdLoaderOptionsBuilder loaderOptionsBuilder = new AdLoaderOptions.AdLoaderOptionsBuilder();
        loaderOptionsBuilder.setRequestOptions(requestOptions);
        AdLoaderOptions loaderOptions = loaderOptionsBuilder.build();
        builder.withAdLoaderOptions(loaderOptions);
        // Load failures are ignored; the placeholder stays visible but empty.
        builder.withAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int i) {


            }
        });

        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequestParams.AdRequestBuilder().build());
    }

    /**
     * Every asset view is registered with adView before setNativeAd is called, so the ad SDK knows
     * which view shows which asset.
     */
    public final void populateAdView(NativeAdContent nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing optional asset is hidden with INVISIBLE, which keeps its space so the layout
        // does not shift; a missing icon uses GONE instead and frees its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        AdVideoController vc = nativeAd.getVideoController();

        // The video callback only passes through to the default behaviour.
        if (vc.hasVideoContent()) {

            // Register video lifecycle callbacks for ads with video content.
            vc.setVideoLifecycleCallbacks(new AdVideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}
