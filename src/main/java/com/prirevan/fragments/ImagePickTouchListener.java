package com.prirevan.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prirevan.R;

/**
 * Touch listener for image picking.
 *
 * @see com.prirevan.fragments.CanaryEditFragment
 */
class ImagePickTouchListener implements View.OnTouchListener {
	final CanaryEditFragment owner;

    /**
     * Set owner
     * @param owner The fragment.
     */
	ImagePickTouchListener(CanaryEditFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
	        Intent intent = new Intent();     
	        intent.setType("image/*");
	        // ACTION_GET_CONTENT with an image type asks for any image from the device.
	        intent.setAction(Intent.ACTION_GET_CONTENT);
	        
	        // get intents for getting image from camera or from gallery.
	        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
	        Intent chooser = Intent.createChooser(intent, owner.getString(R.string.select));
	        // Adds the camera as an extra choice beside the gallery apps.
	        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {cameraIntent});
	              
	        // Request code 3 marks the result as a picked image, apart from the parent requests 1
	        // and 2.
	        owner.startActivityForResult(chooser, 3);
    		view.performClick();			
		}
		return false;
	}
}
