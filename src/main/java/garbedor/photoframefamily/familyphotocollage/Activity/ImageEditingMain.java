/*
 * Runs the collage editing screen. It puts a layout fragment, chosen from FrameList.editMode and
 * FrameList.selectedPosition, into the R.id.FrameLayout container. It lets the user lay sticker
 * and text-effect StickerViews over the main_frame canvas, and it opens and closes an animated
 * effects panel. On save, the canvas is drawn into a bitmap, cropped to its non-transparent
 * bounds, written as a JPEG and passed to Share_Activity through AppConfig, and then a full-screen
 * ad shows if one has loaded. Much state is static (the ad, the last*Name fields, FrameList's mode
 * and position), so other screens share it, and onCreate must run before any click handler because
 * it binds every view those handlers use.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_3_1;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_3_2;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_1;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_2;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_3;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_4;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_5;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_6;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_4_7;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_1;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_2;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_3;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_4;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_5;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_6;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_5_7;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_6_1;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_6_2;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_6_3;
import garbedor.photoframefamily.familyphotocollage.Fragment.Frag_8_1;
import garbedor.photoframefamily.familyphotocollage.R;
import garbedor.photoframefamily.familyphotocollage.TextDemo_New.Act_TextEffect;
import garbedor.photoframefamily.familyphotocollage.View.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdEventListener;
import unnamed.AdRequestParams;
import unnamed.AppConfig;
import unnamed.FullScreenAd;
import unnamed.StickerAdapter;
import unnamed.StickerEditListener;
import unnamed.StickerView;

/**
 * One activity instance owns the views and the sticker list. The static helpers that take an
 * ImageEditingMain read or write that instance's fields, and the inner listeners act on the
 * enclosing instance.
 */
