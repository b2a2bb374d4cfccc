/*
 * Runs a four-slot photo collage screen in which each slot ImageView can be filled from the system
 * gallery, opened in ImageEditingSecond for editing, or swapped with another slot by long-press
 * drag and drop. A slot's picture is recorded in three places: the view's tag (a Uri, a path
 * string, or "" when empty), a static name in ImageEditingMain (lastFrameName, lastStickerName,
 * lastTextName and lastEffectName for slots 1 to 4), and, after a gallery pick or a drag, its
 * photoUri field. onClick either starts a picker under the slot's request code or records the slot
 * in selectedIndex and the pending flags and shows the edit dialog. onActivityResult sends the
 * returned image back to a slot by request code, or by those flags when the code matches no
 * branch. onCreateView rebuilds the slots from the static names, so the pictures come back when
 * the view is recreated.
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
 * One fragment instance serves as the click and drag listener for all four slot views and tells
 * them apart by view id or by the view passed in.
 */
public class Frag_4_6 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    public ImageView imageView1, imageView2,imageView3,imageView4;
    /**
     * Request code for slot 1's first pick, sent through launchPicker.
     */
    public static int pickRequest = 1;
    /**
     * Request codes for the first picks of slots 2 to 4. They differ from each other, from
     * pickRequest and from the editor's code 20, and this is what lets onActivityResult match a
     * result to its slot.
     */
    public int requestImage2 = 512;
    public int requestImage3 = 111;
    public int requestImage4 = 112;
    /**
     * Request code for the dialog's "change image" pick. While it matches none of the codes that
     * onActivityResult tests, as its default 0 does, the result reaches the final else branch and
     * is routed by the pending flags.
     */
    public int changeRequest;
    /**
     * Pending flags mark which slot the edit dialog was opened for, so a "change image" result can
     * be routed back to that slot.
     */
    public boolean pendingImage1 = false;
    public boolean pendingImage2 = false;
    public boolean pendingImage3 = false;
    public boolean pendingImage4 = false;
    /**
     * Uri of each slot's gallery pick. While one is non-null, a tap on its slot opens the edit
     * dialog instead of the picker.
     */
    public Uri photoUri1;
    public Uri photoUri2;
    public Uri photoUri3;
    public Uri photoUri4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_4_6, container, false);
        LinearLayout ll_ContainerFragment = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView image_bg = (ImageView) rootView.findViewById(R.id.image_bg);
        imageView1=(ImageView) rootView.findViewById(R.id.image1);
        // Each slot gets its own DragStartListener for long presses, and this fragment handles its
        // taps and the drops made onto it.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the image's drawing to the view's outline, so a picture follows the shape the
        // layout gives the slot.
        imageView1.setClipToOutline(true);
        imageView2=(ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);
        imageView3=(ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);
        imageView4=(ImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);
        // Every tag starts as "" because onClick, the edit dialog and onDrag all call
        // getTag().toString(), and an empty string is how an unfilled slot is recognised.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        // restore images already chosen for each slot
        if(!ImageEditingMain.lastFrameName.equalsIgnoreCase(""))
        {
           // Slot 1 reads lastFrameName, and slots 2 to 4 read lastStickerName, lastTextName and
           // lastEffectName in that order. The photoUri fields are not set here, so a tap on a
           // restored slot reaches the edit dialog through its non-empty tag.
           imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }
        if(!ImageEditingMain.lastStickerName.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);
        }
        if(!ImageEditingMain.lastTextName.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);
        }
        if(!ImageEditingMain.lastEffectName.equalsIgnoreCase(""))
        {
            imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageView4);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Every case first stores the slot number in ImageEditingMain.selectedIndex, which the
        // edit dialog reads. For example, a tap on an empty slot 3 (photoUri3 null, tag "") starts
        // a pick with code 111, while a second tap after the pick finds photoUri3 set and opens
        // the dialog.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (photoUri1 != null) {
                    // Each case clears only the pending flags that onActivityResult checks before
                    // its own flag, so a stale flag for a later slot can't take the result. Slot 1
                    // clears slot 2's flag, slot 3 clears slots 1 and 2, and slot 4 clears slots 1
                    // to 3.
                    pendingImage1 = true;
                    pendingImage2 = false;
                    showEditDialog();
                } else {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        launchPicker();
                    } else {
                        pendingImage1 = true;
                        pendingImage2 = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (photoUri2 != null) {
                    pendingImage2 = true;
                    pendingImage1 = false;
                    showEditDialog();
                } else {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestImage2);
                    } else {
                        pendingImage2 = true;
                        pendingImage1 = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (photoUri3 != null) {
                    pendingImage2 = false;
                    pendingImage1 = false;
                    pendingImage3 = true;
                    showEditDialog();
                } else {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestImage3);
                    } else {
                        pendingImage2 = false;
                        pendingImage1 = false;
                        pendingImage3 = true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (photoUri4 != null) {
                    pendingImage2 = false;
                    pendingImage1 = false;
                    pendingImage3 = false;
                    pendingImage4 = true;
                    showEditDialog();
                } else {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestImage4);
                    } else {
                        pendingImage2 = false;
                        pendingImage1 = false;
                        pendingImage3 = false;
                        pendingImage4 = true;
                        showEditDialog();
                    }
                }
                break;
        }
    }

    /**
     * Opens the system gallery picker for slot 1; its result comes back under pickRequest.
     */
    public final void launchPicker() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                pickRequest);
    }

    /**
     * Builds the per-slot dialog with three actions: pick a replacement, open the editor, or
     * cancel. Which slot it acts on comes from selectedIndex and the pending flags, which onClick
     * sets before calling it.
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
                // The replacement pick uses changeRequest rather than a slot's own code, so its
                // result is routed by the pending flags and not by request code.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        changeRequest);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Hands the editor the slot's name ("img1" to "img4") in selectedPath and the
                // slot's current tag, as a string, in lastSavedPath.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = imageView2.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = imageView3.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }
                // pendingReload is cleared once the editor has started, so the reload in
                // onActivityResult runs only if it is set to true again before the editor returns
                // with code 20.
                startActivityForResult(intent, 20);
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

        // Copies the shown window's attributes and then widens the dialog to the full screen
        // width, with its height fitted to its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }


    /**
     * Starts a drag of the pressed slot and passes the slot itself as the drag's local state,
     * which the drop handler needs in order to know the source of a swap.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            // The clip data is an empty plain-text item because the swap reads only the DragState
            // local state.
            v.startDrag(data, shadowBuilder, new DragState(v), 0);

            // Returning true consumes the long press, so the slot's click handler does not also
            // run when a drag begins.
            return true;
        }

        private DragStartListener() {}

    }

    // swaps the images and tags of the dragged view and the drop target
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot
        // registered for the drag so that it receives ACTION_DROP.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is the slot dropped onto and state.view is the slot the drag began from. Dropping
            // a slot onto itself swaps it with itself and changes nothing.
            ImageView image1 = (ImageView) v;
            DragState state = (DragState) event.getLocalState();
            ImageView image2 = (ImageView) state.view;

            // For example, dragging slot 1 (tag Uri A) onto an empty slot 3 leaves slot 3 with A's
            // picture and tag, and slot 1 with tag "". lastFrameName then becomes "" and
            // lastTextName becomes A, photoUri1 becomes null and photoUri3 becomes A, so the next
            // tap on slot 1 opens the picker.
            Drawable tmpDrawable = image2.getDrawable();

            image2.setImageDrawable(image1.getDrawable());
            image1.setImageDrawable(tmpDrawable);

            String tmpPath = v.getTag().toString();
            v.setTag(image2.getTag());
            image2.setTag(tmpPath);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = imageView2.getTag().toString();
            ImageEditingMain.lastTextName = imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = imageView4.getTag().toString();
            photoUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            photoUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            photoUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            photoUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
        }
        return true;
    }
    /**
     * Holder for the view being dragged, carried as the drag's local state from DragStartListener
     * to onDrag.
     */
    public class DragState {
        public View view;
        public DragState(View view) {
            this.view = view;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A first pick for slot 1 sets photoUri1, selectedIndex, lastFrameName and the tag, just
        // as the branches for slots 2 to 4 do, and it also adds the Uri string to
        // ImageEditingMain.imagePaths.
        if (requestCode == pickRequest && resultCode == Activity.RESULT_OK && data != null) {
            photoUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName=photoUri1.toString();
            ImageEditingMain.imagePaths.add(photoUri1.toString());
            // The image is decoded at 700 by 700, and the plus icon is shown while it loads
            // and if loading fails.
            ImageEditingMain.loadImageInto(getActivity(), photoUri1.toString(), imageView1);
            imageView1.setTag(photoUri1);
        } else if (requestCode == requestImage2 && resultCode == Activity.RESULT_OK) {
            photoUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName=photoUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), photoUri2.toString(), imageView2);
            imageView2.setTag(photoUri2);
        } else if (requestCode == requestImage3 && resultCode == Activity.RESULT_OK) {
            photoUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName=photoUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), photoUri3.toString(), imageView3);
            imageView3.setTag(photoUri3);
        } else if (requestCode == requestImage4 && resultCode == Activity.RESULT_OK) {
            // The empty cancel branches after this one end the chain for each slot code, so a
            // cancelled first pick never reaches the final else and its pending-flag routing.
            photoUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName=photoUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), photoUri4.toString(), imageView4);
            imageView4.setTag(photoUri4);
        }
        else if (requestCode == pickRequest && resultCode == Activity.RESULT_CANCELED && data != null) {
            // picking cancelled: nothing to do
        }
        else if (requestCode == requestImage2 && resultCode == Activity.RESULT_CANCELED) {
            // picking cancelled: nothing to do
        }
        else if (requestCode == requestImage3 && resultCode == Activity.RESULT_CANCELED) {
            // picking cancelled: nothing to do
        }
        else if (requestCode == requestImage4 && resultCode == Activity.RESULT_CANCELED) {
            // picking cancelled: nothing to do
        }
        else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // The editor's result is applied only while pendingReload is true. selectedPath names
            // the slot, and lastSavedPath holds the path to load.
            if (ImageEditingMain.pendingReload) {

                    if (ImageEditingMain.selectedPath.equals("img1")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                        // The tag becomes the saved path string instead of a Uri, and the slot's
                        // static name is changed to match, so onCreateView reloads the edited
                        // image.
                        imageView1.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastFrameName=ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img2")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);
                        imageView2.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.lastStickerName=ImageEditingMain.lastSavedPath;
                        ImageEditingMain.selectedPath = "";
                    } else if (ImageEditingMain.selectedPath.equals("img3")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView3);
                        imageView3.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastTextName=ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img4")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView4);
                        imageView4.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastEffectName=ImageEditingMain.lastSavedPath;
                    }
                    // Clearing the flag here, along with selectedPath in each branch, keeps a
                    // later code-20 result from reloading the same slot again.
                    ImageEditingMain.pendingReload = false;

            }
        } else {
            // Reached by the "change image" pick and by any other code that matches no branch
            // above. The slot is the first one whose pending flag is set, checked in order 1 to 4,
            // and nothing happens when data is null or no flag is set.
            if (pendingImage1 && data != null) {
                photoUri1 = data.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName=photoUri1.toString();
                imageView1.setTag(photoUri1);
                ImageEditingMain.loadImageInto(getActivity(), photoUri1.toString(), imageView1);

            } else if (pendingImage2 && data != null) {
                photoUri2 = data.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName=photoUri2.toString();
                imageView2.setTag(photoUri2);
                ImageEditingMain.loadImageInto(getActivity(), photoUri2.toString(), imageView2);
            } else if (pendingImage3 && data != null) {
                photoUri3 = data.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName=photoUri3.toString();
                imageView3.setTag(photoUri3);
                ImageEditingMain.loadImageInto(getActivity(), photoUri3.toString(), imageView3);
            } else if (pendingImage4 && data != null) {
                photoUri4 = data.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName=photoUri4.toString();
                imageView4.setTag(photoUri4);
                ImageEditingMain.loadImageInto(getActivity(), photoUri4.toString(), imageView4);
            }
        }
    }
    @Override
    public void onResume() {
        // Adds nothing to the platform's resume handling. Slots are rebuilt only in onCreateView
        // and refreshed in onActivityResult.
        super.onResume();
    }
}
