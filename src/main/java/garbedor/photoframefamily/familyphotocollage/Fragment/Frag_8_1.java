/*
 * Shows eight photo slots. Each slot can be filled from the gallery, edited in ImageEditingSecond,
 * replaced, or swapped with another slot by drag and drop. A slot's picture source lives in its
 * view tag, which is an empty String, a String name, or a picked Uri. The tag is mirrored into one
 * static name field of ImageEditingMain per slot, and onCreateView refills the slots from those
 * names. A tap either starts a gallery pick under the slot's own request code or opens
 * showEditDialog. onActivityResult finds the target slot from the request code, from
 * ImageEditingMain.selectedPath for the editor's code 20, or from the pendingImage flags.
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

/**
 * Implements the click and drag listeners itself, so one onClick (switching on view id) and one
 * onDrag (acting on the view it is given) serve all eight slot views.
 */
public class Frag_8_1 extends Fragment implements View.OnClickListener, View.OnDragListener{
	/**
	 * Gallery request code for slot 1, used by pickImage; slots 2 to 8 use requestCode2 to
	 * requestCode8. onActivityResult tells the slots apart only by these values, so they must stay
	 * distinct from each other and from 20, the editor's code.
	 */
	public static int REQUEST_PICK = 1;
	/**
	 * Request code for the dialog's change-image pick. This class never assigns it, so at its
	 * default 0 it matches none of the pick codes nor 20. Its result therefore lands in
	 * onActivityResult's last branch, where the pendingImage flags choose the slot.
	 */
	public int changeImageRequestCode;
	/**
	 * Slot views in layout order. After onCreateView each tag is non-null, because every tag is
	 * set to an empty String before any restore.
	 */
	public ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6, imageView7,imageView8;
	/**
	 * Uri picked from the gallery for each slot, or recomputed from the tags after a drop. It
	 * stays null while a slot is empty or holds a String tag, such as a restored or edited path.
	 * onClick treats a non-null Uri the same as a non-empty tag.
	 */
	public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5,
			imageUri6,imageUri7,imageUri8;
	public int requestCode2 = 512;
	public int requestCode3 = 111;
	public int requestCode4 = 112;
	public int requestCode5 = 113;
	public int requestCode6 = 114;
	public int requestCode7 = 115;
	public int requestCode8 = 116;
	/**
	 * Mark which slot the change-image result belongs to. A tap on slot N sets flag N and clears
	 * every lower flag but leaves higher ones set. That is enough, because onActivityResult checks
	 * the flags in ascending order and N is the first true one. Example: tapping 5 then 3 leaves
	 * flags 3 and 5 set, and 3 wins; tapping 3 then 5 clears 3, so 5 wins.
	 */
	public boolean pendingImage1 = false, pendingImage2 = false,
			pendingImage3 = false, pendingImage4 = false,
			pendingImage5 = false, pendingImage6 = false,
			pendingImage7 = false,pendingImage8 = false;;

	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_8_1, container, false);

		
		LinearLayout lnr = (LinearLayout) rootView.findViewById(R.id.ll_ContainerFragment);
		
		ImageView image = (ImageView)rootView.findViewById(R.id.image_bg);
		
		// Every slot gets the same four settings: a long press starts a drag, a tap goes to
		// onClick, drops go to onDrag, and the picture is clipped to the view's outline.
		imageView1 = (ImageView) rootView.findViewById(R.id.image1);
		imageView1.setOnLongClickListener(new ImageLongClickListener());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
		imageView1.setClipToOutline(true);
		
		
		imageView2 = (ImageView) rootView.findViewById(R.id.image2);
		imageView2.setOnLongClickListener(new ImageLongClickListener());
		imageView2.setOnClickListener(this);
		imageView2.setOnDragListener(this);
		imageView2.setClipToOutline(true);
		
		
		imageView3 = (ImageView) rootView.findViewById(R.id.image3);
		imageView3.setOnLongClickListener(new ImageLongClickListener());
		imageView3.setOnClickListener(this);
		imageView3.setOnDragListener(this);
		imageView3.setClipToOutline(true);
		
		
		imageView4 = (ImageView) rootView.findViewById(R.id.image4);
		imageView4.setOnLongClickListener(new ImageLongClickListener());
		imageView4.setOnClickListener(this);
		imageView4.setOnDragListener(this);
		imageView4.setClipToOutline(true);
		
		
		imageView5 = (ImageView) rootView.findViewById(R.id.image5);
		imageView5.setOnLongClickListener(new ImageLongClickListener());
		imageView5.setOnClickListener(this);
		imageView5.setOnDragListener(this);
	     imageView5.setClipToOutline(true);
		
		imageView6 = (ImageView) rootView.findViewById(R.id.image6);
		imageView6.setOnLongClickListener(new ImageLongClickListener());
		imageView6.setOnClickListener(this);
		imageView6.setOnDragListener(this);
		imageView6.setClipToOutline(true);		
	
		imageView7 = (ImageView) rootView.findViewById(R.id.image7);
		imageView7.setOnLongClickListener(new ImageLongClickListener());
		imageView7.setOnClickListener(this);
		imageView7.setOnDragListener(this);
		imageView7.setClipToOutline(true);
		
		
		imageView8 = (ImageView) rootView.findViewById(R.id.image8);
		imageView8.setOnLongClickListener(new ImageLongClickListener());
		imageView8.setOnClickListener(this);
		imageView8.setOnDragListener(this);
		imageView8.setClipToOutline(true);
		
		// The empty String marks an empty slot. onClick calls getTag().toString() and opens the
		// gallery only for this value, so the tags must be set before any tap can arrive.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");
		imageView5.setTag("");
		imageView6.setTag("");
		imageView7.setTag("");
		imageView8.setTag("");

		// Refills slots from names kept in ImageEditingMain, which outlive the view: slot 1 uses
		// lastFrameName, and so on through slot 8, which uses lastBackgroundName. The tag receives
		// the String, so imageUriN stays null for a restored slot, and a later tap reaches the
		// dialog through the tag check.
		if(!ImageEditingMain.lastFrameName.equalsIgnoreCase(""))
		{
			imageView1.setTag(ImageEditingMain.lastFrameName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFrameName.toString(), imageView1);
		}
		if(!ImageEditingMain.lastStickerName.equalsIgnoreCase(""))
		{
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastStickerName.toString(), imageView2);
			imageView2.setTag(ImageEditingMain.lastStickerName);
		}
		if(!ImageEditingMain.lastTextName.equalsIgnoreCase(""))
		{
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastTextName.toString(), imageView3);
			imageView3.setTag(ImageEditingMain.lastTextName);
		}
		if(!ImageEditingMain.lastEffectName.equalsIgnoreCase(""))
		{
			imageView4.setTag(ImageEditingMain.lastEffectName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastEffectName.toString(), imageView4);
		}
		if(!ImageEditingMain.lastFilterName.equalsIgnoreCase(""))
		{
			imageView5.setTag(ImageEditingMain.lastFilterName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastFilterName.toString(), imageView5);
		}
		if(!ImageEditingMain.lastPipName.equalsIgnoreCase(""))
		{
			imageView6.setTag(ImageEditingMain.lastPipName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastPipName.toString(), imageView6);
		}
		if(!ImageEditingMain.lastBorderName.equalsIgnoreCase(""))
		{
			imageView7.setTag(ImageEditingMain.lastBorderName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastBorderName.toString(), imageView7);
		}
		if(!ImageEditingMain.lastBackgroundName.equalsIgnoreCase(""))
		{
			imageView8.setTag(ImageEditingMain.lastBackgroundName);
			ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastBackgroundName.toString(), imageView8);
		}
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Each case first records the slot number in ImageEditingMain.selectedIndex. It then opens
		// the edit dialog if the slot has a Uri or a non-empty tag, or otherwise starts a gallery
		// pick under that slot's request code.
		switch (view.getId()) {

		case R.id.image1:
			// Set before anything else because the edit dialog's button reads selectedIndex to know
			// which slot to edit.
			ImageEditingMain.selectedIndex = 1;
			// A URI picked in this session opens the dialog and marks this slot as pending. A
			// restored slot (non-empty tag but no URI) also opens the dialog, and sets the same
			// flags. An empty slot opens the gallery.
			if (imageUri1 != null) {
				pendingImage1 = true;
				pendingImage2 = false;
				Log.e("onClick Btn", pendingImage1 + "");
				showEditDialog();
			} else {

				// A Uri tag also prints as non-empty text, so only a slot whose tag is the empty
				// String reaches the picker here.
				if (imageView1.getTag().toString().equalsIgnoreCase("")) {
					// pickImage uses REQUEST_PICK, so the picked image lands in onActivityResult's
					// slot 1 branch, the only one that also appends to imagePaths.
					pickImage();
					
				} else {
					pendingImage1 = true;
					pendingImage2 = false;
					showEditDialog();
				}

			}
			break;

		case R.id.image2:
			ImageEditingMain.selectedIndex = 2;
			if (imageUri2 != null) {
				pendingImage2 = true;
				pendingImage1 = false;
				showEditDialog();
			} else {

				if (imageView2.getTag().toString().equalsIgnoreCase("")) {
					// Same gallery intent as pickImage but under requestCode2, which routes the
					// result to slot 2's branch. Slots 3 to 8 repeat this with their own codes.
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode2);
				} else {
					pendingImage2 = true;
					pendingImage1 = false;
					showEditDialog();
				}

			}
			break;

		case R.id.image3:
			ImageEditingMain.selectedIndex = 3;
			if (imageUri3 != null) {
				// Flags 4 to 8 are left untouched; clearing the lower flags is enough for the
				// ascending check in onActivityResult.
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = true;
				showEditDialog();
			} else {

				if (imageView3.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode3);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = true;
					showEditDialog();
				}

			}
			break;

		case R.id.image4:
			ImageEditingMain.selectedIndex = 4;
			if (imageUri4 != null) {
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = false;
				pendingImage4 = true;
				showEditDialog();
			} else {

				if (imageView4.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode4);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = false;
					pendingImage4 = true;
					showEditDialog();
				}

			}
			break;

		case R.id.image5:
			ImageEditingMain.selectedIndex = 5;
			if (imageUri5 != null) {
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = false;
				pendingImage4 = false;
				pendingImage5 = true;
				showEditDialog();
			} else {

				if (imageView5.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode5);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = false;
					pendingImage4 = false;
					pendingImage5 = true;
					showEditDialog();
				}

			}
			break;

		case R.id.image6:
			ImageEditingMain.selectedIndex = 6;
			if (imageUri6 != null) {
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = false;
				pendingImage4 = false;
				pendingImage5 = false;
				pendingImage6 = true;
				showEditDialog();
			} else {
				if (imageView6.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode6);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = false;
					pendingImage4 = false;
					pendingImage5 = false;
					pendingImage6 = true;
					showEditDialog();
				}

			}
			break;
			
		case R.id.image7:
			ImageEditingMain.selectedIndex = 7;
			if (imageUri7 != null) {
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = false;
				pendingImage4 = false;
				pendingImage5 = false;
				pendingImage6 = false;
				pendingImage7 = true;
				showEditDialog();
			} else {
				if (imageView7.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode7);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = false;
					pendingImage4 = false;
					pendingImage5 = false;
					pendingImage6 = false;
					pendingImage7 = true;
					showEditDialog();
				}

			}
			break;
		case R.id.image8:
			ImageEditingMain.selectedIndex = 8;
			if (imageUri8 != null) {
				pendingImage2 = false;
				pendingImage1 = false;
				pendingImage3 = false;
				pendingImage4 = false;
				pendingImage5 = false;
				pendingImage6 = false;
				pendingImage7 = false;
				pendingImage8 = true;
				showEditDialog();
			} else {
				if (imageView8.getTag().toString().equalsIgnoreCase("")) {
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, requestCode8);
				} else {
					pendingImage2 = false;
					pendingImage1 = false;
					pendingImage3 = false;
					pendingImage4 = false;
					pendingImage5 = false;
					pendingImage6 = false;
					pendingImage7 = false;
					pendingImage8 = true;
					showEditDialog();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a title-less dialog with Change, Edit and Cancel actions for the slot in
	 * ImageEditingMain.selectedIndex. Change starts a gallery pick, Edit passes the slot's current
	 * tag to ImageEditingSecond, and each action dismisses the dialog.
	 */
	public final void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView Tv_edit = (TextView) dialog.findViewById(R.id.tvEdit);
		TextView Tv_cancel = (TextView) dialog.findViewById(R.id.tvCancle);
		TextView Tv_change = (TextView)dialog.findViewById(R.id.tvChangeimage); 
		
		Tv_change.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The slot that receives this pick is chosen later by the pendingImage flags set
				// in onClick, not by the request code.
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		    	// Start the Intent
		    	startActivityForResult(galleryIntent, changeImageRequestCode);
		    	
				dialog.dismiss();
			}
		});
		
		
		Tv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				
				// selectedPath (img1 to img8) and lastSavedPath are written before the editor
				// starts. On an OK code 20 result, onActivityResult reloads the slot named by
				// selectedPath from lastSavedPath. A Uri tag's String form is passed the same way
				// as a String tag. If the index is outside 1 to 8, no editor starts, but the flag
				// below is still reset and the dialog closes.
				if (ImageEditingMain.selectedIndex == 1) {
					ImageEditingMain.selectedPath = "img1";
					ImageEditingMain.lastSavedPath = imageView1.getTag().toString();
					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);

					// All slots share request code 20 for the editor. The slot is identified by
					// selectedPath, not by the code.
					startActivityForResult(i, 20);	
					
				}

				else if (ImageEditingMain.selectedIndex == 2) {
					ImageEditingMain.selectedPath = "img2";
					ImageEditingMain.lastSavedPath = imageView2.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);

					startActivityForResult(i, 20);
					
				}

				else if (ImageEditingMain.selectedIndex == 3) {
					ImageEditingMain.selectedPath = "img3";
					ImageEditingMain.lastSavedPath = imageView3.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);

					startActivityForResult(i, 20);
					
				}

				else if (ImageEditingMain.selectedIndex == 4) {
					ImageEditingMain.selectedPath = "img4";
					ImageEditingMain.lastSavedPath = imageView4.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);
					startActivityForResult(i, 20);
					
				}

				else if (ImageEditingMain.selectedIndex == 5) {
					ImageEditingMain.selectedPath = "img5";
					ImageEditingMain.lastSavedPath = imageView5.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);
					startActivityForResult(i, 20);
					
				}

				else if (ImageEditingMain.selectedIndex == 6) {
					ImageEditingMain.selectedPath = "img6";
					ImageEditingMain.lastSavedPath = imageView6.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);
					startActivityForResult(i, 20);					
					
				}
				else if (ImageEditingMain.selectedIndex == 7) {
					ImageEditingMain.selectedPath = "img7";
					ImageEditingMain.lastSavedPath = imageView7.getTag().toString();

					Intent i = new Intent(getActivity(),
							ImageEditingSecond.class);
					startActivityForResult(i, 20);					
					
				}
                 else if (ImageEditingMain.selectedIndex == 8) {
					ImageEditingMain.selectedPath = "img8";
					ImageEditingMain.lastSavedPath = imageView8.getTag().toString();
					Intent i = new Intent(getActivity(),ImageEditingSecond.class);
					startActivityForResult(i, 20);
				}

				// Reset after the editor is launched. onActivityResult reloads the slot only if
				// pendingReload is true when result 20 arrives, and this class never sets it to
				// true. An OK result with the flag still false leaves the slot as it was.
				ImageEditingMain.pendingReload = false;

				dialog.dismiss();

			}
		});

		Tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

		// Copies the window's current attributes so that only width and height change: full screen
		// width, and height fitted to the content.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		params.copyFrom(window.getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(params);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches are tested in order: successful picks by request code first, then cancelled
		// picks, then one last branch for the editor's code 20 and for results matched by the
		// pendingImage flags.
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("Request Code", "" + requestCode);
		Log.e("Result Code", "" + resultCode);
		// Only slot 1's branch requires non-null data. It is also the only branch that appends to
		// ImageEditingMain.imagePaths, so picking again for slot 1 adds a duplicate entry.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK
				&& data != null) {

			// The Uri is stored in the field, the slot's saved name, the view and the tag, so
			// onClick, onDrag and a recreated view all see the same picture.
			imageUri1 = data.getData();
			ImageEditingMain.selectedIndex = 1;
		    	     
			ImageEditingMain.lastFrameName = imageUri1.toString();
			ImageEditingMain.imagePaths.add(imageUri1.toString());
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);

			// The tag is the Uri object itself, not its String, which lets onDrag recover
			// imageUri1 with its instanceof test.
			imageView1.setTag(imageUri1);
			

		}
		else if (requestCode == requestCode2 && resultCode == Activity.RESULT_OK) {

			// Same steps as slot 1, writing lastStickerName and adding no imagePaths entry. Slots
			// 3 to 8 follow the same pattern with their own name fields.
			imageUri2 = data.getData();
			ImageEditingMain.selectedIndex = 2;
			ImageEditingMain.lastStickerName = imageUri2.toString();
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);
			
			imageView2.setTag(imageUri2);

		} else if (requestCode == requestCode3
				&& resultCode == Activity.RESULT_OK) {

			imageUri3 = data.getData();
			ImageEditingMain.selectedIndex = 3;
			ImageEditingMain.lastTextName = imageUri3.toString();
			ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);
			
			imageView3.setTag(imageUri3);

		} else if (requestCode == requestCode4
				&& resultCode == Activity.RESULT_OK) {

			imageUri4 = data.getData();

			ImageEditingMain.selectedIndex = 4;
			ImageEditingMain.lastEffectName = imageUri4.toString();
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);
			
			imageView4.setTag(imageUri4);

		} else if (requestCode == requestCode5
				&& resultCode == Activity.RESULT_OK) {

			imageUri5 = data.getData();
			ImageEditingMain.selectedIndex = 5;
			ImageEditingMain.lastFilterName = imageUri5.toString();
			ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);
		
			imageView5.setTag(imageUri5);

		} else if (requestCode == requestCode6
				&& resultCode == Activity.RESULT_OK) {
			imageUri6 = data.getData();
			ImageEditingMain.selectedIndex = 6;
			ImageEditingMain.lastPipName = imageUri6.toString();
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri6.toString(), imageView6);
			
			imageView6.setTag(imageUri6);

		}
		else if (requestCode == requestCode7
				&& resultCode == Activity.RESULT_OK) {
			imageUri7 = data.getData();
			ImageEditingMain.selectedIndex = 7;
			ImageEditingMain.lastBorderName = imageUri7.toString();
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri7.toString(), imageView7);
			
			imageView7.setTag(imageUri7);

		}
		else if (requestCode == requestCode8
				&& resultCode == Activity.RESULT_OK) {
			imageUri8 = data.getData();
			ImageEditingMain.selectedIndex = 8;
			ImageEditingMain.lastBackgroundName = imageUri8.toString();
			
			ImageEditingMain.loadImageInto(getActivity(), imageUri8.toString(), imageView8);
			
			imageView8.setTag(imageUri8);

		}
		 else if (requestCode == REQUEST_PICK
				&& resultCode == Activity.RESULT_CANCELED && data != null) {

		} else if (requestCode == requestCode2
				&& resultCode == Activity.RESULT_CANCELED) {

		} else if (requestCode == requestCode3
				&& resultCode == Activity.RESULT_CANCELED) {

		} else if (requestCode == requestCode4
				&& resultCode == Activity.RESULT_CANCELED) {

		} else if (requestCode == requestCode5
				&& resultCode == Activity.RESULT_CANCELED) {

		} else if (requestCode == requestCode6
				&& resultCode == Activity.RESULT_CANCELED) {

		} else if (requestCode == requestCode7
				&& resultCode == Activity.RESULT_CANCELED) {

		}
		else if (requestCode == requestCode8
				&& resultCode == Activity.RESULT_CANCELED) {

		} else {
			// Reached only when no branch above matched. The empty cancelled-pick branches above
			// stop a cancelled gallery pick there, so a non-null cancel result is not taken here
			// for the pending slot's change-image result. A cancelled slot 1 pick with null data
			// does reach this point but matches nothing, since each branch below needs code 20 or
			// non-null data.
			Log.e("Button 1 Value", "" + pendingImage1);
			// An OK result under code 20 comes from the editor. Any other code or result,
			// including a non-OK editor result or the change-image result under
			// changeImageRequestCode, goes to the pendingImage checks below, which require
			// non-null data.
			if (requestCode == 20 && resultCode == Activity.RESULT_OK) {

				// The slot is chosen by selectedPath, not by the pendingImage flags. The tag
				// becomes the lastSavedPath String while imageUriN keeps its earlier value,
				// possibly null, so the next Edit passes the edited path.
				if (ImageEditingMain.pendingReload) {

					if (ImageEditingMain.selectedPath.equals("img1")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView1);
						imageView1.setTag(ImageEditingMain.lastSavedPath);

						// Cleared so that a later code 20 result without a new Edit tap matches no
						// slot.
						ImageEditingMain.selectedPath = "";

						ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath.toString();

					} else if (ImageEditingMain.selectedPath.equals("img2")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView2);
						imageView2.setTag(ImageEditingMain.lastSavedPath);
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath.toString();

					} else if (ImageEditingMain.selectedPath.equals("img3")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView3);
						imageView3.setTag(ImageEditingMain.lastSavedPath);
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath.toString();

					} else if (ImageEditingMain.selectedPath.equals("img4")) {

						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView4);
						imageView4.setTag(ImageEditingMain.lastSavedPath);
						
						
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath.toString();

					} else if (ImageEditingMain.selectedPath.equals("img5")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView5);
						imageView5.setTag(ImageEditingMain.lastSavedPath);
						
						
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath.toString();

					} else if (ImageEditingMain.selectedPath.equals("img6")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView6);
						imageView6.setTag(ImageEditingMain.lastSavedPath);
						
						
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastPipName = ImageEditingMain.lastSavedPath.toString();

					}
					 else if (ImageEditingMain.selectedPath.equals("img7")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView7);
						imageView7.setTag(ImageEditingMain.lastSavedPath);
						
						
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastBorderName = ImageEditingMain.lastSavedPath.toString();

					}
					 else if (ImageEditingMain.selectedPath.equals("img8")) {
						
						ImageEditingMain.loadImageInto(getActivity(), ImageEditingMain.lastSavedPath.toString(), imageView8);
						imageView8.setTag(ImageEditingMain.lastSavedPath);
						
						
						ImageEditingMain.selectedPath = "";
						ImageEditingMain.lastBackgroundName = ImageEditingMain.lastSavedPath.toString();

					}
					// Reset so that a further code 20 result reloads nothing until the flag is set
					// to true again.
					ImageEditingMain.pendingReload = false;
				}

			} else if (pendingImage1 && data != null) {

				// Change-image result for slot 1, the first true flag in ascending order. Same
				// steps as the slot 1 pick branch but with no imagePaths entry; slots 2 to 8 below
				// repeat this.
				imageUri1 = data.getData();
				ImageEditingMain.selectedIndex = 1;
				ImageEditingMain.lastFrameName = imageUri1.toString();
				
				imageView1.setTag(imageUri1);
				ImageEditingMain.loadImageInto(getActivity(), imageUri1.toString(), imageView1);

			} else if (pendingImage2 && data != null) {

				imageUri2 = data.getData();
				ImageEditingMain.selectedIndex = 2;
				ImageEditingMain.lastStickerName = imageUri2.toString();
				
				imageView2.setTag(imageUri2);
				ImageEditingMain.loadImageInto(getActivity(), imageUri2.toString(), imageView2);

			} else if (pendingImage3 && data != null) {

				imageUri3 = data.getData();
				ImageEditingMain.selectedIndex = 3;
				ImageEditingMain.lastTextName = imageUri3.toString();
				
				imageView3.setTag(imageUri3);
				ImageEditingMain.loadImageInto(getActivity(), imageUri3.toString(), imageView3);

			} else if (pendingImage4 && data != null) {

				imageUri4 = data.getData();
				ImageEditingMain.selectedIndex = 4;
				ImageEditingMain.lastEffectName = imageUri4.toString();
				
				imageView4.setTag(imageUri4);
				ImageEditingMain.loadImageInto(getActivity(), imageUri4.toString(), imageView4);

			} else if (pendingImage5 && data != null) {

				imageUri5 = data.getData();
				ImageEditingMain.selectedIndex = 5;
				ImageEditingMain.lastFilterName = imageUri5.toString();
				
				imageView5.setTag(imageUri5);
				ImageEditingMain.loadImageInto(getActivity(), imageUri5.toString(), imageView5);

			} else if (pendingImage6 && data != null) {
				

				imageUri6 = data.getData();
				ImageEditingMain.selectedIndex = 6;
				ImageEditingMain.lastPipName = imageUri6.toString();
				
				imageView6.setTag(imageUri6);
				ImageEditingMain.loadImageInto(getActivity(), imageUri6.toString(), imageView6);

			}
			else if (pendingImage7 && data != null) {

				imageUri7 = data.getData();
				ImageEditingMain.selectedIndex = 7;
				ImageEditingMain.lastBorderName = imageUri7.toString();
				
				imageView7.setTag(imageUri7);
				ImageEditingMain.loadImageInto(getActivity(), imageUri7.toString(), imageView7);

			}
			else if (pendingImage8 && data != null) {

				imageUri8 = data.getData();
				ImageEditingMain.selectedIndex = 8;
				ImageEditingMain.lastBackgroundName = imageUri8.toString();
				
				
				imageView8.setTag(imageUri8);
				ImageEditingMain.loadImageInto(getActivity(), imageUri8.toString(), imageView8);

			}
			
			
		}

	}

	/**
	 * Starts the gallery picker for slot 1 under REQUEST_PICK; the result returns to
	 * onActivityResult's first branch.
	 */
	public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_PICK);
	}

	

	/**
	 * The ClipData holds only empty text; onDrag gets the source slot from the DragPayload
	 * instead. Returning true consumes the long press, so the tap handler does not also run for
	 * the same touch.
	 */
	public final class ImageLongClickListener implements View.OnLongClickListener {

		// starts a drag that carries the pressed view as its local state

		@Override
		public boolean onLongClick(View view) {
			view.startDrag(ClipData.newPlainText("", ""),
					new View.DragShadowBuilder(view), new DragPayload(view),
					0);
			return true;
		}

		private ImageLongClickListener() {}

	}
	/**
	 * Swaps pictures and tags between the dragged slot and the slot it is dropped on. It then
	 * rebuilds every slot's saved name and Uri field from the tags, so a drop changes at most two
	 * slots but all sixteen shared values are rewritten. Only ACTION_DROP does any work. The local
	 * state is the DragPayload created by ImageLongClickListener.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		// handle drop action
		if (event.getAction() == DragEvent.ACTION_DROP) {
			ImageView imageViewTarget = (ImageView) v;
			ImageView imageViewSource = (ImageView) ((DragPayload) event
					.getLocalState()).view;

			// The source drawable is saved before it is overwritten. The tags are swapped the same
			// way below, so each slot's tag keeps matching the picture it shows. Dropping a slot
			// on itself leaves it unchanged. The imageUriN fields and the ImageEditingMain names
			// follow the tags.
			Drawable savTagSource = imageViewSource.getDrawable();

			imageViewSource.setImageDrawable(imageViewTarget.getDrawable());
			imageViewTarget.setImageDrawable(savTagSource);

			// IMAGE TAG
			String savTagSource1 = v.getTag().toString();
			// The target's old tag is stored as a String, so a Uri that moves into the source slot
			// becomes text. Example: dropping slot 2 (Uri A) on slot 5 (Uri B) gives slot 5 the
			// tag Uri A and slot 2 the String of B, so imageUri2 becomes null. A tap on slot 2
			// still opens the dialog through its non-empty tag.
			v.setTag(imageViewSource.getTag());
			imageViewSource.setTag(savTagSource1);

			// The saved names and the Uri fields follow the tags, so a rebuilt view and a
			// later tap find each picture in its new slot.
			ImageEditingMain.lastFrameName = imageView1.getTag().toString();
			ImageEditingMain.lastStickerName = imageView2.getTag().toString();
			ImageEditingMain.lastTextName = imageView3.getTag().toString();
			ImageEditingMain.lastEffectName = imageView4.getTag().toString();
			ImageEditingMain.lastFilterName = imageView5.getTag().toString();
			ImageEditingMain.lastPipName = imageView6.getTag().toString();
			ImageEditingMain.lastBorderName = imageView7.getTag().toString();
			ImageEditingMain.lastBackgroundName = imageView8.getTag().toString();
			// instanceof keeps String tags (restored, edited or swapped in) from being cast; those
			// slots get a null Uri and rely on the tag check in onClick.
			imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
			imageUri6 = imageView6.getTag() instanceof Uri ? (Uri) imageView6.getTag() : null;
			imageUri7 = imageView7.getTag() instanceof Uri ? (Uri) imageView7.getTag() : null;
			imageUri8 = imageView8.getTag() instanceof Uri ? (Uri) imageView8.getTag() : null;

		}

		// True is returned for every action, including ACTION_DRAG_STARTED. Answering true there
		// keeps each slot receiving events for the rest of the drag, so the ACTION_DROP arrives.
		return true;
	}

	/**
	 * Carries the view whose long press started a drag. It is passed to startDrag as local state,
	 * which Android hands only to drag listeners in the same activity, so onDrag can reach the
	 * source slot directly.
	 */
	public class DragPayload {

		// class for drag

		public View view;

		public DragPayload(View view) {

			this.view = view;

		}

	}

	
	
	/**
	 * Adds nothing to the superclass; slots are refilled only in onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	
	
}
