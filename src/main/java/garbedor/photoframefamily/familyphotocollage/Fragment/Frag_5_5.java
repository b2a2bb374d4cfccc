/*
 * Shows five photo slots for a collage and lets the user fill, edit and rearrange them.
 * onCreateView wires each ImageView and restores its picture from five static names on
 * ImageEditingMain. A tap opens the gallery picker for an empty slot, or a dialog to change or
 * edit a filled one. onActivityResult loads the picked or edited picture back into the slot chosen
 * by request code or by the slotNSelected flags. A long press drags one slot onto another,
 * swapping pictures and tags. Each view's tag marks the slot's state: "" means empty, otherwise a
 * Uri or a path string, and the static names and Uri fields are kept in step with it.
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
 * One instance listens for clicks and drops on all five slot views, so onClick and onDrag tell the
 * slots apart by view id or by the view passed in.
 */
public class Frag_5_5 extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code for the dialog's change-image pick. Unless it equals a slot code or 20, its
     * result falls through to the final branch of onActivityResult, where the slotNSelected flags
     * choose the slot.
     */
    public int changeImageRequestCode;
    /**
     * Assigned in onCreateView and null until then, so the handlers below rely on the view having
     * been created.
     */
    public ImageView image1, image2, image3, image4, image5;
    public View frag_view;
    /**
     * Set when a slot is filled from the picker, or when a drop leaves a Uri object as its tag. A
     * null field with a non-empty tag still counts as filled in onClick.
     */
    public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;

    /**
     * The five slot codes must differ from each other and from 20, because onActivityResult tells
     * the slots and the editor apart by request code alone.
     */
    public static int pickRequestSlot1 = 1;
    public int pickRequestSlot2 = 512;

    public int pickRequestSlot3 = 111;

    public int pickRequestSlot4 = 112;
    public int pickRequestSlot5 = 113;
    /**
     * Record which slot's edit dialog was opened last. A tap on slot N sets its flag and clears
     * each lower one, and the fallback branch of onActivityResult tests slot 1 first, so the
     * latest tap wins. Tap 5 then 3 leaves flags 3 and 5 set, and the chain stops at 3. Tap 3 then
     * 5 clears flag 3.
     */
    public boolean slot1Selected = false;

    public boolean slot2Selected = false;

    public boolean slot3Selected = false;
    public boolean slot4Selected = false;
    public boolean slot5Selected = false;

    /**
     * Starts a drag from the long-pressed slot so onDrag on another slot can swap the two.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {

        private LongPressDragStarter() {
        }

        @Override
        public boolean onLongClick(View v)
        {
            // The clip data is empty. The drop finds its source through the local state, which
            // onDrag reads back with getLocalState.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);

            // Returning true consumes the long press, so the view's click listener does not also
            // fire and open a picker or dialog.
            return true;
        }
    }
    /**
     * Carries the dragged view from the long press to the drop handler.
     */
    public class DragState{
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
    public Frag_5_5() {
        // Required empty public constructor
    }

    /**
     * Answers true for every drag event. The framework sends later events, including the drop,
     * only to views that returned true for the drag start, so every slot stays a drop target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            // The shown code sets this listener only on the five ImageViews and starts drags only
            // from them, so both casts hold. Dropping a slot on itself swaps it with itself and
            // changes nothing.
            ImageView dragTarget = (ImageView) v;
            DragState state = (DragState)event.getLocalState();
            ImageView source = (ImageView)state.view;

            // Swap the images
            Drawable tmpDrawable = source.getDrawable();
            source.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(tmpDrawable);

            // Swap the tags as well
            String old_tag = v.getTag().toString();
            v.setTag(((View)state.view).getTag());
            ((View)state.view).setTag(old_tag);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = image1.getTag().toString();
            ImageEditingMain.lastStickerName = image2.getTag().toString();
            ImageEditingMain.lastTextName = image3.getTag().toString();
            ImageEditingMain.lastEffectName = image4.getTag().toString();
            ImageEditingMain.lastFilterName = image5.getTag().toString();
            // A Uri field is kept only while its slot's tag is still a Uri object. Path strings
            // from restore, edit or a swap give null here.
            imageUri1 = image1.getTag() instanceof Uri ? (Uri) image1.getTag() : null;
            imageUri2 = image2.getTag() instanceof Uri ? (Uri) image2.getTag() : null;
            imageUri3 = image3.getTag() instanceof Uri ? (Uri) image3.getTag() : null;
            imageUri4 = image4.getTag() instanceof Uri ? (Uri) image4.getTag() : null;
            imageUri5 = image5.getTag() instanceof Uri ? (Uri) image5.getTag() : null;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Picks an image for slot 1 only. The result returns with pickRequestSlot1 and takes the first
     * branch of onActivityResult.
     */
    public final void openGalleryPicker() {
        Intent openImagePicker = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openImagePicker, pickRequestSlot1);
    }

    /**
     * Acts on the slot in ImageEditingMain.selectedIndex, which onClick sets before calling this,
     * along with that slot's flag.
     */
    public final void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openImagePicker = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The dialog closes at once. The picked image arrives later through
                // onActivityResult, not here.
                startActivityForResult(openImagePicker, changeImageRequestCode);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openImagePicker = null;
                // onClick always sets selectedIndex to 1 to 5 before opening the dialog, so one
                // branch matches. selectedPath names the slot and lastSavedPath takes the slot's
                // current tag text. The request-20 branch of onActivityResult reads both again.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = image1.getTag().toString();
                    openImagePicker = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = image2.getTag().toString();
                    openImagePicker = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = image3.getTag().toString();
                    openImagePicker = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = image4.getTag().toString();
                    openImagePicker = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = image5.getTag().toString();
                    openImagePicker = new Intent(getActivity(), ImageEditingSecond.class);
                }
                // Request code 20 marks a return from ImageEditingSecond. pendingReload is cleared
                // as the editor starts, so the reload in onActivityResult runs only if the flag
                // turns true while the editor is open.
                startActivityForResult(openImagePicker, 20);
                ImageEditingMain.pendingReload = false;

                dialog.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Copies the dialog window's current attributes so that only the size set below is
        // overridden. This runs after show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Dispatches on request code first and result code second. The five slot codes load a picked
     * image, and their empty cancel branches keep cancelled picks out of the final branch. Code 20
     * reloads an edited image, and anything else falls to the slotNSelected flags. Each load sets
     * the slot's tag and its saved name on ImageEditingMain. Picks also set the Uri field and
     * selectedIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == pickRequestSlot1) && (resultCode == Activity.RESULT_OK)) {
            // Only this slot branch checks for a missing result Intent. It also adds the picked
            // Uri's text to ImageEditingMain.imagePaths, which the other slots do not do.
            if (data != null) {
                {
                    imageUri1 = data.getData();
                    ImageEditingMain.selectedIndex = 1;
                    ImageEditingMain.lastFrameName = imageUri1.toString();
                    ImageEditingMain.imagePaths.add(imageUri1.toString());
                    ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), image1);

                    // The Uri object itself becomes the tag, so a later drop reads it back into
                    // imageUri1 through the instanceof check.
                    image1.setTag(imageUri1);
                }
            }
        } else if ((requestCode == pickRequestSlot2) && (resultCode == Activity.RESULT_OK)) {
            imageUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = imageUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), image2);
            image2.setTag(imageUri2);

        } else if ((requestCode == pickRequestSlot3) && (resultCode == Activity.RESULT_OK)) {
            imageUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), image3);
            image3.setTag(imageUri3);
        } else if ((requestCode == pickRequestSlot4) && (resultCode == Activity.RESULT_OK)) {

            imageUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = imageUri4.toString();

            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), image4);
            image4.setTag(imageUri4);

        } else if ((requestCode == pickRequestSlot5) && (resultCode == Activity.RESULT_OK)) {

            imageUri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = imageUri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), image5);
            image5.setTag(imageUri5);

        } else if ((requestCode == pickRequestSlot1) && (resultCode == Activity.RESULT_CANCELED) && (data != null)) {
            // Picker cancelled
        } else if ((requestCode == pickRequestSlot2) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == pickRequestSlot3) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == pickRequestSlot4) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == pickRequestSlot5) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Returning from the editing screen
            if (ImageEditingMain.pendingReload) {
                // selectedPath, set by the dialog's edit action, picks the slot. The slot is
                // reloaded from lastSavedPath, its tag becomes that path string, and its saved
                // name on ImageEditingMain follows, so a rebuilt view shows the edited picture.
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image1);
                    image1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image2);
                    image2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image3);
                    image3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image4);
                    image4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img5")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image5);
                    image5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                }
                // Emptied after any reload so that selectedPath names no slot until the next edit
                // action sets it again.
                ImageEditingMain.selectedPath = "";
            }
            ImageEditingMain.pendingReload = false;
        } else {
            // Fallback for any other request code or result, including a change-image pick and a
            // non-OK return from the editor. The first set flag, checked from slot 1 upward,
            // chooses the slot. A null result Intent is ignored.
            if (slot1Selected == true) {
                if (data != null) {
                    imageUri1 = data.getData();
                    ImageEditingMain.selectedIndex = 1;
                    ImageEditingMain.lastFrameName = imageUri1.toString();
                    image1.setTag(imageUri1);
                    ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), image1);
                }
            } else if (slot2Selected == true) {
                if (data != null) {
                    imageUri2 = data.getData();
                    ImageEditingMain.selectedIndex = 2;
                    ImageEditingMain.lastStickerName = imageUri2.toString();
                    ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), image2);
                    image2.setTag(imageUri2);
                }
            } else if (slot3Selected == true) {
                if (data != null) {
                    imageUri3 = data.getData();
                    ImageEditingMain.selectedIndex = 3;
                    ImageEditingMain.lastTextName = imageUri3.toString();
                    ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), image3);
                    image3.setTag(imageUri3);
                }

            } else if (slot4Selected == true) {
                if (data != null) {
                    imageUri4 = data.getData();
                    ImageEditingMain.selectedIndex = 4;
                    ImageEditingMain.lastEffectName = imageUri4.toString();
                    ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), image4);
                    image4.setTag(imageUri4);
                }
            } else if (slot5Selected == true) {
                if (data != null) {
                    imageUri5 = data.getData();
                    ImageEditingMain.selectedIndex = 5;
                    ImageEditingMain.lastFilterName = imageUri5.toString();
                    ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), image5);
                    image5.setTag(imageUri5);
                }
            }
        }
    }
    /**
     * Each tap first records its slot in selectedIndex. A slot counts as empty only when its Uri
     * field is null and its tag is "", and then the picker opens with that slot's request code.
     * Otherwise the slot's flag is set, lower flags are cleared and the edit dialog opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (imageUri1 == null) {
                    // onCreateView gives every slot a tag before any tap, so toString does not
                    // meet a null here. A slot restored from a saved name or reloaded after
                    // editing has a path string tag and lands in the dialog branch.
                    if(image1.getTag().toString().equalsIgnoreCase("")){
                        openGalleryPicker();
                    }else {
                        slot1Selected = true;
                        slot2Selected = false;
                        showEditDialog();
                    }
                } else {
                    slot1Selected = true;
                    slot2Selected = false;
                    showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (imageUri2 == null) {
                    if(image2.getTag().toString().equalsIgnoreCase("")){
                        Intent openImagePicker = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(openImagePicker, pickRequestSlot2);
                    }else {
                        slot2Selected = true;
                        slot1Selected = false;
                        showEditDialog();
                    }
                } else {
                    slot2Selected = true;
                    slot1Selected = false;
                    showEditDialog();
                }
                break;

            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (imageUri3 == null)
                {
                    if(image3.getTag().toString().equalsIgnoreCase("")){
                        Intent openImagePicker = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(openImagePicker, pickRequestSlot3);
                    }else {
                        slot2Selected = false;
                        slot1Selected = false;
                        slot3Selected = true;
                        showEditDialog();
                    }
                } else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = true;
                    showEditDialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (imageUri4 == null) {
                    if(image4.getTag().toString().equalsIgnoreCase("")){
                        Intent openImagePicker = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(openImagePicker, pickRequestSlot4);
                    }else {
                        slot2Selected = false;
                        slot1Selected = false;
                        slot3Selected = false;
                        slot4Selected = true;
                        showEditDialog();
                    }

                }
                else {
                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = true;
                    showEditDialog();
                }
                break;
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (imageUri5 == null) {
                    if(image5.getTag().toString().equalsIgnoreCase("")){
                        Intent openImagePicker = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(openImagePicker, pickRequestSlot5);
                    }else {
                        slot2Selected = false;
                        slot1Selected = false;
                        slot3Selected = false;
                        slot4Selected = false;
                        slot5Selected = true;
                        showEditDialog();
                    }
                } else {

                    slot2Selected = false;
                    slot1Selected = false;
                    slot3Selected = false;
                    slot4Selected = false;
                    slot5Selected = true;
                    showEditDialog();
                }
                break;
        }
    }
    /**
     * Builds the slot views and restores each slot from the static saved names, so a recreated
     * view shows the same pictures in the same places.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        frag_view = inflater.inflate(R.layout.fragment_5_5, container, false);
        LinearLayout linearLayout = (LinearLayout) frag_view.findViewById(R.id.ll_ContainerFragment);

        ImageView imageBg = (ImageView) frag_view.findViewById(R.id.image_bg);
        image1 = (ImageView) frag_view.findViewById(R.id.image1);
        image1.setOnLongClickListener(new LongPressDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn photo to the view's outline, so a shaped background from the layout also
        // shapes the image.
        image1.setClipToOutline(true);

        image2 = (ImageView) frag_view.findViewById(R.id.image2);
        image2.setOnLongClickListener(new LongPressDragStarter());
        image2.setOnClickListener(this);

        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (ImageView) frag_view.findViewById(R.id.image3);
        image3.setOnLongClickListener(new LongPressDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (ImageView) frag_view.findViewById(R.id.image4);
        image4.setOnLongClickListener(new LongPressDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (ImageView) frag_view.findViewById(R.id.image5);
        image5.setOnLongClickListener(new LongPressDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Every slot starts with "" as its tag. onClick tests for this empty marker, and onDrag
        // and the dialog read tags with toString. The saved names below overwrite it for filled
        // slots.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // Slots 1 to 5 map in order to lastFrameName, lastStickerName, lastTextName,
        // lastEffectName and lastFilterName, and an empty name leaves the slot empty. Restored
        // tags are Strings, not Uri objects.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), image1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), image2);
            image2.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), image3);
            image3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), image4);
        }
        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), image5);
        }

        return frag_view;
    }
}
