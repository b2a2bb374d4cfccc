/*
 * Manages a five-slot photo collage screen in which each slot is an ImageView whose tag records
 * the picture it shows, and an empty string means nothing has been picked. Tapping an empty slot
 * starts the system image picker with that slot's request code. Tapping a filled slot opens a
 * dialog to change the picture or send it to ImageEditingSecond. onActivityResult then loads the
 * returned picture and writes its string into the matching static name on ImageEditingMain. Those
 * static names are shared state: onCreateView reads them back to refill the slots, and a
 * long-press drag between slots swaps pictures and tags and rewrites all five names.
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
 * Acts as the click and drag listener for all five slots, so onClick tells slots apart by view id
 * and onDrag by the view passed in.
 */
public class Frag_5_6 extends Fragment implements View.OnClickListener, View.OnDragListener {


    public View rootView;
    /**
     * Slot views 1 to 5, whose tags decide whether a slot counts as filled; a tag holds "", a Uri
     * from a pick, or a String from a saved name or an edit result.
     */
    public ImageView imageView1, imageView2, imageView3, imageView4,imageView5;
    /**
     * The pick codes 1, 512, 111, 112 and 113 differ from each other and from 20, which the editor
     * uses, so onActivityResult can tell which slot or action a result belongs to.
     */
    public static int requestCodeImage1 = 1;
    public int requestCodeImage2 = 512;
    public int requestCodeImage3 = 111;
    public int requestCodeImage4 = 112;
    public int requestCodeImage5 = 113;


    /**
     * These stay null until the slot is picked in this fragment instance or a drop brings in a
     * picked image. A recreated fragment still shows restored images through the view tags while
     * these remain null.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    public Uri imageUri5;

    /**
     * Set by onClick before the options dialog opens; onActivityResult uses them to route results
     * whose code matches no slot code and is not 20, checking slot 1 first and slot 5 last, so the
     * lowest true flag wins.
     */
    public boolean image1Selected = false, image2Selected = false, image3Selected = false, image4Selected = false,image5Selected = false;
    // Never assigned, so "change image" results arrive with request code 0
    public int requestCodeChangeImage;


