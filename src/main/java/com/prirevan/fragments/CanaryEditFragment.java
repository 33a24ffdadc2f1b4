/*
 * Edits one canary's basic record in a form. onCreateView takes the canary held by the hosting
 * CanaryEditActivity, fills the text fields, and attaches touch listeners for sex, parents, breed,
 * picture and decease reason. Parent pickers and the image picker answer through onActivityResult,
 * which writes the chosen parent id, or a downscaled PNG copy of the picture, back into that same
 * canary object. The helpers read rootView and canary directly, so they only work after
 * onCreateView has run with a non-null canary.
 */
package com.prirevan.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.activities.CanaryEditActivity;
import com.prirevan.entities.BreedLabels;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryIcons;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.DeceaseLabels;
import com.prirevan.global.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class CanaryEditFragment extends Fragment {
	private static final String TAG = "CanaryEditFragment";

	/**
	 * Package-visible because the listener classes receive this fragment. It is the same object
	 * the activity holds, so edits made here are visible to the activity.
	 */
	Canary canary = null;
	private View rootView = null;

	/**
	 * Name of the last picture file this fragment wrote into the pictures directory. It is empty
	 * until the first one, and it is used to delete that file when a newer picture replaces it.
	 */
	private String imageName = "";

	/**
	 * Decodes the picked image so its area stays near MAX_SIZE pixels, returning null if the
	 * stream cannot be opened, read or decoded.
	 */
	private Bitmap decodeScaledBitmap(Uri uri) {
		try {
			InputStream is = getActivity().getContentResolver().openInputStream(uri);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so no pixel memory is allocated. That pass
			// uses up the stream, which is why it is reopened for the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			// With MAX_SIZE 640,000 and a 2000x1500 picture (3,000,000 pixels), scale 2 gives
			// 750,000, which is still too large. Scale 3 gives about 333,333, which fits, so the
			// loop ends at 3.
			int scale = 1;
			double MAX_SIZE = 800 * 800;
			// smallest scale factor whose downscaled area fits into MAX_SIZE pixels
			while (opts.outWidth * opts.outHeight * (1 / Math.pow(scale, 2)) > MAX_SIZE) {
				scale++;
			}
			Log.d(TAG, "scale = " + scale + ", orig-width: " + opts.outWidth + ", orig-height: " + opts.outHeight);
			Bitmap bitmap;
			is = getActivity().getContentResolver().openInputStream(uri);
			// In the example, stepping back to 2 decodes about 1000x750. That is still above the
			// target, so the exact resize below shrinks the image and never enlarges it.
			if (scale > 1) {
				scale--;
				// scale to max possible inSampleSize that still yields an image
				// larger than target
				opts = new BitmapFactory.Options();
				opts.inSampleSize = scale;
				bitmap = BitmapFactory.decodeStream(is, null, opts);
				if (bitmap == null) {
					is.close();
					return null;
				}

				// resize to desired dimensions
				int height = bitmap.getHeight();
				int width = bitmap.getWidth();
				Log.d(TAG, "1th scale operation dimenions - width: " + width + ", height: " + height);

				// Solves width times height equal to MAX_SIZE while keeping the aspect ratio. For
				// 1000x750, y = sqrt(640000 / 1.333) ≈ 692.8 and x ≈ 923.8, which gives a 923x692
				// bitmap.
				double y = Math.sqrt(MAX_SIZE / (((double) width) / height));
				double x = (y / height) * width;

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
				// The intermediate bitmap is released at once, because only the resized copy is
				// returned.
				bitmap.recycle();
				bitmap = scaledBitmap;

				System.gc();
			} else {
				// Scale 1 means the picture already fits, so it is decoded at full size.
				bitmap = BitmapFactory.decodeStream(is);
			}
			is.close();
			if (bitmap == null)
				return null;
			Log.d(TAG, "bitmap size - width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
			return bitmap;
		} catch (IOException e) {
			// A failure to open or read the stream is logged and turned into the same null result
			// as a failed decode.
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	public static CanaryEditFragment newInstance() {
		return new CanaryEditFragment();
	}


	/**
	 * Picks a file name of the form image plus a number below 1,000,000 that does not yet exist in
	 * storageDir, and records it in imageName. Each retry draws from below the previous number.
	 * Only the File object is built; the caller creates the file by writing to it.
	 */
	private File createImageFile(File storageDir) {
		Random gen = new Random();
		int n = 1000000;
		n = gen.nextInt(n);
		imageName = "image" + String.valueOf(n);
		File imageF = new File(storageDir, imageName);
		for (; imageF.exists(); ) {
			n = gen.nextInt(n);
			imageName = "image" + String.valueOf(n);
			imageF = new File(storageDir, imageName);
		}
		return imageF;
	}

	/**
	 * Shows the mother in the mother row; for sex 0 it also fills the cage field with the
	 * mother's cage when birthCage is 2.
	 */
	private void updateMotherView() {
		Canary mother = canary.getMother();
		if (mother != null) {
			((TextView) rootView.findViewById(R.id.mother_value)).setText("" + mother.toString());
			if (canary.sex == 0) {
				if (AppPreferences.birthCage == 2)
					((TextView) rootView.findViewById(R.id.cage_value)).setText(mother.cage);
			}
		}
	}

	/**
	 * Mirror of updateMotherView: shows the father in the father row, and for sex 0 uses his cage
	 * when birthCage is 1.
	 */
	private void updateFatherView() {
		Canary father = canary.getFather();
		if (father != null) {
			((TextView) rootView.findViewById(R.id.father_value)).setText("" + father.toString());
			if (canary.sex == 0) {
				if (AppPreferences.birthCage == 1)
					((TextView) rootView.findViewById(R.id.cage_value)).setText(father.cage);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Read before checking which request returned; a camera may answer with no data.
			Canary c = data == null ? null : (Canary) data.getParcelableExtra("Canary");
			// Code 1 carries the picked father and code 2 the picked mother. Only the returned
			// canary's id is stored, and then the matching row is refreshed from the edited
			// canary.
			switch (requestCode) {
			case 1: {
				canary.fatherId = c.canaryId;
				updateFatherView();
				break;
			}
			case 2: {
				canary.motherId = c.canaryId;
				updateMotherView();
				break;
			}
			case 3: {
				if (data != null) {
					Uri uri = data.getData();
					// A picture that cannot be decoded leaves the current photo as it is.
					Bitmap scaledPic = uri == null ? null : decodeScaledBitmap(uri);
					if (scaledPic != null) {
						File storageDir = getActivity().getDir("pictures", Context.MODE_PRIVATE);
						// First removes the picture this fragment wrote earlier, if any. Then
						// canary.deletePhoto deals with the photo the canary refers to.
						if (!imageName.equals("")) {
							File lastImage = new File(storageDir, imageName);
							if (lastImage.exists())
								lastImage.delete();
						}
						canary.deletePhoto();

						// The new copy is written as PNG into the app-private pictures directory
						// under a fresh random name, and photoPath then points to it.
						File file = createImageFile(storageDir);
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(file);
							scaledPic.compress(Bitmap.CompressFormat.PNG, 90, fos);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (fos != null)
									fos.close();
							} catch (Throwable ignore) {
							}
						}
						canary.photoPath = file.getPath();
						ImageView pictureAdd = (ImageView) rootView.findViewById(R.id.picture_add);
						// The preview is decoded back from the saved file. The delete button
						// appears only when that decode succeeds.
						Bitmap myBitmap = BitmapFactory.decodeFile(canary.photoPath);
						if (myBitmap != null) {
							pictureAdd.setImageBitmap(myBitmap);
							ImageView pictureDel = (ImageView) rootView.findViewById(R.id.picture_del);
							pictureDel.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_canary_edit, container, false);
		// The cast requires the host to be CanaryEditActivity. When the activity has no canary,
		// the inflated layout is returned unfilled.
		canary = ((CanaryEditActivity) getActivity()).canary;
		if (canary != null) {
			TextView t = (TextView) rootView.findViewById(R.id.ring_value);
			t.setText("" + canary.number);
			t = (TextView) rootView.findViewById(R.id.year_value);
			t.setText("" + canary.year);
			t = (TextView) rootView.findViewById(R.id.breeder_value);
			t.setText(canary.ringCode);
			t = (TextView) rootView.findViewById(R.id.cage_value);
			t.setText(canary.cage);
			t = (TextView) rootView.findViewById(R.id.notes_value);
			t.setText(canary.notes);

			String[] sexes = { getString(R.string.eggs), getString(R.string.gender_male), getString(R.string.gender_female) };
			ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sexes);

			ImageView iv = (ImageView) rootView.findViewById(R.id.gender_select);
			iv.setImageResource(CanaryIcons.getIconRes(canary.sex));
			// GenderTouchListener receives the sex choices and the icon view that was just set
			// from canary.sex.
			iv.setOnTouchListener(new GenderTouchListener(this, sexAdapter, iv));

			// These calls run after the cage field was set from canary.cage. For sex 0, a parent's
			// cage then replaces it, depending on AppPreferences.birthCage.
			updateFatherView();
			updateMotherView();

			ImageView maleImage = (ImageView) rootView.findViewById(R.id.male_select);
			maleImage.setOnTouchListener(new MaleSelectTouchListener(this));

			ImageView femaleImage = (ImageView) rootView.findViewById(R.id.female_select);
			femaleImage.setOnTouchListener(new FemaleSelectTouchListener(this));

			TextView breedText = (TextView) rootView.findViewById(R.id.breed_value);
			String[] breeds = { getString(R.string.unknown), getString(R.string.breed_singing), getString(R.string.breed_lipo), getString(R.string.breed_shape), getString(R.string.breed_mela) };
			ArrayAdapter<String> breedAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, breeds);
			breedText.setOnTouchListener(new BreedSelectTouchListener(this, breedAdapter, breedText));

			breedText.setText(BreedLabels.getBreedName(getActivity(), canary.breed));

			// Ring-code suggestions come from CanaryRepository and are copied into an array for
			// the adapter. If loading or attaching them throws, the field stays a plain text input
			// without suggestions.
			try {
				AutoCompleteTextView ringCodeText = (AutoCompleteTextView) rootView.findViewById(R.id.breeder_value);
				List<String> codes = CanaryRepository.getRingCodes();
				String[] codesStr = new String[codes.size()];
				int i = 0;
				for (String code : codes) {
					codesStr[i] = code;
					i++;
				}
				ringCodeText.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, codesStr));
				// Suggestions start after a single typed character.
				ringCodeText.setThreshold(1);
			} catch (Exception e) {
			}

			ImageView imagePick = (ImageView) rootView.findViewById(R.id.picture_add);
			imagePick.setOnTouchListener(new ImagePickTouchListener(this));

			ImageView imageDel = (ImageView) rootView.findViewById(R.id.picture_del);

			imageDel.setOnTouchListener(new DeletePictureTouchListener(this, imagePick, imageDel));

			// An empty photoPath means there is no picture. A path whose file no longer exists is
			// cleared on the canary, and the delete button shows only for an existing file.
			if (canary.photoPath.equals("")) {
				imageDel.setVisibility(View.GONE);
			} else {
				File photo = new File(canary.photoPath);
				if (photo.exists()) {
					imageDel.setVisibility(View.VISIBLE);
					imagePick.setImageBitmap(BitmapFactory.decodeFile(canary.photoPath));
				} else {
					imageDel.setVisibility(View.GONE);
					canary.photoPath = "";
				}

			}

			TextView deceaseText = (TextView) rootView.findViewById(R.id.decease_value);
			// Fourteen reason labels are offered. The text shown at first comes from DeceaseLabels
			// for canary.deceased, not from this array.
			String[] reasons = { getString(R.string.decease_alive), getString(R.string.decease_unknown), getString(R.string.decease_diarrhea), getString(R.string.decease_louse),
					getString(R.string.decease_pecking), getString(R.string.decease_notgobbleup), getString(R.string.decease_fever), getString(R.string.decease_offnest),
					getString(R.string.decease_mosquito), getString(R.string.decease_hitemp), getString(R.string.decease_lotemp), getString(R.string.decease_other),
					getString(R.string.decease_sold), getString(R.string.decease_change) };
			ArrayAdapter<String> deceaseAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, reasons);
			deceaseText.setOnTouchListener(new DeceaseSelectTouchListener(this, deceaseAdapter, deceaseText));

			deceaseText.setText(DeceaseLabels.getDeceaseLabel(getActivity(), canary.deceased));

		}
		return rootView;
	}
}
