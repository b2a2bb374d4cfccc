/*
 * Runs a six-slot photo collage screen. Each slot ImageView is filled from the system image
 * picker, edited in ImageEditingSecond, or swapped with another slot by long-press drag and drop.
 * A tap either starts a pick, when the slot is empty, or opens a dialog with edit, change and
 * cancel. Pick and edit results come back through onActivityResult, matched by a per-slot request
 * code. Each slot's tag holds its current image as a Uri or String, and every change is copied
 * into static fields of ImageEditingMain, so onCreateView can fill the slots again when the view
 * is rebuilt.
 */
package garbedor.photoframefamily.familyphotocollage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garbedor.photoframefamily.familyphotocollage.Activity.ImageEditingMain;
import garbedor.photoframefamily.familyphotocollage.Activity.ImageEditingSecond;
import garbedor.photoframefamily.familyphotocollage.R;

/**
 * Implements both listener interfaces, so one instance handles taps and drops for all six slots;
 * onCreateView registers it on each slot.
 */
public class Frag_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Slot ImageViews in layout order image1..image6. Their tags hold the slot's image: "" when
     * empty, a Uri after a pick, or a String after a restore, an edit or a swap.
     */
    public ImageView imageSlot1, imageSlot2, imageSlot3, imageSlot4, imageSlot5, imageSlot6;
    /**
     * Request codes for the pickers of slots 2 to 6. They must stay distinct from each other, from
     * REQUEST_PICK (1) and from 20, the edit return code, or onActivityResult would route a result
     * to the wrong branch.
     */
    public int requestCodeSlot2 = 512;
    public int requestCodeSlot3 = 111;
    public int requestCodeSlot4 = 112;
    public int requestCodeSlot5 = 113;
    public int requestCodeSlot6 = 114;
    public View rootView;
    /**
     * Request code for the picker of slot 1. It is static, unlike the other slot codes, but is
     * used the same way.
     */
    public static int REQUEST_PICK = 1;
    /**
     * Request code used by the dialog's Change Image button. It is not assigned in this class, so
     * it stays at the int default 0, which matches no branch keyed by a request code. Its results
     * are therefore handled by the slotNSelected branches at the end of onActivityResult.
     */
    public int changeRequestCode;
    /**
     * Records which slot opened the edit dialog, so a Change Image result can be routed to that
     * slot. onActivityResult checks the flags in order 1 to 6, and the first true flag decides the
     * slot.
     */
    public boolean slot1Selected = false, slot2Selected = false, slot3Selected = false, slot4Selected = false, slot5Selected = false, slot6Selected = false;
    /**
     * Uri last picked for each slot. onClick treats a non-null value as "slot already has an
     * image". onDrag recomputes all six from the tags after a swap.
     */
    public Uri pickedUri1, pickedUri2, pickedUri3, pickedUri4, pickedUri5, pickedUri6;

    /**
     * Opens the system gallery picker for slot 1. The chosen image arrives in onActivityResult
     * under REQUEST_PICK.
     */
    public final void pickFirstImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK);
    }

    /**
     * Builds and shows the per-slot action dialog. It relies on ImageEditingMain.selectedIndex and
     * the slotNSelected flags, both set by onClick just before the call, to know which slot is
     * meant.
     */
    public final void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView btnEditImage = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView cancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView changeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        // Change Image opens the picker under changeRequestCode. The result is placed by the
        // slotNSelected flags, not by the request code.
        changeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();
            }
        });

        // Edit stores the slot's key ("img1".."img6") in selectedPath and the slot's current tag
        // in lastSavedPath, then opens ImageEditingSecond. onActivityResult later uses
        // selectedPath to choose which slot to reload.
        btnEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = null;
                // The slot comes from the static selectedIndex set by onClick. For example, a tap
                // on image3 sets it to 3, so this chain picks "img3" and imageSlot3's tag.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    // The tag may be a Uri or a String; toString gives the same text form in both
                    // cases, and that text is what the editor receives.
                    ImageEditingMain.lastSavedPath = imageSlot1.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = imageSlot2.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = imageSlot3.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = imageSlot4.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = imageSlot5.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else {
                    if (ImageEditingMain.selectedIndex == 6) {
                        ImageEditingMain.selectedPath = "img6";
                        ImageEditingMain.lastSavedPath = imageSlot6.getTag().toString();
                        i = new Intent(getActivity(), ImageEditingSecond.class);
                    }
                    // pendingReload is cleared here and again after the launch. A reload on return
                    // happens only if it is true again by the time the result arrives.
                    ImageEditingMain.pendingReload = false;
                    dialog.dismiss();
                }
                // 20 is the request code for returning from the editing screen
                startActivityForResult(i, 20);
                // Cleared after the editor is started, so a stale true value from an earlier edit
                // cannot make the return handler reload the wrong slot.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }});

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window attributes are changed after show(), and only width and height are
        // overwritten. The dialog then spans the screen width and keeps its content height.
        dialog.show();

        // Set Dialog Width
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the current attributes first, so every other window setting stays as the dialog
        // had it.
        lWindowParams.copyFrom(window.getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lWindowParams);
    }




    /**
     * Handles results from three kinds of launches: the per-slot pickers (codes 1, 512, 111 to
     * 114), the editor (code 20), and Change Image (code 0, caught by the final flag-based
     * branches). A successful pick stores the Uri, marks the slot as selected in ImageEditingMain,
     * saves its text in the matching last...Name field, loads it into the view and sets it as the
     * tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only slot 1 also requires non-null data and appends the Uri to
        // ImageEditingMain.imagePaths. Slots 2 to 6 update only their own name field.
        if ((requestCode == REQUEST_PICK) && (resultCode == Activity.RESULT_OK) && (null != data)) {
            // The tag is set after loading here, while the flag-based branches below set it first.
            // Either order leaves the same state once the method ends.
            pickedUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = pickedUri1.toString();
            ImageEditingMain.imagePaths.add(pickedUri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), pickedUri1.toString(), imageSlot1);
            imageSlot1.setTag(pickedUri1);
        } else if ((requestCode == requestCodeSlot2) && (resultCode == Activity.RESULT_OK)) {
            pickedUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = pickedUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), pickedUri2.toString(), imageSlot2);
            imageSlot2.setTag(pickedUri2);
        } else if ((requestCode == requestCodeSlot3) && (resultCode == Activity.RESULT_OK)) {
            pickedUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = pickedUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), pickedUri3.toString(), imageSlot3);
            imageSlot3.setTag(pickedUri3);
        } else if ((requestCode == requestCodeSlot4) && (resultCode == Activity.RESULT_OK)) {
            pickedUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = pickedUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), pickedUri4.toString(), imageSlot4);
            imageSlot4.setTag(pickedUri4);
        } else if ((requestCode == requestCodeSlot5) && (resultCode == Activity.RESULT_OK)) {
            pickedUri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = pickedUri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), pickedUri5.toString(), imageSlot5);
            imageSlot5.setTag(pickedUri5);
        } else if ((requestCode == requestCodeSlot6) && (resultCode == Activity.RESULT_OK)) {
            pickedUri6 = data.getData();
            ImageEditingMain.selectedIndex = 6;
            ImageEditingMain.lastBackgroundName = pickedUri6.toString();
            ImageEditingMain.loadImageInto(getActivity(), pickedUri6.toString(), imageSlot6);
            imageSlot6.setTag(pickedUri6);
        } else if ((requestCode == REQUEST_PICK) && (resultCode == Activity.RESULT_CANCELED) && (null != data)) {
        } else if ((requestCode == requestCodeSlot2) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == requestCodeSlot3) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == requestCodeSlot4) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == requestCodeSlot5) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == requestCodeSlot6) && (resultCode == Activity.RESULT_CANCELED)) {

        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // After an edit returns OK, the slot named in selectedPath is reloaded from
            // lastSavedPath. Its tag and saved name are replaced with that path, so later taps and
            // view rebuilds use the edited image.
            if (ImageEditingMain.pendingReload) {
                // For example, if the user chose Edit on slot 4, selectedPath is "img4", so only
                // the img4 branch runs and imageSlot4 shows the image at lastSavedPath.
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot1);
                    imageSlot1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot2);
                    imageSlot2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot3);
                    imageSlot3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {

                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot4);
                    imageSlot4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img5")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot5);
                    // Slots 5 and 6 store the path's String form as the tag, while the other slots
                    // store lastSavedPath itself. Either way, onClick and onDrag only ever read
                    // the tag through toString.
                    imageSlot5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img6")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageSlot6);
                    imageSlot6.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastBackgroundName = ImageEditingMain.lastSavedPath;
                }
                // Resetting both fields makes a second OK result under code 20 do nothing until a
                // new edit is started.
                ImageEditingMain.selectedPath = "";
                ImageEditingMain.pendingReload = false;
            }
        } else if (slot1Selected && (data != null)) {
            // Reached by a Change Image result (code 0), and also by any other result that the
            // branches above did not match, as long as data is non-null. The first true
            // slotNSelected flag decides which slot gets the new Uri. The empty RESULT_CANCELED
            // branches above catch cancelled slot picks before they can reach this chain.
            pickedUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = pickedUri1.toString();
            imageSlot1.setTag(pickedUri1);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri1.toString(), imageSlot1);
        } else if (slot2Selected && (data != null)) {
            pickedUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = pickedUri2.toString();
            imageSlot2.setTag(pickedUri2);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri2.toString(), imageSlot2);
        } else if (slot3Selected && (data != null)) {
            pickedUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = pickedUri3.toString();
            imageSlot3.setTag(pickedUri3);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri3.toString(), imageSlot3);
        } else if (slot4Selected && (data != null)) {
            pickedUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = pickedUri4.toString();
            imageSlot4.setTag(pickedUri4);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri4.toString(), imageSlot4);
        } else if (slot5Selected && (data != null)) {
            pickedUri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = pickedUri5.toString();
            imageSlot5.setTag(pickedUri5);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri5.toString(), imageSlot5);
        } else if (slot6Selected && (data != null)) {
            pickedUri6 = data.getData();
            ImageEditingMain.selectedIndex = 6;
            ImageEditingMain.lastBackgroundName = pickedUri6.toString();
            imageSlot6.setTag(pickedUri6);
            ImageEditingMain.loadImageInto(getActivity(), pickedUri6.toString(), imageSlot6);
        }
    }

    /**
     * A tap on a slot sets selectedIndex first, and then chooses a path. If the slot already has
     * an image (a picked Uri, or a non-empty tag from a restore, edit or swap), it sets that
     * slot's flag and opens the edit dialog. If the tag is "", it starts that slot's picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                // Example: after a fresh onCreateView with nothing saved, pickedUri1 is null and
                // the tag is "", so the tap opens the picker. Once a pick is done, pickedUri1 is
                // non-null, so the next tap opens the dialog.
                if (pickedUri1 != null) {
                    slot1Selected = true;
                    slot2Selected = false;
                    showEditDialog();
                } else if (imageSlot1.getTag().toString().equalsIgnoreCase("")){
                    pickFirstImage();
                } else {
                    slot1Selected = true;
                    slot2Selected = false;
                    showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                // Slot 2 clears only slot 1's flag. Later slots clear every lower-numbered flag.
                if (pickedUri2 != null) {
                    slot2Selected = true;
                    slot1Selected = false;
                    showEditDialog();
                } else if (imageSlot2.getTag().toString().equalsIgnoreCase("")){
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeSlot2);
                } else {
                    slot2Selected = true;
                    slot1Selected = false;
                    showEditDialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (pickedUri3 != null) {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = true;
                    showEditDialog();
                } else if (imageSlot3.getTag().toString().equalsIgnoreCase("")){
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeSlot3);
                } else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = true;
                    showEditDialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (pickedUri4 != null) {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = true;
                    showEditDialog();
                } else if (imageSlot4.getTag().toString().equalsIgnoreCase("")){
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeSlot4);
                } else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = true;
                    showEditDialog();
                }
                break;
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (pickedUri5 != null) {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = false;
                    slot5Selected = true;
                    showEditDialog();
                } else if (imageSlot5.getTag().toString().equalsIgnoreCase("")){
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeSlot5);
                } else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = false;
                    slot5Selected = true;
                    showEditDialog();
                }
                break;
            case R.id.image6:
                ImageEditingMain.selectedIndex = 6;
                if (pickedUri6 != null) {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = false;
                    slot5Selected = false;
                    slot6Selected = true;
                    showEditDialog();
                } else if (imageSlot6.getTag().toString().equalsIgnoreCase("")){
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeSlot6);
                } else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = false;
                    slot5Selected = false;
                    slot6Selected = true;
                    showEditDialog();
                }
                break;
        }
    }

    /**
     * Inflates the collage layout and wires each slot for tap, drag source (long press) and drop
     * target. It then clears every tag and refills the slots from the names saved in
     * ImageEditingMain, so images survive the view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_6_3, container, false);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);

        ImageView imgFrame = (ImageView) rootView.findViewById(R.id.image_bg);

        imageSlot1 = (ImageView) rootView
                .findViewById(R.id.image1);
        imageSlot1.setOnLongClickListener(new LongPressDragListener());
        imageSlot1.setOnClickListener(this);
        imageSlot1.setOnDragListener(this);
        // Clips the drawn image to the view's outline, so images follow the shape of the slot's
        // background.
        imageSlot1.setClipToOutline(true);


        imageSlot2 = (ImageView) rootView.findViewById(R.id.image2);
        imageSlot2.setOnLongClickListener(new LongPressDragListener());
        imageSlot2.setOnClickListener(this);
        imageSlot2.setOnDragListener(this);
        imageSlot2.setClipToOutline(true);


        imageSlot3 = (ImageView) rootView.findViewById(R.id.image3);
        imageSlot3.setOnLongClickListener(new LongPressDragListener());
        imageSlot3.setOnClickListener(this);
        imageSlot3.setOnDragListener(this);
        imageSlot3.setClipToOutline(true);


        imageSlot4 = (ImageView) rootView.findViewById(R.id.image4);
        imageSlot4.setOnLongClickListener(new LongPressDragListener());
        imageSlot4.setOnClickListener(this);
        imageSlot4.setOnDragListener(this);
        imageSlot4.setClipToOutline(true);


        imageSlot5 = (ImageView) rootView.findViewById(R.id.image5);
        imageSlot5.setOnLongClickListener(new LongPressDragListener());
        imageSlot5.setOnClickListener(this);
        imageSlot5.setOnDragListener(this);
        imageSlot5.setClipToOutline(true);


        imageSlot6 = (ImageView) rootView.findViewById(R.id.image6);
        imageSlot6.setOnLongClickListener(new LongPressDragListener());
        imageSlot6.setOnClickListener(this);
        imageSlot6.setOnDragListener(this);
        imageSlot6.setClipToOutline(true);

        // Every tag is set to "" before anything else reads it. onClick and onDrag call
        // getTag().toString(), and the empty string is the marker for an empty slot.
        imageSlot1.setTag("");
        imageSlot2.setTag("");
        imageSlot3.setTag("");
        imageSlot4.setTag("");
        imageSlot5.setTag("");
        imageSlot6.setTag("");

        // A non-empty saved name means the slot held an image before the rebuild. The name is used
        // as the tag and loaded again. pickedUriN stays null after a rebuild, so onClick falls
        // back to the tag check to see that the slot is filled.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            imageSlot1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageSlot1);
        }

        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageSlot2);
            imageSlot2.setTag(ImageEditingMain.lastStickerName);
        }

        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageSlot3);
            imageSlot3.setTag(ImageEditingMain.lastTextName);
        }

        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            imageSlot4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageSlot4);
        }

        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
            imageSlot5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), imageSlot5);
        }

        if (!ImageEditingMain.lastBackgroundName.equalsIgnoreCase("")) {
            imageSlot6.setTag(ImageEditingMain.lastBackgroundName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastBackgroundName.toString(), imageSlot6);
        }

        return rootView;
    }

    /**
     * Swaps the images of the dragged slot and the slot it is dropped on. The drawables and tags
     * are exchanged, and the shared saved names and Uri fields are rebuilt from the six tags.
     * Dropping a slot on itself swaps it with itself and changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DROP does any work. Every other drag event falls through to return true.
            case DragEvent.ACTION_DROP:
                ImageView targetImage = (ImageView) v;
                // The local state is the DragState created in LongPressDragListener, and it
                // carries the view the user long-pressed.
                DragState state = (DragState) event.getLocalState();
                ImageView source = (ImageView) state.view;
                Drawable temp = source.getDrawable();
                // A temporary is needed because the source drawable is overwritten before it is
                // given to the target.
                source.setImageDrawable(targetImage.getDrawable());
                targetImage.setImageDrawable(temp);

                // The tags are swapped in the same order as the drawables, so each tag keeps
                // describing the image now shown in its view.
                String strUri = v.getTag().toString();
                v.setTag(source.getTag());
                source.setTag(strUri);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName = imageSlot1.getTag().toString();
                ImageEditingMain.lastStickerName = imageSlot2.getTag().toString();
                ImageEditingMain.lastTextName = imageSlot3.getTag().toString();
                ImageEditingMain.lastEffectName = imageSlot4.getTag().toString();
                ImageEditingMain.lastFilterName = imageSlot5.getTag().toString();
                ImageEditingMain.lastBackgroundName = imageSlot6.getTag().toString();
                // A tag that is a String (restored or edited) gives a null Uri. onClick then
                // relies on the non-empty tag to open the dialog.
                pickedUri1 = imageSlot1.getTag() instanceof Uri ? (Uri) imageSlot1.getTag() : null;
                pickedUri2 = imageSlot2.getTag() instanceof Uri ? (Uri) imageSlot2.getTag() : null;
                pickedUri3 = imageSlot3.getTag() instanceof Uri ? (Uri) imageSlot3.getTag() : null;
                pickedUri4 = imageSlot4.getTag() instanceof Uri ? (Uri) imageSlot4.getTag() : null;
                pickedUri5 = imageSlot5.getTag() instanceof Uri ? (Uri) imageSlot5.getTag() : null;
                pickedUri6 = imageSlot6.getTag() instanceof Uri ? (Uri) imageSlot6.getTag() : null;

        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot
        // registered for the rest of the drag. Without it, the slot would never receive
        // ACTION_DROP.
        return true;
    }

    /**
     * Starts a drag from a long-pressed slot. The view itself travels as the drag's local state,
     * so onDrag can find the source without parsing any clip data.
     */
    public final class LongPressDragListener implements
            View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data carries no content. The drop handler uses only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            DragState dragState = new DragState(v);
            // Uses the view's own look as the drag shadow, with no flags.
            v.startDrag(data, myShadow, dragState, 0);
            // Returning true consumes the long press.
            return true;
        }

        private LongPressDragListener() {}
    }

    /**
     * Holds the view a drag started from. onDrag casts it back to an ImageView to swap drawables
     * and tags.
     */
    public class DragState {
        public View view;

        public DragState(View v) {
            view = v;
        }
    }

    /**
     * Adds nothing beyond the superclass call. Slots are restored in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
