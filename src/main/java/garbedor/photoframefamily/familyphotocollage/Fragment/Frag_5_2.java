/*
 * Shows a collage layout with five image slots that the user fills from the gallery, opens in
 * ImageEditingSecond for editing, or swaps by long-press dragging one slot onto another. A tap
 * goes to onClick, which either starts a gallery pick with that slot's own request code or opens
 * the options dialog. onActivityResult then loads the chosen image with
 * ImageEditingMain.loadImageInto and records it in three places: the uriN field, the view's tag
 * and a per-slot static name on ImageEditingMain. Static fields on ImageEditingMain
 * (selectedIndex, selectedPath, lastSavedPath, pendingReload and the five names) carry the chosen
 * slot across the editor activity and let onCreateView refill the slots when the view is rebuilt.
 * onCreateView must run before any tap or drag, because it sets every tag to "" and the other
 * methods call getTag().toString() without a null check.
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

public class Frag_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Each slot's first pick uses its own code (1, 512, 111, 112 and 113 for slots 1 to 5), which
     * is how onActivityResult knows which view to fill.
     */
    public static int requestCodeImage1 = 1;
    public int requestCodeImage2 = 512;
    public int requestCodeImage3 = 111;
    public int requestCodeImage4 = 112;
    public int requestCodeImage5 = 113;
    /**
     * These flags record which slot the options dialog was opened for, and onActivityResult tests
     * them in order 1 to 5 for results that match no request code. A tap on slot k clears only the
     * lower-numbered flags (slot 1 clears flag 2), so the slot just chosen always holds the lowest
     * set flag. For example, after tapping slot 5 and then slot 3, flags 3 and 5 are both true,
     * but flag 3 is tested first and wins.
     */
    public boolean selected1 = false, selected2 = false, selected3 = false, selected4 = false, selected5 = false;
    public View rootView;
    /**
     * A non-null value means the slot holds a Uri from a pick or a drag. After a rebuild, or when
     * a drag turns the tag into a String, the field is null while the tag still holds the picture,
     * so onClick also checks the tag.
     */
    public Uri uri1, uri2, uri3, uri4, uri5;
    /**
     * Each tag holds "" when the slot is empty, a Uri after a pick, or a String after a rebuild,
     * an edit or some drags.
     */
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * This field is not assigned in this class, so it keeps 0 unless set from outside. Because 0
     * matches none of the explicit codes, results for this code reach the selectedN branches.
     */
    public int requestCodeChangeImage;


    /**
     * Only slot 1 uses this helper, so its result arrives with requestCodeImage1.
     */
    public final void pickImage() {

        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage1);
    }

    /**
     * The dialog offers three actions: pick a replacement image, open the current one in the
     * editor, or close. It relies on onClick having already set selectedIndex and the selectedN
     * flags for the tapped slot.
     */
    public final void showImageOptionsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancle);


        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The replacement pick returns with requestCodeChangeImage, so onActivityResult
                // handles it in the selectedN branches rather than by slot code.
                startActivityForResult(pickPhoto, requestCodeChangeImage);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = null;
                // selectedIndex picks the slot. The slot's tag becomes lastSavedPath, in string
                // form if it is a Uri, and selectedPath "imgN" goes with it so the code-20 result
                // can find the view to refresh.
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
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = imageView5.getTag().toString();
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                }
                // pendingReload is cleared as the editor is launched, and the code-20 branch
                // reloads a slot only if pendingReload is true again when the result arrives.
                startActivityForResult(i, 20);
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

        // The window attributes are changed after show(), and the width is set to MATCH_PARENT so
        // the dialog spans the screen width, with the height fitting its content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are matched first by request code with RESULT_OK, then by cancel codes that do
        // nothing, then by the editor's code 20, and last by the selectedN flags for the
        // change-image pick.
        if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                uri1 = data.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = uri1.toString();
                // Only slot 1's first pick is also added to ImageEditingMain.imagePaths; the other
                // slots do not add to that list.
                ImageEditingMain.imagePaths.add(uri1.toString());
                ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);
                // Once the tag is set, a later tap opens the options dialog instead of a new pick,
                // and a drag moves this Uri along with the picture.
                imageView1.setTag(uri1);

            }
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_OK) {
            // Each slot stores its own static name (slot 2 lastStickerName, 3 lastTextName, 4
            // lastEffectName, 5 lastFilterName), and onCreateView reads these back to refill the
            // slots.
            uri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = uri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);
            imageView2.setTag(uri2);
        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_OK) {
            uri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = uri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);
            imageView3.setTag(uri3);
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_OK) {
            uri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = uri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), imageView4);
            imageView4.setTag(uri4);
        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_OK) {
            uri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = uri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri5.toString(), imageView5);
            imageView5.setTag(uri5);
        } else if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_CANCELED) {
            // picking was cancelled: nothing to do
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // selectedPath, set when Edit was chosen, names the slot to refresh. lastSavedPath is
            // loaded into that view and also stored as its tag and its slot name, so a rebuilt
            // view shows the edited image.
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
                // Clearing both values means a later code-20 result with no new Edit leaves every
                // slot unchanged.
                ImageEditingMain.selectedPath = "";
                ImageEditingMain.pendingReload = false;
            }
        } else if (selected1) {
            // This branch handles any result that matched no earlier branch, mainly the
            // change-image pick, and it does not check resultCode. A result with null data is
            // skipped, so a pick that returns no data leaves the slot as it was.
            if (data != null) {
                uri1 = data.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = uri1.toString();
                imageView1.setTag(uri1);
                ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);
            }
        } else if (selected2) {
            if (data != null) {
                uri2 = data.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = uri2.toString();
                imageView2.setTag(uri2);
                ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);
            }
        } else if (selected3) {
            if (data != null) {
                uri3 = data.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = uri3.toString();
                imageView3.setTag(uri3);
                ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);
            }

        } else if (selected4) {
            if (data != null) {
                uri4 = data.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = uri4.toString();
                imageView4.setTag(uri4);
                ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), imageView4);
            }
        } else if (selected5) {
            if (data != null) {
                uri5 = data.getData();
                ImageEditingMain.selectedIndex = 5;
                ImageEditingMain.lastFilterName = uri5.toString();
                imageView5.setTag(uri5);
                ImageEditingMain.loadImageInto(getActivity(), uri5.toString(), imageView5);
            }
        }

    }


    @Override
    public void onClick(View view) {
        // Every case first sets selectedIndex so the dialog's Edit action knows the slot. It then
        // opens the dialog if the slot already holds a picture, or starts a gallery pick if it
        // does not.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (uri1 != null) {
                    selected1 = true;
                    selected2 = false;
                    showImageOptionsDialog();
                } else {
                    // The tag is tested after the Uri because a slot refilled in onCreateView
                    // holds only a String tag. For example, after a rebuild restores slot 1 from
                    // lastFrameName, uri1 is null but the tag is not "", so a tap opens the dialog
                    // instead of a new pick.
                    if (imageView1.getTag().toString().equalsIgnoreCase(""))
                        pickImage();
                    else {
                        selected1 = true;
                        selected2 = false;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (uri2 != null) {
                    selected2 = true;
                    selected1 = false;
                    showImageOptionsDialog();
                } else {
                    if (imageView2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage2);
                    else {
                        selected2 = true;
                        selected1 = false;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (uri3 != null) {
                    selected2 = false;
                    selected1 = false;
                    selected3 = true;
                    showImageOptionsDialog();
                } else {
                    if (imageView3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage3);
                    else {
                        selected2 = false;
                        selected1 = false;
                        selected3 = true;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (uri4 != null) {
                    selected2 = false;
                    selected1 = false;
                    selected3 = false;
                    selected4 = true;
                    showImageOptionsDialog();
                } else {
                    if (imageView4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage4);
                    else {
                        selected2 = false;
                        selected1 = false;
                        selected3 = false;
                        selected4 = true;
                        showImageOptionsDialog();
                    }
                }
                break;
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (uri5 != null) {
                    selected2 = false;
                    selected1 = false;
                    selected3 = false;
                    selected4 = false;
                    selected5 = true;
                    showImageOptionsDialog();
                } else {
                    if (imageView5.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage5);
                    else {
                        selected2 = false;
                        selected1 = false;
                        selected3 = false;
                        selected4 = false;
                        selected5 = true;
                        showImageOptionsDialog();
                    }
                }
                break;
        }
    }

    /**
     * A long press starts a platform drag. The ClipData is an empty plain-text item, and the real
     * payload is the DragSource passed as local state, which onDrag reads to find the source view.
     * Returning true consumes the long press.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            //Create a drag shadow for the source view
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);

            //Create the drag source object
            DragSource dragSrc = new DragSource(view);

            //Invoke the platform's drag and drop mechanism
            view.startDrag(ClipData.newPlainText("", ""), shadow, dragSrc, 0);

            return true;
        }

        /**
         * The constructor is private, so only code inside Frag_5_2, here onCreateView, creates
         * these listeners.
         */
        private LongClickDragStarter() {
        }
    }

    /**
     * This class wraps the view a drag started from, so the drop handler can reach it through
     * DragEvent.getLocalState().
     */
    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All five slots get the same wiring: a long-press drag starter, this fragment as click
        // and drag listener, and clipToOutline, which clips the drawn image to the view's outline.
        rootView = inflater.inflate(R.layout.fragment_5_2, container, false);
        LinearLayout follow = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView image_bg = (ImageView) rootView.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new LongClickDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);

        imageView1.setClipToOutline(true);

        imageView2 = (ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new LongClickDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new LongClickDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new LongClickDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = (ImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new LongClickDragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        // Every tag is reset to "" before the saved names are applied, so an empty slot reads as
        // "" and getTag().toString() has a value in onClick and onDrag.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");

        // A non-empty static name refills its slot and becomes the tag. The uriN fields are not
        // set here, so a refilled slot is recognised by its tag.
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

    @Override
    public void onResume() {
        // Apart from calling super, nothing is refreshed on resume; slots change only through
        // results, drops or view creation.
        super.onResume();
    }


    @Override
    public boolean onDrag(View view, DragEvent event) {

        // A drop swaps both the images and the tags of the source and target slots. Because tags
        // move too, the options dialog and editor follow the image rather than the slot. The uriN
        // fields and the saved names follow the tags.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Only drops are handled. Returning true for every event, including
            // ACTION_DRAG_STARTED, is what lets each slot receive the later drop.
            ImageView dragTarget = (ImageView) view;
            //Get the view that started the drag
            DragSource dragSrc = (DragSource) event.getLocalState();
            ImageView draggedView = (ImageView) dragSrc.view;

            // Both drawables are read before either is replaced, so neither is lost.
            // dropTargetIcon holds the source view's drawable and draggedIcon holds the target's.
            Drawable dropTargetIcon = draggedView.getDrawable();
            Drawable draggedIcon = dragTarget.getDrawable();

            //Swap the references to the drawables
            draggedView.setImageDrawable(draggedIcon);
            dragTarget.setImageDrawable(dropTargetIcon);
            // The target's tag is turned into a String before it moves to the source, while the
            // source's tag moves unchanged. For example, dragging slot 1 (Uri A) onto slot 2 (Uri
            // B) leaves slot 2 with Uri A and slot 1 with B as a String, so uri2 becomes A and
            // uri1 becomes null. Dropping a slot onto itself turns its Uri tag into a String and
            // sets its uriN to null.
            String draggedTag = dragTarget.getTag().toString();
            dragTarget.setTag(draggedView.getTag());
            draggedView.setTag(draggedTag);

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = imageView2.getTag().toString();
            ImageEditingMain.lastTextName = imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = imageView4.getTag().toString();
            ImageEditingMain.lastFilterName = imageView5.getTag().toString();
            uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            uri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
            uri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
        }
        return true;
    }
}
