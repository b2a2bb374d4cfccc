/*
 * Manages a three-slot photo layout: each slot opens the gallery picker when empty, or offers
 * edit, change and cancel options once it holds a picture. Picked and edited pictures come back
 * through onActivityResult, which loads them into the slot, stores the Uri or path as the view's
 * tag and mirrors it into ImageEditingMain's static names: lastFrameName for slot 1,
 * lastStickerName for slot 2 and lastTextName for slot 3. onCreateView reads those names back, so
 * a recreated fragment shows the same pictures. Long-pressing a slot starts a drag, and dropping
 * it on another slot swaps the two pictures and their state.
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
import android.util.Log;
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

public class Frag_3_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    /**
     * Slot views; each tag is "" when empty, otherwise a Uri after a pick or a String after a
     * restore, an edit or a drop, and the code reads it through toString() so both forms work.
     */
    public  ImageView imageView1,imageView2,imageView3;
    /**
     * Request codes tell the results apart: 1, 512 and 111 pick for slots 1 to 3, and 20 returns
     * from the editor, so all four must differ.
     */
    public static int image1RequestCode=1;
    public  int image2RequestCode=512;
    public int image3RequestCode=111;
    /**
     * Set from a pick result or recomputed from the tags after a drop; a non-null Uri makes a tap
     * open the options dialog directly.
     */
    public Uri uri1,uri2,uri3;
    /**
     * Mark which slot the options dialog is changing; onActivityResult tests them in the order
     * first, second, third.
     */
    public boolean changeFirst=false;
    public boolean changeSecond=false;
    public boolean changeThird=false;
    /**
     * Not set in this class; at its default of 0 it equals none of the pick codes or 20, so a
     * change result reaches the branches picked by the change flags.
     */
    public int changeRequestCode;
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.fragment3_1,container,false);


        LinearLayout llcontainer = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView imgbg = (ImageView) rootView.findViewById(R.id.image_bg);
        imageView1= (ImageView) rootView.findViewById(R.id.image1);

        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // setClipToOutline needs API 21, which is why the NewApi lint check is suppressed on this
        // method.
        imageView1.setClipToOutline(true);

        imageView2= (ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3= (ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);


        // Every slot starts as empty before restoring, since onClick treats an empty-string tag as
        // no picture yet.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");

        // Restores from the static names, which outlive this view; the tag takes the name string,
        // so uri1 to uri3 stay null until a new pick.
        if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")){
            imageView1.setTag(ImageEditingMain.lastFrameName);
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
        }
        if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(),imageView2);
            imageView2.setTag(ImageEditingMain.lastStickerName);
        }

        if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")){
            ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.lastTextName);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image1:
                // selectedIndex records the tapped slot so the options dialog's edit button knows
                // which view's tag to hand to the editor.
                ImageEditingMain.selectedIndex=1;
                if (uri1!=null) {
                    // changeThird is not reset here, and a leftover true does no harm because
                    // onActivityResult tests changeFirst before changeThird: after a slot-3
                    // change, tapping slot 1 leaves both true and the next change result still
                    // fills slot 1.
                    changeFirst=true;
                    changeSecond=false;
                    showImageOptionsDialog();
                }else {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")){
                    pickImage();
                }else{
                    changeFirst=true;
                    changeSecond=false;
                    showImageOptionsDialog();
                }
                }
                break;
            case R.id.image2:
                ImageEditingMain.selectedIndex=2;
                if (uri2!=null) {
                    // Likewise changeThird may stay true here, but changeSecond is tested before
                    // it, so the result fills slot 2.
                    changeSecond=true;
                    changeFirst=false;
                    showImageOptionsDialog();
                }else {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")){
                        // Same picker as pickImage, but under slot 2's request code 512.
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, image2RequestCode);
                }else{
                    changeSecond=true;
                    changeFirst=false;
                    showImageOptionsDialog();
                }
                }
                break;
            case R.id.image3:
                ImageEditingMain.selectedIndex=3;
                if (uri3!=null) {
                    changeSecond=false;
                    changeFirst=false;
                    changeThird=true;
                    showImageOptionsDialog();
                }else {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")){
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, image3RequestCode);
                }else{
                    changeSecond=false;
                    changeFirst=false;
                    changeThird=true;
                    showImageOptionsDialog();
                }
                }

                break;
        }
    }
    /**
     * Only slot 1 picks through this helper, with request code 1.
     */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, image1RequestCode);

    }
    public final void showImageOptionsDialog() {
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit=(TextView)dialog.findViewById(R.id.tvEdit);
        TextView tvCancle=(TextView)dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage=(TextView)dialog.findViewById(R.id.tvChangeimage);
        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image returns under changeRequestCode, and the change flag set by
                // onClick then decides which slot it fills.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, changeRequestCode);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // lastSavedPath carries the slot's tag as a string into the editor, and
                // selectedPath records which slot must reload when it returns.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";
                    ImageEditingMain.lastSavedPath=imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else if (ImageEditingMain.selectedIndex == 2) {
                    ImageEditingMain.selectedPath = "img2";
                    ImageEditingMain.lastSavedPath=imageView2.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else if (ImageEditingMain.selectedIndex == 3) {
                    ImageEditingMain.selectedPath = "img3";
                    ImageEditingMain.lastSavedPath= imageView3.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }
                startActivityForResult(intent,20);
                // pendingReload is cleared as the editor starts, so the reload branch for code 20
                // acts only if it is set true again before the result arrives.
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
        // Width and height are applied after show(), widening the dialog to the screen width while
        // its height follows the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Each pick branch sets selectedIndex, the slot's static name, the loaded image and a Uri
        // tag, so the next tap on that slot opens the options dialog instead of the picker.
        if (requestCode == image1RequestCode && resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
            uri1 = imageReturnedIntent.getData();

            ImageEditingMain.selectedIndex=1;
            ImageEditingMain.lastFrameName=uri1.toString();


            // Only this slot-1 pick adds to ImageEditingMain.imagePaths; the slot 2 and 3 branches
            // and the change branches do not.
            ImageEditingMain.imagePaths.add(uri1.toString());
            ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);


            imageView1.setTag(uri1);
        } else {
            if (requestCode == image2RequestCode && resultCode == Activity.RESULT_OK ) {
                uri2 = imageReturnedIntent.getData();
                ImageEditingMain.selectedIndex=2;
                ImageEditingMain.lastStickerName=uri2.toString();
                ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);

                imageView2.setTag(uri2);
            } else if(requestCode == image3RequestCode && resultCode == Activity.RESULT_OK ) {
                uri3 = imageReturnedIntent.getData();
                ImageEditingMain.selectedIndex=3;
                ImageEditingMain.lastTextName=uri3.toString();
                ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);

                imageView3.setTag(uri3);
            }else if (requestCode == image1RequestCode && resultCode == Activity.RESULT_CANCELED && imageReturnedIntent != null) {


            }
            else if (requestCode == image2RequestCode && resultCode == Activity.RESULT_CANCELED) {

            } else if (requestCode == image3RequestCode && resultCode == Activity.RESULT_CANCELED) {

            } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                                // Reloads only the slot named by selectedPath, storing the edited
                                // path as its tag and static name; selectedPath and pendingReload
                                // are cleared so a repeated result does not reload again.
                                if (ImageEditingMain.pendingReload) {
                                    if (ImageEditingMain.selectedPath.equals("img1")) {
                                        ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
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
                                    }
                                    ImageEditingMain.pendingReload = false;
                                }
            }else if (changeFirst && imageReturnedIntent!=null){
                    // Change results carry no distinct request code and land here once every
                    // earlier test fails; for example, code 0 with changeFirst true and data
                    // present fills slot 1.
                    uri1 = imageReturnedIntent.getData();
                    Log.e("change image",""+uri1);
                    ImageEditingMain.selectedIndex=1;
                    ImageEditingMain.lastFrameName=uri1.toString();
                    imageView1.setTag(uri1);
                    ImageEditingMain.loadImageInto(getActivity(), uri1.toString(), imageView1);
            }else if (changeSecond && imageReturnedIntent!=null){
                    uri2 = imageReturnedIntent.getData();
                    ImageEditingMain.selectedIndex=2;
                    ImageEditingMain.lastStickerName=uri2.toString();
                    imageView2.setTag(uri2);
                    ImageEditingMain.loadImageInto(getActivity(), uri2.toString(), imageView2);
            }else if (changeThird && imageReturnedIntent!=null){
                    uri3 = imageReturnedIntent.getData();
                    ImageEditingMain.selectedIndex = 3;
                    ImageEditingMain.lastTextName = uri3.toString();
                    imageView3.setTag(uri3);
                    ImageEditingMain.loadImageInto(getActivity(), uri3.toString(), imageView3);
            }
        }
    }
    /**
     * A long press starts a drag whose clip data is empty; the source view travels as local state
     * in a DragState, which drop handlers within this app read back.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragState(v), 0);
            return true;
        }

        private DragStartListener() {}
    }

    /**
     * Returns true for every action, including ACTION_DRAG_STARTED, so each slot keeps receiving
     * events up to the drop. The drawables and tags swap, and the names and Uri fields follow
     * the tags.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction())
        {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) view;
                // Get the current state information
                ImageView source = (ImageView) ((DragState) event.getLocalState()).view;
                // Swap drawables
                final Drawable temp = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);

                // Swap tags
                String temp1Tag=view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(temp1Tag);

                // The saved names and the Uri fields follow the tags, so a rebuilt view and a
                // later tap find each picture in its new slot.
                ImageEditingMain.lastFrameName=imageView1.getTag().toString();
                ImageEditingMain.lastStickerName=imageView2.getTag().toString();
                ImageEditingMain.lastTextName=imageView3.getTag().toString();
                uri1=imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
                uri2=imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
                uri3=imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
                break;
        }

        // Return true so system knows event has been consumed
        return true;
    }

    /**
     * Carries the dragged view from onLongClick to the ACTION_DROP handler.
     */
    public class DragState {
        public View view;
        public DragState(View v) {
            this.view = v;

        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
