/*
 * Manages four image slots: each can be filled from the gallery, re-picked or sent to
 * ImageEditingSecond through an options dialog, and swapped with another by long-press and drag. A
 * slot's image is kept in three places: its view tag (an empty String while unfilled), an
 * imageUriN field, and a static ImageEditingMain name (lastFrameName, lastStickerName,
 * lastTextName, lastEffectName for slots 1 to 4). onCreateView reads those names to refill the
 * slots. onClick chooses between picking and the dialog. onActivityResult routes each returned
 * picture by request code, by selectedPath for editor results, or by the imageNSelected flags.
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

public class Frag_4_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot 1's first gallery pick. onActivityResult matches it to send the
     * picture to slot 1. As initialised, it differs from the other three pick codes and from the
     * editor's 20.
     */
    public static int pickImage1RequestCode = 1;

    public View rootView;
    /**
     * These flags record which slot opened the options dialog. A click on slot N sets its flag and
     * clears every lower-numbered flag but not the higher ones. onActivityResult tests the flags
     * from 1 upward, so the most recently clicked slot still wins. Example: click slot 4, then
     * slot 3; image3Selected and image4Selected are both true, and slot 3 gets the result.
     */
    public boolean image1Selected = false;

    public boolean image2Selected = false;

    public boolean image3Selected = false;

    public boolean image4Selected = false;

    /**
     * First-pick codes for slots 2 to 4. A cancelled result under any of them makes
     * onActivityResult return without touching a slot.
     */
    public int pickImage2RequestCode = 512;

    public int pickImage3RequestCode = 111;

    public int pickImage4RequestCode = 112;

    public ImageView imageView2;

    public ImageView imageView3;

    public ImageView imageView4;

    // Request code used when the image is replaced from the options dialog
    public int changeImageRequestCode;

    /**
     * Picked URI per slot. onClick treats a non-null value as a filled slot and goes straight to
     * the dialog. onDrag resets it from the tag, so it becomes null when the tag is a String, as
     * after an editor result or onCreateView's restore.
     */
    public Uri imageUri1;

    public Uri imageUri2;

    public Uri imageUri3;

    public Uri imageUri4;

    /**
     * onCreateView gives this view, like the other three, an empty String tag before anything
     * else. The getTag().toString() calls elsewhere therefore have a tag to read even before any
     * pick.
     */
    public ImageView imageView1;

    // Carries the view a drag was started from
    public class DragState {
        /**
         * The view the user long-pressed; onDrag reads it back from the event's local state to
         * find the swap source.
         */
        public View mDragView;

        public DragState(View view) {
            this.mDragView = view;
        }
    }

    /**
     * Starts a drag on long press. The ClipData is empty because the source view travels in the
     * DragState local state instead. Returning true consumes the long press, so the click listener
     * does not also fire on release.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }

    /**
     * Launches the gallery picker for slot 1; the result arrives in onActivityResult under
     * pickImage1RequestCode.
     */
    public final void pickFirstImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickImage1RequestCode);
    }

    /**
     * Offers change, edit or cancel for the slot in ImageEditingMain.selectedIndex.
     */
    public final void showImageOptionsDialog() {
        // The dialog's three choices are: re-pick through changeImageRequestCode, open the editor
        // for the slot in ImageEditingMain.selectedIndex, or dismiss. onClick sets selectedIndex
        // before calling this.
        final Dialog dialog = new Dialog(getActivity());
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView editView = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView cancelView = (TextView) dialog.findViewById(R.id.tvCancle);
        ((TextView) dialog.findViewById(R.id.tvChangeimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // changeImageRequestCode is not assigned in this class, so it is 0 unless set from
                // outside. Such a result matches none of the pick or editor codes and lands in
                // onActivityResult's imageNSelected chain.
                Frag_4_3.this.startActivityForResult(intent, Frag_4_3.this.changeImageRequestCode);
                dialog.dismiss();
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag's string form becomes lastSavedPath. The tag may be a Uri from a pick or
                // a String from onCreateView or an earlier edit.
                Intent intent = null;
                // The editor reads selectedPath and lastSavedPath; the key says which slot
                // gets the result under request 20.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = Frag_4_3.this.imageView1.getTag().toString();
                    intent = new Intent(Frag_4_3.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = Frag_4_3.this.imageView2.getTag().toString();
                    intent = new Intent(Frag_4_3.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = Frag_4_3.this.imageView3.getTag().toString();
                    intent = new Intent(Frag_4_3.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = Frag_4_3.this.imageView4.getTag().toString();
                    intent = new Intent(Frag_4_3.this.getActivity(), ImageEditingSecond.class);
                }
                // The literal 20 is the editor request code that onActivityResult checks for.
                Frag_4_3.this.startActivityForResult(intent, 20);
                // Nothing in this class sets pendingReload to true. The request-20 result is
                // therefore applied only if other code sets it before the result arrives.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The size is set after show(), making the dialog span the screen width and wrap its
        // content height.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's other attributes, so only the size changes.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Routes a returned picture to a slot. First-pick results match by request code, and cancels
     * of slots 2 to 4 return early. An editor result (20) is applied by selectedPath. Any other
     * result goes to the first slot whose imageNSelected flag is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only slot 1's OK branch checks resultIntent for null. A slot 1 result with a null intent
        // falls to the else block, which also needs a non-null intent, so nothing changes.
        if (requestCode == pickImage1RequestCode && resultCode == Activity.RESULT_OK && resultIntent != null) {
            this.imageUri1 = resultIntent.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = this.imageUri1.toString();
            // Of the four slots, only slot 1 appends its pick to imagePaths.
            ImageEditingMain.imagePaths.add(this.imageUri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri1.toString(), this.imageView1);
            this.imageView1.setTag(this.imageUri1);
        } else if (requestCode == this.pickImage2RequestCode && resultCode == Activity.RESULT_OK) {
            // Each first-pick branch makes its slot the selected index and stores the URI string
            // in that slot's static name, so a rebuilt view can show the picture again.
            this.imageUri2 = resultIntent.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = this.imageUri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri2.toString(), this.imageView2);
            this.imageView2.setTag(this.imageUri2);
        } else if (requestCode == this.pickImage3RequestCode && resultCode == Activity.RESULT_OK) {
            this.imageUri3 = resultIntent.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = this.imageUri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri3.toString(), this.imageView3);
            this.imageView3.setTag(this.imageUri3);
        } else if (requestCode == this.pickImage4RequestCode && resultCode == Activity.RESULT_OK) {
            this.imageUri4 = resultIntent.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = this.imageUri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), this.imageUri4.toString(), this.imageView4);
            this.imageView4.setTag(this.imageUri4);
        } else if (requestCode == pickImage1RequestCode && resultCode == Activity.RESULT_CANCELED && resultIntent != null) {
        } else {
            // Slot 1 has no early return here: its cancel with an intent hits the empty branch
            // above, and its cancel without an intent passes the flag chain, which needs an
            // intent.
            if (requestCode == this.pickImage2RequestCode && resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (requestCode == this.pickImage3RequestCode && resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (requestCode == this.pickImage4RequestCode && resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            // Example: editing slot 3 sets selectedPath to "img3". On return with RESULT_OK and
            // pendingReload true, lastSavedPath is loaded into imageView3 and becomes both its tag
            // and lastTextName. A request-20 result that is not RESULT_OK skips this and reaches
            // the flag chain below.
            if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                if (ImageEditingMain.pendingReload) {
                    // selectedPath is reset to "" once applied, so a repeated result cannot
                    // write into a slot twice.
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
                    ImageEditingMain.pendingReload = false;
                }
            } else if (this.image1Selected && resultIntent != null) {
                // The flag chain checks only the flags and a non-null intent, not requestCode or
                // resultCode; this is where the change-image result arrives. Unlike slot 1's first
                // pick, it adds nothing to imagePaths.
                this.imageUri1 = resultIntent.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = this.imageUri1.toString();
                this.imageView1.setTag(this.imageUri1);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri1.toString(), this.imageView1);
            } else if (this.image2Selected && resultIntent != null) {
                this.imageUri2 = resultIntent.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = this.imageUri2.toString();
                this.imageView2.setTag(this.imageUri2);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri2.toString(), this.imageView2);
            } else if (this.image3Selected && resultIntent != null) {
                this.imageUri3 = resultIntent.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = this.imageUri3.toString();
                this.imageView3.setTag(this.imageUri3);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri3.toString(), this.imageView3);
            } else if (this.image4Selected && resultIntent != null) {
                this.imageUri4 = resultIntent.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = this.imageUri4.toString();
                this.imageView4.setTag(this.imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), this.imageUri4.toString(), this.imageView4);
            }
        }
    }

    /**
     * Handles slot taps. A slot with a non-null imageUriN breaks out to the dialog after the
     * switch. Otherwise an empty tag means the slot was never filled and starts its gallery pick,
     * while a non-empty tag (restored or edited) opens the dialog. selectedIndex is set first in
     * every case so the dialog's edit option targets the tapped slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (this.imageUri1 != null) {
                    this.image1Selected = true;
                    this.image2Selected = false;
                    break;
                }
                if (this.imageView1.getTag().toString().equalsIgnoreCase("")) {
                    pickFirstImage();
                } else {
                    this.image1Selected = true;
                    this.image2Selected = false;
                    showImageOptionsDialog();
                }
                // return, unlike break, skips the showImageOptionsDialog call after the switch, so
                // a pick does not also open the dialog.
                return;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (this.imageUri2 != null) {
                    this.image2Selected = true;
                    this.image1Selected = false;
                    break;
                }
                if (this.imageView2.getTag().toString().equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, this.pickImage2RequestCode);
                } else {
                    this.image2Selected = true;
                    this.image1Selected = false;
                    showImageOptionsDialog();
                }
                return;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (this.imageUri3 != null) {
                    this.image2Selected = false;
                    this.image1Selected = false;
                    this.image3Selected = true;
                    break;
                }
                if (this.imageView3.getTag().toString().equalsIgnoreCase("")) {
                    Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent2, this.pickImage3RequestCode);
                } else {
                    this.image2Selected = false;
                    this.image1Selected = false;
                    this.image3Selected = true;
                    showImageOptionsDialog();
                }
                return;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (this.imageUri4 != null) {
                    this.image2Selected = false;
                    this.image1Selected = false;
                    this.image3Selected = false;
                    this.image4Selected = true;
                    break;
                }
                if (this.imageView4.getTag().toString().equalsIgnoreCase("")) {
                    Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent3, this.pickImage4RequestCode);
                } else {
                    this.image2Selected = false;
                    this.image1Selected = false;
                    this.image3Selected = false;
                    this.image4Selected = true;
                    showImageOptionsDialog();
                }
                return;
            default:
                return;
        }
        // Reached only through a break, that is when the tapped slot's imageUriN is non-null.
        showImageOptionsDialog();
    }

    /**
     * Inflates the layout, wires click, long-click and drag listeners onto all four slots, then
     * refills each slot whose static name is non-empty.
     */
    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_4_3, viewGroup, false);
        LinearLayout containerLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView backgroundView = (ImageView) this.rootView.findViewById(R.id.image_bg);
        this.imageView1 = (ImageView) this.rootView.findViewById(R.id.image1);
        this.imageView1.setOnLongClickListener(new DragStartListener());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        // setClipToOutline is an API 21 method, which the NewApi suppression on this method
        // covers.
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
        // Tags are reset to "" before the restore, so a slot with an empty static name counts as
        // unfilled in onClick. Restored tags are Strings, not Uris.
        this.imageView1.setTag("");
        this.imageView2.setTag("");
        this.imageView3.setTag("");
        this.imageView4.setTag("");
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

    // Swaps drawables and tags between the dragged view and the drop target
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // 3 is DragEvent.ACTION_DROP, so the swap happens once, on the view the drag is released
        // over.
        if (event.getAction() == 3) {
            ImageView targetView = (ImageView) view;
            ImageView sourceView = (ImageView) ((DragState) event.getLocalState()).mDragView;
            Drawable drawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(drawable);
            // The target's tag is read before it is overwritten, so the two tags swap. The
            // drawables and tags move; imageUriN and the ImageEditingMain names follow the tags.
            String targetTag = view.getTag().toString();
            view.setTag(sourceView.getTag());
            sourceView.setTag(targetTag);

            // After the swap every static name is rebuilt from the tags, so the names keep
            // following the slots' images. Example: dragging slot 2 (tag a picked Uri) onto an
            // empty slot 4 leaves slot 2's tag and lastStickerName as "". Slot 4 takes the Uri,
            // and lastEffectName takes its string form.
            ImageEditingMain.lastFrameName = this.imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = this.imageView2.getTag().toString();
            ImageEditingMain.lastTextName = this.imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = this.imageView4.getTag().toString();
            // Only Uri tags carry over to the imageUriN fields. A String tag yields null, so
            // onClick then judges that slot by its tag.
            this.imageUri1 = this.imageView1.getTag() instanceof Uri ? (Uri) this.imageView1.getTag() : null;
            this.imageUri2 = this.imageView2.getTag() instanceof Uri ? (Uri) this.imageView2.getTag() : null;
            this.imageUri3 = this.imageView3.getTag() instanceof Uri ? (Uri) this.imageView3.getTag() : null;
            this.imageUri4 = this.imageView4.getTag() instanceof Uri ? (Uri) this.imageView4.getTag() : null;
        }
        // Returning true for every event, including the drag start, is what lets each slot receive
        // the later drop.
        return true;
    }

    /**
     * Adds nothing to the base class; slot state is restored in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
