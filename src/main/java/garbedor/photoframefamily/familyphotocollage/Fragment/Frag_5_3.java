/*
 * Runs a five-slot photo collage screen. Each slot is an ImageView: a tap picks a gallery image,
 * or, once the slot is filled, opens a dialog to replace or edit it, and a long press drags the
 * picture onto another slot to swap the two. Picked and edited images come back through
 * onActivityResult, which shows the picture, stores its Uri or path as the view's tag and copies
 * that path into a per-slot static field on ImageEditingMain. onCreateView reads those static
 * fields back, so a rebuilt view shows the same pictures. The dialog depends on state that onClick
 * sets first: ImageEditingMain.selectedIndex for editing and the imageNSelected flags for
 * replacing.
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
 * The fragment itself is the click and drag listener for all five slots, so onClick tells slots
 * apart by view id and onDrag by the view passed in.
 */
public class Frag_5_3 extends Fragment implements View.OnClickListener, View.OnDragListener {


    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public ImageView imageView5;
    /**
     * Request codes for the first pick into each slot. onActivityResult routes results by these
     * codes, so they must differ from each other, from 20 (used for the editor) and from
     * changeImageRequestCode.
     */
    public static int requestCodeImage1 = 1;
    public int requestCodeImage2 = 512;

    public int requestCodeImage3 = 111;
    public int requestCodeImage4 = 112;
    public int requestCodeImage5 = 113;
    // Request code used when replacing an image from the dialog; never assigned, so it stays 0
    public int changeImageRequestCode;
    /**
     * Uri picked into each slot, null until a pick. When it is set, onClick opens the dialog
     * instead of the picker, and onDrag rewrites these fields after a swap.
     */
    public Uri imageUri1 = null;
    public Uri imageUri2 = null;
    public Uri imageUri3 = null;
    public Uri imageUri4 = null;
    public Uri imageUri5 = null;
    /**
     * Tell the final else of onActivityResult which slot a replacement image goes to. onClick sets
     * the tapped slot's flag and clears only the flags of lower-numbered slots. That is enough
     * because onActivityResult tests the flags from slot 1 upward, so the tapped slot is always
     * the first true one. Example: tap slot 4, then slot 2; flags 2 and 4 are both true, and slot
     * 2 wins.
     */
    public boolean image1Selected = false;
    public boolean image2Selected = false;
    public boolean image3Selected = false;
    public boolean image4Selected = false;
    public boolean image5Selected = false;

