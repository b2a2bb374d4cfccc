/*
 * Drives a four-slot photo collage screen: each slot ImageView is filled from the system image
 * picker, can be edited in ImageEditingSecond, and can swap its picture with another slot by
 * long-press drag. Clicks go through onClick to either a picker launch or the options dialog.
 * Every picker or editor result comes back through onActivityResult, which is keyed by request
 * code and, for replacements, by the slotNSelected flags. Each slot's view tag holds its current
 * source, with "" meaning empty. The tag is mirrored into a static name on ImageEditingMain (slot
 * 1 lastFrameName, 2 lastStickerName, 3 lastTextName, 4 lastEffectName), and onCreateView reads
 * those names to restore the slots.
 */
package garbedor.photoframefamily.familyphotocollage.Fragment;

import android.annotation.SuppressLint;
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

public class Frag_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    /**
     * Request code for slot 1's first pick. requestCode2 to requestCode4 serve slots 2 to 4, and
     * the editor uses 20, so every value must stay distinct for onActivityResult to tell results
     * apart.
     */
    public static int requestPick = 1;

    public ImageView imageView1,imageView2,imageView3,imageView4;
    public int requestCode2 = 512;
    public int requestCode3 = 111;
    public int requestCode4 = 112;
    /**
     * Set from picker results and rebuilt from the tags after a drag. A slot whose tag is a String
     * (a restored name or an edited path) keeps a null or stale Uri here, so onClick also checks
     * the tag.
     */
    public Uri imageUri1,imageUri2,imageUri3,imageUri4 = null;
    /**
     * Request code used by the dialog's change-image action. A result with this code that matches
     * none of the named codes is routed by the slot flags in the last branch of onActivityResult.
     */
    public int changeRequestCode;
    /**
     * Records which slot the options dialog was last opened for. Clicks on slots 1 and 2 do not
     * reset slot3Selected or slot4Selected, so several flags can be true at once, and the
     * lowest-numbered true flag wins in onActivityResult.
     */
    public boolean slot1Selected = false;
    public boolean slot2Selected = false;

    public boolean slot3Selected = false;
    public boolean slot4Selected = false;

    /**
     * Launches the gallery picker for slot 1 only; its result is handled by the requestPick
     * branch.
     */
    public final void pickImage() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImageIntent, requestPick);
    }

    public final void showImageOptions() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        // Replaces the current slot's picture. The picker result carries changeRequestCode, and
        // onActivityResult chooses the slot from the slotNSelected flags set by the click that
        // opened this dialog.
        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // selectedIndex was set by onClick just before the dialog opened. Each branch
                // records the edited slot as "imgN" and hands the editor the slot's tag, a Uri or
                // a saved path, as text in lastSavedPath.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath=imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath=imageView2.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath=imageView3.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath=imageView4.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }
                startActivityForResult(intent,20);
                // Cleared after launch, so the code-20 result reloads the slot only if
                // pendingReload has become true again by the time the editor returns.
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
        // Copying the current attributes first keeps the rest of the dialog window's settings and
        // changes only its size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Stretch the dialog to the full screen width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters. The RESULT_CANCELED branches below absorb cancels for the slot
        // codes before the final else, which handles any code not matched earlier.
        if (requestCode == requestPick && resultCode == Activity.RESULT_OK && data != null) {
            imageUri1 = data.getData();
            ImageEditingMain.selectedIndex=1;
            ImageEditingMain.lastFrameName=imageUri1.toString();
            // Only slot 1's first pick is appended to ImageEditingMain.imagePaths; the other slots
            // update only their static name.
            ImageEditingMain.imagePaths.add(imageUri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            // The image is loaded at 700 x 700, and the plus icon is shown while it loads and
            // if the load fails.
            // The tag is set to the picked Uri so the slot counts as filled on the next click and
            // the editor can read its source.
            imageView1.setTag(imageUri1);

        }  else if (requestCode == requestCode2 && resultCode == Activity.RESULT_OK) {
            // Same pattern for slot 2: keep the Uri, mark the slot as selected, mirror it into
            // lastStickerName, load it and tag the view.
            imageUri2 = data.getData();
            ImageEditingMain.selectedIndex=2;
            ImageEditingMain.lastStickerName=imageUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
            imageView2.setTag(imageUri2);
        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_OK) {
            imageUri3 = data.getData();
            ImageEditingMain.selectedIndex=3;
            ImageEditingMain.lastTextName=imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
            imageView3.setTag(imageUri3);
        }else if (requestCode == requestCode4 && resultCode == Activity.RESULT_OK) {
            imageUri4 = data.getData();
            ImageEditingMain.selectedIndex=4;
            ImageEditingMain.lastEffectName=imageUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
            imageView4.setTag(imageUri4);
        } else if (requestCode == requestPick && resultCode == Activity.RESULT_CANCELED && data != null) {
            // picking was cancelled, nothing to do
        } else if (requestCode == requestCode2 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_CANCELED) {

        }else if (requestCode == requestCode4 && resultCode == Activity.RESULT_CANCELED) {

        }
        else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Reloads the edited slot from lastSavedPath. The tag becomes that String rather than
            // a Uri, so imageUriN keeps its old value until the next pick or drag. selectedPath is
            // reset to "" so that a later result matches no slot.
            if (ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastFrameName=ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);
                    imageView2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName=ImageEditingMain.lastSavedPath;
                    ImageEditingMain.selectedPath="";
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView3);
                    imageView3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastTextName=ImageEditingMain.lastSavedPath;
                }else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView4);
                    imageView4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastEffectName=ImageEditingMain.lastSavedPath;
                }

                // Cleared so that a repeated code-20 result with no new edit does nothing.
                ImageEditingMain.pendingReload = false;
            }
        }
        else {
            // Reached for changeRequestCode and any other code not matched above. The first true
            // flag from slot 1 to slot 4 picks the slot. For example, after tapping a filled slot
            // 4 and then a filled slot 2, both slot2Selected and slot4Selected are true, and the
            // new picture goes to slot 2.
            if (slot1Selected && data != null) {
                imageUri1 = data.getData();
                ImageEditingMain.selectedIndex=1;
                ImageEditingMain.lastFrameName=imageUri1.toString();
                imageView1.setTag(imageUri1);
                ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            } else if (slot2Selected && data != null) {
                imageUri2 = data.getData();
                ImageEditingMain.selectedIndex=2;
                ImageEditingMain.lastStickerName=imageUri2.toString();
                imageView2.setTag(imageUri2);
                ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
            }
            else if (slot3Selected && data != null) {
                imageUri3 = data.getData();
                ImageEditingMain.selectedIndex=3;
                ImageEditingMain.lastTextName=imageUri3.toString();
                imageView3.setTag(imageUri3);
                ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
            }
            else if (slot4Selected && data != null) {
                imageUri4 = data.getData();
                ImageEditingMain.selectedIndex=4;
                ImageEditingMain.lastEffectName=imageUri4.toString();
                imageView4.setTag(imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A slot counts as filled when it has a picked Uri or a non-empty tag. Filled slots open
        // the options dialog, and empty ones launch the picker with that slot's request code.
        // selectedIndex is set first so the dialog's edit action knows which slot to use.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex=1;
                if (imageUri1 != null) {
                    slot1Selected = true;
                    slot2Selected = false;
                    showImageOptions();
                } else if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                    pickImage();
                } else {
                    slot1Selected = true;
                    slot2Selected = false;
                    showImageOptions();
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex=2;
                if (imageUri2 != null) {
                    slot2Selected = true;
                    slot1Selected = false;
                    showImageOptions();
                } else if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode2);
                } else {
                    slot2Selected = true;
                    slot1Selected = false;
                    showImageOptions();
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex=3;
                if (imageUri3 != null) {
                    slot1Selected = false;
                    slot2Selected = false;
                    slot3Selected=true;
                    showImageOptions();
                } else if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode3);
                } else {
                    slot1Selected = false;
                    slot2Selected = false;
                    slot3Selected=true;
                    showImageOptions();
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex=4;
                if (imageUri4 != null) {
                    slot1Selected = false;
                    slot2Selected = false;
                    slot3Selected=false;
                    slot4Selected=true;
                    showImageOptions();
                }
                else if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode4);
                }
                else {
                    slot1Selected = false;
                    slot2Selected = false;
                    slot3Selected=false;
                    slot4Selected=true;
                    showImageOptions();
                }
                break;
        }
    }


    public Frag_4_4() {
        // Required empty public constructor
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_4_4, container, false);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView photoView = (ImageView) rootView.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the slot's picture to the view's outline; this call needs API 21, which the NewApi
        // suppression above covers.
        imageView1.setClipToOutline(true);

        imageView2 = (ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        // Every slot starts empty (""), and then each slot whose static name is non-empty is
        // restored. Because the names live in static fields on ImageEditingMain, the pictures
        // reappear when the fragment's view is created again.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")){
            // Restored tags are Strings, so imageUri1 stays null and onClick sees the slot as
            // filled through the tag alone.
            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);

        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")){
            imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageView4);

        }

        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if(event.getAction() == DragEvent.ACTION_DROP) {
            final ImageView dropTarget = (ImageView) v;
            // The source view comes from the DragState that DragStartListener passed as local
            // state; the clip data is not read.
            final ImageView draggedImgView = ((ImageView) ((DragState)event.getLocalState()).view);

            // The drawables and tags swap. The imageUri fields and the ImageEditingMain names
            // follow the tags.
            final Drawable prevSource = draggedImgView.getDrawable();
            draggedImgView.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(prevSource);
            // Tags swap along with the drawables so each slot's source moves with its picture.
            // Dropping a slot onto itself leaves everything unchanged.
            String prevPath=v.getTag().toString();
            v.setTag(draggedImgView.getTag());
            draggedImgView.setTag(prevPath);

            // All four names and Uri fields are rebuilt from the tags. Example: slot 1 tagged with
            // Uri A is dropped on empty slot 2, leaving tag 1 as "" and tag 2 as A. Then
            // lastFrameName becomes "", lastStickerName becomes A's text, imageUri1 is null and
            // imageUri2 is A.
            ImageEditingMain.lastFrameName=imageView1.getTag().toString();
            ImageEditingMain.lastStickerName=imageView2.getTag().toString();
            ImageEditingMain.lastTextName=imageView3.getTag().toString();
            ImageEditingMain.lastEffectName=imageView4.getTag().toString();
            imageUri1=imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            imageUri2=imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            imageUri3=imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            imageUri4=imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
        }
        // Returning true for every event, not only drops, keeps each slot accepting events for the
        // whole drag, since a view that returns false on drag start gets no drop.
        return true;

    }
    /**
     * Starts a drag on long press and carries the pressed view in a DragState so onDrag can find
     * the source. Returning true consumes the long press, so no click follows it.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View view) {

            // An empty clip is enough because the drop handler reads only the local state, which
            // is delivered only to views in this same activity.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            view.startDrag(data, shadow, new DragState(view), 0);
            return true;
        }

        /**
         * Private, so only this fragment creates these listeners, one per slot in onCreateView.
         */
        private DragStartListener() {
        }
    }

    /**
     * Holds the view being dragged. As an inner class, each instance also keeps a reference to
     * this fragment.
     */
    public class DragState {
        public DragState(View im) {
            view = im;
        }
        public View view;
    }

    /**
     * Only calls through to the framework; slot restoration happens in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