public class ImageEditingMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it holds the ad made by the most recently created instance. loadInterstitialAd
     * uses it with no null check, so createInterstitialAd must run first.
     */
    public static FullScreenAd interstitialAd;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static int selectedIndex = 0;
    public static String selectedPath = "";
    public static boolean pendingReload = false;

    /**
     * The last*Name fields are static, so they outlive any one activity. onCreate resets each of
     * them to empty at start.
     */
    public static String lastFrameName = "";

    public static String lastStickerName = "";
    public static String lastTextName = "";
    public static String lastEffectName = "";

    public LinearLayout effectListLayout;

    public LinearLayout detailsLayout;

    /**
     * True while the effects panel is open or opening. toggleEffects flips it before starting
     * either animation, so a second tap during an animation reverses the direction.
     */
    public boolean effectsOpen = false;


    public static String lastSavedPath;
    public static String lastFilterName = "";

    public static String lastBorderName = "";

    public static String lastPipName = "";
    public static String lastBackgroundName = "";

    public HorizontalListView stickerList;

    public ArrayList<Integer> stickerResIds;
    public StickerAdapter stickerAdapter;

    /**
     * Resource id of the sticker most recently picked from the sticker list. It is set just before
     * the StickerView is built from it.
     */
    public Integer selectedStickerRes;


    public FrameLayout canvasFrame, fragmentContainer;


    /**
     * The StickerView in edit mode, or null before any sticker is added. activateSticker,
     * setActiveSticker and onEdit turn edit mode off on this sticker before moving it to the new
     * one.
     */
    public StickerView selectedSticker;

    public ImageView backButton;


    public LinearLayout seekLayout;
    public LinearLayout editLayout;
    public LinearLayout stickersButton;
    public LinearLayout effectsButton;
    public LinearLayout textButton;

    public ImageView saveButton;

    public ImageView saveIcon;

    public HorizontalListView pipList;

    public StickerAdapter pipAdapter;
    public ArrayList<Integer> pipIds;

    public BaseAdapter frameListAdapter;

    public ImageView selectedFrameView;
    /**
     * Chooses which ImageView FrameImageClickListener paints. Every onClick resets it to false.
     */
    public boolean useSecondaryFrame = false;


    public ImageView frameImageView;
    public ArrayList<Integer> frameImageIds;


    public FragmentTransaction transaction;


    public HorizontalListView frameList;


    /**
     * Stacking order of the added stickers, newest last. onTop moves a sticker to the end of this
     * list, and delete removes it along with its view.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();

    public static void loadInterstitialAd() {
        // Requires interstitialAd to be non-null. onCreate creates it just before the first call.
        interstitialAd.loadAd(new AdRequestParams.AdRequestBuilder().build());
    }

    public static void showInterstitialAd() {
        // The isLoaded check skips the show while no ad has finished loading, so a save soon after
        // start may show nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public final void resetTempList() {
        createTempList();
    }


    /**
     * The panel is made visible before the animation starts, or nothing would be drawn. The
     * deltas are offsets from the panel's own place: it slides up from 70px below that place, and
     * setFillAfter keeps it at the end position.
     */
    @SuppressLint("WrongConstant")
    public void slideInDetails() {
        detailsLayout.setVisibility(View.VISIBLE);

        TranslateAnimation anim = new TranslateAnimation(0, 0,
                70, 0);  // From 70px below up to its place
        anim.setDuration(300);
        anim.setFillAfter(true);
        detailsLayout.startAnimation(anim);
    }
    /**
     * Order matters here. The bitmap is captured and stored in AppConfig.editedBitmap, and
     * saveBitmapToStorage sets AppConfig.savedImagePath, all before Share_Activity starts, so the
     * next screen can read both. The ad is shown only after the share screen has been launched.
     */
    public final void shareCollage() {
        // captureView needs canvasFrame laid out with a nonzero size. It returns null when every
        // pixel is transparent; saveBitmapToStorage then fails inside its try, shows its toast and
        // returns false.
        AppConfig.editedBitmap = captureView(canvasFrame);

        // A file that could not be written opens no share screen.
        if (!saveBitmapToStorage(AppConfig.editedBitmap)) {
            return;
        }

        Intent intent = new Intent(ImageEditingMain.this, Share_Activity.class);
        startActivity(intent);
        showInterstitialAd();
    }
    /*
     * Use to Show Effects and Hide Effect Options
     * */
    @SuppressLint("WrongConstant")
    public void toggleEffects() {

        // If Hide

        if (effectsOpen) {
            // Closing: the flag drops at once, but the views stay visible until
            // HideLayoutsAnimationListener hides them when the slide ends.
            effectsOpen = false;

            // Animate Close
            detailsLayout.setVisibility(View.VISIBLE);

            // Moves the panel from its place down by its own measured height, so it ends just
            // below where it sat. Fill-after holds it there until onAnimationEnd sets it GONE.
            TranslateAnimation anim =
                    new TranslateAnimation(
                            0f, 0f,
                            0f,
                            detailsLayout.getHeight()
                    );

            anim.setDuration(300);
            anim.setFillAfter(true);

            anim.setAnimationListener(new HideLayoutsAnimationListener());
            detailsLayout.startAnimation(anim);

        } else {
            // Opening: initFrameAdapter rebuilds the frame adapter and swaps in new empty
            // frameImageIds and pipIds. pipList is the only list left visible, and the sticker
            // list and the edit and seek rows are hidden so they do not share the panel.
            effectsOpen = true;
            // Load adapter
            initFrameAdapter();
            pipList.setVisibility(View.VISIBLE);
            effectListLayout.setVisibility(View.GONE);

            stickerList.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            seekLayout.setVisibility(View.GONE);

            slideInDetails();
        }
    }

    /**
     * Finishes the close animation started in toggleEffects by hiding the panel and both lists it
     * can show.
     */
    public class HideLayoutsAnimationListener implements Animation.AnimationListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onAnimationEnd(Animation animation) {
            // When animation finishes
            detailsLayout.setVisibility(View.GONE);
            effectListLayout.setVisibility(View.GONE);
            pipList.setVisibility(View.GONE);
        }
        @Override public void onAnimationStart(Animation animation) {}
        @Override public void onAnimationRepeat(Animation animation) {}
    }
    /**
     * Each call replaces both lists with new empty ones, so anything added to them before is
     * dropped.
     */
    public final void initFrameLists() {
        frameImageIds = new ArrayList<Integer>();

        pipIds = new ArrayList<Integer>();
    }

    /**
     * Builds the list from scratch on every call, so repeated calls from initStickerList add no
     * duplicates. Position 0 maps to s1 and position 26 to s27, 27 entries in all.
     */
    public final void loadStickerIds() {
        stickerResIds = new ArrayList<>();

        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
    }

    /**
     * Only editMode 2 places a fragment. Positions 0 through 19 each pick one layout fragment, and
     * any other position takes the default branch. Mode 1 and every other mode leave the container
     * as it is.
     */
    public void loadFrameFragment() {

        // ================================
        // MODE 1 → NO FRAME SELECTION
        // ================================
        if (FrameList.editMode == 1) {
            // No template/frame fragments
            return;
        }

        // ================================
        // MODE 2 → TEMPLATE FRAMES
        // ================================
        if (FrameList.editMode == 2) {

            // Example: selectedPosition 9 builds a Frag_5_1 and commits it under the tag
            // "Frag_5_1", replacing whatever fragment the container held.
            switch (FrameList.selectedPosition) {

                case 0:
                    replaceFragment(new Frag_3_1(), "Frag_3_1");
                    break;

                case 1:
                    replaceFragment(new Frag_3_2(), "Frag_3_2");
                    break;

                case 2:
                    replaceFragment(new Frag_4_1(), "Frag_4_1");
                    break;

                case 3:
                    replaceFragment(new Frag_4_2(), "Frag_4_2");
                    break;

                case 4:
                    replaceFragment(new Frag_4_3(), "Frag_4_3");
                    break;

                case 5:
                    replaceFragment(new Frag_4_4(), "Frag_4_4");
                    break;

                case 6:
                    replaceFragment(new Frag_4_5(), "Frag_4_5");
                    break;

                case 7:
                    replaceFragment(new Frag_4_6(), "Frag_4_6");
                    break;

                case 8:
                    replaceFragment(new Frag_4_7(), "Frag_4_7");
                    break;

                case 9:
                    replaceFragment(new Frag_5_1(), "Frag_5_1");
                    break;

                case 10:
                    replaceFragment(new Frag_5_2(), "Frag_5_2");
                    break;

                case 11:
                    replaceFragment(new Frag_5_3(), "Frag_5_3");
                    break;

                case 12:
                    replaceFragment(new Frag_5_4(), "Frag_5_4");
                    break;

                case 13:
                    replaceFragment(new Frag_5_5(), "Frag_5_5");
                    break;

                case 14:
                    replaceFragment(new Frag_5_6(), "Frag_5_6");
                    break;

                case 15:
                    replaceFragment(new Frag_5_7(), "Frag_5_7");
                    break;

                case 16:
                    replaceFragment(new Frag_6_1(), "Frag_6_1");
                    break;

                case 17:
                    replaceFragment(new Frag_6_2(), "Frag_6_2");
                    break;

                case 18:
                    replaceFragment(new Frag_6_3(), "Frag_6_3");
                    break;

                case 19:
                    replaceFragment(new Frag_8_1(), "Frag_8_1");
                    break;

                default:
                    replaceFragment(null, null);
                    break;
            }
        }

    }

    /**
     * The adapter is built from pipIds, which initFrameLists has just emptied. It is set on
     * frameList (hList_Frame), not on pipList.
     */
    public final void initFrameAdapter() {
        initFrameLists();
        frameListAdapter = new StickerAdapter(this, pipIds);
        frameList.setAdapter(frameListAdapter);
    }

    /**
     * The onAdClosed callback calls loadInterstitialAd, so each time it fires, another request
     * goes out.
     */
    public final FullScreenAd createInterstitialAd() {
        FullScreenAd iad = new FullScreenAd(this);
        iad.setAdUnitId(getString(R.string.interstitial_full_screen));
        iad.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                // Request the next interstitial
                loadInterstitialAd();

            }
        });

        return iad;
    }


    public final void openTextEditor() {
        Intent i = new Intent(ImageEditingMain.this, Act_TextEffect.class);
        // onActivityResult matches request code 200 to add the returned text as a sticker.
        startActivityForResult(i, 200); // unique code
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 3 with RESULT_OK is passed on by marking this activity's own result OK, so whatever
        // started it sees success when it finishes. Code 200 with RESULT_OK hands off to
        // addTextEffectSticker. Any other code, or a canceled result, does nothing here.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }

        // ---------------- TEXT EFFECT RESULT ----------------
        else if (requestCode == 200 && resultCode == RESULT_OK) {

            // Bitmap already stored in Act_TextEffect.resultBitmap
            // Directly add as Sticker
            addTextEffectSticker();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() closes the screen whatever super.onBackPressed did.
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Reset on every click, whichever view it came from, so FrameImageClickListener paints
        // frameImageView after any button tap.
        this.useSecondaryFrame = false;
        switch (view.getId()) {
            // Every button first takes the selected sticker out of edit mode through
            // editStateCallback, then shows or hides its own panels.
            case R.id.linearStickers:
                editStateCallback.clearEdit();
                pipList.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
                // This toggles the sticker list. initStickerList below rebuilds its adapter on every tap.
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                }
                initStickerList();

                break;

            case R.id.ll_Effects:
                editStateCallback.clearEdit();

                toggleEffects();
                break;
            // The sticker for the text arrives later, through onActivityResult with code 200.
            case R.id.ll_text:
                pipList.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                editStateCallback.clearEdit();
                openTextEditor();
                break;

            // clearEdit runs before shareCollage captures canvasFrame, so no sticker is in edit
            // mode when the canvas is drawn into the saved bitmap.
            case R.id.save:
                editStateCallback.clearEdit();
                pipList.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                shareCollage();
                break;

            default:
                break;
        }
    }
    /**
     * Leaves selectedSticker pointing at the same view and only turns its edit mode off. Does
     * nothing before the first sticker is added.
     */
    public StickerEditListener editStateCallback = new StickerEditListener() {
        @Override
        public void clearEdit() {
            if (getSelectedSticker(ImageEditingMain.this) != null) {
                getSelectedSticker(ImageEditingMain.this).setInEdit(false);
            }

        }
    };
    /**
     * These static getters and setters read or write the given instance's fields directly, with no
     * checks.
     */
    public static StickerView getSelectedSticker(ImageEditingMain imageEditingMain) {
        return imageEditingMain.selectedSticker;
    }

    public static Integer getSelectedStickerRes(ImageEditingMain imageEditingMain) {
        return imageEditingMain.selectedStickerRes;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_editing);

        // The ad is created and its first request sent before any view is bound, so it can load
        // while the user edits.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        // Without this reset, the static last*Name fields would keep values from an earlier visit
        // to this screen.
        lastFrameName = "";
        lastStickerName = "";
        lastTextName = "";
        lastEffectName = "";
        lastFilterName = "";
        lastBorderName = "";
        lastPipName = "";
        lastBackgroundName = "";

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        detailsLayout = findViewById(R.id.linearLyDetails);
        effectListLayout = findViewById(R.id.linearEffect_list);
        effectListLayout.setVisibility(View.GONE);

        effectsButton = findViewById(R.id.ll_Effects);
        effectsButton.setOnClickListener(this);

        textButton = findViewById(R.id.ll_text);
        textButton.setOnClickListener(this);

        this.canvasFrame = findViewById(R.id.main_frame);




        saveIcon = findViewById(R.id.save);
        saveIcon.setOnClickListener(this);

        stickerList = findViewById(R.id.stickerlist);
        editLayout = findViewById(R.id.ll_edit);
        seekLayout = findViewById(R.id.ll_seek);
        fragmentContainer = findViewById(R.id.FrameLayout);

        // The fragment container also sends clicks to onClick. It matches no case there, so its
        // only effect is to reset useSecondaryFrame.
        fragmentContainer.setOnClickListener(this);

        stickersButton = findViewById(R.id.linearStickers);
        stickersButton.setOnClickListener(this);


         frameList = findViewById(R.id.hList_Frame);
         pipList = findViewById(R.id.piplist);
        pipList.setOnItemClickListener(new PipItemClickListener());

        // Setting a second listener on ivBack replaces this activity as its click listener, so the
        // back arrow calls onBackPressed instead of going through onClick.
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Load default fragment

        loadFrameFragment();


        // loadFrameFragment, just above, reads FrameList's static mode and position once, and the
        // adapters are set up at the end, after every view they use has been found.
        frameImageView = findViewById(R.id.ivFrame);

        frameList.setOnItemClickListener(new FrameImageClickListener());

        // initFrameAdapter needs frameList and initPipAdapter needs pipList, and both were bound
        // above.
        initFrameAdapter();
        resetTempList();
        initPipAdapter();
    }

    // Handles clicks on the pip list
    public class PipItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Modes 1 to 8 store the tapped position, but only mode 2 then changes the fragment, since
         * loadFrameFragment ignores the other modes. Any other mode leaves selectedPosition as it
         * was.
         */
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {

            // ==============================
            // MODE 1-8 → ACCEPT A FRAME SELECTION
            // ==============================
            if (FrameList.editMode == 1 ||
                    FrameList.editMode == 2 ||
                    FrameList.editMode == 3 ||
                    FrameList.editMode == 4 ||
                    FrameList.editMode == 5 ||
                    FrameList.editMode == 6 ||
                    FrameList.editMode == 7 ||
                    FrameList.editMode == 8) {

                // Save selected frame index
                FrameList.selectedPosition = position;

                // Load corresponding fragment
                loadFrameFragment();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks the pip list source from FrameList.editMode. Modes 2, 3 and 7 show frameIds,
     * framePreviews and collageFrames; modes 4, 5, 6 and 8 clear the list with a null adapter.
     * Mode 1 keeps pipAdapter unchanged, which is null on the first call, and still passes it to
     * setAdapter. Any other mode returns without touching the list.
     */
    public final void initPipAdapter() {
        switch (FrameList.editMode) {

            case 1:
                break;

            case 2:
                pipAdapter = new StickerAdapter(
                        this,
                        FrameList.frameIds
                );
                break;

            case 3:
                pipAdapter = new StickerAdapter(
                        this,
                        FrameList.framePreviews
                );
                break;

            case 4:
            case 5:
            case 6:
                pipAdapter = null;
                break;

            case 7:
                pipAdapter = new StickerAdapter(
                        this,
                        FrameList.collageFrames
                );
                break;

            case 8:
                pipAdapter = null;
                break;

            default:
                return;
        }
        pipList.setAdapter(pipAdapter);
    }

    /**
     * Runs on every sticker button tap, so a new adapter and item listener replace the old ones
     * each time.
     */
    public final void initStickerList() {
        loadStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Remove highlight from all items
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(
                            getResources().getColor(R.color.tran)
                    );
                }

                // Add sticker
                final StickerView stickerView = new StickerView(ImageEditingMain.this);
                // selectedStickerRes is set first because the getter on the next line reads it
                // back.
                selectedStickerRes = stickerResIds.get(position);
                stickerView.setImageResource(getSelectedStickerRes(ImageEditingMain.this));

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        getStickerViews(ImageEditingMain.this).remove(stickerView);
                        canvasFrame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView v) {
                        // getSelectedSticker is non-null here, since adding any sticker made it
                        // the selected one.
                        getSelectedSticker(ImageEditingMain.this).setInEdit(false);
                        setSelectedSticker(ImageEditingMain.this, v);
                        getSelectedSticker(ImageEditingMain.this).setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView v) {
                        // onTop reorders only stickerViews and leaves the drawing order inside
                        // canvasFrame unchanged. Example: with [a, b, c], onTop(a) finds index 0,
                        // removes a and appends it, giving [b, c, a]; onTop(c) returns at once
                        // because index 2 equals size minus 1.
                        int index = getStickerViews(ImageEditingMain.this).indexOf(v);
                        if (index == getStickerViews(ImageEditingMain.this).size() - 1) {
                            return;
                        }
                        StickerView child = (StickerView) getStickerViews(ImageEditingMain.this).remove(index);
                        getStickerViews(ImageEditingMain.this).add(getStickerViews(ImageEditingMain.this).size(), child);
                    }
                });

                // MATCH_PARENT makes each sticker view cover the whole canvas, and addView puts it
                // above every earlier child, so the newest sticker draws on top.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

                canvasFrame.addView(stickerView, params);
                getStickerViews(ImageEditingMain.this).add(stickerView);
                // The new sticker enters edit mode, and the previously selected one leaves it.
                selectSticker(ImageEditingMain.this, stickerView);
            }
        });
    }

    /**
     * Built the same way as a picked sticker, but from the bitmap Act_TextEffect left in its
     * static resultBitmap, and selected through setActiveSticker.
     */
    public void addTextEffectSticker() {

        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(Act_TextEffect.resultBitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                getStickerViews(ImageEditingMain.this).remove(sticker);
                canvasFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView v) {
                getSelectedSticker(ImageEditingMain.this).setInEdit(false);
                setSelectedSticker(ImageEditingMain.this, v);
                getSelectedSticker(ImageEditingMain.this).setInEdit(true);
            }

            @Override
            public void onTop(StickerView v) {
                int index = getStickerViews(ImageEditingMain.this).indexOf(v);
                if (index == getStickerViews(ImageEditingMain.this).size()) {
                    return;
                }
                StickerView child = (StickerView) getStickerViews(ImageEditingMain.this).remove(index);
                getStickerViews(ImageEditingMain.this).add(getStickerViews(ImageEditingMain.this).size(), child);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        canvasFrame.addView(sticker, params);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }
    public final void createTempList() {
        new ArrayList<>();
    }

    /**
     * Only assigns the field and changes edit mode on neither sticker, which is why onEdit calls
     * setInEdit before and after it.
     */
    public static StickerView setSelectedSticker(ImageEditingMain imageEditingMain, StickerView stickerViewValue) {
        imageEditingMain.selectedSticker = stickerViewValue;
        return stickerViewValue;
    }



    /**
     * Delegates to activateSticker on the given instance.
     */
    public static void selectSticker(ImageEditingMain imageEditingMain, StickerView stickerView) {

        imageEditingMain.activateSticker(stickerView);

    }

    public static Integer setSelectedStickerRes(ImageEditingMain imageEditingMain, Integer integerValue) {
        imageEditingMain.selectedStickerRes = integerValue;
        return integerValue;
    }




    /**
     * setActiveSticker and activateSticker do the same thing: turn off edit mode on the previous
     * sticker if there is one, then store v and put it in edit mode. v must be non-null, since
     * setInEdit is called on it.
     */
    public final void setActiveSticker(StickerView v) {
        if (selectedSticker != null) {
            //  Deactivate old selected sticker
            selectedSticker.setInEdit(false);
        }

        //  Make new sticker active
        selectedSticker = v;
        selectedSticker.setInEdit(true);
    }
    /**
     * A path containing "content" anywhere is loaded as a URI string, resized to 700 by 700, with
     * the plus drawable as placeholder and error image. Any other string is taken as a file path
     * and loaded through Uri.fromFile at full size with no placeholder.
     */
    public static void loadImageInto(Context context, String imagePath, ImageView targetView) {

        boolean isContentUri = imagePath.contains("content");

        Picasso loader = Picasso.with(context);
        RequestCreator request;

        if (isContentUri) {
            request = loader.load(imagePath);
            request.resize(700, 700);
            request.placeholder(R.drawable.plus);
            request.error(R.drawable.plus);
        } else {
            request = loader.load(Uri.fromFile(new File(imagePath)));
        }

        request.into(targetView);
    }

    /**
     * replace removes whatever fragment is in R.id.FrameLayout and adds the new one. The
     * transaction is not added to the back stack, so back leaves the screen instead of restoring
     * the previous layout, and commit applies the change asynchronously on the main thread.
     */
    public final void replaceFragment(Fragment targetFragment, String fragmentTag) {
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.FrameLayout, targetFragment, fragmentTag);
        transaction.commit();
    }

    /**
     * Returns the live list, not a copy, so the callers' add and remove calls change the
     * activity's stacking order directly.
     */
    public static ArrayList getStickerViews(ImageEditingMain imageEditingMain) {
        return imageEditingMain.stickerViews;
    }

    public final void activateSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            // Deactivate old
            selectedSticker.setInEdit(false);
        }

        // Make new active
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }


    /**
     * Writes a JPEG at quality 100 to <external
     * storage>/<AppConfig.folderName>/yyyyMMdd_HHmmss.jpeg. Two saves within the same second
     * produce the same name, and FileOutputStream overwrites the file. Returns false, after telling
     * the user, when the file could not be written.
     */
    public final boolean saveBitmapToStorage(Bitmap inImage) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCardDirectory = Environment.getExternalStorageDirectory();

        // The result of mkdirs is ignored: when the folder already exists it returns false and the
        // save carries on.
        File dir = new File(sdCardDirectory.getAbsolutePath() + "/" + AppConfig.folderName);
        dir.mkdirs();

        // The pattern uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());


        String fileName = currentDateandTime + ".jpeg";
        File outFile = new File(dir, fileName);

        outFile.renameTo(outFile);

        String cached_uri = "file://" + sdCardDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;
        // savedImagePath is set before the write, so it holds this path even if writing fails;
        // the false result then keeps the share screen from opening on it.
        AppConfig.savedImagePath = sdCardDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;

        Log.d("cache uri=", "" + cached_uri);

        OutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG quality setting.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();


            // The media scanner broadcast asks the system to index the new file so it shows in
            // gallery apps. It is sent only after the stream has been closed.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(outFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            // Any exception from opening or writing the file lands here, including the one a null
            // bitmap from cropToContent raises.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The view must already be laid out, because createBitmap throws for a zero width or height.
     * view.draw renders the view and its children, stickers included, into the ARGB_8888 bitmap.
     */
    public final Bitmap captureView(View view) {

        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );


        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        // Crop to the non-transparent area
        return cropToContent(bitmap);
    }

    /**
     * Scans every pixel, so it costs width times height getPixel calls. A pixel counts as content
     * when its alpha, the top 8 bits, is above zero.
     */
    public Bitmap cropToContent(Bitmap bmp) {

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // The bounds start inverted (top at height, bottom at -1, left at width, right at -1), so
        // the first content pixel sets all four. If no content pixel is found, they stay inverted.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                int pixel = bmp.getPixel(x, y);
                if (((pixel >> 24) & 0xFF) > 0) {

                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // Example: in a 100 by 100 bitmap whose only visible pixels span x 10 to 20 and y 30 to
        // 40, left 10, right 20, top 30 and bottom 40 give an 11 by 11 crop at (10, 30). A fully
        // transparent bitmap keeps right at -1, below left, so null is returned.
        if (right < left || bottom < top) {
            return null;
        }

        return Bitmap.createBitmap(
                bmp,
                left,
                top,
                right - left + 1,
                bottom - top + 1
        );
    }


    /**
     * Sets the tapped frame drawable on selectedFrameView when useSecondaryFrame is true, and
     * otherwise on frameImageView. The position indexes frameImageIds, which must hold at least
     * position plus one entries.
     */
    public class FrameImageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (useSecondaryFrame) {

                selectedFrameView.setImageResource(frameImageIds.get(position));
            } else {

                frameImageView.setImageResource(frameImageIds.get(position));
            }
        }
    }


}
