/*
 * Paints the red connector lines of a four-generation pedigree chart held by FamilyTreeFragment,
 * reading the live positions of the fragment's rows, spacers and ancestor views. Rows run from
 * generationRow0 (great-grandparents) at the top down to generationRow3 (the canary itself), and
 * each line runs from the bottom of an ancestor's row to the top of the row below, ending at the
 * horizontal centre of its child. A line is drawn only for an ancestor whose view is VISIBLE.
 * Views must already be laid out, since unmeasured views report zero positions.
 */
package com.prirevan.fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

class PedigreeLinesDrawable extends Drawable {
	final FamilyTreeFragment chart;
	
	PedigreeLinesDrawable(FamilyTreeFragment parentFragment) {
		super();
		chart = parentFragment;
    }

	@Override
	public void draw(Canvas canvas) {
		// A new Paint with a 4-pixel red stroke is built on every draw call.
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(4.0f);
		linePaint.setColor(Color.RED);
		float startY, endY;
		float endX;
		
		// line 01: parents to itself (center)
		startY = chart.generationRow2.getBottom();
		endY = chart.generationRow3.getTop();
		// Each centre x is the right edge of the view to its left plus half the view's own width,
		// e.g. a spacer ending at 120 and a self view 200 wide give x = 220.
		endX = chart.selfSpacer.getRight() + (chart.self.getWidth() / 2);
		if (chart.father.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.fatherSpacer.getRight() + (chart.father.getWidth() / 2), startY, endX, endY, linePaint);
		if (chart.mother.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.motherSpacer.getRight() + (chart.mother.getWidth() / 2), startY, endX, endY, linePaint);
		
		// line 02: parents to grand parents
		startY = chart.generationRow1.getBottom();
		endY = chart.generationRow2.getTop();
		endX = chart.fatherSpacer.getRight() + (chart.father.getWidth() / 2);
		if (chart.paternalGrandfather.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.paternalGrandfather.getWidth() / 2, startY, endX, endY, linePaint);
		if (chart.paternalGrandmother.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.paternalGrandfather.getRight() + (chart.paternalGrandmother.getWidth() / 2), startY, endX, endY, linePaint);
		endX = chart.motherSpacer.getRight() + (chart.mother.getWidth() / 2);
		if (chart.maternalGrandfather.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.paternalGrandmother.getRight() + (chart.maternalGrandfather.getWidth() / 2), startY, endX, endY, linePaint);
		if (chart.maternalGrandmother.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.maternalGrandfather.getRight() + (chart.maternalGrandmother.getWidth() / 2), startY, endX, endY, linePaint);
		
		// line 03: grand parents to great grand parents
		startY = chart.generationRow0.getBottom();
		endY = chart.generationRow1.getTop();
		// Great-grandparent lines end at the grandparent centres worked out the same way as in the
		// block above.
		endX = chart.paternalGrandfather.getWidth() / 2;
		if (chart.greatGrandsireP1.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandsireP1.getWidth() / 2, startY, endX, endY, linePaint);
		if (chart.greatGrandamP2.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandsireP1.getRight() + (chart.greatGrandamP2.getWidth() / 2), startY, endX, endY, linePaint);
		endX = chart.paternalGrandfather.getRight() + (chart.paternalGrandmother.getWidth() / 2);
		if (chart.greatGrandsireP3.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandamP2.getRight() + (chart.greatGrandsireP3.getWidth() / 2), startY, endX, endY, linePaint);
		if (chart.greatGrandamP4.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandsireP3.getRight() + (chart.greatGrandamP4.getWidth() / 2), startY, endX, endY, linePaint);
		endX = chart.paternalGrandmother.getRight() + (chart.maternalGrandfather.getWidth() / 2);
		if (chart.greatGrandsireM1.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandamP4.getRight() + (chart.greatGrandsireM1.getWidth() / 2), startY, endX, endY, linePaint);
		if (chart.greatGrandamM2.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandsireM1.getRight() + (chart.greatGrandamM2.getWidth() / 2), startY, endX, endY, linePaint);
		endX = chart.maternalGrandfather.getRight() + (chart.maternalGrandmother.getWidth() / 2);
		if (chart.greatGrandsireM3.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandamM2.getRight() + (chart.greatGrandsireM3.getWidth() / 2), startY, endX, endY, linePaint);
		if (chart.greatGrandamM4.getVisibility() == View.VISIBLE)
			canvas.drawLine(chart.greatGrandsireM3.getRight() + (chart.greatGrandamM4.getWidth() / 2), startY, endX, endY, linePaint);
	}

	@Override
	public int getOpacity() {
		// Alpha and colour filter calls have no effect.
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}
}
