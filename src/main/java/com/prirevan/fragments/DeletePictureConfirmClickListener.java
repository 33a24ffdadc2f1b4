package com.prirevan.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.prirevan.R;

/**
 * Handle selecting delete picture from alert dialog.
 *
 */
class DeletePictureConfirmClickListener implements DialogInterface.OnClickListener {
	private final ImageView pictureView;
	final DeletePictureTouchListener owner;
	private final ImageView thumbnailView;
	
    /**
     * Set owner and necessary ImageView's
     * @param owner The touch listener.
     * @param pictureView The ImageView displaying the bigger canary picture at side of edit screen.
     * @param thumbnailView The ImageView displaying small button for deleting picture.
     */
	DeletePictureConfirmClickListener(DeletePictureTouchListener owner, ImageView pictureView, ImageView thumbnailView) {
		this.owner = owner;
		this.pictureView = pictureView;
		this.thumbnailView = thumbnailView;
	}

    /**
     * The two-argument getDrawable is called only on API 21 and later, as checked below.
     */
    @SuppressLint("NewApi") 
	@Override
    public void onClick(DialogInterface dialog, int which) {
		// Removes the picture from the model first, then updates the views to match.
		owner.owner.canary.deletePhoto();
		// Older platforms lack the overload that takes a theme.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			pictureView.setImageDrawable(owner.owner.getResources().getDrawable(R.drawable.nopicture));
		else
			pictureView.setImageDrawable(owner.owner.getResources().getDrawable(R.drawable.nopicture, null));
		// The delete button is hidden because there is no picture left to delete.
		thumbnailView.setVisibility(View.GONE);
    }
}
