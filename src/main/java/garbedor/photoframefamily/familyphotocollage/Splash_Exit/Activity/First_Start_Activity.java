/*
 * Runs the start screen: a start button above a grid of promoted apps built from cached or fetched
 * JSON stored under "splash1_json" and "time_of_get_app_splash". onCreate creates an interstitial
 * and starts loading it, wires the views, starts the one-time install report through
 * AsyncFetchTask, and calls decideSplashSource. decideSplashSource, captureJsonDataSplash and
 * fetchJsonFromServerSplash then run the same age check, parse and single refetch cycle as the
 * exit screen. Tapping start opens Sec_Start_Activity, shows the interstitial if it has loaded,
 * and closes this screen.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.AdRequestParams;
import unnamed.AppConfig;
import unnamed.AsyncFetchTask;
import unnamed.FullScreenAd;
import unnamed.PreferenceStore;
import unnamed.RemoteRequest;

public class First_Start_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageView startButton;
    /**
     * Static, index-aligned lists, separate from the exit screen's lists, cleared before each
     * refill and passed by reference to the adapter.
     */
    public static ArrayList<String> iconurl = new ArrayList<>();
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> link = new ArrayList<>();
    public RecyclerView appGrid;
    public static ArrayList<String> cachedApps = new ArrayList<>();
    /**
     * Age of the cache in milliseconds from the last decideSplashSource run; stays at its previous
     * value when the stamp fails to parse.
     */
    public long cacheAgeMillis = 0L;
    public  static SharedPreferences.Editor prefsEditor;
    public  SharedPreferences prefs;
    public boolean isJsonExtracted = false;
    public int hours_diff;
    public PreferenceStore preferenceStore;
    public FullScreenAd interstitialAd;
    /**
     * Value of "gm": empty when nothing is recorded, "0" while the install report is pending, and
     * "1" once the task has been started.
     */
    public String flag;
    public int startcount = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sec_Start_Activity is started first, then the interstitial is shown if one has
            // loaded; if none has, the user goes straight through.
            case R.id.app_first_start_btn:

                startActivity(new Intent(First_Start_Activity.this, Sec_Start_Activity.class));
                showInterstitialAd();
                finish();
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void saveFetchTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // Stored under its own key, so the start screen and the exit screen each track the age of
        // their own cache.
        preferenceStore.put("time_of_get_app_splash", formattedDate);
    }

    // this method will retrieve the url which was read from JSON file from shared preference and parse the strings to download icon and populate the grid of icon in start activity
    public final void captureJsonDataSplash() {

        final String jsonString = preferenceStore.get("splash1_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);

                // Privacy and about us
                String about_us = jsonObj.optString("ac_link");
                // optString returns "" for a missing key, so only the emptiness test matters here.
                if (about_us != null && !TextUtils.isEmpty(about_us)) {
                    about_us = jsonObj.optString("ac_link");
                }
                String privacy_url = jsonObj.optString("privacy_link");

                if (privacy_url != null && !TextUtils.isEmpty(privacy_url)) {
                    privacy_url = jsonObj.optString("privacy_link");

                    // The privacy link is published to AppConfig only when the server sends a
                    // non-empty one; otherwise AppConfig keeps its previous value.
                    AppConfig.privacyLink = privacy_url;
                }

                // getJSONArray throws when "data" is missing; the exception is printed and the
                // grid is left unchanged.
                JSONArray jObjArr = jsonObj.getJSONArray("data");
                if (jObjArr.length() != 0) {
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
                        Log.e(" data ", "photo_name -" + app_name);
                        Log.e(" data ", "photo_link -" + app_link);
                        Log.e(" data ", "photo_icon -" + icon_file);


                        // A relative icon name such as "a.png" becomes AppConfig.promoBaseUrl +
                        // "images/a.png".
                        String icon_url = AppConfig.promoBaseUrl + "images/" + icon_file;
                        iconurl.add(icon_url);
                        name.add(app_name);
                        link.add(app_link);

                    }
                    // Can be reached from the fetch callback, so the adapter is attached through
                    // runOnUiThread.
                    final AppList_Adapter_splash_1 appList_start_activity = new AppList_Adapter_splash_1(this, link, iconurl, name);
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(appList_start_activity);

                        }
                    });

                } else {
                    // Set after a fetch, or after a failed one, so an empty array refetches at
                    // most once per activity.
                    if (!isJsonExtracted)
                        fetchJsonFromServerSplash(); // call to extract json again from server
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // call to fetch json from server for first time
            fetchJsonFromServerSplash();
        }

    }

    // this method will fetch the json from server, save the string using shared preference, then parse the json data to download icon and populate grid of icon
    public final void fetchJsonFromServerSplash() {
        // The request is made from a new thread on each call, keeping the network call off the UI
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                RemoteRequest.send("", "splash_27/" + AppConfig.version, false, new RemoteRequest.Callback() {
                    @Override
                    public void onSuccess(int response, String result) {
                        // Set before the response is processed, so an empty "data" does not lead
                        // to another fetch.
                        isJsonExtracted = true;
                        System.out.println("Response-" + result);
                        System.out.println("Code-" + response);
                        preferenceStore.put("splash1_json", result);
                        saveFetchTime();
                        // The new stamp gives an age of 0, so decideSplashSource goes straight to
                        // parsing the response just stored.
                        decideSplashSource();
                    }

                    @Override
                    public void onFailure(int code, String e) {
                        // The cached list, if there is one, still fills the grid.
                        isJsonExtracted = true;
                        if (!TextUtils.isEmpty(preferenceStore.get("splash1_json")))
                            captureJsonDataSplash();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Back presses are ignored, so the start button is the only way forward from this screen.
     */
    @Override
    public void onBackPressed() {
    }

    // determine to fetch the json from server or use cached data
    public final void decideSplashSource() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String savefetchDate = preferenceStore.get("time_of_get_app_splash");
        try {
            Date currentDTime = df.parse(formattedDate);
            Date savedDTime = df.parse(savefetchDate);
            long difference = (currentDTime.getTime() - savedDTime
                    .getTime());//in milliseconds
            cacheAgeMillis = difference;
            // convert milliseconds to hours
            hours_diff = (int) (difference / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            // A stamp that fails to parse, as on first launch, counts as age 0; the cache is then
            // empty, so captureJsonDataSplash fetches.
            hours_diff = 0;
        }
        // With a stamp of 10:00:00, a clock of 15:30:00 gives 5 and uses the cache, while 16:00:00
        // gives 6 and refetches when online; offline, the old cache is shown.
        if (hours_diff >= 0 && hours_diff < 6) {
            captureJsonDataSplash();
        } else {
            if (isNetworkAvailable()) {
                fetchJsonFromServerSplash();
            } else {
                captureJsonDataSplash();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_first__start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The interstitial starts loading first, so it can finish loading while the user is on
        // this screen.
        interstitialAd = createInterstitialAds();
        loadInterstitialAd();
        // initView runs before decideSplashSource because the grid needs its layout manager before
        // any adapter is attached.
        initView();
        cachedApps.clear();
        // Must be assigned before decideSplashSource, which reads the stamp and the cache through
        // it.
        preferenceStore = PreferenceStore.getInstance(this);
        sendInstallReportOnce(getResources().getString(R.string.app_name));
        decideSplashSource();
    }

    public final void showInterstitialAd() {
        // If no ad has loaded, nothing is shown and the flow continues.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    public final FullScreenAd createInterstitialAds() {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // load the next ad once the current one is closed
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {
            }


        };
        interstitialAd.setAdListener(adListener);
        return interstitialAd;

    }

    public final void initView() {
        startButton = findViewById(R.id.app_first_start_btn);
        startButton.setOnClickListener(this);
        appGrid = findViewById(R.id.grid_More_Apps);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appGrid.setLayoutManager(mLayoutManager);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Only requests an ad; showing happens in showInterstitialAd.
     */
    public final void loadInterstitialAd() {
        AdRequestParams adRequest = new AdRequestParams.AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
    }


    // starts the fetch task once; the "gm" flag stays "0" until it has been started
    public final void sendInstallReportOnce(String name_app) {

        // Uses a preferences file named after the package, separate from PreferenceStore.
        prefs = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        flag = prefs.getString("gm", "");
        // On first run the flag is recorded as "0" so the report is marked pending.
        if (startcount == 0 && flag.equals("")) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();

            flag = prefs.getString("gm", "");

        }

        // check if you are connected or not
        if (isNetworkAvailable()) {
            // Offline, the flag stays "0", so a later launch while online starts the task.
            try {
                if (flag.equals("0")) {
                    // "1" is written only after execute returns; if it throws, the exception is
                    // swallowed and the flag stays "0", so the next launch tries again. The flag
                    // records that the task was started, not that it finished.
                    new AsyncFetchTask(getApplicationContext()).execute(name_app);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }
            } catch (Exception e) {

            }
        }



    }


}
