/*
 * Runs a five-slot photo layout in which each ImageView is filled from the gallery, opened in
 * ImageEditingSecond for editing, or swapped with another slot by long-press drag. A tap either
 * starts a gallery pick with the slot's own request code or, when the slot already holds a
 * picture, shows a dialog whose Change and Edit buttons start further activities. onActivityResult
 * then routes each result back to one slot by request code, by the isSelectedIV flags or by
 * ImageEditingMain.selectedPath. Each slot's picture reference lives in three places that must
 * stay in step: the view tag, the uriN field and one static name in ImageEditingMain
 * (lastFrameName for slot 1 through lastFilterName for slot 5). onCreateView reads those statics
 * back, so a rebuilt view shows the last pictures again.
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

public class Frag_5_1 extends Fragment implements View.OnClickListener,View.OnDragListener {
    /**
     * Gallery-pick request codes, one per slot: 1, 512, 111, 112 and 113. They must differ from
     * each other, from the editor's 20 and from changeImageCode, because onActivityResult tells
     * slots apart only by these numbers.
     */
    public static int pickCode1 = 1;
    public int pickCode2 = 512;
    public int pickCode3 = 111;
    public int pickCode4 = 112;
    public int pickCode5 = 113;
    /**
     * The five slots; each is bound to this fragment for clicks and drops and to its own
     * LongClickDragListener for starting drags.
     */
    public ImageView iv1;
    public ImageView iv2;
    public ImageView iv3;
    public ImageView iv4;
    public ImageView iv5;
    public View rootView;
    /**
     * Gallery Uri last placed in each slot, or null. onClick treats a non-null value as a filled
     * slot before it looks at the tag, and onDrag recomputes all five from the tags.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;
    public Uri uri5;
    /**
     * onClick clears only the flags numbered below the tapped slot, so tapping slot 5 and then
     * slot 3 leaves both isSelectedIV3 and isSelectedIV5 true, and a Change result goes to slot 3.
     */
    public boolean isSelectedIV1 = false;
    public boolean isSelectedIV2 = false;
    public boolean isSelectedIV3 = false;
    public boolean isSelectedIV4 = false;
    public boolean isSelectedIV5 = false;

    public Frag_5_1() {
    }

    /**
     * Starts a gallery pick for slot 1; its result comes back under pickCode1.
     */
    public final void openGallery() {
        final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, pickCode1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_5_1, container, false);
        LinearLayout ll_Container = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView background = (ImageView) rootView.findViewById(R.id.image_bg);

        // Every slot gets the same long-press, click and drag listeners, and clip-to-outline trims
        // its picture to the view's outline.
        iv1 = (ImageView) rootView.findViewById(R.id.image1);
        iv1.setOnLongClickListener(new LongClickDragListener());
        iv1.setOnClickListener(this);
        iv1.setOnDragListener(this);
        iv1.setClipToOutline(true);

        iv2 = (ImageView) rootView.findViewById(R.id.image2);
        iv2.setOnLongClickListener(new LongClickDragListener());
        iv2.setOnClickListener(this);
        iv2.setOnDragListener(this);
        iv2.setClipToOutline(true);

        iv3 = (ImageView) rootView.findViewById(R.id.image3);
        iv3.setOnLongClickListener(new LongClickDragListener());
        iv3.setOnClickListener(this);
        iv3.setOnDragListener(this);
        iv3.setClipToOutline(true);

        iv4 = (ImageView) rootView.findViewById(R.id.image4);
        iv4.setOnLongClickListener(new LongClickDragListener());
        iv4.setOnClickListener(this);
        iv4.setOnDragListener(this);
        iv4.setClipToOutline(true);

        iv5 = (ImageView) rootView.findViewById(R.id.image5);
        iv5.setOnLongClickListener(new LongClickDragListener());
        iv5.setOnClickListener(this);
        iv5.setOnDragListener(this);
        iv5.setClipToOutline(true);
        // Tags start as empty strings so getTag().toString() in onClick and onDrag never meets
        // null; an empty tag is what marks an unfilled slot.
        iv1.setTag("");
        iv2.setTag("");
        iv3.setTag("");
        iv4.setTag("");
        iv5.setTag("");
        // Restores each slot from its saved ImageEditingMain name, setting tag and picture
        // together; an empty name leaves the slot empty. The restored tag is a String, so on a new
        // fragment instance uriN is still null and onClick opens the dialog only because the tag
        // is non-empty.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
            iv1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), iv1);
        }

        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), iv2);
            iv2.setTag(ImageEditingMain.lastStickerName);
        }

        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), iv3);
            iv3.setTag(ImageEditingMain.lastTextName);
        }
        if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
            iv4.setTag(ImageEditingMain.lastEffectName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), iv4);
        }

        if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
            iv5.setTag(ImageEditingMain.lastFilterName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), iv5);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex is set before anything else so the dialog's Edit button knows which slot
        // to open. A slot that has a uri or a non-empty tag opens the dialog; otherwise it opens
        // the gallery. The isSelectedIV flags are set whenever the dialog opens.
        // onActivityResult tests them in order 1 to 5, so the lowest-numbered flag still set
        // receives a Change result.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.selectedIndex = 1;
                if (uri1 != null) {
                    isSelectedIV1 = true;
                    isSelectedIV2 = false;
                    showEditDialog();
                } else {
                    // With no uri, an empty tag means nothing was placed, so a picture is picked;
                    // a non-empty tag (restored, edited or dropped here) still counts as filled.
                    if (iv1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        isSelectedIV1 = true;
                        isSelectedIV2 = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex = 2;
                if (uri2 != null) {
                    isSelectedIV2 = true;
                    isSelectedIV1 = false;
                    showEditDialog();
                } else {
                    if (iv2.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 2 builds its own pick intent instead of calling openGallery so the
                        // result carries pickCode2 rather than pickCode1.
                        final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickCode2);
                    } else {
                        isSelectedIV2 = true;
                        isSelectedIV1 = false;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (uri3 != null) {
                    isSelectedIV2 = false;
                    isSelectedIV1 = false;
                    isSelectedIV3 = true;
                    showEditDialog();
                } else {
                    if (iv3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickCode3);
                    } else {
                        isSelectedIV2 = false;
                        isSelectedIV1 = false;
                        isSelectedIV3 = true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                if (uri4 != null) {
                    isSelectedIV2 = false;
                    isSelectedIV1 = false;
                    isSelectedIV3 = false;
                    isSelectedIV4 = true;
                    showEditDialog();
                } else {
                    if (iv4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickCode4);
                    } else {
                        isSelectedIV2 = false;
                        isSelectedIV1 = false;
                        isSelectedIV3 = false;
                        isSelectedIV4 = true;
                        showEditDialog();
                    }
                }
                break;
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                if (uri5 != null) {
                    isSelectedIV2 = false;
                    isSelectedIV1 = false;
                    isSelectedIV3 = false;
                    isSelectedIV4 = false;
                    isSelectedIV5 = true;
                    showEditDialog();
                } else {
                    if (iv5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickCode5);
                    } else {
                        isSelectedIV2 = false;
                        isSelectedIV1 = false;
                        isSelectedIV3 = false;
                        isSelectedIV4 = false;
                        isSelectedIV5 = true;
                        showEditDialog();
                    }
                }
                break;
        }
    }

    /**
     * Shows the Change, Edit and Cancel dialog for the slot named by
     * ImageEditingMain.selectedIndex, which the caller sets before calling.
     */
    public final void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView btnEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView btnChange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // changeImageCode is 0 here, which matches no pick code and not 20, so
                // onActivityResult passes this result down to the isSelectedIV branches.
                startActivityForResult(i, changeImageCode);
                dialog.dismiss();
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;
                // Records the slot being edited as selectedPath "img1" to "img5" and passes its
                // current tag as lastSavedPath; the code-20 result reads selectedPath to choose
                // the slot to reload.
                if (ImageEditingMain.selectedIndex == 1) {
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath = iv1.getTag().toString();
                } else if (ImageEditingMain.selectedIndex == 2) {
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath = iv2.getTag().toString();
                } else if (ImageEditingMain.selectedIndex == 3) {
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath = iv3.getTag().toString();
                } else if (ImageEditingMain.selectedIndex == 4) {
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                    ImageEditingMain.selectedPath = "img4";
                    ImageEditingMain.lastSavedPath = iv4.getTag().toString();
                } else if (ImageEditingMain.selectedIndex == 5) {
                    i = new Intent(getActivity(), ImageEditingSecond.class);
                    ImageEditingMain.selectedPath = "img5";
                    ImageEditingMain.lastSavedPath = iv5.getTag().toString();
                }
                startActivityForResult(i, 20);
                // Cleared before the editor returns, so the code-20 result reloads a slot only if
                // pendingReload has been set to true again by then.
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Copies the shown window's attributes so that only width and height change when they are
        // written back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Request code for the dialog's Change pick; nothing in this class assigns it, so it keeps the
     * int default 0.
     */
    public int changeImageCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick results are matched first by request code. A successful pick stores the Uri in
        // uriN, in the slot's static name and in the tag, and makes that slot selectedIndex; only
        // slot 1 also appends the Uri string to ImageEditingMain.imagePaths.
        if ((requestCode == pickCode1) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            uri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = uri1.toString();
            ImageEditingMain.imagePaths.add(uri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), iv1);
            // The tag is the Uri object itself, which lets onDrag tell it apart from String tags
            // with instanceof.
            iv1.setTag(uri1);
        } else if ((requestCode == pickCode2) && (resultCode == Activity.RESULT_OK)) {
            uri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = uri2.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), iv2);
            iv2.setTag(uri2);
        } else if ((requestCode == pickCode3) && (resultCode == Activity.RESULT_OK)) {
            uri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = uri3.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), iv3);
            iv3.setTag(uri3);
        } else if ((requestCode == pickCode4) && (resultCode == Activity.RESULT_OK)) {
            uri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = uri4.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), iv4);
            iv4.setTag(uri4);
        } else if ((requestCode == pickCode5) && (resultCode == Activity.RESULT_OK)) {
            uri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = uri5.toString();
            ImageEditingMain.loadImageInto(getActivity(), uri5.toString(), iv5);
            iv5.setTag(uri5);
        } else if ((requestCode == pickCode1) && (resultCode == Activity.RESULT_CANCELED) && (data != null)) {

        } else if ((requestCode == pickCode2) && (resultCode == Activity.RESULT_CANCELED)) {

        } else if ((requestCode == pickCode3) && (resultCode == Activity.RESULT_CANCELED)) {

        } else if ((requestCode == pickCode4) && (resultCode == Activity.RESULT_CANCELED)) {

        } else if ((requestCode == pickCode5) && (resultCode == Activity.RESULT_CANCELED)) {

        } else if ((requestCode == 20) && (resultCode == Activity.RESULT_OK)) {
            // Reloads the slot named by selectedPath from lastSavedPath and makes that path the
            // slot's tag and saved name. selectedPath and pendingReload are then cleared, so a
            // second code-20 result does nothing until both are set again.
            if (ImageEditingMain.pendingReload) {
                if (ImageEditingMain.selectedPath.equals("img1")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), iv1);
                    iv1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath = "";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;
                } else {
                    // The img2 branch does not clear selectedPath itself; the assignment after the
                    // chain clears it for slots 2 to 5.
                    if (ImageEditingMain.selectedPath.equals("img2")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), iv2);
                        iv2.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img3")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), iv3);
                        iv3.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img4")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), iv4);
                        iv4.setTag(ImageEditingMain.lastSavedPath);
                        ImageEditingMain.selectedPath = "";
                        ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                    } else if (ImageEditingMain.selectedPath.equals("img5")) {
                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), iv5);
                        iv5.setTag(ImageEditingMain.lastSavedPath.toString());
                        ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                    }
                    ImageEditingMain.selectedPath = "";
                }
                ImageEditingMain.pendingReload = false;
            }
        } else if (isSelectedIV1 && data != null) {
            // Catch-all for results whose code matched nothing above, such as a Change result with
            // code 0; it updates the same three references as a pick for this slot would.
            uri1 = data.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = uri1.toString();
            iv1.setTag(uri1);
            ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), iv1);
        } else if (isSelectedIV2 && data != null) {
            uri2 = data.getData();
            ImageEditingMain.selectedIndex = 2;
            ImageEditingMain.lastStickerName = uri2.toString();
            iv2.setTag(uri2);
            ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), iv2);
        } else if (isSelectedIV3 && data != null) {
            uri3 = data.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = uri3.toString();
            iv3.setTag(uri3);
            ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), iv3);
        } else if (isSelectedIV4 && data != null) {
            uri4 = data.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = uri4.toString();
            iv4.setTag(uri4);
            ImageEditingMain.loadImageInto(getActivity(), uri4.toString(), iv4);
        } else if (isSelectedIV5 && data != null) {
            uri5 = data.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = uri5.toString();
            iv5.setTag(uri5);
            ImageEditingMain.loadImageInto(getActivity(), uri5.toString(), iv5);
        }
    }

    @Override
    public void onResume() {
        // Only defers to the base class; slots are filled in onCreateView, not here.
        super.onResume();
    }

    /**
     * Returns true for every action so the view keeps receiving drag events through ACTION_DROP.
     * On a drop, it swaps drawables and tags between the dragged view and the target. The uriN
     * fields and the ImageEditingMain names follow the tags. Dropping a view onto itself
     * leaves it unchanged.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // receiver is the drop target v, and bird is the view whose long press started the drag,
        // carried in the DragPayload local state.
        ImageView receiver;
        ImageView bird;
        final int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                receiver = (ImageView) v;
                DragPayload dragData = (DragPayload) event.getLocalState();
                bird = (ImageView) dragData.dragView;

                // Swap the images and tags of the dragged view and the drop target
                Drawable temp = bird.getDrawable();
                bird.setImageDrawable(receiver.getDrawable());
                receiver.setImageDrawable(temp);

                // The target's tag is turned into a String before it moves, so the dragged view
                // always ends with a String tag. Example: dragging slot 2 onto slot 4, which holds
                // a picked Uri, gives slot 2 that Uri as text, so uri2 becomes null below, while
                // onClick still treats slot 2 as filled because its tag is non-empty.
                String ltemp = v.getTag().toString();
                v.setTag(bird.getTag());
                bird.setTag(ltemp);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName = iv1.getTag().toString();
                ImageEditingMain.lastStickerName = iv2.getTag().toString();
                ImageEditingMain.lastTextName = iv3.getTag().toString();
                ImageEditingMain.lastEffectName = iv4.getTag().toString();
                ImageEditingMain.lastFilterName = iv5.getTag().toString();
                // Any tag that is not a Uri (a restored name, an edited path or a tag moved as a
                // String) gives null.
                uri1 = iv1.getTag() instanceof Uri ? (Uri) iv1.getTag() : null;
                uri2 = iv2.getTag() instanceof Uri ? (Uri) iv2.getTag() : null;
                uri3 = iv3.getTag() instanceof Uri ? (Uri) iv3.getTag() : null;
                uri4 = iv4.getTag() instanceof Uri ? (Uri) iv4.getTag() : null;
                uri5 = iv5.getTag() instanceof Uri ? (Uri) iv5.getTag() : null;
                break;

            default:
                break;
        }
        return true;

    }

    /**
     * Starts a drag of the long-pressed slot; returning true consumes the press, so the click
     * listener does not also fire.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the dragged view travels as local state in a DragPayload,
            // which onDrag reads back.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragPayload dragPayload = new DragPayload(v);
            v.startDrag(data, shadowBuilder, dragPayload, 0);
            return true;
        }

        /**
         * Private, yet Frag_5_1 can still construct it, as onCreateView does once for each slot.
         */
        private LongClickDragListener() {
        }
    }

    /**
     * Wraps the view a drag started from so onDrag can reach it through getLocalState.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View v) {
            dragView = v;
        }
    }
}
