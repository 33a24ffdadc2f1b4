/*
 * Shows the canary list: each row gets a photo thumbnail, a ring label, an optional year color, a
 * genetic summary, the ring code, a sex icon, and either the cage or an out mark. Rows are read
 * from the canaries list rather than from the ArrayAdapter's own copy. This lets CanaryFilter swap
 * in filtered results by replacing that list and calling notifyDataSetChanged. Display choices
 * come from AppPreferences flags, which are read on every getView call.
 */
package com.prirevan.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.ColorPalette;
import com.prirevan.entities.eyes.EyeOutcomes;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.ivory.IvoryOffspring;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.entities.redbeak.RedbeakResults;
import com.prirevan.entities.whitewings.WhitewingsResults;
import com.prirevan.global.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class CanaryListAdapter extends ArrayAdapter implements Filterable {

	/**
	 * The list that rows are drawn from; CanaryFilter replaces it with each set of filter results.
	 */
	List canaries = new ArrayList();

	/**
	 * CanaryFilter sets this to the first list it sees, so every later search runs over the full
	 * list, not over the previous results.
	 */
	List filteredCanaries;

	private Context context;

	public CanaryListAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.canaries = objects;
	}

	public Canary getCanary(int i) {
		return (Canary) canaries.get(i);
	}

	@Override
	public int getCount() {
		// Counting canaries instead of the superclass list means filtered results change the
		// number of rows.
		return canaries.size();
	}

	@Override
	public Filter getFilter() {
		// Returns a new filter on each call; the search state lives in this adapter's two list
		// fields.
		return new CanaryFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return getCanary(position);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public View getView(int position, View convertView, ViewGroup parent) {
		View row_view = convertView;
		if (row_view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row_view = inflater.inflate(R.layout.list_canary_layout, null);
		}
		Canary item = getCanary(position);
		ImageView imageView = (ImageView) row_view.findViewById(R.id.image);
		
		
		
		// load the photo from disk, falling back to a placeholder
		if (item.photoPath.isEmpty()) {
			imageView.setImageResource(R.drawable.nopicture);
		} else {
			try {
				File imgFile = new File(item.photoPath);
				if (imgFile.exists()) {

					// Decode image size
					
			        BitmapFactory.Options o = new BitmapFactory.Options();
			        // This first pass reads only the image size, without allocating pixels, which
			        // is why the stream is opened again for the real decode.
			        o.inJustDecodeBounds = true;
			        FileInputStream ims = new FileInputStream(item.photoPath);
			        try{
			        	BitmapFactory.decodeStream(ims, null, o);
			        }
			        finally{
			        	ims.close();
			        }

			        // Find the correct scale value. It should be the power of 2.
			        
			        int memoryLimit = (int)(Runtime.getRuntime().maxMemory() / 100 * 25);

			        int scale = 1;
			        // Halves each side until the image, at four bytes per pixel, fits in a quarter
			        // of the heap. For example, with a 128 MB heap the limit is 33,554,432 bytes;
			        // a 4000 by 3000 photo needs 48,000,000 bytes at scale 1 but 12,000,000 at
			        // scale 2, so inSampleSize becomes 2.
			        while ((o.outWidth / scale) * (o.outHeight / scale) * 4 /* 4 ARGB888 color */> memoryLimit) {
			            scale *= 2;
			        }

			        // Decode with inSampleSize
			        BitmapFactory.Options o2 = new BitmapFactory.Options();
			        o2.inSampleSize = scale;
			        
			        FileInputStream ims2 = new FileInputStream(item.photoPath);
			        try {
				        Bitmap bitmap = BitmapFactory.decodeStream(ims2, null, o2);
				        if(bitmap!=null){
				        	imageView.setImageBitmap(bitmap);
				        } else {
				        	imageView.setImageResource(R.drawable.nopicture);
				        }
			        }
			        finally{
			        	ims2.close();
			        }
			        
				} else {
					imageView.setImageResource(R.drawable.nopicture);
				}
			} catch (Exception e) {
				// Any failure while opening or decoding the photo shows the placeholder.
				imageView.setImageResource(R.drawable.nopicture);
			}
		}
		TextView ring = (TextView) row_view.findViewById(R.id.ring);
		TextView genetic = (TextView) row_view.findViewById(R.id.genetic);
		TextView stam = (TextView) row_view.findViewById(R.id.stam);
		ring.setText(item.toString());
		
		int textColor = 0;
		if (AppPreferences.showRingColor) {
			// The theme-aware getColor overload exists from API 23 on; older versions use the
			// one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				textColor = context.getResources().getColor(R.color.White,
						context.getTheme());
			} else {
				textColor = context.getResources().getColor(
						R.color.White);
			}
			
			ring.setTextColor(textColor);
			
			
			// With colorFullRow, the whole row takes the year color and all three texts turn
			// white; otherwise only the ring label gets the year color.
			if(AppPreferences.colorFullRow){
				LinearLayout layout = (LinearLayout)row_view.findViewById(R.id.LinearLayout1);
				String hexa = ColorPalette.colorForYear(item.year);
				int color = Color.parseColor(hexa);
				layout.setBackgroundColor(color);
				
				genetic.setTextColor(textColor); 
				stam.setTextColor(textColor);
			}
			else{
				String hexa = ColorPalette.colorForYear(item.year);
				int color = Color.parseColor(hexa);
				ring.setBackgroundColor(color);
			}
		}
		
		// Contents
		String resultado = "";
		for(int i=0; i<AppPreferences.listDescription.length(); i++){
			char p = AppPreferences.listDescription.charAt(i); 
			if(p == 'C'){
				if (item.breed == 1) {
					resultado += (resultado.equals("") ? "" : " - ")
							+ context.getString(R.string.singing);
				} else if (item.breed == 2) {
					resultado += (resultado.equals("") ? "" : " - ") + PhenotypeTable.getPhenotypeName(context, item.lipoPhenotype, item.lipoGenotype);
				} else if (item.breed == 4) {
					resultado += (resultado.equals("") ? "" : " - ") + ColorLookup.getColorName(context, item.lipoPhenotype, item.melaPhenotype);
					// Breed 4 appends the mutation description after a space rather than a dash.
					resultado += " " + OffspringPredictor.describeMutation(context, item.mutationPhenotype, item.mutationGenotype);
				} else if (item.breed == 3) {
					resultado += (resultado.equals("") ? "" : " - ")
							+ context.getString(R.string.shape);
				} else {
					// Unknown breeds append N/A with no separator.
					resultado += "N/A";
				}
			}	
			else if(p == 'P') {
				String phenoTypeName = FeatherOffspring.getFeatherGenotypeName(context, item.featherPhenotype, item.featherGenotype);
				resultado += (resultado.equals("") ? "" : " - ") + phenoTypeName;
			}
			else if(p == 'I') {
				String phenoTypeName = IvoryOffspring.getGenotypeName(context, item.ivoryPhenotype, item.ivoryGenotype);
				resultado += (resultado.equals("") ? "" : " - ")
						+ phenoTypeName;
			}
			else if(p == 'E') {
				String eyesString = EyeOutcomes.describeBasicGenotype(context, item.eyesPhenotype, item.eyesGenotype);
				resultado += (resultado.equals("") ? "" : " - ")
						+ eyesString;
			}
			else if(p == 'W') {
				String whitewingsString = WhitewingsResults.describeOffspring(context, item.whitewingsPhenotype, item.whitewingsGenotype);
				resultado += (resultado.equals("") ? "" : " - ")
						+ whitewingsString;
			}
			else if(p == 'R') {
				String redbeakString = RedbeakResults.describeOffspring(context, item.redbeakPhenotype, item.redbeakGenotype, item.lipoPhenotype, item.melaPhenotype);
				resultado += (resultado.equals("") ? "" : " - ")
						+ redbeakString;
			}
		} 
		
		genetic.setText(resultado);
		stam.setText(item.ringCode);

		ImageView imgsex = (ImageView) row_view.findViewById(R.id.sex);
		// Sex 1 shows the male icon, 2 shows the female icon, and any other value shows the egg
		// icon.
		switch (item.sex) {
		case 1: {
			imgsex.setImageResource(R.drawable.male);
			break;
		}
		case 2: {
			imgsex.setImageResource(R.drawable.female);
			break;
		}
		default: {
			imgsex.setImageResource(R.drawable.egg);
		}
		}
		TextView deceasedCage = (TextView) row_view
				.findViewById(R.id.deceased_cage);
		// A deceased value above zero replaces the cage with the out label.
		if (item.deceased > 0) {
			deceasedCage.setText(R.string.out);
		} else {
			deceasedCage.setText(item.cage);
		}
		return row_view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
