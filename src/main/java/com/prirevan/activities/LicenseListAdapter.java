/*
 * List adapter that draws each LicenseInfo as a LicenseItemView with its title, its description
 * and an icon that shows whether it is enabled.
 */
package com.prirevan.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.licenses.LicenseInfo;
import com.prirevan.licenses.LicenseItemView;

class LicenseListAdapter extends ArrayAdapter<LicenseInfo>
{
	public LicenseListAdapter(Context context, LicenseInfo[] objects)
	{
		super(context, R.layout.list_license_layout, R.id.title, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LicenseItemView view;
		
		// A recycled row is reused only if it is already a LicenseItemView; any other view is
		// replaced by a new one.
		if(convertView instanceof LicenseItemView)
		{
			view = (LicenseItemView) convertView;
		}
		else
		{
			view = new LicenseItemView(this.getContext());
		}
		
		LicenseInfo info = getItem(position);
		view.setTitleId(info.titleId);
		view.setDescriptionId(info.descriptionId);
		
		// Enabled licences get the ok icon and all others the ko icon.
		if(info.enabled)
		{
			view.setImageId(R.drawable.ic_ok);
		}
		else
		{
			view.setImageId(R.drawable.ic_ko);
		}
		
		return view;
	}
}
