/*
 * Manages five image slots in an inflated layout and lets the user fill, replace, edit and
 * rearrange their pictures. A tap on an empty slot opens the system image picker, and a tap on a
 * filled slot opens a dialog that can pick a new image, send the current one to
 * ImageEditingSecond, or cancel. onActivityResult routes each result by request code into its
 * slot, loads the picture and writes the URI text into one of ImageEditingMain's static name
 * fields, which onCreateView reads back to refill the slots when the view is rebuilt. A long press
 * starts a drag, and a drop swaps pictures and tags between two slots, then brings those static
 * names and the Uri fields back in line. Each slot's view tag carries its state: an empty string
 * means no picture.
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
 * Registers itself as the click and drag listener of all five slots, so onClick dispatches on the
 * view id and onDrag on the event action.
 */
public class Frag_5_4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    /**
     * Used by launchPicker for slot 1. The five picker codes must stay distinct from each other,
     * from 20 (the edit screen) and from requestCodeChange, because onActivityResult takes the
     * first branch whose code and result match.
     */
    public static int requestCodeImage1 = 1;
    public int requestCodeImage2 = 512;
    public int requestCodeImage3 = 111;
    public int requestCodeImage4 = 112;
    public int requestCodeImage5 = 113;
    /**
     * A tap on slot k sets flag k and clears every lower flag, leaving higher ones as they were.
     * So the first true flag, checked in ascending order, is always the slot tapped last. For
     * example, tap 5 and then 3: flags 3 and 5 are both true, but 3 is checked first.
     */
    public boolean image1Selected = false, image2Selected = false, image3Selected = false, image4Selected = false, image5Selected = false;
    
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Non-null only after a pick in this instance or a drop that left a Uri tag. Slots restored in
     * onCreateView or reloaded after editing carry String tags, so their Uri stays null.
     */
    public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;
    /**
     * Left at its default 0 here, which matches none of 1, 512, 111, 112, 113 or 20, so the
     * change-image result falls through to the final else branch of onActivityResult.
     */
    public int requestCodeChange;
    
    @Override
    public void onClick(View view) {
        switch (view.getId() ) {
            
            case R.id.image1:
                // Set before branching so the dialog's edit action knows which slot to send to
                // ImageEditingSecond.
                ImageEditingMain.selectedIndex = 1;
                // A Uri means the slot was picked in this instance. The tag check below covers
                // slots filled by restore, editing or a drop, whose Uri field is null.
                if (imageUri1 != null) {
                    image1Selected = true;
                    image2Selected = false;
                    showEditDialog();
                }else {
                    // getTag() is non-null here because onCreateView sets every tag before any
                    // click can happen. An empty tag is the only sign of an empty slot.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        // Uses requestCodeImage1, so the result lands in the slot 1 branch of
                        // onActivityResult.
                        launchPicker();
                    }else{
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
                }else {
                    
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestCodeImage2);
                    }else{
                        image2Selected = true;
                        image1Selected = false;
                        showEditDialog();
                    }

                    
                }
                break;
                
            case R.id.image3:
                ImageEditingMain.selectedIndex = 3;
                if (imageUri3 != null) {
                    // Clears only the lower flags. This is enough because the change-image branch
                    // checks the flags in ascending order.
                    image1Selected = image2Selected = false;
                    image3Selected = true;
                    showEditDialog();
                }else {
                    
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage3);
                    }else{
                        image1Selected = image2Selected = false;
                        image3Selected = true;
                        showEditDialog();
                    }
                    
                    
                }
                break;
                
            case R.id.image4:
                ImageEditingMain.selectedIndex = 4;
                
                if (imageUri4 != null) {
                    image1Selected = image2Selected = image3Selected = false;
                    image4Selected = true;
                    showEditDialog();
                }else {
                    
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage4);
                    }else{
                        image1Selected = image2Selected = image3Selected = false;
                        image4Selected = true;
                        showEditDialog();
                    }
                    
                }
                break;
                
            case R.id.image5:
                ImageEditingMain.selectedIndex = 5;
                
                if (imageUri5 != null) {
                    image1Selected = image2Selected = image3Selected = image4Selected = false;
                    image5Selected = true;
                    showEditDialog();
                }else {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeImage5);
                    }else{
                        image1Selected = image2Selected = image3Selected = image4Selected = false;
                        image5Selected = true;
                        showEditDialog();
                    }                    
                }
                break;
        }
    }
    
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the Fragment framework adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.fragment_5_4, container, false);
                
        LinearLayout ll_ContainerFragment = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
        ImageView bg = (ImageView) rootView.findViewById(R.id.image_bg);
       
        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new LongPressDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips each picture to the view's outline, so a shaped background also shapes the image.
        imageView1.setClipToOutline(true);
        imageView2 = (ImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new LongPressDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new LongPressDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);
        
        imageView4 = (ImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new LongPressDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);
        
        imageView5 = (ImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new LongPressDragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);
        
        // Every slot starts empty so onClick and onDrag can call getTag().toString() without
        // meeting null. The restore steps below then overwrite only the slots whose saved name is
        // non-empty.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        
        // Slots map to the saved names as 1 to lastFrameName, 2 to lastStickerName, 3 to
        // lastTextName, 4 to lastEffectName and 5 to lastFilterName, the same pairing used in
        // onActivityResult and onDrag. Restored tags are Strings.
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
    
    
    public final void showEditDialog() {
        // Builds a new dialog on each call. Its three actions share the slot chosen through
        // ImageEditingMain.selectedIndex and the selection flags set by onClick.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result arrives with requestCodeChange and is handled by the flag-driven else
                // branch of onActivityResult.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodeChange);
                dialog.dismiss();
            }
        });
        
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                
                // Records the slot as "imgN" in selectedPath and its tag text as lastSavedPath.
                // The request-code-20 branch of onActivityResult reads both to know where to load
                // the edited result.
                if (ImageEditingMain.selectedIndex == 1) {
                    ImageEditingMain.selectedPath = "img1";

                    ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);                    
                }else if (ImageEditingMain.selectedIndex == 2) {

                    ImageEditingMain.selectedPath = "img2";

                    ImageEditingMain.lastSavedPath = imageView2.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else if (ImageEditingMain.selectedIndex == 3) {

                    ImageEditingMain.selectedPath = "img3";

                    ImageEditingMain.lastSavedPath = imageView3.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else if (ImageEditingMain.selectedIndex == 4) {

                    ImageEditingMain.selectedPath = "img4";

                    ImageEditingMain.lastSavedPath = imageView4.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                }else {
                    if (ImageEditingMain.selectedIndex == 5) {

                        ImageEditingMain.selectedPath = "img5";

                        ImageEditingMain.lastSavedPath = imageView5.getTag().toString();
                        intent = new Intent(getActivity(), ImageEditingSecond.class);
                    }
                    // Also cleared after launching below. The reload in onActivityResult therefore
                    // runs only if pendingReload is true again when the result arrives.
                    ImageEditingMain.pendingReload = false;
                    dialog.dismiss();
                }
                // Request code 20 pairs this launch with its branch in onActivityResult.
                startActivityForResult(intent, 20);
                ImageEditingMain.pendingReload = false;
                dialog.dismiss();
            }
        });
        
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        
        ((Dialog) dialog).show();
        // copyFrom keeps the dialog window's other attributes and replaces only its size: full
        // width, with height wrapping the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches are tried in order: picker results per slot, then cancelled picks, then the
        // edit screen (20), and finally everything else. The empty cancel branches keep a
        // cancelled slot pick out of the final else, so the slot stays unchanged.
        super.onActivityResult(requestCode, resultCode, intent);
        
        // Only slot 1 checks the intent for null and appends the URI to
        // ImageEditingMain.imagePaths.
        if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_OK && intent != null) {
            imageUri1 = intent.getData();
            ImageEditingMain.selectedIndex = 1;
            ImageEditingMain.lastFrameName = imageUri1.toString();
            
            ImageEditingMain.imagePaths.add(imageUri1.toString());
            
            ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
            // Decoded at 700x700, with the plus icon shown while loading and on failure.
            // The tag becomes the Uri object itself; its toString() gives the URI text used by the
            // edit and drag code.
            imageView1.setTag(imageUri1);
            
        }else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_OK) {

            imageUri2 = intent.getData();
            ImageEditingMain.selectedIndex = 2;
            // Saved as text so onCreateView can reload this slot after the view is rebuilt.
            ImageEditingMain.lastStickerName = imageUri2.toString();
            
            ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
            
            imageView2.setTag(imageUri2);
            
        }
        
        else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_OK) {
            
            imageUri3 = intent.getData();
            ImageEditingMain.selectedIndex = 3;
            ImageEditingMain.lastTextName = imageUri3.toString();
            
            ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
            
            imageView3.setTag(imageUri3);

        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_OK) {
            imageUri4 = intent.getData();
            ImageEditingMain.selectedIndex = 4;
            ImageEditingMain.lastEffectName = imageUri4.toString();
            
            ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
            
            imageView4.setTag(imageUri4);

        }  else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_OK) {
            
            imageUri5 = intent.getData();
            ImageEditingMain.selectedIndex = 5;
            ImageEditingMain.lastFilterName = imageUri5.toString();
            
            ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
            
            imageView5.setTag(imageUri5);

        } else if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_CANCELED && intent != null) {
        }else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_CANCELED) {  
        }else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == requestCodeImage5 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Runs only for a successful result from ImageEditingSecond, and only when
            // pendingReload has been set again since the launch.
            if (ImageEditingMain.pendingReload) {
                // selectedPath was set by the dialog's edit action. The slot's tag becomes the
                // String path while its imageUri field is left as it was, and the matching saved
                // name follows the new path.
                if (ImageEditingMain.selectedPath.equals("img1")) {             
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);

                    imageView1.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;

                } else if (ImageEditingMain.selectedPath.equals("img2")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);

                    imageView2.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img3")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView3);
                    imageView3.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img4")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView4);
                    imageView4.setTag(ImageEditingMain.lastSavedPath);
                    ImageEditingMain.selectedPath="";
                    ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
                } else if (ImageEditingMain.selectedPath.equals("img5")) {
                    ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView5);
                    imageView5.setTag(ImageEditingMain.lastSavedPath.toString());
                    ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
                }
                
                // Cleared so a later result with code 20 does not reload a slot a second time.
                ImageEditingMain.selectedPath="";
                ImageEditingMain.pendingReload = false;
            }
        } else {
            // Result of the dialog's change-image picker for the selected slot
            if(image1Selected && intent != null){
                // Reached by the change-image picker (code 0) and by any result that matched no
                // branch above. The first true selection flag is the last tapped slot, so the new
                // image replaces that slot. A null intent changes nothing.
                imageUri1 = intent.getData();
                ImageEditingMain.selectedIndex = 1;
                ImageEditingMain.lastFrameName = imageUri1.toString();
                                
               
               // The tag is set before loading, the reverse of the picker branches, but both
               // happen on the same call, so the order has no effect.
               imageView1.setTag(imageUri1);
                
                ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);
                
            } else if(image2Selected && intent != null) {
                imageUri2 = intent.getData();
                ImageEditingMain.selectedIndex = 2;
                ImageEditingMain.lastStickerName = imageUri2.toString();
                

              
               imageView2.setTag(imageUri2);
                
                ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
                                
            } else if(image3Selected && intent != null){
                imageUri3 = intent.getData();
                ImageEditingMain.selectedIndex = 3;
                ImageEditingMain.lastTextName = imageUri3.toString();
                

                imageView3.setTag(imageUri3);
                
                
                ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
                
            } else if(image4Selected && intent != null){
                imageUri4 = intent.getData();
                ImageEditingMain.selectedIndex = 4;
                ImageEditingMain.lastEffectName = imageUri4.toString();
                
               
                imageView4.setTag(imageUri4);
                ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
                
            } else if(image5Selected && intent != null){
                imageUri5 = intent.getData();
                ImageEditingMain.selectedIndex = 5;
                ImageEditingMain.lastFilterName = imageUri5.toString();
                
                
                imageView5.setTag(imageUri5);
                ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
            }
        }
        
                    
    }
    
    public final void launchPicker() {
        // Always reports under requestCodeImage1, so only slot 1 uses it.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCodeImage1);
    }
    
    
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        
        // Returning true below for every action keeps each slot receiving the events of the
        // current drag.
        int action = event.getAction();
        // Swap images and tags between the dragged view and the drop target
        if (action == 3) {
            // Action 3 is DragEvent.ACTION_DROP. The local state is the DragItem created by
            // LongPressDragStarter, which names the slot the drag started from.
            ImageView target = (ImageView) targetView;
            Object state = event.getLocalState();
            View startView = ((DragItem) state).dragView;
            ImageView startSybol = (ImageView) startView;
            
            Drawable drawable = startSybol.getDrawable();
            startSybol.setImageDrawable(target.getDrawable());
            target.setImageDrawable(drawable);
            // The target's tag is turned into a String before the swap, while the start view's tag
            // moves across unchanged. For example, dragging slot 1 (Uri A) onto slot 2 (Uri B)
            // leaves slot 2 with Uri A and slot 1 with the String form of B.
            String oldTag = targetView.getTag().toString();
            
            targetView.setTag(startSybol.getTag());
            startSybol.setTag(oldTag);                   

            // The saved names and the Uri fields follow the tags, so a rebuilt view and a
            // later tap find each picture in its new slot.
            ImageEditingMain.lastFrameName = imageView1.getTag().toString();
            ImageEditingMain.lastStickerName = imageView2.getTag().toString();
            ImageEditingMain.lastTextName = imageView3.getTag().toString();
            ImageEditingMain.lastEffectName = imageView4.getTag().toString();
            ImageEditingMain.lastFilterName = imageView5.getTag().toString();
            // Continuing that example, imageUri2 becomes A and imageUri1 becomes null, so a later
            // tap on slot 1 reaches the edit dialog through its non-empty tag instead. Dropping a
            // slot on itself keeps its picture but turns a Uri tag into a String.
            imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
            imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
            
        }
        // true for every action, including the drag start, which is what lets the view go on
        // receiving events up to the drop.
        return true;
    }
    
    /**
     * A new instance is attached to each slot, so long-pressing any slot starts a drag from that
     * slot.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {
        
        @Override
        public boolean onLongClick(View targetView) {
            
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(targetView);
            
            // The clip carries no data, because the drop handler reads the source view from the
            // local state instead.
            ClipData data = ClipData.newPlainText("", "");
            
            DragItem dragItem = new DragItem(targetView);
            
            // The DragItem is passed as local state, which onDrag reads back with getLocalState.
            // Flags 0 give a plain drag within this window.
            targetView.startDrag(data, dragShadowBuilder, dragItem, 0);
            
            
            // Consumes the long press so no click, and so no picker or dialog, follows it.
            return true;
        }

        private LongPressDragStarter() {}
    }
    
    /**
     * Holds the view a drag started from, so onDrag can swap with it.
     */
    public class DragItem {
        
        public View dragView;
        
        public DragItem(View view) {
            dragView = view;
        }
    }    
    
    /**
     * Adds nothing to the base Fragment's onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }    

}
