/*
 * Runs a single-photo frame editor: the user picks a picture from the gallery, then layers a frame
 * background, color effects, a tinted overlay, image stickers and text stickers over it inside
 * mainFrame. It then renders mainFrame to a cropped JPEG and opens the share screen. Bitmaps move
 * between screens through static AppConfig fields and Act_TextEffect.resultBitmap, not through
 * intent extras. onClick handles every toolbar button and effect thumbnail; each toolbar branch
 * hides the other panels, ends sticker editing, then toggles its own panel. The static flags
 * hasSelectedImage and showDisplayImage survive the restart that onActivityResult performs after a
 * pick, and they gate the tools and whether the photo is shown.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.photoframefamily.familyphotocollage.R;
import garbedor.photoframefamily.familyphotocollage.TextDemo_New.Act_TextEffect;
import garbedor.photoframefamily.familyphotocollage.View.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdEventListener;
import unnamed.AdRequestParams;
import unnamed.AppConfig;
import unnamed.FrameAdapter;
import unnamed.ImageEffects;
import unnamed.ImageTouchListener;
import unnamed.FullScreenAd;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.StickerAdapter;
import unnamed.StickerEditListener;
import unnamed.StickerView;

public class Simple_Frame_Editor extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so every instance of the editor shares one ad object; onCreate replaces it each time
     * an instance is created.
     */
    public static FullScreenAd interstitialAd;
    public LinearLayout bothPanel;
    public FrameLayout mainFrame;
    /**
     * Read only in initViews, so it affects the next instance created. A gallery tap sets it to
     * true and a back press sets it to false.
     */
    public static boolean showDisplayImage = true;
    public HorizontalScrollView effectScroll;
    public LinearLayout galleryButton, effectButton, frameButton, stickerButton, overlayButton, textButton, saveButton;
    /**
     * Holds the drawable id of the sticker tapped most recently. It is overwritten on each tap and
     * is only ever written here.
     */
    public Integer selectedStickerRes;
    public ImageView originalView, effect1View, effect2View, effect4View, effect5View, effect6View, effect7View, effect9View, effect10View, effect11View, effect12View, effect13View, effect14View, effect15View, displayImageView;
    public HorizontalListView frameList;
    public StickerView activeSticker;
    public StickerAdapter stickerAdapter;
    public ArrayList<Integer> stickerResIds;
    public HorizontalListView stickerList, overlayList;
    public ImageView backgroundView;
    public ArrayList<String> backgroundPaths;
    public ArrayList<OverlayItem> overlayItems;
    public ImageView overlayView;
    public SeekBar overlaySeekBar;
    /**
     * Gates the effect, frame, overlay, sticker, text and save tools, which show a toast while it
     * is false. It is set only after a picked image decodes to a non-null bitmap.
     */
    public static boolean hasSelectedImage;
    public Uri selectedImageUri;
    /**
     * Holds the sticker and text views in the order onTop keeps, with the front-most sticker last;
     * entries are added and removed alongside mainFrame's children.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();

    /**
     * Ends edit mode on whichever sticker is active. Each toolbar branch calls it before switching
     * tools, so no sticker stays in edit mode behind a newly opened panel; it does nothing while
     * no sticker is active.
     */
    public StickerEditListener hideEditorListener = new StickerEditListener() {
        @Override
        public void clearEdit() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    };

    /**
     * Requires interstitialAd to be set already, which is why onCreate calls createInterstitialAd
     * first.
     */
    public static void loadInterstitialAd() {
        Simple_Frame_Editor.interstitialAd.loadAd(new AdRequestParams.AdRequestBuilder().build());
    }

    /**
     * Returns silently when there is no ad or it has not finished loading, so saving and sharing
     * never waits on the ad.
     */
    public static void showInterstitialAd() {
        FullScreenAd ad = Simple_Frame_Editor.interstitialAd;
        if (ad == null || !ad.isLoaded()) {
            return;
        }
        Simple_Frame_Editor.interstitialAd.show();
    }

    /**
     * Each hidePanelsExcept method hides the other three tool panels and leaves its own panel's
     * visibility alone, so the caller in onClick can toggle it.
     */
    public final void hidePanelsExceptFrame() {
        effectScroll.setVisibility(View.GONE);
        bothPanel.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
    }

    public final void hidePanelsExceptOverlay() {
        effectScroll.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
    }

    public final void hidePanelsExceptSticker() {
        effectScroll.setVisibility(View.GONE);
        bothPanel.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
    }

    /**
     * Used before save and text, which open no panel of their own.
     */
    public final void hideAllPanels() {
        effectScroll.setVisibility(View.GONE);
        bothPanel.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
    }

    /**
     * Order matters: mainFrame is captured before the share screen starts so the bitmap shows the
     * current edit, and the file is written before Share_Activity opens, with its path stored in
     * AppConfig.savedImagePath. The ad is shown last, over the share screen.
     */
    public final void saveAndShare() {
        AppConfig.editedBitmap = captureView(mainFrame);
        saveBitmap(AppConfig.editedBitmap);
        startActivity(new Intent(this, Share_Activity.class));
        showInterstitialAd();
    }

    /**
     * Each thumbnail is bound to this activity as click listener and then given the same effect
     * that onClick later applies to the photo, so the strip previews every effect.
     */
    public final void initEffectViews() {
        originalView = findViewById(R.id.original);
        originalView.setOnClickListener(this);
        effect1View = findViewById(R.id.ef_1);
        effect1View.setOnClickListener(this);
        effect2View = findViewById(R.id.ef_2);
        effect2View.setOnClickListener(this);
        effect4View = findViewById(R.id.ef_4);
        effect4View.setOnClickListener(this);
        effect5View = findViewById(R.id.ef_5);
        effect5View.setOnClickListener(this);
        effect6View = findViewById(R.id.ef_6);
        effect6View.setOnClickListener(this);
        effect7View = findViewById(R.id.ef_7);
        effect7View.setOnClickListener(this);
        effect9View = findViewById(R.id.ef_9);
        effect9View.setOnClickListener(this);
        effect10View = findViewById(R.id.ef_10);
        effect10View.setOnClickListener(this);
        effect11View = findViewById(R.id.ef_11);
        effect11View.setOnClickListener(this);
        effect12View = findViewById(R.id.ef_12);
        effect12View.setOnClickListener(this);
        effect13View = findViewById(R.id.ef_13);
        effect13View.setOnClickListener(this);
        effect14View = findViewById(R.id.ef_14);
        effect14View.setOnClickListener(this);
        effect15View = findViewById(R.id.ef_15);
        effect15View.setOnClickListener(this);
        ImageEffects.applyOriginal(originalView);
        ImageEffects.applyEffect1(effect1View);
        ImageEffects.applyEffect2(effect2View);
        ImageEffects.applyEffect4(effect4View);
        ImageEffects.applyEffect5(effect5View);
        ImageEffects.applyEffect6(effect6View);
        ImageEffects.applyEffect7(effect7View);
        ImageEffects.applyEffect9(effect9View);
        ImageEffects.applyEffect10(effect10View);
        ImageEffects.applyEffect11(effect11View);
        ImageEffects.applyEffect12(effect12View);
        ImageEffects.applyEffect13(effect13View);
        ImageEffects.applyEffect14(effect14View);
        ImageEffects.applyEffect15(effect15View);
    }

    /**
     * Builds a new list of the 27 sticker drawables on every call. setupStickerList calls it each
     * time the sticker tool opens, so the list never accumulates duplicates.
     */
    public final void loadStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(Integer.valueOf(R.drawable.s1));
        stickerResIds.add(Integer.valueOf(R.drawable.s2));
        stickerResIds.add(Integer.valueOf(R.drawable.s3));
        stickerResIds.add(Integer.valueOf(R.drawable.s4));
        stickerResIds.add(Integer.valueOf(R.drawable.s5));
        stickerResIds.add(Integer.valueOf(R.drawable.s6));
        stickerResIds.add(Integer.valueOf(R.drawable.s7));
        stickerResIds.add(Integer.valueOf(R.drawable.s8));
        stickerResIds.add(Integer.valueOf(R.drawable.s9));
        stickerResIds.add(Integer.valueOf(R.drawable.s10));
        stickerResIds.add(Integer.valueOf(R.drawable.s11));
        stickerResIds.add(Integer.valueOf(R.drawable.s12));
        stickerResIds.add(Integer.valueOf(R.drawable.s13));
        stickerResIds.add(Integer.valueOf(R.drawable.s14));
        stickerResIds.add(Integer.valueOf(R.drawable.s15));
        stickerResIds.add(Integer.valueOf(R.drawable.s16));
        stickerResIds.add(Integer.valueOf(R.drawable.s17));
        stickerResIds.add(Integer.valueOf(R.drawable.s18));
        stickerResIds.add(Integer.valueOf(R.drawable.s19));
        stickerResIds.add(Integer.valueOf(R.drawable.s20));
        stickerResIds.add(Integer.valueOf(R.drawable.s21));
        stickerResIds.add(Integer.valueOf(R.drawable.s22));
        stickerResIds.add(Integer.valueOf(R.drawable.s23));
        stickerResIds.add(Integer.valueOf(R.drawable.s24));
        stickerResIds.add(Integer.valueOf(R.drawable.s25));
        stickerResIds.add(Integer.valueOf(R.drawable.s26));
        stickerResIds.add(Integer.valueOf(R.drawable.s27));
    }

    /**
     * Called each time the overlay tool opens, so the item list and adapter are rebuilt on every
     * opening. The first entry pairs two different resources; every later entry repeats the same
     * resource twice.
     */
    public final void setupOverlays() {
        overlayItems = new ArrayList<>();
        overlayItems.add(new OverlayItem(R.drawable.e0, R.drawable.trans));
        overlayItems.add(new OverlayItem(R.drawable.o_1, R.drawable.o_1));
        overlayItems.add(new OverlayItem(R.drawable.o_2, R.drawable.o_2));
        overlayItems.add(new OverlayItem(R.drawable.o_3, R.drawable.o_3));
        overlayItems.add(new OverlayItem(R.drawable.o_4, R.drawable.o_4));
        overlayItems.add(new OverlayItem(R.drawable.o_5, R.drawable.o_5));
        overlayItems.add(new OverlayItem(R.drawable.o_6, R.drawable.o_6));
        overlayItems.add(new OverlayItem(R.drawable.o_7, R.drawable.o_7));
        overlayItems.add(new OverlayItem(R.drawable.o_8, R.drawable.o_8));
        overlayItems.add(new OverlayItem(R.drawable.o_9, R.drawable.o_9));
        overlayItems.add(new OverlayItem(R.drawable.o_10, R.drawable.o_10));
        overlayItems.add(new OverlayItem(R.drawable.o_11, R.drawable.o_11));
        overlayItems.add(new OverlayItem(R.drawable.o_12, R.drawable.o_12));
        overlayItems.add(new OverlayItem(R.drawable.o_13, R.drawable.o_13));
        overlayItems.add(new OverlayItem(R.drawable.o_14, R.drawable.o_14));
        overlayItems.add(new OverlayItem(R.drawable.o_15, R.drawable.o_15));
        OverlayAdapter overlayAdapter = new OverlayAdapter(getApplicationContext(), overlayItems);
        overlayList.setAdapter(overlayAdapter);
        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // getChildCount counts only the item views currently laid out, so only those
                // visible items have their highlight reset.
                for (int index = 0; index < parent.getChildCount(); index++) {
                    parent.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                int overlayRes = overlayItems.get(position).getImageRes();
                overlayView.setImageResource(overlayRes);
                // Starts the overlay at half opacity; moving the seek bar later replaces this
                // value.
                overlayView.setAlpha(0.5F);
            }
        });
    }

    public final void setupFrameList() {
        // The adapter and the click handler index the same backgroundPaths list, so loadAssetPaths
        // must run before this method, as onCreate does.
        frameList.setAdapter(new FrameAdapter(backgroundPaths, this));
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Each path is relative to the assets root, for example "potraitframe/a.png". The
                // stream closes on both success and failure.
                try (InputStream in = getAssets().open(backgroundPaths.get(position))) {
                    // decodeStream returns null for data it cannot decode, which then clears
                    // backgroundView. An IOException leaves the previous frame in place.
                    AppConfig.frameBitmap = BitmapFactory.decodeStream(in);
                    backgroundView.setImageBitmap(AppConfig.frameBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closing the ad triggers a fresh load, so the next save can show another ad without waiting.
     */
    public final FullScreenAd createInterstitialAd() {
        FullScreenAd ad = new FullScreenAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                Simple_Frame_Editor.loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return ad;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 is the gallery pick started in onClick.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // The chosen image is decoded into the static AppConfig.selectedBitmap, which
            // initViews in the next instance shows on displayImageView.
            selectedImageUri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
                AppConfig.selectedBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // A picture that could not be read or decoded opens no new editor.
            if (AppConfig.selectedBitmap == null) {
                return;
            }
            // hasSelectedImage is static, so it carries over to the new instance and to later
            // ones.
            hasSelectedImage = true;
            startActivity(new Intent(this, Simple_Frame_Editor.class));
            // The new instance takes this one's place on the back stack.
            finish();
        }
        // Request code 200 matches the text effect screen. addTextSticker reads the bitmap that
        // screen left in Act_TextEffect.resultBitmap.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Adds the text bitmap as a new sticker on the current instance; no restart happens
            // for text.
            addTextSticker();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the next two lines then open the
        // frame chooser.
        super.onBackPressed();
        // Hides the photo in the next editor until a new picture is picked, since the gallery
        // branch sets the flag back to true.
        showDisplayImage = false;
        startActivity(new Intent(this, Select_Single_Frame.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every effect thumbnail restyles displayImageView through ImageEffects. The toolbar ids
        // open panels or start other screens.
        int id = view.getId();
        if (id == R.id.ef_1) {
            ImageEffects.applyEffect1(displayImageView);
        } else if (id == R.id.ef_10) {
            ImageEffects.applyEffect10(displayImageView);
        } else if (id == R.id.ef_11) {
            ImageEffects.applyEffect11(displayImageView);
        } else if (id == R.id.ef_12) {
            ImageEffects.applyEffect12(displayImageView);
        } else if (id == R.id.ef_13) {
            ImageEffects.applyEffect13(displayImageView);
        } else if (id == R.id.ef_14) {
            ImageEffects.applyEffect14(displayImageView);
        } else if (id == R.id.ef_15) {
            ImageEffects.applyEffect15(displayImageView);
        } else if (id == R.id.ef_2) {
            ImageEffects.applyEffect2(displayImageView);
        } else if (id == R.id.ef_4) {
            ImageEffects.applyEffect4(displayImageView);
        } else if (id == R.id.ef_5) {
            ImageEffects.applyEffect5(displayImageView);
        } else if (id == R.id.ef_6) {
            ImageEffects.applyEffect6(displayImageView);
        } else if (id == R.id.ef_7) {
            ImageEffects.applyEffect7(displayImageView);
        } else if (id == R.id.ef_9) {
            ImageEffects.applyEffect9(displayImageView);
        } else if (id == R.id.effect) {
            // Effect, frame, overlay and sticker all follow one pattern: hide the other panels,
            // end sticker editing, then flip their own panel between VISIBLE and GONE, so a second
            // tap on the same button closes it.
            if (hasSelectedImage) {
                hidePanelsExceptEffect();
                hideEditorListener.clearEdit();
                if (effectScroll.getVisibility() == View.VISIBLE) {
                    effectScroll.setVisibility(View.GONE);
                } else {
                    effectScroll.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.frame) {
            if (hasSelectedImage) {
                hidePanelsExceptFrame();
                hideEditorListener.clearEdit();
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.GONE);
                } else {
                    frameList.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.gallery) {
            // Set before the picker opens, so the instance that onActivityResult starts shows the
            // new photo.
            showDisplayImage = true;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
            startActivityForResult(intent, 20);
        } else if (id == R.id.original) {
            ImageEffects.applyOriginal(displayImageView);
        } else if (id == R.id.overlay) {
            if (hasSelectedImage) {
                hidePanelsExceptOverlay();
                hideEditorListener.clearEdit();
                if (bothPanel.getVisibility() == View.VISIBLE) {
                    bothPanel.setVisibility(View.GONE);
                } else {
                    bothPanel.setVisibility(View.VISIBLE);
                }
                // Runs even when this tap closes the panel, so the overlay list and adapter are
                // rebuilt on every tap.
                setupOverlays();
                // setProgress runs before this opening installs its seek bar listener. On the
                // first opening no listener exists yet and the overlay alpha stays unchanged; on
                // later openings the listener from the previous opening receives the change.
                overlaySeekBar.setProgress(30);
                overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Alpha is progress divided by 250, so 30 gives 0.12, 100 gives 0.4 and
                        // 250 would give full opacity.
                        overlayView.setAlpha(progress / 250.0F);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Replaces the listener that setupOverlays just installed, so overlay taps made
                // from this panel set alpha 0.4 and leave item backgrounds as they are.
                overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                        int overlayRes = overlayItems.get(position).getImageRes();
                        overlayView.setImageResource(overlayRes);
                        overlayView.setAlpha(0.4F);
                    }
                });
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.save) {
            if (hasSelectedImage) {
                // Panels are hidden and sticker editing ends before the capture, so the active
                // sticker is drawn with edit mode off in the saved image.
                hideAllPanels();
                hideEditorListener.clearEdit();
                saveAndShare();
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sticker) {
            if (hasSelectedImage) {
                hidePanelsExceptSticker();
                hideEditorListener.clearEdit();
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                }
                // Runs on every tap, including the tap that closes the list, replacing the adapter
                // and click handler each time.
                setupStickerList();
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.text) {
            if (hasSelectedImage) {
                hideAllPanels();
                hideEditorListener.clearEdit();
                // Request code 200 brings the result back to onActivityResult, which adds it as a
                // text sticker.
                startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
            } else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Order matters: the layout is inflated before any findViewById, the ad is created before it
     * is loaded, and asset paths are listed before setupFrameList builds its adapter from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple__frame__editor);
        // Both arguments are the fullscreen flag, so this sets only that flag and clears no other
        // window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        initViews();
        initEffectViews();
        // Lists the files in the "potraitframe" assets folder as frame choices.
        loadAssetPaths("potraitframe");
        setupFrameList();
    }

    public final void setupStickerList() {
        loadStickers();
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Resets the highlight of the sticker items that are currently laid out before the
                // new sticker is added.
                for (int index = 0; index < parent.getChildCount(); index++) {
                    parent.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                // Each tap creates a new StickerView, so tapping the same item twice puts two
                // independent copies on mainFrame.
                final StickerView sticker = new StickerView(Simple_Frame_Editor.this);
                selectedStickerRes = stickerResIds.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both the list and mainFrame, so the two stay in
                        // step.
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Switches edit mode from the current sticker to the touched one, keeping
                        // only one sticker in edit mode.
                        activeSticker.setInEdit(false);
                        activeSticker = stickerView;
                        activeSticker.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of stickerViews. With stickers A, B, C and
                        // A touched, index 0 is removed and re-added, giving B, C, A; touching C
                        // at index 2, the last index, changes nothing.
                        int index = stickerViews.indexOf(stickerView);
                        if (index == stickerViews.size() - 1) {
                            return;
                        }
                        StickerView moved = (StickerView) stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), moved);
                    }
                });
                // MATCH_PARENT on both sides, so each sticker view spans the whole mainFrame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                // The new sticker becomes the active one, which ends edit mode on the previous
                // one.
                selectSticker(sticker);
            }
        });
    }

    /**
     * The sticker is built from Act_TextEffect.resultBitmap, so that field must be set before this
     * is called from onActivityResult.
     */
    public void addTextSticker() {
        final StickerView sticker = new StickerView(this);
        // Wraps the bitmap the text screen produced in a StickerView, so text is moved, deleted
        // and selected like the image stickers.
        sticker.setBitmap(Act_TextEffect.resultBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Same bookkeeping as image stickers: the view leaves both stickerViews and
                // mainFrame.
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Hands edit mode from the current sticker to the touched one.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int index = stickerViews.indexOf(stickerView);
                if (index == stickerViews.size()) {
                    return;
                }
                StickerView moved = (StickerView) stickerViews.remove(index);
                stickerViews.add(stickerViews.size(), moved);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added to mainFrame and stickerViews together, like image stickers, at full parent size.
        mainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        // Makes the text sticker active so it opens in edit mode right away.
        selectTextSticker(sticker);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        galleryButton = findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);
        displayImageView = findViewById(R.id.displayimage);
        // An instance started after a pick shows AppConfig.selectedBitmap; one created after a
        // back press keeps the photo hidden.
        if (showDisplayImage) {
            displayImageView.setVisibility(View.VISIBLE);
            displayImageView.setImageBitmap(AppConfig.selectedBitmap);
        } else {
            displayImageView.setVisibility(View.GONE);
        }
        displayImageView.setOnTouchListener(new ImageTouchListener());
        backgroundView = findViewById(R.id.background);
        // Shows the background bitmap that AppConfig holds when the editor starts; picking a frame
        // later replaces it.
        backgroundView.setImageBitmap(AppConfig.backgroundBitmap);
        overlayView = findViewById(R.id.overlay1);
        frameList = findViewById(R.id.framelist);
        stickerList = findViewById(R.id.stickerlist);
        overlayList = findViewById(R.id.overlaylist);
        effectScroll = findViewById(R.id.effectlist);
        overlaySeekBar = findViewById(R.id.overlay_seekbar);
        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        overlayButton = findViewById(R.id.overlay);
        overlayButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        mainFrame = findViewById(R.id.main_frame);
        bothPanel = findViewById(R.id.both);
    }

    public final void hidePanelsExceptEffect() {
        frameList.setVisibility(View.GONE);
        bothPanel.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
    }

    /**
     * Rebuilds backgroundPaths as "folder/name" entries in the order AssetManager.list returns
     * them. A null result or an IOException leaves the list empty, so the frame list shows
     * nothing.
     */
    public final void loadAssetPaths(String folder) {
        backgroundPaths = new ArrayList<>();
        backgroundPaths.clear();
        try {
            String[] names = getResources().getAssets().list(folder);
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    backgroundPaths.add(folder + "/" + names[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off edit mode on the previous sticker before marking the new one, so at most one
     * sticker is in edit mode; a null previous sticker, as on the first pick, is skipped.
     */
    public final void selectSticker(StickerView sticker) {
        StickerView previous = activeSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        activeSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * ARGB_8888 keeps an alpha channel, so areas of mainFrame that nothing paints stay fully
     * transparent and cropTransparent can trim them. Bitmap.createBitmap throws when the view's
     * width or height is zero, so mainFrame must already be laid out.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return cropTransparent(bitmap);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if all pixels are transparent.
    public Bitmap cropTransparent(Bitmap bitmap) {
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 0xff extracts the alpha byte: 0x80FF0000
                // gives 128 and counts as visible, while 0x00FF0000 gives 0 and is skipped.
                if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // The bounds start inverted, with min at the size and max at -1, so they cross only if
        // some pixel was visible. For a 4x3 bitmap with visible pixels at (1,0) and (2,2), the
        // crop starts at (1,0) and is 2 wide and 3 high.
        if (maxX >= minX && maxY >= minY) {
            return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
        }
        return null;
    }

    /**
     * Same handover as selectSticker: edit mode ends on the previous sticker and starts on the
     * text sticker.
     */
    public final void selectTextSticker(StickerView sticker) {
        StickerView previous = activeSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        activeSticker = sticker;
        sticker.setInEdit(true);
    }

    public final void saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Images are saved to a folder named by AppConfig.folderName under the external storage
        // root. mkdirs fails quietly when the folder already exists, which is the usual case after
        // the first save.
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + AppConfig.folderName);
        folder.mkdirs();
        // The timestamp has one-second resolution, 15 characters before ".jpeg", so two saves in
        // the same second share a name and the later one overwrites the earlier.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(folder, fileName);
        file.renameTo(file);
        String fileUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;
        // The path is recorded before anything is written, so AppConfig.savedImagePath holds it
        // even if writing fails below.
        AppConfig.savedImagePath = externalStorageDirectory.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;
        Log.d("cache uri=", fileUri);
        try {
            OutputStream stream = new FileOutputStream(file);
            // JPEG has no alpha channel, so the transparent margins that cropTransparent did not
            // remove are flattened when compressed at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // The media-scanner broadcast lets gallery apps list the new file. It runs only if
            // writing succeeded; a null bitmap or an I/O error throws before it, and the exception
            // is only printed.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