    /**
     * Starts the gallery pick for slot 1 only; the result comes back under requestCodeImage1 and
     * fills imageView1.
     */
    public final void launchImagePicker() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, requestCodeImage1);
    }

    /**
     * Builds the options dialog from R.layout.custom_dialog with change, edit and cancel actions;
     * the actions find their slot through ImageEditingMain.selectedIndex, which onClick sets
     * before calling this.
     */
    public final void showImageOptionsDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView dlg_tv_edit = (TextView) dialog.findViewById(R.id.tvEdit);
        final TextView dlg_tv_cancel = (TextView) dialog.findViewById(R.id.tvCancle);
        final TextView dlg_tv_change = dialog.findViewById(R.id.tvChangeimage);
        dlg_tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picked image comes back under requestCodeChangeImage, which matches none of
                // the slot codes and is not 20, so onActivityResult places it by the
                // imageNSelected flags.
                Intent changeImageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(changeImageIntent, requestCodeChangeImage);
                dialog.dismiss();
            }
        });
        dlg_tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Each branch names the slot in selectedPath and copies that slot's tag into
                // lastSavedPath, so the editor and the later code-20 result agree on which view to
                // refill; a slot tagged with a Uri hands over the Uri's string form.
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
                } else {
                    // Reached for index 5 or any other value, and only 5 builds an intent.
                    if (ImageEditingMain.selectedIndex == 5) {
                        ImageEditingMain.selectedPath = "img5";
                        ImageEditingMain.lastSavedPath = imageView5.getTag().toString();
                        intent = new Intent(getActivity(), ImageEditingSecond.class);
                    }
                    ImageEditingMain.pendingReload = false;
                    dialog.dismiss();
                }
                // Code 20 marks the edit round trip in onActivityResult.
                startActivityForResult(intent, 20);
                // Cleared after the launch, so the reload in onActivityResult runs only if
                // pendingReload becomes true while the editor is open.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });


        dlg_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Applied after show() so the dialog window spans the full width and its height wraps the
        // content; copyFrom keeps the window's other existing attributes.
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

        // Handle existing image selection logic

        if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_OK && data != null) {
            // A successful pick stores the Uri and sets selectedIndex. It saves the Uri's string
            // as the slot's shared name so onCreateView can restore it, loads the image, and tags
            // the view with the Uri object itself.
            imageUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = imageUri1.toString();
            // Only slot 1 picks are appended to ImageEditingMain.imagePaths.
            ImageEditingMain.imagePaths.add(imageUri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            imageView1.setTag(imageUri1);
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_OK) {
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
        } else if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_CANCELED && data != null) {
            // A cancelled pick leaves the images unchanged
            return;
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")){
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
                // Reset after whichever branch ran, including those that did not clear
                // selectedPath themselves, so a later code-20 result changes nothing until a new
                // edit is set up.
                ImageEditingMain.selectedPath = "";
                ImageEditingMain.pendingReload = false;
            }
        } else if (image1Selected && data != null) {
            // A change-image result is handled like a fresh pick for the flagged slot, except that
            // the tag is set before loading and imagePaths is not extended.
            imageUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName=imageUri1.toString();
            imageView1.setTag(imageUri1);
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
        } else if (image2Selected && data != null) {
            imageUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName=imageUri2.toString();
            imageView2.setTag(imageUri2);
            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
        } else if (image3Selected && data != null) {
            imageUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName=imageUri3.toString();
            imageView3.setTag(imageUri3);
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
        } else if (image4Selected && data != null) {
            imageUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName=imageUri4.toString();
            imageView4.setTag(imageUri4);
            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
        } else if (image5Selected && data != null) {
            imageUri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName=imageUri5.toString();
            imageView5.setTag(imageUri5);
            ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
        }


    }



    @Override
    public void onClick(View v) {
        // Every case first stores its slot number in selectedIndex, which the dialog's edit action
        // reads to pick the view.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                // A slot counts as filled when it has a Uri from this fragment instance or,
                // failing that, a non-empty tag such as a name restored in onCreateView; a filled
                // slot gets the dialog and an empty one gets the picker.
                if (imageUri1 != null) {
                    image1Selected = true;
                    image2Selected = false;
                    // Show options only if an image is already selected
                    showImageOptionsDialog();
                } else {
                    // If no image is selected, check if tag is empty
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        launchImagePicker();
                    } else {
                        image1Selected = true;
                        image2Selected = false;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (imageUri2 != null) {
                    image2Selected = true;
                    image1Selected = false;
                    // Show options only if an image is already selected
                    showImageOptionsDialog();
                } else {
                    // If no image is selected, check if tag is empty
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        // Slots 2 to 5 start the picker inline with their own request code instead
                        // of calling launchImagePicker, which uses slot 1's code.
                        Intent pickPhoto2 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto2, requestCodeImage2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                // Each tap clears the flags that onActivityResult checks before its own, so this
                // slot's flag wins the ordered checks even if flags of higher slots are still set.
                if (imageUri3 != null) {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    // Show options only if an image is already selected
                    showImageOptionsDialog();
                } else {
                    // If no image is selected, check if tag is empty
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto3 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto3, requestCodeImage3);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        showImageOptionsDialog();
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
                    // Show options only if an image is already selected
                    showImageOptionsDialog();
                } else {
                    // If no image is selected, check if tag is empty
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto4 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto4, requestCodeImage4);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        showImageOptionsDialog();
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
                    // Show options only if an image is already selected
                    showImageOptionsDialog();
                } else {
                    // If no image is selected, check if tag is empty
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickPhoto5 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto5, requestCodeImage5);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        showImageOptionsDialog();
                    }
                }
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are rebuilt on each call, so slot contents come only from the shared
        // ImageEditingMain names and not from fields left over from an earlier view.
        rootView = inflater.inflate(R.layout.fragment_5_6, container, false);
        LinearLayout mainlayout = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView img_Background = (ImageView) rootView.findViewById(R.id.image_bg);

        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline.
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
        imageView5 = (ImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new LongPressDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        // Empty tags mark every slot as unfilled before the saved names are applied; onClick and
        // onDrag call getTag().toString(), so the tags must not be null.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");

        // A non-empty name restores its slot with a String tag; for example, a stored content Uri
        // string reloads the picture but leaves imageUri1 null, so a tap on slot 1 falls through
        // to the tag check and opens the dialog.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")){

            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(),ImageEditingMain.lastFrameName.toString(), imageView1);

        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(),ImageEditingMain.lastStickerName.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);

        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")){

            ImageEditingMain.loadImageInto(getActivity(),ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);

        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")){
            imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(),ImageEditingMain.lastEffectName.toString(), imageView4);

        }

        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")){
            imageView5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(),ImageEditingMain.lastFilterName.toString(), imageView5);

        }
        return rootView;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only the drop is handled; true is returned for every event so each slot keeps receiving
        // the drag after ACTION_DRAG_STARTED.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            final ImageView target = (ImageView) view;
            // The source view comes from the DragState passed to startDrag, not from the ClipData,
            // which carries only empty text.
            DragState state = (DragState) event.getLocalState();
            final ImageView source = (ImageView) state.view;
            Drawable oldDrawable = source.getDrawable();
            // Drawables and tags are swapped, but the target's tag passes through toString, so a
            // Uri tag arrives at the source as a String. For example, dropping slot 1 (Uri A) onto
            // slot 3 (Uri B) leaves slot 3 tagged with Uri A and slot 1 with B's string.
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(oldDrawable);
            String targetTag = view.getTag().toString();
            view.setTag(source.getTag());
            source.setTag(targetTag);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = imageView2.getTag().toString();
            ImageEditingMain.lastTextName = imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = imageView4.getTag().toString();
            ImageEditingMain.lastFilterName = imageView5.getTag().toString();
            // A Uri tag restores the field and a String tag clears it; in the example above
            // imageUri3 becomes A and imageUri1 becomes null, so slot 1 is then judged filled by
            // its non-empty tag.
            imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
            imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Starts a drag of the pressed slot and passes the view along as the drag's local state in a
     * DragState; returning true consumes the long press.
     */
    public final class LongPressDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip holds only empty text because onDrag reads the source from the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragState(view), 0);
            return true;
        }

        /**
         * Only the enclosing fragment creates these, and onCreateView makes one per slot.
         */
        private LongPressDragListener() {}
    }

    /**
     * Wraps the dragged view so onDrag can cast it back to the source ImageView.
     */
    public class DragState {
        public View view;

        public DragState(View view){
            this.view = view;
        }
    }


}
