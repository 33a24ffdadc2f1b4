package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirevan.R;

/**
 * Listen for delete picture click.
 *
 * @see CanaryEditFragment
 */
class DeletePictureTouchListener implements View.OnTouchListener {
	private final ImageView pictureView;
	final CanaryEditFragment owner;
	private final ImageView thumbnailView;
	
    /**
     * Set owner and necessary ImageView's
     * @param owner The fragment.
     * @param pictureView The ImageView displaying the bigger canary picture at side of edit screen.
     * @param thumbnailView The ImageView displaying small button for deleting picture.
     */
	DeletePictureTouchListener(CanaryEditFragment owner, ImageView pictureView, ImageView thumbnailView) {
		this.owner = owner;
		this.pictureView = pictureView;
		this.thumbnailView = thumbnailView;
	}
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
	        // Asks for confirmation before the picture is removed.
	        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
	        builder.setTitle(owner.getString(R.string.confirm_title));
			builder.setMessage(owner.getString(R.string.confirm_delete));
			builder.setIcon(R.drawable.ic_dialog_alert);
			// Only the positive button removes the picture; both views go to the confirm listener.
			builder.setPositiveButton(android.R.string.yes, new DeletePictureConfirmClickListener(this, 
					pictureView, thumbnailView));
			// No leaves the picture unchanged.
			builder.setNegativeButton(android.R.string.no, new DeletePictureCancelClickListener(this));
			builder.show();
			// performClick keeps accessibility click handling in step with the touch.
			view.performClick();	        
		}
		// Returning false leaves the event for other handlers.
		return false;
	}
}
