/*
 * Hosts a second photo-editing screen: an image inside a frame layout that the user can rotate,
 * mirror, recolor with one of 22 effects or the original look, replace from the gallery, and
 * decorate with image stickers or a text bitmap from Act_TextEffect. Every toolbar and effect
 * button routes to onClick, where most branches first take the current sticker out of edit mode
 * and close the sticker and effect strips. Stickers are StickerViews laid over the photo in
 * mainFrame and tracked in stickerViews, with currentSticker marking the one in edit. Saving runs
 * on SaveThread, which captures mainFrame, trims its transparent border and writes a JPEG to
 * external storage. It then hands the path back to ImageEditingMain through its static fields
 * before finishing.
 */
package garbedor.photoframefamily.familyphotocollage.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import garbedor.photoframefamily.familyphotocollage.R;
import garbedor.photoframefamily.familyphotocollage.TextDemo_New.Act_TextEffect;
import garbedor.photoframefamily.familyphotocollage.View.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.StickerEditListener;
import unnamed.StickerView;
import unnamed.ImageEffects;
import unnamed.AppHelper;
import unnamed.StickerAdapter;

public class ImageEditingSecond extends AppCompatActivity implements View.OnClickListener {
    public ImageView backImage;
    public ImageView saveButton;
    public LinearLayout detailsLayout;
    public LinearLayout effectsLayout;
    public LinearLayout textLayout;
    public LinearLayout galleryLayout;
    /**
     * Read and flipped by toggleDetailsPanel; starting false makes the first call, from onCreate,
     * take the hide path and set it true.
     */
    public boolean detailsVisible = false;
    /**
     * Chooses which view FrameItemClickListener paints: selectedFrameImage when true, frameImage
     * otherwise; onClick resets it to false on every click.
     */
    public boolean frameMode = false;
    public FrameLayout mainFrame;
    public LinearLayout stickersLayout;
    public LinearLayout rotateLayout;
    public LinearLayout flipLayout;
    /**
     * Frame drawables picked by list position, and the thumbnails the strip shows for them;
     * initFrameLists recreates both empty, so once filled, index i of one must match index i of
     * the other.
     */
    public ArrayList<Integer> frameResIds;
    public ArrayList<Integer> frameThumbIds;
    public HorizontalListView frameList;
    public BaseAdapter frameAdapter;
    public ImageView originalImage;
    /**
     * True while the image is shown unmirrored; the flip button toggles it together with rotationY
     * 180 and 360.
     */
    public boolean flipped = true;
    /**
     * Cycles 1 to 4; each rotate press sets the angle for the current step and advances, so
     * presses give 90, 180, 270, then 360 degrees and back to step 1.
     */
    public int rotationStep = 1;
    public ImageView frameImage;
    public HorizontalScrollView effectsScroll;
    /**
     * Thumbnails for the original look and the 22 effects; setupEffectButtons binds them and
     * previews each effect on its own thumbnail.
     */
    public ImageView effectOriginalView;
    public ImageView effect1View;
    public ImageView effect2View;
    public ImageView effect3View;
    public ImageView effect4View;
    public ImageView effect5View;
    public ImageView effect6View;
    public ImageView effect7View;
    public ImageView effect8View;
    public ImageView effect9View;
    public ImageView effect10View;
    public ImageView effect11View;
    public ImageView effect12View;
    public ImageView effect13View;
    public ImageView effect14View;
    public ImageView effect15View;
    public ImageView effect16View;
    public ImageView effect17View;
    public ImageView effect18View;
    public ImageView effect19View;
    public ImageView effect20View;
    public ImageView effect21View;
    public ImageView effect22View;
    public HorizontalListView stickerList;
    public ArrayList<Integer> stickerResIds;
    public StickerAdapter stickerAdapter;
    /**
     * Every StickerView added to mainFrame, in adding order; delete removes a sticker from both,
     * while onTop moves an entry to the end of this list only.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The sticker in edit mode, or null before the first one is added; focusSticker and
     * setActiveSticker switch it, clearing the previous one first.
     */
    public StickerView currentSticker;
    /**
     * Drawable id of the last sticker picked from the strip.
     */
    public Integer selectedStickerRes;
    /**
     * Called at the start of most onClick branches so no sticker stays in edit mode while another
     * tool is used; does nothing while no sticker exists yet.
     */
    public StickerEditListener editCallback = new StickerEditListener() {
        @Override
        public void clearEdit() {
            if (currentSticker != null)
            currentSticker.setInEdit(false);
        }
    };
    /**
     * Shown when saving starts and dismissed by SaveThread when it finishes, whether or not the
     * write succeeded.
     */
    public ProgressDialog progressDialog;
    public ImageView selectedFrameImage;




