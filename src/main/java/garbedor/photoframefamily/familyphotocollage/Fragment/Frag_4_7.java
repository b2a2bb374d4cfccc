/*
 * Shows a collage of four image slots: each slot is filled from the gallery, a filled slot can be
 * sent to an editing screen, and two slots can be swapped by long-press dragging. Taps go through
 * onClick, which either starts a gallery pick under the slot's own request code or opens a
 * change/edit/cancel dialog. onActivityResult then routes each returned result to a slot by its
 * request code, or by the imageNSelected flags for a change-image result. Each slot's current
 * picture lives in its view tag and is copied into static ImageEditingMain name fields, which
 * onCreateView reads to restore the slots and which the drop handler resyncs after a swap.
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

/**
 * Registered as both click and drag listener on all four image views in onCreateView; long presses
 * are handled by the separate LongPressDragListener.
 */
public class Frag_4_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for slot 1's first pick; it is static, unlike the other slot codes, but
     * onActivityResult compares it the same way.
     */
    public static int pickRequestCode=1;
    /**
     * Request codes for first picks into slots 2, 3 and 4; each must differ from the others, from
     * 20 (the editor) and from changeImageRequestCode, or onActivityResult sends a result to the
     * wrong slot.
     */
    public int image2RequestCode=512;
    public int image3RequestCode=111,image4RequestCode=112;
    /**
     * Never assigned, so it keeps Java's default of 0; a change-image result with code 0 matches
     * none of the explicit branches in onActivityResult and lands in its final else, where the
     * imageNSelected flags choose the slot.
     */
    public int changeImageRequestCode;
    /**
     * Slots 1 to 4, whose tags hold the current picture: "" when empty, a Uri after a gallery
     * pick, or a String path after editing or restoring.
     */
    public ImageView imageView1, imageView2, imageView3, imageView4;

    /**
     * Set when a gallery result lands in a slot, and after a drop set from the tag only if it is a
     * Uri; null after the view is rebuilt, so onClick then falls back to the tag.
     */
    public Uri uri1, uri2, uri3, uri4;

    /**
     * Mark which slot the open dialog belongs to; the final else of onActivityResult checks them
     * in order 1 to 4 and uses the first true one.
     */
    public boolean image1Selected = false;
    public boolean image2Selected = false;
    public boolean image3Selected = false;
    public boolean image4Selected = false;


    public View rootView;

    /**
     * Opens the gallery for slot 1; the picked image returns to onActivityResult under
     * pickRequestCode.
     */
    public final void launchPicker(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult( intent ,pickRequestCode);
    }

    /**
     * Builds the dialog for a filled slot and expects ImageEditingMain.selectedIndex and the
     * imageNSelected flags to be set first, as onClick does. Change image restarts a gallery pick
     * under changeImageRequestCode, Edit hands the slot to ImageEditingSecond under request code
     * 20, and Cancel only closes the dialog.
     */
    public final void showEditDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage =(TextView)dialog.findViewById(R.id.tvChangeimage);

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result returns with code 0 and is routed by the imageNSelected flags rather
                // than by selectedIndex.
                startActivityForResult(intent, changeImageRequestCode);

                dialog.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = null;

                // selectedPath names the slot being edited so the code-20 result can reload the
                // right view, and lastSavedPath is seeded with that slot's tag, turned into a
                // string if it is a Uri.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = imageView2.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = imageView3.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else {
                    if (ImageEditingMain.selectedIndex == 4) {
                        ImageEditingMain.selectedPath = "img4";
                        ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                        i = new Intent(getActivity(), ImageEditingSecond.class);
                    }
                    ImageEditingMain.pendingReload=false;
                    dialog.dismiss();
                }
                // Request code 20 is the one onActivityResult matches to reload the edited
                // picture.
                startActivityForResult(i, 20);
                // The flag is cleared when the editor starts; the reload on return runs only if it
                // is true again by then, and this class never sets it true.
                ImageEditingMain.pendingReload=false;
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Window attributes are changed only after show(); copyFrom keeps the existing values
        // apart from the width and height set below.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fill branch needs RESULT_OK, so a cancelled pick never touches a slot: it falls
        // into the empty branches below, except a cancelled slot-1 pick with null data, which
        // reaches the final else and stops at its data check.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only this slot-1 pick also appends to ImageEditingMain.imagePaths; picks into
                // the other slots and changes made through the dialog do not. lastFrameName keeps
                // the Uri string so onCreateView can restore slot 1.
                uri1 = data.getData();
                ImageEditingMain.selectedIndex=1;
                ImageEditingMain.lastFrameName=uri1.toString();
                ImageEditingMain.imagePaths.add(uri1.toString());
                ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);
                // Decode at no more than 700x700 so large gallery photos are not loaded at full
                // size. The plus icon shows while loading and on failure.

                imageView1.setTag(uri1);

            }
        }
        else if(requestCode==image2RequestCode && resultCode == Activity.RESULT_OK){
            uri2=data.getData();
            ImageEditingMain.selectedIndex=2;
            ImageEditingMain.lastStickerName=uri2.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);
            imageView2.setTag(uri2);
        }
        else if(requestCode==image3RequestCode && resultCode == Activity.RESULT_OK){
            // Example: a pick into slot 3 returns code 111, sets selectedIndex to 3, stores the
            // Uri string in lastTextName and tags imageView3 with the Uri itself.
            uri3=data.getData();
            ImageEditingMain.selectedIndex=3;
            ImageEditingMain.lastTextName=uri3.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);
            imageView3.setTag(uri3);
        }
        else if(requestCode==image4RequestCode && resultCode == Activity.RESULT_OK){
            uri4=data.getData();
            ImageEditingMain.selectedIndex=4;
            ImageEditingMain.lastEffectName=uri4.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), imageView4);
            imageView4.setTag(uri4);
        }

        else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_CANCELED && data != null) {
            // Picking was cancelled; nothing to update.
        }
        else if (requestCode == image2RequestCode && resultCode == Activity.RESULT_CANCELED) {
            // Picking was cancelled; nothing to update.
        }
        else if (requestCode == image3RequestCode && resultCode == Activity.RESULT_CANCELED) {
            // Picking was cancelled; nothing to update.
        }
        else if (requestCode == image4RequestCode && resultCode == Activity.RESULT_CANCELED) {
            // Picking was cancelled; nothing to update.
        }
        else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {

            // Reloads the slot named by selectedPath from lastSavedPath, tags it with that path
            // string and saves it under the slot's name. The Uri field is left unchanged, and
            // selectedPath is reset to "" so a later result matches no slot.
            if (ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;

                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);
                    imageView2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                    ImageEditingMain.selectedPath = "";
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView3);
                    imageView3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView4);
                    imageView4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                }

                // Cleared so a later code-20 result does not reload again unless the flag is set
                // anew.
                ImageEditingMain.pendingReload = false;
            }
        }
        else{
            // Reached by a change-image result (code 0) and by any unmatched code, without a
            // result-code check; the first true flag picks the slot, and null data, as on a
            // cancel, changes nothing.
            if(image1Selected){
                if (data != null) {
                    uri1 = data.getData();
                    ImageEditingMain.selectedIndex=1;
                    ImageEditingMain.lastFrameName=uri1.toString();
                    imageView1.setTag(uri1);

                    ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);
                }
            }
            else if(image2Selected){
                if(data!=null) {
                    uri2 = data.getData();
                    ImageEditingMain.selectedIndex=2;
                    ImageEditingMain.lastStickerName=uri2.toString();
                    imageView2.setTag(uri2);

                    ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);
                }
            }
            else if(image3Selected){
                if(data!=null) {
                    uri3 = data.getData();
                    ImageEditingMain.selectedIndex=3;
                    ImageEditingMain.lastTextName=uri3.toString();
                    imageView3.setTag(uri3);

                    ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);
                }
            }
            else if(image4Selected){
                if(data!=null) {
                    uri4 = data.getData();
                    ImageEditingMain.selectedIndex=4;
                    ImageEditingMain.lastEffectName=uri4.toString();
                    imageView4.setTag(uri4);

                    ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), imageView4);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_4_7, container, false);

        LinearLayout parentLayout = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView imageView_Background = (ImageView) rootView.findViewById(R.id.image_bg);

        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        // Every slot gets the same three listeners: a long press starts a drag, a tap goes to
        // onClick, and drops land in onDrag.
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // setClipToOutline needs API 21, which is why the method carries @SuppressLint("NewApi");
        // it clips the picture to the view's outline.
        imageView1.setClipToOutline(true);

        imageView2 = (ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new LongPressDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new LongPressDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new LongPressDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        // Tags start as "" so onClick sees an empty slot, then each slot is refilled from its
        // saved name, which must not be null here. For example, a non-empty lastTextName reloads
        // imageView3 and becomes its tag while uri3 stays null.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        if(!ImageEditingMain.lastFrameName.equalsIgnoreCase("")){
            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }
        if(!ImageEditingMain.lastStickerName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);
        }
        if(!ImageEditingMain.lastTextName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);
        }
        if(!ImageEditingMain.lastEffectName.equalsIgnoreCase("")){
            imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageView4);
        }

        return rootView;

    }

    @Override
    public void onClick(View view) {
        // selectedIndex is set before anything else so the dialog's Edit button and the result
        // handlers see the tapped slot. A slot counts as filled if its Uri field is set or its tag
        // is non-empty; a filled slot opens the dialog, and an empty one starts a pick under its
        // own request code.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex=1;
                if(uri1!=null){
                    image1Selected=true;
                    image2Selected=false;
                    showEditDialog();
                }else{
                    // Covers a slot restored in onCreateView or moved by a drop, where the Uri
                    // field is null but the tag may still hold a path.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        launchPicker();
                    } else {
                        image1Selected=true;
                        image2Selected=false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex=2;
               if (uri2 != null) {
                   image2Selected=true;
                   image1Selected=false;
                    showEditDialog();
                }else{
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, image2RequestCode);

                    } else {
                        image2Selected=true;
                        image1Selected=false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex=3;
                if (uri3 != null) {
                    image2Selected=false;
                    image1Selected=false;
                    image3Selected=true;
                    showEditDialog();
                }else{
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, image3RequestCode);

                    } else {
                        image2Selected=false;
                        image1Selected=false;
                        image3Selected=true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex=4;
                if (uri4 != null) {
                    image2Selected=false;
                    image1Selected=false;
                    image3Selected=false;
                    image4Selected=true;
                    showEditDialog();
                }else{
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, image4RequestCode);

                    } else {
                        image2Selected=false;
                        image1Selected=false;
                        image3Selected=false;
                        image4Selected=true;
                        showEditDialog();
                    }
                }
                break;

        }
    }



    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is handled; returning true for every event, ACTION_DRAG_STARTED included,
        // keeps this view receiving the drag's later events.
        if(event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView)v;
            // The local state is the DragPayload built by LongPressDragListener, so its view is
            // the slot where the drag began.
            DragPayload payload = (DragPayload) event.getLocalState();
            ImageView droppedView = (ImageView) payload.view;

            // Swaps first the pictures and then the tags between the two slots; dropping a slot on
            // itself swaps it with itself and changes nothing.
            Drawable d = droppedView.getDrawable();
            droppedView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(d);

            // Example: dragging a freshly picked slot 1 onto an empty slot 2 leaves imageView2
            // tagged with slot 1's Uri and imageView1 tagged "", so after the resync below uri2
            // holds that Uri and uri1 is null.
            String targetTag = v.getTag().toString();
            v.setTag(droppedView.getTag());
            droppedView.setTag(targetTag);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = imageView2.getTag().toString();
            ImageEditingMain.lastTextName = imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = imageView4.getTag().toString();
            // A String tag from a restore or an edit gives a null Uri field, so onClick then
            // relies on the tag to treat the slot as filled.
            uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            uri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;

        }
        return true;
    }

    /**
     * Starts a drag from the long-pressed slot with an empty plain-text clip, the view itself as
     * the shadow and a DragPayload as local state, which onDrag reads back. Returning true
     * consumes the long press, and the private constructor leaves creation to the enclosing
     * fragment.
     */
    public final class LongPressDragListener implements View.OnLongClickListener {
        @Override public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("","");
            v.startDrag(data, new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }

        private LongPressDragListener() {}
    }

    /**
     * Carries the drag's source view as local state; onDrag casts that view to ImageView.
     */
    public class DragPayload {
        public View view;
        public DragPayload(View v) { view = v; }
    }

    /**
     * Adds nothing to the base behaviour; the slots are restored in onCreateView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
