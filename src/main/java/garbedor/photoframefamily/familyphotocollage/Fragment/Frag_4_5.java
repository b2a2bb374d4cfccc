/*
 * Lays out a collage of four image slots and handles filling, editing, replacing and rearranging
 * their pictures. A tap on an empty slot opens the gallery picker with that slot's request code. A
 * tap on a filled slot opens a dialog offering edit, change or cancel. onActivityResult routes
 * each answer back to its slot by request code. Each slot's picture reference lives in its view
 * tag and is mirrored into a static field on ImageEditingMain (lastFrameName, lastStickerName,
 * lastTextName and lastEffectName for slots one to four), which onCreateView reads to rebuild the
 * slots, while a long press and drop swaps two slots.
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
 * Serves as tap and drop listener for all four slots, so both callbacks tell slots apart by view
 * id or by the view passed in.
 */
public class Frag_4_5 extends Fragment implements View.OnClickListener,View.OnDragListener {
    public View rootView;
    /**
     * Each slot's tag holds its picture as a Uri after a pick, as a String after restore or edit,
     * or the empty string set in onCreateView.
     */
    public ImageView firstImage, secondImage, thirdImage, fourthImage;
    /**
     * Request code for picking into slot one. Slots two to four use the distinct codes below, and
     * 20 is used for the edit screen, so onActivityResult can tell every answer apart.
     */
    public static int PICK_REQUEST_CODE = 1;
    /**
     * Set from a pick result and recomputed from the tags after a drop; null when the slot holds a
     * String path or nothing.
     */
    public Uri firstUri, secondUri, thirdUri, fourthUri;
    public int secondRequestCode = 512;
    public int thirdRequestCode = 111;
    public int fourthRequestCode = 112;
    /**
     * Record which filled slot last opened the edit dialog; read only by the fallback branches of
     * onActivityResult.
     */
    public boolean firstSelected = false;
    public boolean secondSelected = false, thirdSelected = false,fourthSelected=false;