    /**
     * Request code for the gallery pick; onActivityResult matches it, while the text editor uses
     * the literal 200.
     */
    public static int PICK_REQUEST_CODE = 1;
    /**
     * Absolute path of the latest JPEG; set by saveImageToStorage before writing, and copied into
     * ImageEditingMain.lastSavedPath by SaveThread only after a successful write.
     */
    public static String savedImagePath;

    /**
     * Puts the drawable at the tapped position of frameResIds into selectedFrameImage when
     * frameMode is true and into frameImage otherwise. Positions index frameResIds, so that list
     * must be at least as long as the thumbnail list the adapter shows.
     */
    public class FrameItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (frameMode) {
                selectedFrameImage.setImageResource(frameResIds.get(position));
            } else {
                frameImage.setImageResource(frameResIds.get(position));
            }
        }
    }

    /**
     * Rebuilds the 27 sticker drawables in strip order; it runs on every sticker button press, so
     * stickerResIds is replaced rather than appended to, and strip position i maps to drawable i.
     */
    public final void initStickerList() {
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
     * Creates both frame lists empty; setupFrameAdapter calls this before building its adapter, so
     * each setup starts from empty lists.
     */
    public final void initFrameLists() {
        frameResIds = new ArrayList<>();
        frameThumbIds = new ArrayList<>();
    }

    /**
     * Opens the system image picker for external media; the chosen Uri comes back through
     * onActivityResult under PICK_REQUEST_CODE.
     */
    public final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * Binds frameThumbIds to frameList through a StickerAdapter; runs from onCreate and again from
     * toggleDetailsPanel, each time with freshly emptied lists.
     */
    public final void setupFrameAdapter() {
        initFrameLists();
        frameAdapter = new StickerAdapter(ImageEditingSecond.this, frameThumbIds);
        frameList.setAdapter(frameAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            Picasso.with(this)
                    .load(uri)
                    .into(originalImage);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            addTextSticker(); // adds the text bitmap as a sticker
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        frameMode = false;
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.save:
                // Hide any active edits before saving
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                // Shown before the thread starts, so the dialog exists by the time SaveThread
                // dismisses it.
                progressDialog = ProgressDialog.show(ImageEditingSecond.this, "", "Loading...");
                new SaveThread().start();
                break;
            case R.id.linearFlip:
                // Hide any active edits before flipping
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                // The first press mirrors the image with 180 degrees, the second restores it with
                // 360, which looks the same as 0, and so on.
                if (flipped) {
                    originalImage.setRotationY(180.0F);
                    flipped = false;
                } else {
                    originalImage.setRotationY(360.0F);
                    flipped = true;
                }
                break;
            case R.id.linearStickers:
                // Hide any active edits before showing stickers
                editCallback.clearEdit();
                // Toggles the sticker strip; the effects strip is closed either way, and the
                // adapter is rebuilt on every press, even when the strip is being hidden.
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                }
                effectsScroll.setVisibility(View.GONE);
                initStickerAdapter();
                break;
            case R.id.ll_Effects:
                // Hide any active edits before showing effects
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                // Toggles the effects strip after closing the sticker strip, so at most one of the
                // two is open.
                if (effectsScroll.getVisibility() == View.VISIBLE) {
                    effectsScroll.setVisibility(View.GONE);
                } else {
                    effectsScroll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_Rotate:
                // Hide any active edits before rotating
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);

                // Returns instead of breaking, which skips the effect switch; the rotate id
                // matches no effect case there. Example: starting at step 1, three presses leave
                // rotation 270 and rotationStep 4.
                if (rotationStep == 1) {
                    originalImage.setRotation(90.0F);
                    rotationStep = 2;
                    return;
                } else if (rotationStep == 2) {
                    originalImage.setRotation(180.0F);
                    rotationStep = 3;
                    return;
                } else if (rotationStep == 3) {
                    originalImage.setRotation(270.0F);
                    rotationStep = 4;
                    return;
                } else if (rotationStep == 4) {
                    originalImage.setRotation(360.0F);
                    rotationStep = 1;
                    return;
                }
                return;
            case R.id.ll_gallery:
                // Hide any active edits before opening gallery
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                // The picked image arrives later in onActivityResult; stickers already placed stay
                // in mainFrame.
                pickImageFromGallery();
                break;
            case R.id.ll_text:
                // Hide any active edits before opening text editor
                editCallback.clearEdit();
                stickerList.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                // Code 200 ties the result to addTextSticker in onActivityResult.
                startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                break;
        }

        switch (view.getId()) {
            case R.id.effect1:
                ImageEffects.applyEffect1(originalImage);

                break;
            case R.id.effect2:
                ImageEffects.applyEffect2(originalImage);
                break;
            case R.id.effect3:
                ImageEffects.applyEffect3(originalImage);
                break;
            case R.id.effect4:
                ImageEffects.applyEffect4(originalImage);
                break;
            case R.id.effect5:
                ImageEffects.applyEffect5(originalImage);
                break;
            case R.id.effect6:
                ImageEffects.applyEffect6(originalImage);
                break;
            case R.id.effect7:
                ImageEffects.applyEffect7(originalImage);
                break;
            case R.id.effect8:
                ImageEffects.applyEffect8(originalImage);
                break;
            case R.id.effect9:
                ImageEffects.applyEffect9(originalImage);
                break;
            case R.id.effect10:
                ImageEffects.applyEffect10(originalImage);
                break;
            case R.id.effect11:
                ImageEffects.applyEffect11(originalImage);
                break;
            case R.id.effect12:
                ImageEffects.applyEffect12(originalImage);
                break;
            case R.id.effect13:
                ImageEffects.applyEffect13(originalImage);
                break;
            case R.id.effect14:
                ImageEffects.applyEffect14(originalImage);
                break;
            case R.id.effect15:
                ImageEffects.applyEffect15(originalImage);
                break;
            case R.id.effect16:
                ImageEffects.applyEffect16(originalImage);
                break;
            case R.id.effect17:
                ImageEffects.applyEffect17(originalImage);
                break;
            case R.id.effect18:
                ImageEffects.applyEffect18(originalImage);
                break;
            case R.id.effect19:
                ImageEffects.applyEffect19(originalImage);
                break;
            case R.id.effect20:
                ImageEffects.applyEffect20(originalImage);
                break;
            case R.id.effect21:
                ImageEffects.applyEffect21(originalImage);
                break;
            case R.id.effect22:
                ImageEffects.applyEffect22(originalImage);
                break;
            case R.id.effect_original:
                ImageEffects.applyOriginal(originalImage);

                break;
        }


    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageedit_second);
        backImage = findViewById(R.id.ivBack);
        backImage.setOnClickListener(this);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        detailsLayout = findViewById(R.id.linearLyDetails);
        // Hidden from the start; the toggleDetailsPanel call below keeps it hidden on this first
        // run.
        detailsLayout.setVisibility(View.GONE);

        effectsLayout = findViewById(R.id.ll_Effects);
        effectsLayout.setOnClickListener(this);

        textLayout = findViewById(R.id.ll_text);
        textLayout.setOnClickListener(this);
        galleryLayout = findViewById(R.id.ll_gallery);
        galleryLayout.setOnClickListener(this);


        mainFrame = findViewById(R.id.main_frame);
        // Clicks on mainFrame reach onClick too; its id matches no case, so they only reset
        // frameMode.
        mainFrame.setOnClickListener(this);

        stickersLayout = findViewById(R.id.linearStickers);
        stickersLayout.setOnClickListener(this);
        rotateLayout = findViewById(R.id.ll_Rotate);
        rotateLayout.setOnClickListener(this);
        flipLayout = findViewById(R.id.linearFlip);
        flipLayout.setOnClickListener(this);

        frameList = findViewById(R.id.hList_Frame);
        originalImage = findViewById(R.id.org_Img);
        // Loads the image that ImageEditingMain left in its static lastSavedPath; this screen has no
        // image of its own until the user picks one from the gallery.
        ImageEditingMain.loadImageInto(this, ImageEditingMain.lastSavedPath, originalImage);

        frameImage = findViewById(R.id.ivFrame);
        effectsScroll = findViewById(R.id.HS_Scrolleffect);

        stickerList = findViewById(R.id.stickerlist);

        // Attached before the adapter is set; taps index frameResIds by position.
        frameList.setOnItemClickListener(new FrameItemClickListener());
        setupFrameAdapter();
        // With detailsVisible false this takes the hide branch and sets the flag true, so the next
        // call takes the show branch.
        toggleDetailsPanel();
        setupEffectButtons();
        AppHelper.setAppName(getString(R.string.app_name));
    }

    /**
     * Binds the original and 22 effect thumbnails to onClick. It then applies to each thumbnail
     * the same effect its click applies to originalImage, so the strip previews every filter on
     * the thumbnail's own image.
     */
    public final void setupEffectButtons() {
        effectOriginalView = findViewById(R.id.effect_original);
        effectOriginalView.setOnClickListener(this);

        effect1View = findViewById(R.id.effect1);
        effect1View.setOnClickListener(this);

        effect2View = findViewById(R.id.effect2);
        effect2View.setOnClickListener(this);

        effect3View = findViewById(R.id.effect3);
        effect3View.setOnClickListener(this);

        effect4View = findViewById(R.id.effect4);
        effect4View.setOnClickListener(this);

        effect5View = findViewById(R.id.effect5);
        effect5View.setOnClickListener(this);

        effect6View = findViewById(R.id.effect6);
        effect6View.setOnClickListener(this);

        effect7View = findViewById(R.id.effect7);
        effect7View.setOnClickListener(this);

        effect8View = findViewById(R.id.effect8);
        effect8View.setOnClickListener(this);

        effect9View = findViewById(R.id.effect9);
        effect9View.setOnClickListener(this);

        effect10View = findViewById(R.id.effect10);
        effect10View.setOnClickListener(this);

        effect11View = findViewById(R.id.effect11);
        effect11View.setOnClickListener(this);

        effect12View = findViewById(R.id.effect12);
        effect12View.setOnClickListener(this);

        effect13View = findViewById(R.id.effect13);
        effect13View.setOnClickListener(this);

        effect14View = findViewById(R.id.effect14);
        effect14View.setOnClickListener(this);

        effect15View = findViewById(R.id.effect15);
        effect15View.setOnClickListener(this);

        effect16View = findViewById(R.id.effect16);
        effect16View.setOnClickListener(this);

        effect17View = findViewById(R.id.effect17);
        effect17View.setOnClickListener(this);

        effect18View = findViewById(R.id.effect18);
        effect18View.setOnClickListener(this);

        effect19View = findViewById(R.id.effect19);
        effect19View.setOnClickListener(this);

        effect20View = findViewById(R.id.effect20);
        effect20View.setOnClickListener(this);

        effect21View = findViewById(R.id.effect21);
        effect21View.setOnClickListener(this);

        effect22View = findViewById(R.id.effect22);
        effect22View.setOnClickListener(this);

        ImageEffects.applyOriginal(effectOriginalView);
        ImageEffects.applyEffect1(effect1View);
        ImageEffects.applyEffect2(effect2View);
        ImageEffects.applyEffect3(effect3View);
        ImageEffects.applyEffect4(effect4View);
        ImageEffects.applyEffect5(effect5View);
        ImageEffects.applyEffect6(effect6View);
        ImageEffects.applyEffect7(effect7View);
        ImageEffects.applyEffect8(effect8View);
        ImageEffects.applyEffect9(effect9View);
        ImageEffects.applyEffect10(effect10View);
        ImageEffects.applyEffect11(effect11View);
        ImageEffects.applyEffect12(effect12View);
        ImageEffects.applyEffect13(effect13View);
        ImageEffects.applyEffect14(effect14View);
        ImageEffects.applyEffect15(effect15View);
        ImageEffects.applyEffect16(effect16View);
        ImageEffects.applyEffect17(effect17View);
        ImageEffects.applyEffect18(effect18View);
        ImageEffects.applyEffect19(effect19View);
        ImageEffects.applyEffect20(effect20View);
        ImageEffects.applyEffect21(effect21View);
        ImageEffects.applyEffect22(effect22View);
    }

    @SuppressLint("WrongConstant")
    public void toggleDetailsPanel() {
        if (detailsVisible) {
            detailsVisible = false;
            detailsLayout.setVisibility(View.VISIBLE);
            // Vertical offsets run from effectsLayout's y to that y plus the panel height; for
            // example, y 800 and height 120 give a slide from 800 to 920 pixels. fillAfter holds
            // the end position until the listener sets GONE.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, effectsLayout.getY(), effectsLayout.getY() + detailsLayout.getHeight());
            animation.setDuration(300);
            animation.setFillAfter(true);
            detailsLayout.startAnimation(animation);
            animation.setAnimationListener(new DetailsAnimationListener());
            return;
        }
        detailsVisible = true;
        setupFrameAdapter();
        frameList.setVisibility(View.VISIBLE);
        hideDetailsPanel();
    }

    /**
     * Refills stickerResIds, binds it to stickerList and sets the tap handler; each tap creates a
     * new sticker, so tapping the same item twice stacks two stickers.
     */
    public final void initStickerAdapter() {
        initStickerList();
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                // Each listener captures its own sticker, so delete removes exactly this view from
                // both stickerViews and mainFrame.
                final StickerView sticker = new StickerView(ImageEditingSecond.this);
                selectedStickerRes = stickerResIds.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView view) {
                        // currentSticker is non-null here because focusSticker set it when this
                        // sticker was added.
                        currentSticker.setInEdit(false);
                        currentSticker = view;
                        currentSticker.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView view) {
                        // Moves the view to the end of stickerViews unless it is already last; for
                        // example, with three stickers, onTop on index 0 leaves the order 1, 2, 0.
                        // mainFrame's child order is not touched here.
                        int position = stickerViews.indexOf(view);
                        if (position == stickerViews.size() - 1) {
                            return;
                        }
                        StickerView child = (StickerView) stickerViews.remove(position);
                        stickerViews.add(stickerViews.size(), child);
                    }
                });

                // Each sticker fills the whole of mainFrame; added last, it is drawn above the
                // photo and every earlier sticker.
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                // Puts the new sticker in edit mode and takes edit mode away from the previous
                // one.
                focusSticker(sticker);
            }
        });
    }


    /**
     * Wraps Act_TextEffect.resultBitmap, a static field of that class, in a new StickerView. The
     * sticker gets the same delete, edit and to-top handling as image stickers, is added over the
     * photo and becomes the one in edit.
     */
    public void addTextSticker() {
        final StickerView sticker = new StickerView(ImageEditingSecond.this);

        sticker.setBitmap(Act_TextEffect.resultBitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView view) {
                currentSticker.setInEdit(false);
                currentSticker = view;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView view) {
                int pos = stickerViews.indexOf(view);
                if (pos == stickerViews.size()) return;
                StickerView child = (StickerView) stickerViews.remove(pos);
                stickerViews.add(stickerViews.size(), child);
            }
        });

        ViewGroup.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        mainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        // setActiveSticker does the same as focusSticker: it clears the old edit state, then marks
        // this sticker.
        setActiveSticker(sticker);
    }


    @SuppressLint("WrongConstant")
    public void hideDetailsPanel() {
        detailsLayout.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, effectsLayout.getY() + 70.0f, effectsLayout.getY());
        animation.setDuration(300);
        animation.setFillAfter(true);
        detailsLayout.startAnimation(animation);
    }

    /**
     * The null check covers the first sticker, when nothing is in edit yet.
     */
    public final void setActiveSticker(StickerView view) {
        if (currentSticker != null) currentSticker.setInEdit(false);
        currentSticker = view;
        currentSticker.setInEdit(true);
    }
    /**
     * Ends the show-path slide of toggleDetailsPanel by setting the panel GONE, so the panel is
     * hidden once the animation is over.
     */
    public class DetailsAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onAnimationEnd(Animation animation) {
            detailsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Captures, trims and writes the collage off the UI thread. On success it marks
     * ImageEditingMain for reload, gives it the new path, sets RESULT_OK and finishes. Any
     * exception, including a failed write rethrown by saveImageToStorage, keeps the screen open
     * and shows a toast from the UI thread. The dialog is dismissed in both cases.
     */
    public class SaveThread extends Thread {
        @Override
        public void run() {
            try {
                saveImageToStorage(captureTrimmedBitmap());

                // These two are set only after the write has returned, so ImageEditingMain never
                // gets a path from a failed save.
                ImageEditingMain.pendingReload = true;
                ImageEditingMain.lastSavedPath = savedImagePath;

                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                // The editor stays open, so the user can save again.
                Log.e("tag", "save failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImageEditingSecond.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            progressDialog.dismiss();
        }

    }
    /**
     * Copies mainFrame's drawing cache, then scans every pixel for the smallest box around all
     * pixels that are not 0 (fully transparent) and crops to it. left and top are the first
     * non-empty column and row; right and bottom are distances from the far edge, so the crop
     * width is width - left - right + 1. Example: width 100 with content in columns 10 to 89 gives
     * left 10, right 11 and width 80.
     */
    public Bitmap captureTrimmedBitmap() {
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap originalBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            originalBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrame.setDrawingCacheEnabled(false);

        // Each bound starts at the full size so any content pixel lowers it. A fully transparent
        // capture leaves them unchanged, which makes the crop size 1 - width, not positive, so
        // createBitmap throws and SaveThread reports the failure.
        int left = originalBitmap.getWidth();
        int right = originalBitmap.getWidth();
        int top = originalBitmap.getHeight();
        int bottom = originalBitmap.getHeight();

        // Calls getPixel once for each of the width times height pixels.
        for (int x = 0; x < originalBitmap.getWidth(); x++) {
            for (int y = 0; y < originalBitmap.getHeight(); y++) {
                if (originalBitmap.getPixel(x, y) != 0) {
                    if (x < left) left = x;
                    if (originalBitmap.getWidth() - x < right) right = originalBitmap.getWidth() - x;
                    if (y < top) top = y;
                    if (originalBitmap.getHeight() - y < bottom) bottom = originalBitmap.getHeight() - y;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left +
                " right:" + right +
                " top:" + top +
                " bottom:" + bottom);

        // Crop the bitmap
        return Bitmap.createBitmap(
                originalBitmap,
                left,
                top,
                originalBitmap.getWidth() - left - right + 1,
                originalBitmap.getHeight() - top - bottom + 1
        );
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the root of external storage, under a name
     * built from the current date and time to the second, then asks the media scanner to index the
     * file. savedImagePath is set before the write, but SaveThread publishes it only when this
     * method returns normally. Two saves within the same second get the same name, and the second
     * overwrites the first.
     */
    public void saveImageToStorage(Bitmap finalBitmap) {
        File dir = Environment.getExternalStorageDirectory();
        String path = dir.getAbsolutePath() + "/" + "";
        File myDir = new File(path);
        myDir.mkdirs();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpeg";
        File file = new File(myDir, fileName);
        file.renameTo(file);

        String filePath = "file://" + dir.getAbsolutePath() + "//" + fileName;
        savedImagePath = dir.getAbsolutePath() + "//" + fileName;

        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(filePath)));
        } catch (Exception e) {
            e.printStackTrace();
            // SaveThread then reports the failure instead of handing back a missing file.
            throw new RuntimeException(e);
        }
    }

    public final void focusSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }
}
