/*
 * Runs a four-slot photo collage screen, where each slot is filled from the gallery picker, opened
 * through a small dialog to edit or replace its picture, or swapped with another slot by
 * long-press dragging. A click chooses between a fresh pick and the dialog. The dialog either
 * starts the editing activity with request code 20 or starts a new gallery pick. onActivityResult
 * then routes each returned result to one slot by request code, by the replace flags or by the
 * selected path. Each view's tag carries its current image source, and static fields on
 * ImageEditingMain, shared with the editing activity, hold the selected slot, the edit path, the
 * reload flag and one saved name per slot.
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
 * The fragment is its own click and drag listener for all four slots, so one onClick and one
 * onDrag branch on the view they receive.
 */
public class Frag_4_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    /**
     * onActivityResult never names this field, so its result reaches a slot through the replace
     * flags, as long as its value differs from the slot codes and from 20.
     */
    public int requestChangeImage;
    /**
     * The four collage slots, bound in onCreateView; slot numbers 1 to 4 match selectedIndex
     * values and the img1 to img4 paths.
     */
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    /**
     * Set only when a gallery result arrives or when onDrag finds a Uri tag; null means the slot
     * is empty or shows a restored or edited path string.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    /**
     * Per-slot request codes; they must stay distinct from each other and from 20, the edit code,
     * or a result would land in the wrong branch.
     */
    public static int requestImage1 = 1;
    public int requestImage2 = 512;
    public int requestImage3 = 111;
    public int requestImage4 = 112;
    /**
     * Set by onClick for the slot whose dialog is open, so a change-image result knows which slot
     * to fill. Each click clears only the flags of lower-numbered slots, but onActivityResult
     * tests the flags from slot 1 upward, so the most recent click still wins: clicking slot 2
     * after slot 3 leaves both flags true, and replaceImage2 is tested first.
     */
    public boolean replaceImage1 = false;
    public boolean replaceImage2 = false;
    public boolean replaceImage3 = false;
    public boolean replaceImage4 = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot keeps its source string in its own
        // ImageEditingMain field: slot 1 in lastFrameName, 2 in lastStickerName, 3 in
        // lastTextName, 4 in lastEffectName. onCreateView restores the slots from these fields.
        if (requestCode == requestImage1 && resultCode == Activity.RESULT_OK && data != null) {
            this.imageUri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = this.imageUri1.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri1.toString(), this.imageView1);
            // Images load at 700 by 700. The plus icon shows while loading and when loading
            // fails.
            // The tag holds the Uri. Later code reads it through toString(), so a Uri and a String
            // path both work.
            this.imageView1.setTag(this.imageUri1);
        } else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_OK) {
            this.imageUri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = this.imageUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri2.toString(), this.imageView2);
            this.imageView2.setTag(this.imageUri2);
        } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_OK) {
            this.imageUri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = this.imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri3.toString(), this.imageView3);
            this.imageView3.setTag(this.imageUri3);
        } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_OK) {
            this.imageUri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = this.imageUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri4.toString(), this.imageView4);
            this.imageView4.setTag(this.imageUri4);
        } else if (requestCode == requestImage1 && resultCode == Activity.RESULT_CANCELED && data != null) {
        } else {
            // The empty branches here and just above swallow cancelled picks so they never fall
            // into the replace branches below, which test data but not resultCode.
            if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_CANCELED) {
            } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_CANCELED) {
            } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_CANCELED) {
            } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                // The edit result reloads a slot only while pendingReload is true; showEditDialog
                // clears it right after launching the editor, so it has to be set again before the
                // result returns for the reload to run.
                if (ImageEditingMain.pendingReload) {
                    // selectedPath names the slot chosen when the edit began, and lastSavedPath
                    // holds the picture to show now. Example: an edit started from slot 3 left
                    // selectedPath as img3, so slot 3 reloads from lastSavedPath, lastTextName
                    // takes that string, and selectedPath is reset to empty so a later result
                    // cannot reuse it.
                    if (ImageEditingMain.selectedPath.equals("img1")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), this.imageView1);
                        this.imageView1.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img2")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), this.imageView2);
                        this.imageView2.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                        ImageEditingMain.selectedPath = "";
                    } else if (ImageEditingMain.selectedPath.equals("img3")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), this.imageView3);
                        this.imageView3.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img4")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), this.imageView4);
                        this.imageView4.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                    }
                    // Cleared after any code-20 result that found it set, even when selectedPath
                    // matched no slot.
                    ImageEditingMain.pendingReload = false;
                }
            } else if (this.replaceImage1 && data != null) {
                // Reached by the dialog's change-image pick, or by any other result with data
                // whose code matched nothing above; the slot comes from the replace flags, not
                // from the request code.
                this.imageUri1 = data.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = this.imageUri1.toString();
                this.imageView1.setTag(this.imageUri1);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri1.toString(), this.imageView1);
            } else if (this.replaceImage2 && data != null) {
                this.imageUri2 = data.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = this.imageUri2.toString();
                this.imageView2.setTag(this.imageUri2);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri2.toString(), this.imageView2);
            } else if (this.replaceImage3 && data != null) {
                this.imageUri3 = data.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = this.imageUri3.toString();
                this.imageView3.setTag(this.imageUri3);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri3.toString(), this.imageView3);
            } else if (this.replaceImage4 && data != null) {
                this.imageUri4 = data.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = this.imageUri4.toString();
                this.imageView4.setTag(this.imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri4.toString(), this.imageView4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For each slot, a known imageUri opens the dialog in replace mode. An empty-string tag
        // means the slot is empty and starts a pick. Any other tag, such as one restored in
        // onCreateView or moved in by a drag, opens the dialog with the same replace flags set.
        int id = v.getId();
        // selectedIndex is written before any branch because the dialog's edit option reads it to
        // choose the slot.
        if (id == R.id.image1) {
            ImageEditingMain.selectedIndex = 1;
            if (this.imageUri1 != null) {
                this.replaceImage1 = true;
                this.replaceImage2 = false;
                showEditDialog();
            } else if (this.imageView1.getTag().toString().equalsIgnoreCase("")) {
                pickImage();
            } else {
                this.replaceImage1 = true;
                this.replaceImage2 = false;
                showEditDialog();
            }
        } else if (id == R.id.image2) {
            ImageEditingMain.selectedIndex = 2;
            if (this.imageUri2 != null) {
                this.replaceImage2 = true;
                this.replaceImage1 = false;
                showEditDialog();
            } else if (this.imageView2.getTag().toString().equalsIgnoreCase("")) {
                // Slots 2 to 4 start the gallery pick here with their own request codes, as
                // pickImage does for slot 1.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage2);
            } else {
                this.replaceImage2 = true;
                this.replaceImage1 = false;
                showEditDialog();
            }
        } else if (id == R.id.image3) {
            ImageEditingMain.selectedIndex = 3;
            if (this.imageUri3 != null) {
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = true;
                showEditDialog();
            } else if (this.imageView3.getTag().toString().equalsIgnoreCase("")) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage3);
            } else {
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = true;
                showEditDialog();
            }
        } else if (id == R.id.image4) {
            ImageEditingMain.selectedIndex = 4;
            if (this.imageUri4 != null) {
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = false;
                this.replaceImage4 = true;
                showEditDialog();
            } else if (this.imageView4.getTag().toString().equalsIgnoreCase("")) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage4);
            } else {
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = false;
                this.replaceImage4 = true;
                showEditDialog();
            }
        }
    }

    /**
     * Offers three choices for the slot in selectedIndex: edit opens ImageEditingSecond, change
     * image starts a gallery pick that the replace flags route, and cancel only closes the dialog.
     * Nothing here sets the replace flags, so onClick must set them before calling.
     */
    public final void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        ((TextView) dialog.findViewById(R.id.tvEdit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                Intent intent;
                // The tag, not the imageUri field, supplies lastSavedPath, so the shown picture is
                // edited even when a drag or restore left the field null. Example: selectedIndex 2
                // gives selectedPath img2 and lastSavedPath from imageView2's tag.
                int i = ImageEditingMain.selectedIndex;
                if (i == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = Frag_4_1.this.imageView1.getTag().toString();
                    fragment = Frag_4_1.this;
                    intent = new Intent(Frag_4_1.this.getActivity(), ImageEditingSecond.class);
                } else if (i == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = Frag_4_1.this.imageView2.getTag().toString();
                    fragment = Frag_4_1.this;
                    intent = new Intent(Frag_4_1.this.getActivity(), ImageEditingSecond.class);
                } else if (i == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = Frag_4_1.this.imageView3.getTag().toString();
                    fragment = Frag_4_1.this;
                    intent = new Intent(Frag_4_1.this.getActivity(), ImageEditingSecond.class);
                } else if (i == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = Frag_4_1.this.imageView4.getTag().toString();
                    fragment = Frag_4_1.this;
                    intent = new Intent(Frag_4_1.this.getActivity(), ImageEditingSecond.class);
                } else {
                    fragment = null;
                    intent = null;
                    ImageEditingMain.pendingReload = false;
                    dialog.dismiss();
                }
                // Request code 20 is what onActivityResult tests to take the reload branch.
                fragment.startActivityForResult(intent, 20);
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tvChangeimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the pick through this fragment brings the result back to this
                // fragment's onActivityResult.
                Frag_4_1.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Frag_4_1.this.requestChangeImage);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tvCancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The layout params are applied after show() so the window exists. A MATCH_PARENT width
        // and a WRAP_CONTENT height give a full-width dialog.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's other attributes, so only the width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_4_1, container, false);
        LinearLayout ll_ContainerFragment = (LinearLayout) this.rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView imageBg = (ImageView) this.rootView.findViewById(R.id.image_bg);
        this.imageView1 = (ImageView) this.rootView.findViewById(R.id.image1);
        // Each slot gets the same listeners: a long press starts a drag, a click goes to onClick,
        // and drops go to onDrag.
        this.imageView1.setOnLongClickListener(new DragStartListener());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        // Clipping to the outline keeps the picture inside the view's outline shape.
        this.imageView1.setClipToOutline(true);
        this.imageView2 = (ImageView) this.rootView.findViewById(R.id.image2);
        this.imageView2.setOnLongClickListener(new DragStartListener());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setClipToOutline(true);
        this.imageView3 = (ImageView) this.rootView.findViewById(R.id.image3);
        this.imageView3.setOnLongClickListener(new DragStartListener());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setClipToOutline(true);
        this.imageView4 = (ImageView) this.rootView.findViewById(R.id.image4);
        this.imageView4.setOnLongClickListener(new DragStartListener());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setClipToOutline(true);
        // Every tag starts as an empty string, which onClick reads as an empty slot and which
        // keeps getTag().toString() from meeting a null tag.
        this.imageView1.setTag("");
        this.imageView2.setTag("");
        this.imageView3.setTag("");
        this.imageView4.setTag("");
        // A non-empty saved name refills its slot, so pictures survive the view being rebuilt; the
        // name is stored as a String tag and leaves the imageUri fields untouched.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            this.imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), this.imageView1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), this.imageView2);
            this.imageView2.setTag(ImageEditingMain.lastStickerName);
        }
        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), this.imageView3);
            this.imageView3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            this.imageView4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), this.imageView4);
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // On drop, swap drawables and tags between the dragged view and the target view
    @Override
    public boolean onDrag(View layoutview, DragEvent dragevent) {
        // Only ACTION_DROP, value 3, does any work; returning true for every other event,
        // including the drag start, keeps this view receiving the rest of the drag.
        if (dragevent.getAction() != 3) {
            return true;
        }
        ImageView view = (ImageView) layoutview;
        // The local state set in DragStartListener gives the view the drag came from. Dropping a
        // view onto itself swaps its drawable and tag with themselves, so nothing changes.
        ImageView imageview2 = (ImageView) ((DragLocalState) dragevent.getLocalState()).view;
        Drawable imageViewOld = imageview2.getDrawable();
        imageview2.setImageDrawable(view.getDrawable());
        view.setImageDrawable(imageViewOld);
        // Tags move with the drawables so that later clicks and edits follow the picture. The
        // imageUriN fields and the ImageEditingMain names follow the tags.
        String viewImageOld = layoutview.getTag().toString();
        layoutview.setTag(imageview2.getTag());
        imageview2.setTag(viewImageOld);

        // All four names are rewritten from the tags, so a later onCreateView restores the swapped
        // order. Example: dragging slot 1 onto slot 3 puts slot 3's old tag into lastFrameName and
        // slot 1's into lastTextName.
        ImageEditingMain.lastFrameName = this.imageView1.getTag().toString();
        ImageEditingMain.lastStickerName = this.imageView2.getTag().toString();
        ImageEditingMain.lastTextName = this.imageView3.getTag().toString();
        ImageEditingMain.lastEffectName = this.imageView4.getTag().toString();
        // A Uri tag keeps its field; a String tag, from a restore, an edit or an empty slot, sets
        // the field to null, so onClick falls back to its tag check.
        this.imageUri1 = this.imageView1.getTag() instanceof Uri ? (Uri) this.imageView1.getTag() : null;
        this.imageUri2 = this.imageView2.getTag() instanceof Uri ? (Uri) this.imageView2.getTag() : null;
        this.imageUri3 = this.imageView3.getTag() instanceof Uri ? (Uri) this.imageView3.getTag() : null;
        this.imageUri4 = this.imageView4.getTag() instanceof Uri ? (Uri) this.imageView4.getTag() : null;
        return true;
    }

    /**
     * Returning true consumes the long press, so it does not also count as a click.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip carries no content because onDrag reads only the local state, which holds
            // the source view.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragLocalState(view), 0);
            return true;
        }
    }

    /**
     * Carries the view a drag began on from DragStartListener to onDrag.
     */
    public class DragLocalState {
        public View view;

        public DragLocalState(View view2) {
            this.view = view2;
        }
    }

    /**
     * Its result returns with requestImage1 and fills slot 1 in onActivityResult.
     */
    public final void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestImage1);
    }
}