    /**
     * Opens the gallery picker for slot 1 only; the result arrives in onActivityResult with
     * requestCodeImage1.
     */
    public final void pickImage() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, requestCodeImage1);
    }

    public View rootView;

    /**
     * Shows the per-slot dialog: tvChangeimage picks a replacement image, tvEdit opens
     * ImageEditingSecond, and tvCancle only dismisses.
     */
    public final void showEditDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage = dialog.findViewById(R.id.tvChangeimage);

        // The replacement pick uses changeImageRequestCode, which matches none of the slot codes
        // or 20. Its result therefore falls to the final else of onActivityResult and lands in the
        // slot whose imageNSelected flag onClick set.
        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, changeImageRequestCode);

                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot comes from ImageEditingMain.selectedIndex, which onClick sets before
                // showing this dialog. selectedPath names the slot so the request-code-20 result
                // can find it again, and lastSavedPath is the slot's tag as text: a Uri string or
                // a saved path.
                Intent intent = null;
                if(ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if(ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = imageView2.getTag().toString();
                    intent = new Intent(getActivity(),ImageEditingSecond.class);
                } else if(ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = imageView3.getTag().toString();
                    intent = new Intent(getActivity(),ImageEditingSecond.class);
                } else if(ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                } else if(ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = imageView5.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }
                startActivityForResult(intent, 20);
                // After this, the reload in onActivityResult runs only if pendingReload is set
                // true again before the editor returns; this file only ever sets it to false.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();//showing the dialog
        // The window attributes are copied after show(), so only the width and height change from
        // the dialog's own settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes each result by request code. The five slot codes load a first pick, 20 reloads an
     * edited image, and every other code, including the dialog's replacement pick, reaches the
     * final else. Cancelled slot picks end in empty branches so they never reach that else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_OK && null != data) {
            // The view shows the picked image and its tag holds the Uri object, which onClick and
            // onDrag read back. The Uri string goes into this slot's static name on
            // ImageEditingMain so onCreateView can restore it. Only slot 1 also appends the string
            // to ImageEditingMain.imagePaths.
            imageUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;

            ImageEditingMain.lastFrameName = imageUri1.toString();
            ImageEditingMain.imagePaths.add(imageUri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            imageView1.setTag(imageUri1);

        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 5 repeat slot 1's steps but store into lastStickerName, lastTextName,
            // lastEffectName and lastFilterName respectively.
            imageUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;

            ImageEditingMain.lastStickerName = imageUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
            imageView2.setTag(imageUri2);
        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_OK) {
            imageUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
            imageView3.setTag(imageUri3);
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_OK) {
            imageUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = imageUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
            imageView4.setTag(imageUri4);
        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_OK) {
            imageUri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = imageUri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
            imageView5.setTag(imageUri5);

        } else if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_CANCELED && null != data) {
            // picking was cancelled, nothing to do
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_CANCELED) {
            // picking was cancelled, nothing to do
        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_CANCELED) {
            // picking was cancelled, nothing to do
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_CANCELED) {
            // picking was cancelled, nothing to do
        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_CANCELED) {
            // picking was cancelled, nothing to do
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Runs only when pendingReload is true, and selectedPath, set by the edit dialog,
            // picks the slot. The slot's tag becomes the saved path as a String rather than a Uri,
            // so onDrag later maps that slot's Uri field to null, while onClick still sees a
            // non-empty tag and opens the dialog.
            if(ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);
                    imageView2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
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

                } else if (ImageEditingMain.selectedPath.equals("img5")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView5);
                    imageView5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                }

                // Cleared after every branch, so a later code-20 result cannot reload into a slot
                // without a new edit; together with the pendingReload reset below, each edit
                // reloads at most once.
                ImageEditingMain.selectedPath = "";

                ImageEditingMain.pendingReload = false;
            }
        } else {
            // The target slot is the first one, counting from 1, whose imageNSelected flag is
            // true; see the flags' comment for why onClick's partial clearing still selects the
            // tapped slot. Nothing happens when data is null or no flag is set.
            if (image1Selected && null != data) {
                imageUri1 = data.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = imageUri1.toString();
                imageView1.setTag(imageUri1);
                ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);

            } else if (image2Selected && null != data) {
                imageUri2 = data.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = imageUri2.toString();
                imageView2.setTag(imageUri2);
                ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);

            } else if (image3Selected && null != data) {
                imageUri3 = data.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = imageUri3.toString();
                imageView3.setTag(imageUri3);
                ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);

            } else if (image4Selected && null != data) {
                imageUri4 = data.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = imageUri4.toString();
                imageView4.setTag(imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);

            } else if (image5Selected && null != data) {
                imageUri5 = data.getData();
                ImageEditingMain.selectedIndex = 5;
                ImageEditingMain.lastFilterName = imageUri5.toString();
                imageView5.setTag(imageUri5);
                ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);

            }

        }


    }


    /**
     * Starts a drag from a slot on long press; onDrag on the drop slot finds the source through
     * DragState.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View v) {
            // the drag carries the dragged view itself as local state, the clip data is empty
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);

            // Returning true consumes the long press, so the tap handler does not also run and
            // open the picker or dialog as the drag starts.
            return true;

        }

        /**
         * Only this fragment creates these listeners, one per slot in onCreateView.
         */
        private LongClickDragListener() {}

    }

    /**
     * Each case first sets ImageEditingMain.selectedIndex, which the edit dialog reads. A slot
     * counts as filled if it has a picked Uri or a non-empty tag: filled slots open the dialog and
     * empty ones open the picker with that slot's request code. Example: after a rebuild from a
     * saved name, imageUri1 is null but the tag holds the name, so the dialog opens rather than
     * the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (imageUri1 != null) {
                    image1Selected = true;
                    image2Selected = false;
                    showEditDialog();
                } else {
                    // getTag() is not null here because onCreateView sets every tag to "" before
                    // any tap can arrive.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        image1Selected = true;
                        image2Selected = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (imageUri2 != null) {
                    image2Selected = true;
                    image1Selected = false;
                    showEditDialog();
                } else {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        // Slots 2 to 5 launch the picker inline with their own request code, since
                        // pickImage always uses slot 1's code.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, requestCodeImage2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (imageUri3 != null) {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    showEditDialog();
                } else {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, requestCodeImage3);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (imageUri4 != null) {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = true;
                    showEditDialog();
                } else {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, requestCodeImage4);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (imageUri5 != null) {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = true;
                    showEditDialog();
                } else {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, requestCodeImage5);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        showEditDialog();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_5_3, container, false);


        LinearLayout rl_ContainerBg = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_bg);


        // Each slot gets the shared listeners; setClipToOutline(true) clips the drawn picture to
        // the view's outline, such as a rounded background.
        imageView1 = (ImageView) rootView.findViewById(R.id.image1);


        imageView1.setOnLongClickListener(new LongClickDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);
        imageView2 = (ImageView) rootView.findViewById(R.id.image2);


        imageView2.setOnLongClickListener(new LongClickDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);
        imageView3 = (ImageView) rootView.findViewById(R.id.image3);

        imageView3.setOnLongClickListener(new LongClickDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView) rootView.findViewById(R.id.image4);


        imageView4.setOnLongClickListener(new LongClickDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = (ImageView) rootView.findViewById(R.id.image5);


        imageView5.setOnLongClickListener(new LongClickDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);


        // Empty tags mark empty slots for onClick and keep getTag().toString() in onClick and
        // onDrag from receiving null. They must be set before the restore below, which overwrites
        // them for slots that have a saved name.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");

        // Restores each slot from its static name on ImageEditingMain. The tag becomes the name as
        // a String, and the imageUri fields are left unchanged.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageView4);
        }
        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
            imageView5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), imageView5);
        }

        return rootView;
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot receiving
     * the later events of a drag, so ACTION_DROP arrives; only the drop is acted on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        int dragEvent = event.getAction();
        final View view = v;

        switch (dragEvent) {

            case DragEvent.ACTION_DROP: {

                // swap images and tags between the dragged view and the drop target
                final ImageView target = (ImageView) view;

                // The source view comes from the local state set in LongClickDragListener, not
                // from the clip data, which is empty.
                DragState state = (DragState) event.getLocalState();
                ImageView dragView = (ImageView) state.view;


                // Holding the dragged drawable before overwriting it makes this a swap, and
                // dropping a slot on itself leaves it unchanged. Example: a filled slot 1 dropped
                // on an empty slot 3 moves the picture to slot 3 and gives slot 1 slot 3's
                // drawable and its "" tag.
                Drawable draggedImg = dragView.getDrawable();

                dragView.setImageDrawable(target.getDrawable());

                target.setImageDrawable(draggedImg);

                String targetTag = view.getTag().toString();
                view.setTag(dragView.getTag());
                dragView.setTag(targetTag);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName = imageView1.getTag().toString();
                ImageEditingMain.lastStickerName = imageView2.getTag().toString();
                ImageEditingMain.lastTextName = imageView3.getTag().toString();
                ImageEditingMain.lastEffectName = imageView4.getTag().toString();
                ImageEditingMain.lastFilterName = imageView5.getTag().toString();
                // A Uri tag comes from a picker result. A String tag comes from a restore or edit,
                // or is "" for an empty slot, and gives a null Uri. In the example above,
                // imageUri1 becomes null, so tapping slot 1 opens the picker, and imageUri3 holds
                // the moved Uri.
                imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
                imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
                imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
                imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
                imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;

                break;
            }
        }
        return true;
    }


    /**
     * Wraps the view that started a drag so onDrag can find it; onDrag casts it to ImageView,
     * which holds because in this fragment only the five slots start drags.
     */
    public class DragState {
        public View view;

        public DragState(View v) {
            this.view = v;
        }
    }

    /**
     * Only defers to the superclass; slots are restored in onCreateView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
