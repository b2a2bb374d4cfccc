/*
 * Lays out a six-slot picture collage where each slot is filled from the gallery, reopened in an
 * editing screen, or swapped with another slot by dragging. Taps go through onClick, which records
 * the slot in ImageEditingMain.selectedIndex and either launches a gallery pick with that slot's
 * request code or opens the options dialog. onActivityResult then loads the returned picture and
 * writes its address into the slot's tag and into a matching static name on ImageEditingMain. Each
 * view's tag holds the slot's state: "" means empty, otherwise it is a Uri or a path string.
 * Because the names live on ImageEditingMain, onCreateView can refill the slots whenever the view
 * is rebuilt, and drops keep the tags, names and Uri fields in line.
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

public class Frag_6_1 extends Fragment implements View.OnClickListener,
		View.OnDragListener {
	/**
	 * Request codes for gallery picks of slots 2 to 6; slot 1 uses pickRequestCode and the editor
	 * uses 20. onActivityResult tests these codes one after another, so they must all differ or a
	 * result lands in the wrong slot.
	 */
	public int image2RequestCode = 512;
	public int image3RequestCode = 111;
	public int image4RequestCode = 112;
	public int image5RequestCode = 113;
	public int image6RequestCode = 114;
	/**
	 * Last picked Uri per slot, null until a pick or a drop sets it; onClick treats a non-null
	 * value as a filled slot.
	 */
	public Uri pickedUri1, pickedUri2, pickedUri3, pickedUri4, pickedUri5,
			pickedUri6;
	public ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6;
	public View rootView;

	/**
	 * Record which slot the options dialog was opened for. The final branch of onActivityResult
	 * checks them from 1 to 6 and acts on the first set one. A tap on slot k sets flag k and
	 * clears every lower flag, so slot k is the one chosen even if a higher flag is still set from
	 * earlier.
	 */
	public boolean pendingReplace1 = false, pendingReplace2 = false,
			pendingReplace3 = false, pendingReplace4 = false,
			pendingReplace5 = false, pendingReplace6 = false;
	/**
	 * Static, so shared by every instance of this fragment.
	 */
	public static int pickRequestCode = 1;
	/**
	 * Request code for the dialog's change-image pick. It is not assigned in this class, so it
	 * keeps Java's default 0 unless set from outside. With 0, the result matches none of the
	 * earlier tests in onActivityResult and reaches the replacement branch.
	 */
	public int changeRequestCode;

	/**
	 * Gallery pick for slot 1; its result comes back to onActivityResult under pickRequestCode.
	 */
	public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, pickRequestCode);
	}

	/**
	 * Builds the options dialog (change, edit or cancel) for the slot in
	 * ImageEditingMain.selectedIndex. Callers set selectedIndex and the slot's pendingReplace flag
	 * first, because the handlers below read both later, after the dialog returns.
	 */
	public final void showImageOptionsDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancle);
		TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

		tvChangeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Change Image
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The dialog closes right after launching. The pick result is routed by the
				// pendingReplace flags in the last branch of onActivityResult.
				startActivityForResult(intent, changeRequestCode);
				dialog.dismiss();

			}
		});

		tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Edit Image
				Intent intent = null;
				// Hands the slot to the editing screen through statics. selectedPath names the
				// slot ("img1" to "img6") and lastSavedPath starts as the slot's tag text, which
				// may come from a Uri or a path string. For example, selectedIndex 3 sets "img3"
				// and the text of imageView3's tag.
				if (ImageEditingMain.selectedIndex == 1) {
					ImageEditingMain.selectedPath = "img1";
					ImageEditingMain.lastSavedPath = imageView1.getTag()
							.toString();
					intent = new Intent(getActivity(),
							ImageEditingSecond.class);

				} else if (ImageEditingMain.selectedIndex == 2) {
					ImageEditingMain.selectedPath = "img2";
					ImageEditingMain.lastSavedPath = imageView2.getTag()
							.toString();
					intent = new Intent(getActivity(),
							ImageEditingSecond.class);

				} else if (ImageEditingMain.selectedIndex == 3) {
					ImageEditingMain.selectedPath = "img3";
					ImageEditingMain.lastSavedPath = imageView3.getTag()
							.toString();
					intent = new Intent(getActivity(),
							ImageEditingSecond.class);

				} else if (ImageEditingMain.selectedIndex == 4) {
					ImageEditingMain.selectedPath = "img4";
					ImageEditingMain.lastSavedPath = imageView4.getTag()
							.toString();
					intent = new Intent(getActivity(),
							ImageEditingSecond.class);

				} else if (ImageEditingMain.selectedIndex == 5) {
					ImageEditingMain.selectedPath = "img5";
					ImageEditingMain.lastSavedPath = imageView5.getTag()
							.toString();
					intent = new Intent(getActivity(),
							ImageEditingSecond.class);

				} else {
					if (ImageEditingMain.selectedIndex == 6) {
						ImageEditingMain.selectedPath = "img6";
						ImageEditingMain.lastSavedPath = imageView6.getTag()
								.toString();
						intent = new Intent(getActivity(),
								ImageEditingSecond.class);
					}
					ImageEditingMain.pendingReload = false;
					dialog.dismiss();
				}
				// The editor's result returns under code 20, where onActivityResult reloads the
				// slot named by selectedPath.
				startActivityForResult(intent, 20);

				// pendingReload is cleared as the editor starts. The code 20 branch reloads the
				// slot only if pendingReload is true again by the time the result arrives.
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
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The params start as a copy of the shown window's attributes, so only width and height
		// change from what the dialog already has.
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

	}

	/**
	 * Routes results by request code: first picks for each slot, then the editor's return (20),
	 * then, last, replacement picks that match no earlier test. Each accepted result loads the
	 * picture, sets the slot's tag and updates the matching static name on ImageEditingMain, so a
	 * rebuilt view shows the same picture.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK
				&& null != data) {

			// Only slot 1 also appends its Uri to ImageEditingMain.imagePaths; slots 2 to 6 only
			// update their own static name.
			pickedUri1 = data.getData();

			ImageEditingMain.selectedIndex = 1;
			ImageEditingMain.lastFrameName = pickedUri1.toString();
			ImageEditingMain.imagePaths.add(pickedUri1.toString());
			ImageEditingMain.loadImageInto(getActivity(), pickedUri1.toString(), imageView1);
			imageView1.setTag(pickedUri1);

		} else if (requestCode == image2RequestCode
				&& resultCode == Activity.RESULT_OK) {
			pickedUri2 = data.getData();

			ImageEditingMain.selectedIndex = 2;
			ImageEditingMain.lastStickerName = pickedUri2.toString();
			ImageEditingMain.loadImageInto(getActivity(), pickedUri2.toString(), imageView2);
			imageView2.setTag(pickedUri2);
		} else if (requestCode == image3RequestCode
				&& resultCode == Activity.RESULT_OK) {
			pickedUri3 = data.getData();

			ImageEditingMain.selectedIndex = 3;
			ImageEditingMain.lastTextName = pickedUri3.toString();
			ImageEditingMain.loadImageInto(getActivity(), pickedUri3.toString(), imageView3);
			imageView3.setTag(pickedUri3);
		} else if (requestCode == image4RequestCode
				&& resultCode == Activity.RESULT_OK) {
			pickedUri4 = data.getData();

			ImageEditingMain.selectedIndex = 4;
			ImageEditingMain.lastEffectName = pickedUri4.toString();
			ImageEditingMain.loadImageInto(getActivity(), pickedUri4.toString(), imageView4);
			imageView4.setTag(pickedUri4);
		} else if (requestCode == image5RequestCode
				&& resultCode == Activity.RESULT_OK) {
			pickedUri5 = data.getData();

			ImageEditingMain.selectedIndex = 5;
			ImageEditingMain.lastFilterName = pickedUri5.toString();
			ImageEditingMain.loadImageInto(getActivity(), pickedUri5.toString(), imageView5);
			imageView5.setTag(pickedUri5);
		} else if (requestCode == image6RequestCode
				&& resultCode == Activity.RESULT_OK) {
			pickedUri6 = data.getData();

			ImageEditingMain.selectedIndex = 6;
			ImageEditingMain.lastBackgroundName = pickedUri6.toString();
			ImageEditingMain.loadImageInto(getActivity(), pickedUri6.toString(), imageView6);
			imageView6.setTag(pickedUri6);
		} else if (requestCode == pickRequestCode
				&& resultCode == Activity.RESULT_CANCELED && null != data) {
			// Image picking canceled - do nothing or inform user if you want
		} else if (requestCode == image2RequestCode
				&& resultCode == Activity.RESULT_CANCELED) {
			// Canceled
		} else if (requestCode == image3RequestCode
				&& resultCode == Activity.RESULT_CANCELED) {
			// Canceled
		} else if (requestCode == image4RequestCode
				&& resultCode == Activity.RESULT_CANCELED) {
			// Canceled
		} else if (requestCode == image5RequestCode
				&& resultCode == Activity.RESULT_CANCELED) {
			// Canceled
		} else if (requestCode == image6RequestCode
				&& resultCode == Activity.RESULT_CANCELED) {
			// Canceled
		} else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {

			// Handles the editor's return. selectedPath picks the view that gets lastSavedPath
			// loaded; that slot's tag becomes the path text rather than a Uri, and its pickedUri
			// field is left as it was. Afterwards selectedPath is emptied and pendingReload
			// cleared, so a later code 20 result with nothing pending changes nothing.
			if (ImageEditingMain.pendingReload) {
				if (ImageEditingMain.selectedPath.equals("img1")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView1);
					imageView1.setTag(ImageEditingMain.lastSavedPath);
					ImageEditingMain.selectedPath = "";
					// The static name mirrors the tag, so onCreateView restores the edited picture
					// when the view is rebuilt.
					ImageEditingMain.lastFrameName = ImageEditingMain.lastSavedPath;

				} else if (ImageEditingMain.selectedPath.equals("img2")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView2);
					imageView2.setTag(ImageEditingMain.lastSavedPath);
					ImageEditingMain.lastStickerName = ImageEditingMain.lastSavedPath;
				} else if (ImageEditingMain.selectedPath.equals("img3")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView3);
					imageView3.setTag(ImageEditingMain.lastSavedPath);
					ImageEditingMain.selectedPath = "";
					ImageEditingMain.lastTextName = ImageEditingMain.lastSavedPath;
				} else if (ImageEditingMain.selectedPath.equals("img4")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView4);
					imageView4.setTag(ImageEditingMain.lastSavedPath);
					ImageEditingMain.selectedPath = "";
					ImageEditingMain.lastEffectName = ImageEditingMain.lastSavedPath;
				} else if (ImageEditingMain.selectedPath.equals("img5")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView5);
					imageView5.setTag(ImageEditingMain.lastSavedPath
							.toString());
					ImageEditingMain.lastFilterName = ImageEditingMain.lastSavedPath;
				} else if (ImageEditingMain.selectedPath.equals("img6")) {
					ImageEditingMain.loadImageInto(getActivity(),
							ImageEditingMain.lastSavedPath.toString(),
							imageView6);
					imageView6.setTag(ImageEditingMain.lastSavedPath
							.toString());
					ImageEditingMain.selectedPath = "";
					ImageEditingMain.lastBackgroundName = ImageEditingMain.lastSavedPath;
				}
				// Emptied after every reload, whichever slot branch ran above.
				ImageEditingMain.selectedPath = "";
			}
			ImageEditingMain.pendingReload = false;

		} else {
			// Handle replacement picks.
			if (pendingReplace1 && data != null) {
				// Reached for results that match no earlier test, such as the dialog's change pick
				// under the default code 0. The data null check keeps a result that carries no
				// data from reaching getData here.
				pickedUri1 = data.getData();

				ImageEditingMain.selectedIndex = 1;
				ImageEditingMain.lastFrameName = pickedUri1.toString();
				imageView1.setTag(pickedUri1);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri1.toString(), imageView1);
			} else if (pendingReplace2 && data != null) {
				pickedUri2 = data.getData();

				ImageEditingMain.selectedIndex = 2;
				ImageEditingMain.lastStickerName = pickedUri2.toString();
				imageView2.setTag(pickedUri2);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri2.toString(), imageView2);
			} else if (pendingReplace3 && data != null) {
				pickedUri3 = data.getData();

				ImageEditingMain.selectedIndex = 3;
				ImageEditingMain.lastTextName = pickedUri3.toString();
				imageView3.setTag(pickedUri3);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri3.toString(), imageView3);
			} else if (pendingReplace4 && data != null) {
				pickedUri4 = data.getData();

				ImageEditingMain.selectedIndex = 4;
				ImageEditingMain.lastEffectName = pickedUri4.toString();
				imageView4.setTag(pickedUri4);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri4.toString(), imageView4);
			} else if (pendingReplace5 && data != null) {
				pickedUri5 = data.getData();

				ImageEditingMain.selectedIndex = 5;
				ImageEditingMain.lastFilterName = pickedUri5.toString();
				imageView5.setTag(pickedUri5);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri5.toString(), imageView5);
			} else if (pendingReplace6 && data != null) {
				pickedUri6 = data.getData();

				ImageEditingMain.selectedIndex = 6;
				ImageEditingMain.lastBackgroundName = pickedUri6.toString();
				imageView6.setTag(pickedUri6);
				ImageEditingMain.loadImageInto(getActivity(), pickedUri6.toString(), imageView6);
			}
		}
	}

	/**
	 * Decides for the tapped slot whether to pick a picture or offer options. A slot counts as
	 * filled if its pickedUri is set or its tag is non-empty. The tag test covers pictures
	 * restored in onCreateView or brought in by an edit, which leave pickedUri null. For example,
	 * after the view is rebuilt, slot 2's tag holds its saved name, so a tap opens the dialog
	 * instead of the gallery.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image1:
			// Set first, so the dialog's edit handler sees the tapped slot.
			ImageEditingMain.selectedIndex = 1;
			if (pickedUri1 != null) {

				pendingReplace1 = true;
				pendingReplace2 = false;
				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {
				// The tag is "" only for an empty slot. onCreateView starts every slot that way,
				// and a drop onto an empty slot passes the "" back to the source.
				if (imageView1.getTag().toString().equalsIgnoreCase("")) {
					pickImage();
				} else {
					pendingReplace1 = true;
					pendingReplace2 = false;
					showImageOptionsDialog();
				}
			}
			break;
		case R.id.image2:
			ImageEditingMain.selectedIndex = 2;
			if (pickedUri2 != null) {

				pendingReplace2 = true;
				pendingReplace1 = false;
				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {
				if (imageView2.getTag().toString().equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, image2RequestCode);
				} else {
					pendingReplace2 = true;
					pendingReplace1 = false;
					showImageOptionsDialog();
				}
			}
			break;
		case R.id.image3:
			ImageEditingMain.selectedIndex = 3;
			if (pickedUri3 != null) {
				pendingReplace2 = false;
				pendingReplace1 = false;
				pendingReplace3 = true;

				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {
				if (imageView3.getTag().toString().equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, image3RequestCode);
				} else {
					pendingReplace2 = false;
					pendingReplace1 = false;
					pendingReplace3 = true;
					showImageOptionsDialog();
				}
			}
			break;
		case R.id.image4:
			ImageEditingMain.selectedIndex = 4;
			if (pickedUri4 != null) {
				pendingReplace2 = false;
				pendingReplace1 = false;
				pendingReplace3 = false;
				pendingReplace4 = true;

				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {

				if (imageView4.getTag().toString().equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, image4RequestCode);
				} else {
					pendingReplace2 = false;
					pendingReplace1 = false;
					pendingReplace3 = false;
					pendingReplace4 = true;
					showImageOptionsDialog();
				}
			}

			break;
		case R.id.image5:
			ImageEditingMain.selectedIndex = 5;
			if (pickedUri5 != null) {
				pendingReplace2 = false;
				pendingReplace1 = false;
				pendingReplace3 = false;
				pendingReplace4 = false;
				pendingReplace5 = true;

				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {
				if (imageView5.getTag().toString().equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, image5RequestCode);
				} else {
					pendingReplace2 = false;
					pendingReplace1 = false;
					pendingReplace3 = false;
					pendingReplace4 = false;
					pendingReplace5 = true;
					showImageOptionsDialog();
				}
			}

			break;

		case R.id.image6:
			ImageEditingMain.selectedIndex = 6;
			if (pickedUri6 != null) {
				pendingReplace2 = false;
				pendingReplace1 = false;
				pendingReplace3 = false;
				pendingReplace4 = false;
				pendingReplace5 = false;
				pendingReplace6 = true;

				// Ask if want to replace existing image
				showImageOptionsDialog();
			} else {
				if (imageView6.getTag().toString().equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, image6RequestCode);
				} else {
					pendingReplace2 = false;
					pendingReplace1 = false;
					pendingReplace3 = false;
					pendingReplace4 = false;
					pendingReplace5 = false;
					pendingReplace6 = true;
					showImageOptionsDialog();
				}
			}

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, wires the six slots, then refills them from ImageEditingMain's
		// static names.
		rootView = inflater.inflate(R.layout.fragment_6_1, container, false);
		LinearLayout linear = (LinearLayout) rootView
				.findViewById(R.id.ll_ContainerFragment);

		ImageView imgBg = (ImageView) rootView.findViewById(R.id.image_bg);

		imageView1 = (ImageView) rootView.findViewById(R.id.image1);
		// A long-press starts a drag, a tap goes to onClick, and every slot is also a drop target
		// handled by onDrag. clipToOutline trims the picture to the view's outline shape.
		imageView1.setOnLongClickListener(new DragStartListener());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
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

		// All tags start as "", meaning empty, so onClick's tag test has a value to read. The
		// restores below overwrite the tags of slots that have a saved name.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");

		imageView4.setTag("");

		imageView5.setTag("");
		imageView6.setTag("");

		// The saved names outlive view rebuilds. A non-empty name both reloads the picture and
		// marks the slot filled through its tag, while pickedUri1 stays null.
		if (!ImageEditingMain.lastFrameName.equalsIgnoreCase("")) {
			imageView1.setTag(ImageEditingMain.lastFrameName);
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastFrameName.toString(), imageView1);
		}

		if (!ImageEditingMain.lastStickerName.equalsIgnoreCase("")) {
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastStickerName.toString(), imageView2);
			imageView2.setTag(ImageEditingMain.lastStickerName);
		}

		if (!ImageEditingMain.lastTextName.equalsIgnoreCase("")) {
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastTextName.toString(), imageView3);
			imageView3.setTag(ImageEditingMain.lastTextName);
		}

		if (!ImageEditingMain.lastEffectName.equalsIgnoreCase("")) {
			imageView4.setTag(ImageEditingMain.lastEffectName);
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastEffectName.toString(), imageView4);
		}

		if (!ImageEditingMain.lastFilterName.equalsIgnoreCase("")) {
			imageView5.setTag(ImageEditingMain.lastFilterName);
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastFilterName.toString(), imageView5);
		}
		if (!ImageEditingMain.lastBackgroundName.equalsIgnoreCase("")) {
			imageView6.setTag(ImageEditingMain.lastBackgroundName);
			ImageEditingMain.loadImageInto(getActivity(),
					ImageEditingMain.lastBackgroundName.toString(), imageView6);
		}
		return rootView;
	}

	/**
	 * Starts a drag on a long-press. Returning true consumes the long-press, so the slot's click
	 * listener does not also fire.
	 */
	public final class DragStartListener implements View.OnLongClickListener {

		private DragStartListener() {
		}

		@Override
		public boolean onLongClick(View v) {

			// The clip data is an empty placeholder. The source view travels as local state inside
			// DragData, which onDrag reads back on drop; flags 0 request a plain drag within this
			// window.
			v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v),
					new DragData(v), 0);
			return true;
		}

	}

	/**
	 * Wraps the view being dragged, so onDrag can find the source slot.
	 */
	public class DragData {
		public View view;

		public DragData(View v) {
			view = v;
		}
	}

	@Override
	public boolean onDrag(View view, DragEvent event) {
		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_STARTED:
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;
		// Swaps images and tags between the dragged slot and the drop slot. Dropping on an empty
		// slot moves the image and leaves the source tagged "". Dropping a slot on itself changes
		// nothing. The pickedUri fields and the saved names on ImageEditingMain follow the tags.
		case DragEvent.ACTION_DROP:
			// Take the target
			ImageView target = (ImageView) view;
			// Take the source
			DragData dd = (DragData) event.getLocalState();
			ImageView source = (ImageView) dd.view;
			// Get the images
			Drawable drawable_target = source.getDrawable();
			Drawable drawable_source = target.getDrawable();
			// Switch them
			source.setImageDrawable(drawable_source);
			target.setImageDrawable(drawable_target);
			
			// view and target are the same object here, so the tags move the same way as the
			// pictures.
			String tag_target = view.getTag().toString();
			view.setTag(source.getTag());
			source.setTag(tag_target);

			// The saved names and the Uri fields follow the tags, so a rebuilt view and a
			// later tap find each picture in its new slot.
			ImageEditingMain.lastFrameName = imageView1.getTag().toString();
			ImageEditingMain.lastStickerName = imageView2.getTag().toString();
			ImageEditingMain.lastTextName = imageView3.getTag().toString();
			ImageEditingMain.lastEffectName = imageView4.getTag().toString();
			ImageEditingMain.lastFilterName = imageView5.getTag().toString();
			ImageEditingMain.lastBackgroundName = imageView6.getTag().toString();
			// instanceof separates tag kinds. A Uri tag, set by a pick, is kept; a String tag
			// (restored, edited or empty) gives null, and onClick then falls back on the tag test.
			pickedUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			pickedUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			pickedUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			pickedUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			pickedUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
			pickedUri6 = imageView6.getTag() instanceof Uri ? (Uri) imageView6.getTag() : null;
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			break;
		}
		// We currently do not care the result, return true always
		return true;
	}

	@Override
	public void onResume() {
		// Only defers to the base class; the slots are refilled in onCreateView instead.
		super.onResume();
	}

}
