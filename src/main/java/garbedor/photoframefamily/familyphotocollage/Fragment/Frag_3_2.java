/*
 * Runs a three-slot photo collage screen: each slot is an ImageView that can be filled from the
 * gallery, sent to ImageEditingSecond for editing, or swapped with another slot by a long-press
 * drag. onCreateView gives every slot the same click and drag handlers and refills the slots from
 * the static names in ImageEditingMain: lastFrameName for slot 1, lastStickerName for slot 2 and
 * lastTextName for slot 3. A tap on an empty slot starts a gallery pick, and a tap on a filled
 * slot opens a dialog to change, edit or cancel; onActivityResult then loads the result into the
 * right slot. Each view's tag holds that slot's content, with an empty String meaning empty, and
 * every path keeps the tags, the Uri fields and the static names in step.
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

public class Frag_3_2 extends Fragment implements View.OnClickListener,View.OnDragListener {

    /**
     * Request code for a slot 1 gallery pick, sent by launchPicker; it must differ from 512, 111
     * and 20 so onActivityResult can tell which slot a result is for.
     */
    public static int pickRequestCode = 1;
    public int image2RequestCode = 512;
    public int image3RequestCode = 111;
    /**
     * Never assigned here, so it keeps the int default of 0. A "Change image" result with code 0
     * matches none of the request-code branches and falls through to the imageNSelected branches.
     */
    public int changeRequestCode;
    /**
     * Record which slot opened the dialog so a "Change image" result reaches that slot. Slots 1
     * and 2 clear only each other's flag, but image1Selected and image2Selected are tested first
     * and a slot 3 tap clears both, so the slot tapped last still wins.
     */
    public boolean image1Selected = false, image2Selected = false, image3Selected = false;

    /**
     * Set by a gallery pick in this fragment or by a drop. After the view is rebuilt they are
     * null, so onClick falls back to the tag check.
     */
    public Uri image1Uri;
    public Uri image2Uri;
    public Uri image3Uri;
    public View rootView;
    public ImageView image1View;
    public ImageView image2View;
    public ImageView image3View;

    public Frag_3_2() {
        // Required empty public constructor
    }

    /**
     * NewApi is suppressed because setClipToOutline needs API 21.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_3_2, container, false);
        LinearLayout ll_containerFragment = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView view_bg = (ImageView) rootView.findViewById(R.id.image_bg);

        image1View = (ImageView) rootView.findViewById(R.id.image1);
        image1View.setOnLongClickListener(new LongClickDragListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        image1View.setClipToOutline(true);

        image2View = (ImageView) rootView.findViewById(R.id.image2);
        image2View.setOnLongClickListener(new LongClickDragListener());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);
        image2View.setClipToOutline(true);

        image3View = (ImageView) rootView.findViewById(R.id.image3);
        image3View.setOnLongClickListener(new LongClickDragListener());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);
        image3View.setClipToOutline(true);

        // Every tag must be non-null before any toString call in onClick, onDrag or the edit
        // dialog; the empty String marks a slot with no picture.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");


        // Slots are refilled from the static names, so pictures survive the view being rebuilt.
        // The Uri fields stay null, but the non-empty tag still sends a tap to the edit dialog.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            image1View.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), image1View);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {

            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), image2View);
            image2View.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {

            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), image3View);
            image3View.setTag(ImageEditingMain.lastTextName);
        }
        return rootView;
    }
    /**
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot receiving the
     * events of a drag, which makes all three slots drop targets. Only ACTION_DROP changes
     * anything.
     */
    @Override
    public boolean onDrag(View receivingView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            /**
             * Handle the dragged view being dropped over a target view
             */
            ImageView receivingImageView = (ImageView) receivingView;
            // The local state is the DragState built in LongClickDragListener, so a drag started
            // by anything else would fail this cast.
            ImageView droppedImageView = (ImageView) ((DragState)event.getLocalState()).view;

            // Swap the images
            Drawable draggedImage = droppedImageView.getDrawable();
            droppedImageView.setImageDrawable(receivingImageView.getDrawable());
            receivingImageView.setImageDrawable(draggedImage);
            // The receiving tag is converted to a String before the swap, so the source slot gets
            // a String even if the target held a Uri. Example: slot 1 tag Uri A and slot 2 tag "".
            // Dropping 1 onto 2 gives slot 2 the Uri A and slot 1 "", so image2Uri becomes A and
            // image1Uri becomes null. Dropping a slot onto itself turns its Uri tag into a String
            // and nulls its Uri field.
            String targetTag=receivingView.getTag().toString();
            receivingView.setTag(droppedImageView.getTag());
            droppedImageView.setTag(targetTag);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = image1View.getTag().toString();
            ImageEditingMain.lastStickerName = image2View.getTag().toString();
            ImageEditingMain.lastTextName = image3View.getTag().toString();
            image1Uri = image1View.getTag() instanceof Uri ? (Uri) image1View.getTag() : null;
            image2Uri = image2View.getTag() instanceof Uri ? (Uri) image2View.getTag() : null;
            image3Uri = image3View.getTag() instanceof Uri ? (Uri) image3View.getTag() : null;
        }
        // An event has occurred on a view.
        return true;
    }

    /**
     * Long-press starts a drag that onDrag, on the target slot, finishes.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            /**
             * Start dragging with a default shadow of the view,
             * passing the view itself as local state.
             */
            view.startDrag(ClipData.newPlainText("",""),
                    new View.DragShadowBuilder(view),
                    new DragState(view),
                    0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // fire.
            return true;
        }

        private LongClickDragListener() {}
    }
    /**
     * Carries the dragged source view from startDrag to the drop target's onDrag.
     */
    public class DragState {

        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
    public final void launchPicker() {
        // Gallery picker for slot 1; its result arrives in onActivityResult under pickRequestCode.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,pickRequestCode);
    }

    /**
     * Holds the dialog for a filled slot. Change starts a new pick, Edit opens ImageEditingSecond
     * on the slot chosen by ImageEditingMain.selectedIndex, which onClick sets before calling
     * this.
     */
    public final void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvChange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancle);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses changeRequestCode (0), so onActivityResult routes the result through the
                // imageNSelected flags and not through a slot's own request code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedPath and lastSavedPath tell the result handler for code 20 which slot to
                // reload and from where. If selectedIndex is not 1 to 3, nothing starts and the
                // dialog just closes.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = image1View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), 20);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = image2View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), 20);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = image3View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), 20);
                }
                // Cleared before the editor returns, so the code 20 result reloads a slot only if
                // pendingReload has been set true in the meantime.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog width is changed after show(), copying the window's current attributes so
        // only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only slot 1 picks are added to imagePaths. Each pick is loaded downscaled to 700 by 700,
        // with the plus icon shown while loading and on failure.
        if ((requestCode == pickRequestCode) && (resultCode == Activity.RESULT_OK) && (data !=null)) {
            image1Uri = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = image1Uri.toString();
            ImageEditingMain.imagePaths.add(image1Uri.toString());
            ImageEditingMain.loadImageInto(getActivity(), image1Uri.toString(), image1View);
            // The tag stores the Uri object itself, so onDrag's instanceof checks can recover it
            // after a swap.
            image1View.setTag(image1Uri);
        } else if ((requestCode == image2RequestCode) && (resultCode == Activity.RESULT_OK)) {
            image2Uri = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = image2Uri.toString();
            ImageEditingMain.loadImageInto(getActivity(), image2Uri.toString(), image2View);
            image2View.setTag(image2Uri);
        } else if ((requestCode == image3RequestCode) && (resultCode == Activity.RESULT_OK)) {
            image3Uri = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = image3Uri.toString();
            ImageEditingMain.loadImageInto(getActivity(), image3Uri.toString(), image3View);
            image3View.setTag(image3Uri);
        } else if ((requestCode == pickRequestCode) && (resultCode == Activity.RESULT_CANCELED) && (data != null)) {
        } else if ((requestCode == image2RequestCode) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == image3RequestCode) && (resultCode == Activity.RESULT_CANCELED)) {
        } else if ((requestCode == 20) && (resultCode == Activity.RESULT_OK)) {
            // Reloads the edited file from lastSavedPath into the slot named by selectedPath.
            // Clearing selectedPath and pendingReload afterwards makes a repeated result a no-op.
            if (ImageEditingMain.pendingReload) {

                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image1View);
                    // After an edit the tag is the saved path String, not a Uri, while image1Uri
                    // keeps its earlier value.
                    image1View.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image2View);
                    image2View.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                    ImageEditingMain.selectedPath = "";
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), image3View);
                    image3View.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                }
                ImageEditingMain.pendingReload = false;
            }
        } else if (image1Selected && (data != null)) {
            image1Uri = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = image1Uri.toString();
            image1View.setTag(image1Uri);

            ImageEditingMain.loadImageInto(getActivity(), image1Uri.toString(), image1View);

        } else if (image2Selected && (data != null)) {
            image2Uri = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = image2Uri.toString();
            image2View.setTag(image2Uri);
            ImageEditingMain.loadImageInto(getActivity(), image2Uri.toString(), image2View);
        } else if (image3Selected && (data != null)) {
            image3Uri = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = image3Uri.toString();
            image3View.setTag(image3Uri);
            ImageEditingMain.loadImageInto(getActivity(), image3Uri.toString(), image3View);
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot opens the edit dialog if it has a Uri or a non-empty tag, and otherwise starts
        // a gallery pick with its own request code. selectedIndex is set first, so both the pick
        // result and the Edit button see the tapped slot.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (image1Uri != null) {
                    image1Selected = true;
                    image2Selected = false;
                    showEditDialog();
                } else {
                    if (image1View.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 uses launchPicker (request code 1), while slots 2 and 3 start the
                        // same picker directly with 512 and 111.
                        launchPicker();
                    } else {
                        image1Selected = true;
                        image2Selected = false;
                        showEditDialog();
                    }
                }
                break;

            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (image2Uri != null) {
                    image2Selected = true;
                    image1Selected = false;
                    showEditDialog();
                } else {
                    if (image2View.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), image2RequestCode);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        showEditDialog();
                    }
                }
                break;

            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (image3Uri != null) {
                    // A slot 3 tap clears both other flags, so the flag branches in
                    // onActivityResult pick slot 3 even though image3Selected is never cleared by
                    // slots 1 or 2.
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    showEditDialog();
                } else {
                    if (image3View.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), image3RequestCode);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        showEditDialog();
                    }

                }
                break;
        }
    }
}
