/*
 * Runs one collage screen with five photo slots, each an ImageView that can be filled from the
 * gallery, edited, replaced or swapped with another slot by dragging. Tapping an empty slot starts
 * a gallery pick under that slot's request code. Tapping a filled slot opens an options dialog
 * instead. onActivityResult routes each result by request code or by per-slot pending flags, loads
 * the image through ImageEditingMain.loadImageInto and records it twice: as the view tag, and in a
 * static name field on ImageEditingMain that onCreateView reads back to restore the slots. A
 * slot's tag is "" when empty, a Uri after a gallery pick, or a String after a restore or an edit.
 * Static fields on ImageEditingMain (selectedIndex, selectedPath, lastSavedPath, pendingReload)
 * carry the dialog's edit action through to the return under code 20.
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
 * The fragment is itself the click and drag listener for all five slots, so one instance handles
 * every slot and tells them apart by view id, or by which view receives the drop.
 */
public class Frag_5_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Slot views are assigned in onCreateView, and every handler below reads them, so those
     * handlers need the view to have been created first.
     */
    public ImageView photoSlot1;
    public ImageView photoSlot2;
    public ImageView photoSlot3;
    public ImageView photoSlot4;
    public ImageView photoSlot5;
    /**
     * Slot 1 picks come back under 1, slots 2 to 5 under the instance codes set in the
     * constructor, and the editor under 20, so each code selects one branch of onActivityResult.
     */
    public static int PICK_FIRST_REQUEST_CODE = 1;
    public int slot2RequestCode;
    public int slot3RequestCode;
    public int slot4RequestCode;
    public int slot5RequestCode;
    /**
     * Non-null only after a gallery pick for that slot; onDrag recomputes them from the tags, so a
     * slot whose tag is a restored or edited String has a null Uri here.
     */
    public Uri slot1Uri, slot2Uri, slot3Uri, slot4Uri, slot5Uri;
    /**
     * Set by onClick just before the options dialog opens. A change-image result that matches no
     * request code is matched to a slot through these flags.
     */
    public boolean slot1Pending;
    public boolean slot2Pending;
    public boolean slot3Pending;
    public boolean slot4Pending;
    public boolean slot5Pending;
    public View rootView;
    /**
     * Used as the request code for the dialog's change-image pick. Nothing in this class assigns
     * it, so it keeps the int default 0 unless set from outside, and 0 matches none of the
     * request-code branches.
     */
    public int changeImageRequestCode;


    /**
     * The four codes differ from each other and from 1 and 20, which keeps every branch of
     * onActivityResult reachable.
     */
    public Frag_5_7() {
        this.slot2RequestCode = 512;
        this.slot3RequestCode = 111;
        this.slot4RequestCode = 112;
        this.slot5RequestCode = 113;
        this.slot1Pending = false;
        this.slot2Pending = false;
        this.slot3Pending = false;
        this.slot4Pending = false;
        this.slot5Pending = false;
    }

    /**
     * Slot 1's picker, reached from onClick; its result is handled by the first branch of
     * onActivityResult.
     */
    public final void launchGalleryPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Frag_5_7.PICK_FIRST_REQUEST_CODE);
    }

    /**
     * Offers change, edit and cancel for the slot chosen in onClick, which has already set
     * ImageEditingMain.selectedIndex and the pending flags that decide where the result lands.
     */
    public final void showImageOptionsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancle);
        ((TextView) dialog.findViewById(R.id.tvChangeimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick result returns with changeImageRequestCode and is routed by the pending
                // flags rather than by slot code.
                Frag_5_7.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Frag_5_7.this.changeImageRequestCode);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // selectedIndex picks both the "imgN" label, which the code-20 branch later uses
                // to find the slot to refresh, and the tag to hand to the editor.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    // toString gives the string form whether the tag is a Uri or a String, e.g. a
                    // Uri tag becomes its string in lastSavedPath.
                    ImageEditingMain.lastSavedPath = Frag_5_7.this.photoSlot1.getTag().toString();
                    intent = new Intent(Frag_5_7.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = Frag_5_7.this.photoSlot2.getTag().toString();
                    intent = new Intent(Frag_5_7.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = Frag_5_7.this.photoSlot3.getTag().toString();
                    intent = new Intent(Frag_5_7.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 4) {
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = Frag_5_7.this.photoSlot4.getTag().toString();
                    intent = new Intent(Frag_5_7.this.getActivity(), ImageEditingSecond.class);
                } else if (ImageEditingMain.selectedIndex == 5) {
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = Frag_5_7.this.photoSlot5.getTag().toString();
                    intent = new Intent(Frag_5_7.this.getActivity(), ImageEditingSecond.class);
                } else {
                    intent = null;
                }
                // Request code 20 returns from the editing screen
                Frag_5_7.this.startActivityForResult(intent, 20);
                // Clearing the flag at launch means a stale true left from an earlier edit cannot
                // make the code-20 branch reload; only a value set after this point does.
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
        // Widens the dialog window to the full screen width while its height follows the content.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        // Starts from the window's current attributes so that only width and height change.
        mParams.copyFrom(mWindow.getAttributes());
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mParams);
    }

    /**
     * Branch order matters: request-code branches come first, then the code-20 editor return, and
     * only then the pending-flag branches, which catch whatever is left, such as the change-image
     * pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the slot 1 branch also requires a non-null intent.
        if (requestCode == PICK_FIRST_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            // Only slot 1 appends to ImageEditingMain.imagePaths, and it appends on each
            // successful pick, so picking slot 1 twice leaves two entries.
            slot1Uri = intent.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = slot1Uri.toString();
            ImageEditingMain.imagePaths.add(slot1Uri.toString());

            ImageEditingMain.loadImageInto(getActivity(), slot1Uri.toString(), photoSlot1);
            // Storing the Uri object as the tag keeps the slot non-empty for onClick, and lets
            // onDrag turn it back into slot1Uri.
            photoSlot1.setTag(slot1Uri);

        } else if (requestCode == slot2RequestCode && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 5 follow the slot 1 pattern, each mirroring its Uri into its own name
            // field: slot 2 into lastStickerName, 3 into lastTextName, 4 into lastEffectName, 5
            // into lastFilterName.
            slot2Uri = intent.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = slot2Uri.toString();

            ImageEditingMain.loadImageInto(getActivity(), slot2Uri.toString(), photoSlot2);
            photoSlot2.setTag(slot2Uri);

        } else if (requestCode == slot3RequestCode && resultCode == Activity.RESULT_OK) {
            slot3Uri = intent.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = slot3Uri.toString();

            ImageEditingMain.loadImageInto(getActivity(), slot3Uri.toString(), photoSlot3);
            photoSlot3.setTag(slot3Uri);

        } else if (requestCode == slot4RequestCode && resultCode == Activity.RESULT_OK) {
            slot4Uri = intent.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = slot4Uri.toString();

            ImageEditingMain.loadImageInto(getActivity(), slot4Uri.toString(), photoSlot4);
            photoSlot4.setTag(slot4Uri);

        } else if (requestCode == slot5RequestCode && resultCode == Activity.RESULT_OK) {
            slot5Uri = intent.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = slot5Uri.toString();

            ImageEditingMain.loadImageInto(getActivity(), slot5Uri.toString(), photoSlot5);
            photoSlot5.setTag(slot5Uri);

        } else if (requestCode == PICK_FIRST_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && intent != null) {
            // picking cancelled
        } else if (requestCode == slot2RequestCode && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == slot3RequestCode && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == slot4RequestCode && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == slot5RequestCode && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Nothing is reloaded unless pendingReload became true while the editor ran, since the
            // edit action cleared it at launch.
            if (ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    // lastSavedPath is loaded into the slot named by the label and stored as a
                    // String tag, so afterwards that slot's Uri field is null until a drop
                    // recomputes it.
                    ImageEditingMain.loadImageInto(Frag_5_7.this.getActivity(), ImageEditingMain.lastSavedPath.toString(), Frag_5_7.this.photoSlot1);
                    photoSlot1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(Frag_5_7.this.getActivity(), ImageEditingMain.lastSavedPath.toString(), Frag_5_7.this.photoSlot2);
                    photoSlot2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(Frag_5_7.this.getActivity(), ImageEditingMain.lastSavedPath.toString(), Frag_5_7.this.photoSlot3);
                    photoSlot3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(Frag_5_7.this.getActivity(), ImageEditingMain.lastSavedPath.toString(), Frag_5_7.this.photoSlot4);
                    photoSlot4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img5")) {
                    ImageEditingMain.loadImageInto(Frag_5_7.this.getActivity(), ImageEditingMain.lastSavedPath.toString(), Frag_5_7.this.photoSlot5);
                    photoSlot5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                }
                // Clears the label and the flag for every slot, so a later code-20 return reloads
                // nothing unless the flag is set again.
                ImageEditingMain.selectedPath = "";
                ImageEditingMain.pendingReload = false;
            }
        } else if (slot1Pending && intent != null) {
            // result of "change image" from the options dialog
            slot1Uri = intent.getData();
            // These branches are tried in slot order and check only the flag and a non-null
            // intent. For example, tapping slot 3 and then slot 1 leaves both flags true, so the
            // next result fills slot 1.
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = slot1Uri.toString();

            photoSlot1.setTag(slot1Uri);
            ImageEditingMain.loadImageInto(getActivity(), slot1Uri.toString(), photoSlot1);

        } else if (slot2Pending && intent != null) {
            slot2Uri = intent.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = slot2Uri.toString();

            photoSlot2.setTag(slot2Uri);
            ImageEditingMain.loadImageInto(getActivity(), slot2Uri.toString(), photoSlot2);

        } else if (slot3Pending && intent != null) {
            slot3Uri = intent.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = slot3Uri.toString();

            photoSlot3.setTag(slot3Uri);
            ImageEditingMain.loadImageInto(getActivity(), slot3Uri.toString(), photoSlot3);

        } else if (slot4Pending && intent != null) {
            slot4Uri = intent.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = slot4Uri.toString();

            photoSlot4.setTag(slot4Uri);

            ImageEditingMain.loadImageInto(getActivity(), slot4Uri.toString(), photoSlot4);

        } else if (slot5Pending && intent != null) {
            slot5Uri = intent.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = slot5Uri.toString();

            photoSlot5.setTag(slot5Uri);
            ImageEditingMain.loadImageInto(getActivity(), slot5Uri.toString(), photoSlot5);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case first records the slot in selectedIndex, which the dialog's edit action reads.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                // A slot counts as filled if it has a picked Uri or a non-empty tag. After
                // onCreateView restores a String tag, the Uri is null but the tag is not "", so
                // the dialog opens rather than the picker.
                if (slot1Uri != null) {
                    slot1Pending = true;
                    slot2Pending = false;
                    showImageOptionsDialog();
                    return;
                } else if (photoSlot1.getTag().toString().equalsIgnoreCase("")) {
                    launchGalleryPicker();
                    return;
                } else {
                    slot1Pending = true;
                    slot2Pending = false;
                    showImageOptionsDialog();
                    return;
                }
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (slot2Uri != null) {
                    slot2Pending = true;
                    slot1Pending = false;
                    showImageOptionsDialog();
                    return;
                } else if (photoSlot2.getTag().toString().equalsIgnoreCase("")) {
                    // Slots 2 to 5 start the picker inline with their own request codes.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), slot2RequestCode);
                    return;
                } else {
                    slot2Pending = true;
                    slot1Pending = false;
                    showImageOptionsDialog();
                    return;
                }
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (slot3Uri != null) {
                    slot3Pending = true;
                    // dialog.show does not block, so the flags cleared after it are still set
                    // before the user can tap any option.
                    showImageOptionsDialog();
                    slot2Pending = false;
                    slot1Pending = false;
                    return;
                } else if (photoSlot3.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), slot3RequestCode);
                    return;
                } else {
                    slot3Pending = true;
                    slot2Pending = false;
                    slot1Pending = false;
                    showImageOptionsDialog();
                    return;
                }
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (slot4Uri != null) {
                    slot4Pending = true;
                    showImageOptionsDialog();
                    slot2Pending = false;
                    slot1Pending = false;
                    slot3Pending = false;
                    return;
                } else if (photoSlot4.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), slot4RequestCode);
                    return;
                } else {
                    slot4Pending = true;
                    slot2Pending = false;
                    slot1Pending = false;
                    slot3Pending = false;
                    showImageOptionsDialog();
                    return;
                }
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (slot5Uri != null) {
                    slot5Pending = true;
                    showImageOptionsDialog();
                    slot2Pending = false;
                    slot1Pending = false;
                    slot3Pending = false;
                    slot4Pending = false;
                    return;
                } else if (photoSlot5.getTag().toString().equalsIgnoreCase("")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), slot5RequestCode);
                    return;
                } else {
                    slot5Pending = true;
                    slot2Pending = false;
                    slot1Pending = false;
                    slot3Pending = false;
                    slot4Pending = false;
                    showImageOptionsDialog();
                    return;
                }
            // Clicks on any other view are ignored.
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain image1 to image5, because each one is cast to ImageView and
        // wired up below.
        this.rootView = inflater.inflate(R.layout.fragment_5_7, container, false);
        LinearLayout ll_ContainerFragment = (LinearLayout) this.rootView.findViewById(R.id.ll_ContainerFragment);

        ImageView image_bg = (ImageView) this.rootView.findViewById(R.id.image_bg);


        this.photoSlot1 = (ImageView) this.rootView.findViewById(R.id.image1);
        this.photoSlot1.setOnLongClickListener(new LongClickDragStarter());
        this.photoSlot1.setOnClickListener(this);
        this.photoSlot1.setOnDragListener(this);
        // Clips each photo to the view's outline, so the image is drawn only inside the slot's
        // shape.
        this.photoSlot1.setClipToOutline(true);


        this.photoSlot2 = (ImageView) this.rootView.findViewById(R.id.image2);
        this.photoSlot2.setOnLongClickListener(new LongClickDragStarter());
        this.photoSlot2.setOnClickListener(this);
        this.photoSlot2.setOnDragListener(this);
        this.photoSlot2.setClipToOutline(true);

        this.photoSlot3 = (ImageView) this.rootView.findViewById(R.id.image3);
        this.photoSlot3.setOnLongClickListener(new LongClickDragStarter());
        this.photoSlot3.setOnClickListener(this);
        this.photoSlot3.setOnDragListener(this);
        this.photoSlot3.setClipToOutline(true);

        this.photoSlot4 = (ImageView) this.rootView.findViewById(R.id.image4);
        this.photoSlot4.setOnLongClickListener(new LongClickDragStarter());
        this.photoSlot4.setOnClickListener(this);
        this.photoSlot4.setOnDragListener(this);
        this.photoSlot4.setClipToOutline(true);

        this.photoSlot5 = (ImageView) this.rootView.findViewById(R.id.image5);
        this.photoSlot5.setOnLongClickListener(new LongClickDragStarter());
        this.photoSlot5.setOnClickListener(this);
        this.photoSlot5.setOnDragListener(this);
        this.photoSlot5.setClipToOutline(true);


        // Every tag starts as a non-null "", which onClick's getTag().toString() relies on and
        // which marks a slot as empty.
        photoSlot1.setTag("");
        photoSlot2.setTag("");
        photoSlot3.setTag("");
        photoSlot4.setTag("");
        photoSlot5.setTag("");

        // Refills slots from the static names kept on ImageEditingMain, so pictures survive the
        // fragment being recreated. An empty name leaves the slot empty.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {

            photoSlot1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), photoSlot1);

        }

        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), photoSlot2);
            photoSlot2.setTag(ImageEditingMain.lastStickerName);
        }

        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), photoSlot3);
            photoSlot3.setTag(ImageEditingMain.lastTextName);
        }

        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            photoSlot4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), photoSlot4);

        }

        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
            photoSlot5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), photoSlot5);
        }

        return this.rootView;
    }

    /**
     * Every drag event returns true, which keeps each slot receiving events for the whole drag so
     * the drop arrives. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Swap image and tag between the dragged slot and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The source comes from the DragPayload passed as local state by LongClickDragStarter,
            // not from the clip data, which is empty.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).dragView;
            // Drawables and tags trade places, so each image keeps its tag. Dropping a slot onto
            // itself leaves it unchanged. The slotNUri fields and the ImageEditingMain names
            // follow the tags.
            Drawable drawable = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(drawable);
            // view is the same object as target. Its tag is read before being overwritten so it
            // can go to the source.
            String targetTag = view.getTag().toString();
            view.setTag(source.getTag());
            source.setTag(targetTag);

            // All five names are rewritten from the tags, not just the two slots involved. For
            // example, dropping slot 1 (Uri A) onto an empty slot 2 gives lastFrameName "" and
            // lastStickerName A's string.
            ImageEditingMain.lastFrameName = photoSlot1.getTag().toString();
            ImageEditingMain.lastStickerName = photoSlot2.getTag().toString();
            ImageEditingMain.lastTextName = photoSlot3.getTag().toString();
            ImageEditingMain.lastEffectName = photoSlot4.getTag().toString();
            ImageEditingMain.lastFilterName = photoSlot5.getTag().toString();
            // Only Uri tags give a Uri field. "" or a String path gives null, so in the example
            // above slot1Uri becomes null and slot2Uri becomes A.
            slot1Uri = photoSlot1.getTag() instanceof Uri ? (Uri) photoSlot1.getTag() : null;
            slot2Uri = photoSlot2.getTag() instanceof Uri ? (Uri) photoSlot2.getTag() : null;
            slot3Uri = photoSlot3.getTag() instanceof Uri ? (Uri) photoSlot3.getTag() : null;
            slot4Uri = photoSlot4.getTag() instanceof Uri ? (Uri) photoSlot4.getTag() : null;
            slot5Uri = photoSlot5.getTag() instanceof Uri ? (Uri) photoSlot5.getTag() : null;
        }
        return true;
    }

    /**
     * Only defers to the framework; the slots are rebuilt in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Attached to each slot so a long press begins a drag; returning true consumes the long press,
     * so no click fires after it.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        private LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The empty plain-text clip carries nothing. The DragPayload local state is what
            // onDrag reads, and the shadow is drawn from the pressed view.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }
    }

    /**
     * Wraps the view a drag started from so onDrag can swap its drawable and tag with the drop
     * target.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View dragView) {
            this.dragView = dragView;
        }
    }
}
