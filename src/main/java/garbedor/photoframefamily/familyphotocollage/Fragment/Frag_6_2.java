/*
 * Shows six image slots in a collage layout and lets the user fill, replace, edit and rearrange
 * them. A tap on an empty slot opens the gallery picker with that slot's request code. A tap on a
 * filled slot opens a dialog whose change action picks again and whose edit action starts
 * ImageEditingSecond with code 20. The results come back through onActivityResult, which passes
 * the picture's address to ImageEditingMain.loadImageInto for the slot's view and stores it as the
 * view's tag and in a static string field of ImageEditingMain that onCreateView reads back when
 * the view is rebuilt. A long press starts a drag, and a drop swaps the two slots' drawables and
 * tags, then rewrites the static fields and the Uri fields from the tags.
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

public class Frag_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code of slot 1's first pick. onActivityResult tests it before every other code, and
     * a result with this code is only handled when its Intent is non-null.
     */
    public static int PICK_REQUEST_CODE = 1;
    /**
     * Each imageViewN/imageUriN pair is one slot. The Uri is non-null only after a pick result or
     * after a drop leaves a Uri tag on that view; onClick uses it as the first test for a filled
     * slot.
     */
    public ImageView imageView1;
    public Uri imageUri1;
    public ImageView imageView2;
    public Uri imageUri2;
    public ImageView imageView3;
    public Uri imageUri3;
    public ImageView imageView4;
    public Uri imageUri4;
    public ImageView imageView5;
    public Uri imageUri5;
    public ImageView imageView6;
    public Uri imageUri6;
    /**
     * Inflated layout returned by onCreateView; the six slot views are looked up inside it.
     */
    public View rootView;
    /**
     * Request codes of the first pick for slots 2 to 6. They differ from 1 and from the edit code
     * 20, so onActivityResult can tell the slots apart by code alone.
     */
    public int requestCode2 = 512;
    public int requestCode3 = 111;
    public int requestCode4 = 112;
    public int requestCode5 = 113;
    public int requestCode6 = 114;

    /**
     * Mark the slot that a change-image result belongs to. A tap on a filled slot k clears the
     * flags below k and sets flag k, so the lowest true flag is the slot tapped last. The fallback
     * branch of onActivityResult checks them from 1 upward. Example: tap slot 5, then slot 3:
     * flags 3 and 5 are true and slot 3 is served.
     */
    public boolean selected1 = false;
    public boolean selected2 = false;
    public boolean selected3 = false;
    public boolean selected4 = false;
    public boolean selected5 = false;
    public boolean selected6 = false;
    /**
     * Request code of the change-image pick started from the dialog. While it holds the int
     * default 0, it matches none of 1, 512, 111 to 114 or 20, so its result reaches the final else
     * branch of onActivityResult.
     */
    public int changeImageRequestCode;

    /**
     * Opens the system gallery picker for external images. The result arrives with
     * PICK_REQUEST_CODE and is handled by the slot 1 branch of onActivityResult.
     */
    public final void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * Builds a title-less dialog with change, edit and cancel actions for the slot that onClick
     * marked. It reads the static selectedIndex and the selected flags, so onClick must set them
     * before calling it.
     */
    public final void DialogEdit() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit, tvCancel, tvChange;

        tvEdit = dialog.findViewById(R.id.tvEdit);
        tvCancel = dialog.findViewById(R.id.tvCancle);
        tvChange = dialog.findViewById(R.id.tvChangeimage);

        // Change: picks a new image with changeImageRequestCode. The slot that receives it is
        // chosen later by the selected flags, not by the request code.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, changeImageRequestCode);
                dialog.dismiss();
            }
        });


        // Edit: records the slot as "imgN" in selectedPath and its current tag as lastSavedPath,
        // then starts the editor with code 20. The code-20 branch of onActivityResult reads both
        // values to know which view to reload.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editNew = null;
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    // The tag may be a Uri (from a pick) or a String (from a restore, an earlier
                    // edit or a drop); toString gives the address in either case.
                    ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = imageView2.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = imageView3.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = imageView5.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 6) {
                    ImageEditingMain.selectedPath = "img6";
                    ImageEditingMain.lastSavedPath = imageView6.getTag().toString();
                    editNew = new Intent(getActivity(), ImageEditingSecond.class);
                }
                // The code-20 branch reloads the slot only if pendingReload is true when the
                // result arrives. Because it is cleared right after launching, the slot is left as
                // it was unless something sets the flag to true before the result comes back.
                startActivityForResult(editNew, 20);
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
        dialog.show();
        // Copies the shown dialog's window attributes and widens the dialog to the full screen
        // width, with its height wrapping the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Dispatches on request code first, then on result code. The first-pick codes fill their own
     * slot, code 20 reloads an edited slot, and any other code is routed by the selected flags.
     * The cancelled branches do nothing on purpose; the comment on the final branch explains why
     * they are there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != intent) {
            // The picker returns the chosen image's content Uri in the Intent's data.
            imageUri1 = (Uri) intent.getData();

            // Marks slot 1 as the current slot for a later edit, matching what onClick does for a
            // filled slot.
            ImageEditingMain.selectedIndex = 1;
            // The static name field keeps the address after this view is gone, and onCreateView
            // uses it to refill slot 1.
            ImageEditingMain.lastFrameName = (String) imageUri1.toString();
            // Only slot 1 appends to imagePaths, and each repeat pick adds one more entry.
            ImageEditingMain.imagePaths.add(imageUri1.toString());
            // After loading, the Uri is stored as the tag. A non-empty tag is what onClick and the
            // drop code treat as a filled slot.
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            imageView1.setTag(imageUri1);

        } else if (requestCode == requestCode2 && resultCode == Activity.RESULT_OK) {
            // Same steps for slot 2. Unlike slot 1, this branch does not check the Intent for null
            // before reading its data. lastStickerName is the static field for slot 2.
            imageUri2 = (Uri) intent.getData();

            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = (String) imageUri2.toString();

            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
            imageView2.setTag(imageUri2);
        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_OK) {

            // Slot 3, stored in lastTextName. Slots 4, 5 and 6 below use lastEffectName,
            // lastFilterName and lastBackgroundName in the same way.
            imageUri3 = (Uri) intent.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = (String) imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
            imageView3.setTag(imageUri3);

        } else if (requestCode == requestCode4 && resultCode == Activity.RESULT_OK) {
            imageUri4 = (Uri) intent.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = (String) imageUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
            imageView4.setTag(imageUri4);
        } else if (requestCode == requestCode5 && resultCode == Activity.RESULT_OK) {
            imageUri5 = (Uri) intent.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = (String) imageUri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
            imageView5.setTag(imageUri5);
        } else if (requestCode == requestCode6 && resultCode == Activity.RESULT_OK) {
            imageUri6 = (Uri) intent.getData();
            ImageEditingMain.selectedIndex = 6;
            ImageEditingMain.lastBackgroundName = (String) imageUri6.toString();
            ImageEditingMain.loadImageInto(getActivity(), imageUri6.toString(), imageView6);
            imageView6.setTag(imageUri6);
        } else if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && null != intent) {

        } else if (requestCode == requestCode2 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCode4 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCode5 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCode6 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Only reloads when pendingReload is true. The edited image's address is taken from
            // lastSavedPath, and the slot from selectedPath.
            if (ImageEditingMain.pendingReload) {
                // The tag becomes the lastSavedPath string rather than a Uri, so imageUri1 keeps
                // its old value. The slot still counts as filled through its tag. The name field
                // is updated so a rebuilt view shows the edited image.
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    // The img2 and img5 branches do not clear selectedPath themselves; the reset
                    // after the if-chain covers them.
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
                    // toString here and in the img6 branch stores a String tag, the same as the
                    // other branches end up storing.
                    imageView5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img6")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView6);
                    imageView6.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastBackgroundName = ImageEditingMain.lastSavedPath;
                }
                // Clears selectedPath and pendingReload for every branch, so a later code-20
                // result with no new edit reloads nothing.
                ImageEditingMain.selectedPath = "";
                ImageEditingMain.pendingReload = false;
            }
        } else {
            // Reached for any request code not matched above, such as changeImageRequestCode. The
            // empty cancelled branches above exist so that cancelled picks with those codes never
            // land here and get treated as a new image.
            if (selected1 && null != intent) {
                // Only the lowest true selected flag is served, and the branches mirror the
                // first-pick branches. resultCode is not checked here; only the null-Intent test
                // skips a result that carries no data.
                imageUri1 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = (String) imageUri1.toString();
                imageView1.setTag(imageUri1);

                ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);

            } else if (selected2 && null != intent) {
                // Slot 2 is reached only when selected1 is false. After a tap on slot 2, onClick
                // has already cleared selected1.
                imageUri2 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = (String) imageUri2.toString();
                imageView2.setTag(imageUri2);
                ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);

            } else if (selected3 && null != intent) {
                imageUri3 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = (String) imageUri3.toString();
                imageView3.setTag(imageUri3);
                ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);

            } else if (selected4 && null != intent) {
                imageUri4 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = (String) imageUri4.toString();
                imageView4.setTag(imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);

            } else if (selected5 && null != intent) {
                imageUri5 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 5;
                ImageEditingMain.lastFilterName = (String) imageUri5.toString();
                imageView5.setTag(imageUri5);
                ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);

            } else if (selected6 && null != intent) {
                // Slot 6 is served only when flags 1 to 5 are all false, which holds after a tap
                // on a filled slot 6.
                imageUri6 = (Uri) intent.getData();
                ImageEditingMain.selectedIndex = 6;
                ImageEditingMain.lastBackgroundName = (String) imageUri6.toString();
                imageView6.setTag(imageUri6);
                ImageEditingMain.loadImageInto(getActivity(), imageUri6.toString(), imageView6);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Filled slot: sets the selected flags and breaks to DialogEdit at the end. Empty slot:
        // picks, or sets the same flags and opens the dialog, then returns. selectedIndex is set
        // first because DialogEdit and the edit flow read it.
        switch (view.getId()) {
            // If imageUri1 is set, break leads to DialogEdit after the switch. Otherwise a
            // non-empty tag means the slot was filled in another way, such as a restore in
            // onCreateView or a drop that left a String tag, and the dialog opens from here.
            case R.id.image1: {
                ImageEditingMain.selectedIndex = 1;
                if (imageUri1 != null) {
                    selected1 = true;
                    selected2 = false;
                    break;
                } else {
                    // onCreateView sets every tag to "" at least, so getTag() is non-null here. An
                    // empty tag means the slot has never been filled.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 uses selectImage and so PICK_REQUEST_CODE. The other slots start
                        // the same picker with their own request code.
                        selectImage();
                    } else {
                        selected1 = true;
                        selected2 = false;
                        DialogEdit();
                    }
                }
                return;
            }
            case R.id.image2: {
                ImageEditingMain.selectedIndex = 2;
                if (imageUri2 != null) {
                    selected2 = true;
                    selected1 = false;
                    break;
                } else {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        // The result returns with requestCode2 and is handled by the slot 2 branch
                        // of onActivityResult.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode2);
                    } else {
                        selected2 = true;
                        selected1 = false;
                        DialogEdit();
                    }
                }
                return;
            }
            case R.id.image3: {
                ImageEditingMain.selectedIndex = 3;
                // Slot 3 clears only flags 1 and 2 and leaves 4 to 6 alone. Because the fallback
                // checks flags from 1 upward, flag 3 still wins.
                if (imageUri3 != null) {
                    selected1 = false;
                    selected2 = false;
                    selected3 = true;
                    break;
                } else {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode3);
                    } else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = true;
                        DialogEdit();
                    }
                }
                return;
            }

            case R.id.image4: {
                ImageEditingMain.selectedIndex = 4;
                if (imageUri4 != null) {
                    selected1 = false;
                    selected2 = false;
                    selected3 = false;
                    selected4 = true;
                    break;
                } else {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode4);
                    } else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = false;
                        selected4 = true;
                        DialogEdit();
                    }
                }
                return;
            }
            case R.id.image5: {
                ImageEditingMain.selectedIndex = 5;
                if (imageUri5 != null) {
                    selected1 = false;
                    selected2 = false;
                    selected3 = false;
                    selected4 = false;
                    selected5 = true;
                    break;
                } else {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode5);
                    } else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = false;
                        selected4 = false;
                        selected5 = true;
                        DialogEdit();
                    }
                }
                return;
            }
            case R.id.image6: {
                ImageEditingMain.selectedIndex = 6;
                // Slot 6 clears flags 1 to 5, so it is the only true flag below 7 and the fallback
                // reaches its branch.
                if (imageUri6 != null) {
                    selected1 = false;
                    selected2 = false;
                    selected3 = false;
                    selected4 = false;
                    selected5 = false;
                    selected6 = true;
                    break;
                } else {
                    if (imageView6.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode6);
                    } else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = false;
                        selected4 = false;
                        selected5 = false;
                        selected6 = true;
                        DialogEdit();
                    }
                }
                return;
            }
            // Clicks from any other view are ignored.
            default:
                return;
        }
        // Reached only through a break, that is, when the tapped slot's imageUri was non-null.
        DialogEdit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment framework adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_6_2, container, false);
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView background = (ImageView) rootView.findViewById(R.id.image_bg);


        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        // Each slot gets its own long-press drag starter and shares this fragment as click and
        // drag listener. A drop on any of the six slots is therefore handled by onDrag.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the drawn image to the view's outline, so the picture follows the shape the layout
        // gives the slot.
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

        imageView5 = (ImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragStartListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        imageView6 = (ImageView) rootView.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new DragStartListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);


        // Gives every slot a non-null "" tag before the restore below. onClick and onDrag call
        // getTag().toString(), and "" is what onClick reads as an empty slot.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");


        // The static name fields outlive the view, so a rebuilt view refills each slot. The tag is
        // restored as a String, so imageUri1 stays null and onClick detects the filled slot
        // through its tag.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }


        // Slot 2 is restored from lastStickerName; slots 3 to 6 below use the matching static
        // field in the same way.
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

        if (!ImageEditingMain.lastBackgroundName.equalsIgnoreCase("")) {
            imageView6.setTag(ImageEditingMain.lastBackgroundName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastBackgroundName.toString(), imageView6);
        }


        return rootView;
    }

    /**
     * Starts a drag from a long-pressed slot. The ClipData is empty because the source view
     * travels as local state inside DragData.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The shadow is drawn from the slot itself. Returning true consumes the long press, so
            // no click follows it when the finger lifts.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }

        /**
         * Private, but the enclosing fragment can still call it; onCreateView creates one per
         * slot.
         */
        private DragStartListener() {
        }
    }

    /**
     * Local drag state that carries the view where the drag began to onDrag through getLocalState.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Returns true for every event. A true result on ACTION_DRAG_STARTED is what keeps a view
     * receiving the later events, including the drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // v is the slot the drag was released on. All six slots share this listener, so
                // the cast holds for them.
                ImageView droppedTarget = (ImageView) v;

                // DragData from DragStartListener carries the slot the drag began from.
                DragData data = (DragData) event.getLocalState();
                ImageView droppedView = (ImageView) data.view;

                // Swap the images of the dragged view and the drop target
                Drawable draggedDrawable = droppedView.getDrawable();
                // The dragged view's drawable was saved first because this line overwrites it.
                // Dropping a slot on itself sets the same drawable back and changes nothing.
                droppedView.setImageDrawable(droppedTarget.getDrawable());
                droppedTarget.setImageDrawable(draggedDrawable);


                //Tags
                String targetTag = v.getTag().toString();
                // Tags travel with the drawables, so the empty-slot test in onClick follows the
                // swapped image. The imageUri fields and the ImageEditingMain name fields follow
                // the tags. The selected flags are left as they were.
                v.setTag(droppedView.getTag());
                // targetTag was converted to a String, so a Uri tag from the target arrives here
                // as a String, while the dragged view's tag moves to the target unchanged.
                // Example: drag slot 2 (Uri B) onto slot 5 (""): slot 5 gets tag B and slot 2 gets
                // "".
                droppedView.setTag(targetTag);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName = imageView1.getTag().toString();
                // Continuing the example, lastStickerName becomes "" and lastFilterName becomes
                // B's string, so a rebuilt view shows B in slot 5 and leaves slot 2 empty.
                ImageEditingMain.lastStickerName = imageView2.getTag().toString();
                ImageEditingMain.lastTextName = imageView3.getTag().toString();
                ImageEditingMain.lastEffectName = imageView4.getTag().toString();
                ImageEditingMain.lastFilterName = imageView5.getTag().toString();
                ImageEditingMain.lastBackgroundName = imageView6.getTag().toString();
                // Only a Uri tag gives a non-null imageUri. String tags from a restore, an edit or
                // a converted target tag give null, and onClick then treats the slot as filled
                // through its non-empty tag.
                imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
                imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
                imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
                imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
                imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
                imageUri6 = imageView6.getTag() instanceof Uri ? (Uri) imageView6.getTag() : null;

                break;

            // Drag end and unknown actions need no work; the drop already made all changes.
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    /**
     * Adds nothing to the framework's resume. Slots are refilled in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