    /**
     * Used only by slot one; its answer arrives under PICK_REQUEST_CODE.
     */
    public final void pickImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                .Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, PICK_REQUEST_CODE);
    }

    /**
     * Request code for the dialog's change-image pick. Its int default is 0, which differs from
     * every fixed code, so with that value the answer lands in the selected-flag branches of
     * onActivityResult.
     */
    public int changeRequestCode;

    /**
     * Callers set ImageEditingMain.selectedIndex and the selected flags before calling, since the
     * edit button reads the index and a change-image answer is routed by the flags.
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
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                        .Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, changeRequestCode);
                dialog.dismiss();
            }
        });


        tvEdit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent j = null;
                // The index set by the tap chooses the slot handed to the editor: selectedPath
                // names it ("img1" to "img4") so the result can be matched back, and lastSavedPath
                // carries the slot's current tag as text, whether that tag is a Uri or a String.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = firstImage.getTag().toString();
                    j = new Intent(getActivity(), ImageEditingSecond.class);

                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = secondImage.getTag().toString();
                    j = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = thirdImage.getTag().toString();
                    j = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = fourthImage.getTag().toString();
                    j = new Intent(getActivity(), ImageEditingSecond.class);
                }
                // Code 20 is what onActivityResult checks to recognise the editor's answer.
                startActivityForResult(j, 20);
                // pendingReload is cleared before the editor runs, so the result handler reloads
                // the slot only if it finds the flag true again on return.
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

        // Copies the shown window's attributes and changes only width and height, so the dialog
        // spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Slot one pick. Besides loading and tagging the image, this is the only branch that
        // appends to ImageEditingMain.imagePaths.
        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            firstUri = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = firstUri.toString();
            ImageEditingMain.imagePaths.add(firstUri.toString());
            ImageEditingMain.loadImageInto(getActivity(), firstUri.toString(), firstImage);

            firstImage.setTag(firstUri);
        } else if(requestCode==20 &&resultCode == Activity.RESULT_OK){
            // Result of the editing screen: show the edited image in the slot that was edited
            if (ImageEditingMain.pendingReload) {

                // selectedPath, set when the editor was opened, names the slot. The edited path
                // becomes that slot's tag and static name, and selectedPath is emptied so a later
                // answer matches no slot.
                if (ImageEditingMain.selectedPath.equals("img1")) {

                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), firstImage);
                    firstImage.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;

                } else if (ImageEditingMain.selectedPath.equals("img2")) {

                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), secondImage);
                    secondImage.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                    ImageEditingMain.selectedPath = "";

                } else if (ImageEditingMain.selectedPath.equals("img3")) {

                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), thirdImage);
                    thirdImage.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {

                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), fourthImage);
                    fourthImage.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                }
                // Reset so a repeated code-20 answer without a new edit changes nothing.
                ImageEditingMain.pendingReload = false;
            }
        }
        else if (requestCode == secondRequestCode && resultCode == Activity.RESULT_OK) {
            // Picks for slots two to four mirror slot one: each stores its Uri, index, static name
            // and tag.
            secondUri = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = secondUri.toString();
            ImageEditingMain.loadImageInto(getActivity(), secondUri.toString(), secondImage);
            secondImage.setTag(secondUri);
        } else if (requestCode == thirdRequestCode && resultCode == Activity.RESULT_OK) {
            thirdUri = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = thirdUri.toString();
            ImageEditingMain.loadImageInto(getActivity(), thirdUri.toString(), thirdImage);
            thirdImage.setTag(thirdUri);
        }else if (requestCode == fourthRequestCode && resultCode == Activity.RESULT_OK) {
            fourthUri = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = fourthUri.toString();
            ImageEditingMain.loadImageInto(getActivity(), fourthUri.toString(), fourthImage);
            fourthImage.setTag(fourthUri);
        }else if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // Cancelled picks are ignored
        }
        else if (requestCode == secondRequestCode && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == thirdRequestCode && resultCode == Activity.RESULT_CANCELED) {

        }else if (requestCode == fourthRequestCode && resultCode == Activity.RESULT_CANCELED) {

        }
        else if (firstSelected && null != data) {
            // Fallback for an answer whose code matches none of the branches above, such as the
            // change-image pick. Cancelled answers for the four pick codes were caught by the
            // empty branches above and never reach here. The flags are checked from slot one
            // upward, and each tap clears the flags of lower-numbered slots, so the lowest set
            // flag is the slot tapped last. For example, tapping filled slot four and then filled
            // slot two leaves both flags set, and slot two wins. These branches check data but not
            // resultCode.
            firstUri = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = firstUri.toString();
            firstImage.setTag(firstUri);
            ImageEditingMain.loadImageInto(getActivity(), firstUri.toString(), firstImage);
        } else if (secondSelected && null != data) {
            secondUri = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = secondUri.toString();
            secondImage.setTag(secondUri);
            ImageEditingMain.loadImageInto(getActivity(), secondUri.toString(), secondImage);
        } else if (thirdSelected && null != data) {
            thirdUri = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = thirdUri.toString();
            thirdImage.setTag(thirdUri);
            ImageEditingMain.loadImageInto(getActivity(), thirdUri.toString(), thirdImage);
        }else if (fourthSelected && null != data) {
            fourthUri = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = fourthUri.toString();
            fourthImage.setTag(fourthUri);
            ImageEditingMain.loadImageInto(getActivity(), fourthUri.toString(), fourthImage);
        }
    }


    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setClipToOutline below needs API 21, which the NewApi suppression on this method covers.
        rootView = inflater.inflate(R.layout.fragment_4_5, container, false);
        LinearLayout ll_ContainerFragment = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);

        ImageView image_bg = (ImageView) rootView.findViewById(R.id.image_bg);

        firstImage = (ImageView) rootView.findViewById(R.id.image1);
        // Each slot gets the same three listeners: a long press starts a drag, a tap goes to
        // onClick, and drops go to onDrag.
        firstImage.setOnLongClickListener(new LongClickDragListener());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        firstImage.setClipToOutline(true);
        secondImage = (ImageView) rootView.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new LongClickDragListener());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        thirdImage = (ImageView) rootView.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new LongClickDragListener());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        fourthImage = (ImageView) rootView.findViewById(R.id.image4);
        fourthImage.setOnLongClickListener(new LongClickDragListener());
        fourthImage.setOnClickListener(this);
        fourthImage.setOnDragListener(this);
        fourthImage.setClipToOutline(true);
        // Empty-string tags mark empty slots and keep getTag().toString() in onClick from meeting
        // null.
        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        fourthImage.setTag("");


        // Slots are rebuilt from the static names, which outlive this view. The Uri fields are not
        // restored, so a restored slot counts as filled through its non-empty tag alone.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            firstImage.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), firstImage);
        }

        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), secondImage);
            secondImage.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), thirdImage);
            thirdImage.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            fourthImage.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), fourthImage);
         }

        return rootView;

    }

    @Override
    public void onClick(View v) {


        // Every tap first records the slot index for the edit dialog. A slot is filled if its Uri
        // field is set or its tag is non-empty. Filled slots open the dialog, and empty ones open
        // the picker with their own request code.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (firstUri != null) {
                    // Each case clears only the flags of lower-numbered slots; the check order in
                    // onActivityResult's fallback branches makes that enough.
                    firstSelected = true;
                    secondSelected = false;
                    showEditDialog();
                } else {
                    if (firstImage.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        firstSelected = true;
                        secondSelected = false;
                        showEditDialog();
                    }
                }
                break;

            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (secondUri != null) {
                    secondSelected = true;
                    firstSelected = false;
                    showEditDialog();
                } else {
                    if (secondImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                                .Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, secondRequestCode);
                    } else {
                        secondSelected = true;
                        firstSelected = false;
                        showEditDialog();
                    }
                }
                break;

            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (thirdUri != null) {
                    secondSelected = false;
                    firstSelected = false;
                    thirdSelected = true;
                    showEditDialog();
                } else {
                    if (thirdImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                                .Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, thirdRequestCode);
                    } else {
                        secondSelected = false;
                        firstSelected = false;
                        thirdSelected = true;
                        showEditDialog();
                    }
                }
                break;

            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (fourthUri != null) {
                    secondSelected = false;
                    firstSelected = false;
                    thirdSelected = false;
                    fourthSelected=true;
                    showEditDialog();
                } else {
                    if (fourthImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                                .Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, fourthRequestCode);
                    } else {
                        secondSelected = false;
                        firstSelected = false;
                        thirdSelected = false;
                        fourthSelected=true;
                        showEditDialog();
                    }
                }
                break;
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // the later drop.
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView destination = (ImageView) v;
                // The local state is the DragState built in LongClickDragListener, carrying the
                // view the drag began on. Dropping a slot on itself swaps it with itself and
                // changes nothing.
                DragState state = (DragState) event.getLocalState();
                ImageView source = (ImageView) state.view;
                Drawable destinationDrawable = source.getDrawable();
                source.setImageDrawable(destination.getDrawable());
                destination.setImageDrawable(destinationDrawable);

                // Tags move with the drawables so each picture keeps its reference.
                String tag = v.getTag().toString();
                v.setTag(source.getTag());
                source.setTag(tag);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName = firstImage.getTag().toString();
                ImageEditingMain.lastStickerName = secondImage.getTag().toString();
                ImageEditingMain.lastTextName = thirdImage.getTag().toString();
                ImageEditingMain.lastEffectName = fourthImage.getTag().toString();
                // A tag holding a String path gives a null Uri, so onClick then treats that slot
                // as filled through its non-empty tag.
                firstUri = firstImage.getTag() instanceof Uri ? (Uri) firstImage.getTag() : null;
                secondUri = secondImage.getTag() instanceof Uri ? (Uri) secondImage.getTag() : null;
                thirdUri = thirdImage.getTag() instanceof Uri ? (Uri) thirdImage.getTag() : null;
                fourthUri = fourthImage.getTag() instanceof Uri ? (Uri) fourthImage.getTag() : null;
                break;
        }
        return true;
    }

    /**
     * Returning true consumes the long press, so the same gesture does not also count as a tap.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData is an empty placeholder because the drop reads only the local state,
            // which is visible only within this activity.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }

        private LongClickDragListener() {
        }
    }

    /**
     * Carries the drag's source view from startDrag to the ACTION_DROP handler.
     */
    public class DragState {
        public View view;

        public DragState(View childView) {
            view = childView;
        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
