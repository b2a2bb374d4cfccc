/*
 * Shows a four-slot photo layout in which each slot is an ImageView whose tag holds its picture's
 * Uri or path string, mirrored in ImageEditingMain's static name fields so the layout can be
 * rebuilt. Tapping an empty slot opens the gallery with that slot's request code. Tapping a filled
 * slot opens a dialog to change the picture, send it to ImageEditingSecond for editing, or cancel.
 * onActivityResult routes each result by request code, or by the Flag fields when no code matches,
 * then loads the picture and records it. A long press drags one slot onto another, and onDrag
 * swaps their pictures, tags and recorded names.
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

public class Frag_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Slot views 1 to 4. A tag is "" while its slot is empty, otherwise a Uri from the gallery or
     * a path string. onClick, onDrag and the edit dialog all read these tags.
     */
    public ImageView image__1, image__2, image__3, image__4;
    /**
     * Request code for slot 1. The four slot codes (1, 512, 111, 112) differ from each other and
     * from 20, the edit code, so onActivityResult can tell the results apart.
     */
    public static int pickRequest = 1;
    /**
     * Uri of the last gallery pick for each slot. It is null for an empty slot or for one filled
     * from a saved path string. onClick uses a non-null value to go straight to the edit dialog.
     */
    public Uri uri_1, uri_2, uri_3, uri_4;
    public int requestSlot2 = 512;
    public int requestSlot3 = 111;
    public int requestSlot4 = 112;
    /**
     * Request code for the dialog's change option. This class never assigns it, so it is 0 unless
     * set from outside. A result whose code matches no slot code and not 20 falls through to the
     * Flag branches of onActivityResult.
     */
    public int changeRequest;
    public View rootView;

    /**
     * Set by taps on filled slots to mark which slot a changed picture belongs to.
     * onActivityResult tests them in order 1 to 4, so the lowest flag still set decides the slot.
     */
    public boolean Flag1 = false;
    public boolean Flag2 = false;
    public boolean Flag3 = false;
    public boolean Flag4 = false;


    public Frag_4_2() {
        // Required empty public constructor
    }

    /**
     * Used only by slot 1; the other slots start their own pick intents in onClick with their own
     * codes.
     */
    public final void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, pickRequest);
    }

    public final void showEditDialog() {
        // The dialog acts on whichever slot ImageEditingMain.selectedIndex names, which onClick
        // sets before calling this.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView texts_edit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView texts_canle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView texts_change = (TextView) dialog.findViewById(R.id.tvChangeimage);


        texts_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent changeIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under changeRequest and is placed by the Flag branches in
                // onActivityResult.
                startActivityForResult(changeIntent, changeRequest);
                dialog.dismiss();
            }
        });

        texts_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent2 = null;
                // Copies the tapped slot's tag into lastSavedPath as the picture to edit, and its
                // slot name into selectedPath so the reload branch knows where the result goes.
                // For example, a tap on slot 3 gives "img3" and image__3's tag.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = image__1.getTag().toString();
                    intent2 = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = image__2.getTag().toString();
                    intent2 = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = image__3.getTag().toString();
                    intent2 = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = image__4.getTag().toString();
                    intent2 = new Intent(getActivity(), ImageEditingSecond.class);

                }

                // Request code 20 brings the editor's result back to the reload branch of
                // onActivityResult.
                startActivityForResult(intent2, 20);


                // Clearing the flag here means the reload on return happens only if pendingReload
                // becomes true again after this launch.
                ImageEditingMain.pendingReload = false;


                dialog.dismiss();
            }
        });


        texts_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();

        //****** It is for Window to Dialog ********************//
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Stretches the dialog to the full screen width, while its height fits its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results for the slot codes end in the empty branches below, so they never
        // reach the Flag branches at the end.
        if (requestCode == pickRequest && resultCode == Activity.RESULT_OK && data != null) {
            uri_1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = uri_1.toString();
            // Only slot 1 appends its pick to imagePaths; the other slots only record their name
            // field.
            ImageEditingMain.imagePaths.add(uri_1.toString());

            ImageEditingMain.loadImageInto(getActivity(), uri_1.toString(), image__1);
            // Decodes at most 700x700 and shows the plus icon while loading and if loading
            // fails.

            image__1.setTag(uri_1);
        } else if (requestCode == requestSlot2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 4 repeat slot 1's steps, each saving its Uri into its own
            // ImageEditingMain name field so onCreateView can restore it.
            uri_2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = uri_2.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri_2.toString(), image__2);


            image__2.setTag(uri_2);

        } else if (requestCode == requestSlot3 && resultCode == Activity.RESULT_OK) {
            uri_3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = uri_3.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri_3.toString(), image__3);


            image__3.setTag(uri_3);

        } else if (requestCode == requestSlot4 && resultCode == Activity.RESULT_OK) {
            uri_4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = uri_4.toString();

            ImageEditingMain.loadImageInto(getActivity(), uri_4.toString(), image__4);


            image__4.setTag(uri_4);

        } else if (requestCode == pickRequest && resultCode == Activity.RESULT_CANCELED && data != null) {
        } else if (requestCode == requestSlot2 && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == requestSlot3 && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == requestSlot4 && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {

            // The editor's result is applied only when pendingReload is true. The edited file at
            // lastSavedPath then replaces the picture in the slot named by selectedPath.
            if (ImageEditingMain.pendingReload) {

                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image__1);
                    image__1.setTag(ImageEditingMain.lastSavedPath);
                    // Clearing selectedPath stops a later edit result from going to this slot
                    // unless the dialog names it again.
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image__2);
                    image__2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                    ImageEditingMain.selectedPath = "";

                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image__3);
                    image__3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;

                } else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image__4);
                    image__4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;

                }
                // Reset so a later result with code 20 does not reload again unless pendingReload
                // is set once more.
                ImageEditingMain.pendingReload = false;
            }
        } else if (Flag1 && data != null) {
            // Reached for any other request code, including changeRequest when it is 0. Only data
            // != null is checked, and the first set flag decides which slot takes the new picture.
            uri_1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = uri_1.toString();
            image__1.setTag(uri_1);

            ImageEditingMain.loadImageInto(getActivity(), uri_1.toString(), image__1);

        } else if (Flag2 && data != null) {
            uri_2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = uri_2.toString();
            image__2.setTag(uri_2);

            ImageEditingMain.loadImageInto(getActivity(), uri_2.toString(), image__2);

        } else if (Flag3 && data != null) {
            uri_3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = uri_3.toString();
            image__3.setTag(uri_3);

            ImageEditingMain.loadImageInto(getActivity(), uri_3.toString(), image__3);

        } else if (Flag4 && data != null) {
            uri_4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = uri_4.toString();
            image__4.setTag(uri_4);

            ImageEditingMain.loadImageInto(getActivity(), uri_4.toString(), image__4);

        }
    }

    @Override
    public void onClick(View v) {
        // The tapped slot becomes selectedIndex before anything else, because the edit dialog and
        // the Flag branches rely on it.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                // A slot counts as filled when it has a Uri or a non-empty tag. A slot restored in
                // onCreateView has a string tag but a null Uri, so it takes the tag test below and
                // also opens the dialog.
                if (uri_1 != null) {
                    Flag1 = true;
                    Flag2 = false;
                    showEditDialog();
                } else {
                    // Tags start as "" in onCreateView, so an empty string here means the slot has
                    // no picture yet.
                    if (image__1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        Flag1 = true;
                        Flag2 = false;
                        showEditDialog();

                    }
                }

                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;

                if (uri_2 != null) {
                    Flag2 = true;
                    Flag1 = false;
                    showEditDialog();
                } else {
                    if (image__2.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickIntentSlot2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntentSlot2, requestSlot2);
                    } else {

                        Flag2 = true;
                        Flag1 = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (uri_3 != null) {
                    // Tapping slot 3 clears flags 1 and 2, which would otherwise win over Flag3 in
                    // onActivityResult.
                    Flag2 = false;
                    Flag1 = false;
                    Flag3 = true;
                    showEditDialog();
                } else {
                    if (image__3.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickIntentSlot2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntentSlot2, requestSlot3);
                    } else {

                        Flag2 = false;
                        Flag1 = false;
                        Flag3 = true;
                        showEditDialog();
                    }
                }


                break;


            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;

                if (uri_4 != null) {
                    // Clearing flags 1 to 3 lets Flag4, last in the test order, decide where a
                    // changed picture goes.
                    Flag2 = false;
                    Flag1 = false;
                    Flag3 = false;
                    Flag4 = true;
                    showEditDialog();
                } else {
                    if (image__4.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickIntentSlot2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntentSlot2, requestSlot4);
                    } else {
                        Flag2 = false;
                        Flag1 = false;
                        Flag3 = false;
                        Flag4 = true;
                        showEditDialog();
                    }
                }


                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires each slot for tap, long press and drop, then restores any pictures recorded in
        // ImageEditingMain. This lets a rebuilt view show the same layout.
        rootView = inflater.inflate(R.layout.fragment_4_2, container, false);
        LinearLayout ll_ContainerLayout = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView imageBG = (ImageView) rootView.findViewById(R.id.image_bg);

        image__1 = (ImageView) rootView.findViewById(R.id.image1);
        // The long press starts a drag and the drag listener receives drops, so any slot can be
        // both source and target of a swap.
        image__1.setOnLongClickListener(new DragStartListener());
        image__1.setOnClickListener(this);
        image__1.setOnDragListener(this);
        // Clipping to the outline keeps the picture inside the view's outline shape.
        image__1.setClipToOutline(true);

        image__2 = (ImageView) rootView.findViewById(R.id.image2);
        image__2.setOnLongClickListener(new DragStartListener());
        image__2.setOnClickListener(this);
        image__2.setOnDragListener(this);

        image__2.setClipToOutline(true);

        image__3 = (ImageView) rootView.findViewById(R.id.image3);
        image__3.setOnLongClickListener(new DragStartListener());
        image__3.setOnClickListener(this);
        image__3.setOnDragListener(this);

        image__3.setClipToOutline(true);

        image__4 = (ImageView) rootView.findViewById(R.id.image4);

        image__4.setClipToOutline(true);

        image__4.setOnLongClickListener(new DragStartListener());
        image__4.setOnClickListener(this);
        image__4.setOnDragListener(this);

        // Every tag must be non-null before onClick calls getTag().toString(). "" marks a slot as
        // empty.
        image__1.setTag("");
        image__2.setTag("");
        image__3.setTag("");
        image__4.setTag("");


        // A non-empty saved name fills the slot and its tag, but not its Uri field.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            image__1.setTag(ImageEditingMain.lastFrameName);

            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), image__1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), image__2);
            image__2.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), image__3);

            image__3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            image__4.setTag(ImageEditingMain.lastEffectName);

            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), image__4);

        }

        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is handled. Returning true for every event keeps the views receiving drag
        // events, which Android needs before it delivers the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The source view travels as the drag's local state, set by DragStartListener.
            DragState state = (DragState) event.getLocalState();
            ImageView view = (ImageView) v;
            ImageView view1 = (ImageView) state.view;
            Drawable image1 = view1.getDrawable();
            // Swaps the drawables, so no picture is reloaded. Dropping a slot onto itself leaves
            // it unchanged.
            view1.setImageDrawable(view.getDrawable());
            view.setImageDrawable(image1);
            // The tags are swapped the same way, so the path or Uri stays with its picture.
            String path1 = v.getTag().toString();
            v.setTag(view1.getTag());
            view1.setTag(path1);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = image__1.getTag().toString();
            ImageEditingMain.lastStickerName = image__2.getTag().toString();
            ImageEditingMain.lastTextName = image__3.getTag().toString();
            ImageEditingMain.lastEffectName = image__4.getTag().toString();
            // A slot gets a Uri back only if its tag is a Uri after the swap. A slot holding a
            // path string gets null and is handled through its tag in onClick.
            uri_1 = image__1.getTag() instanceof Uri ? (Uri) image__1.getTag() : null;
            uri_2 = image__2.getTag() instanceof Uri ? (Uri) image__2.getTag() : null;
            uri_3 = image__3.getTag() instanceof Uri ? (Uri) image__3.getTag() : null;
            uri_4 = image__4.getTag() instanceof Uri ? (Uri) image__4.getTag() : null;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the drop handler reads only the local state.
            ClipData data  = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragState state = new DragState(v);
            // With flags 0 the drag stays within this window, so onDrag can read the DragState.
            v.startDrag(data,shadowBuilder , state, 0);
            // Returning true consumes the long press, so the slot's tap handler does not also run.
            return true;
        }

        /**
         * The listener can only be created here in the fragment, which attaches one to each slot
         * in onCreateView.
         */
        private DragStartListener() {}
    }

    public class DragState {
        /**
         * The view where the drag started; onDrag casts it to ImageView to swap its picture and
         * tag with the target.
         */
        public View view;
        public DragState(View v) {
            view = v;
        }
    }
}
