/*
 * Fills the report list using LicenseItemView rows. Each row takes its title and description from
 * a ReportItem and gets an icon chosen by the item's kind.
 */
package com.prirevan.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.genotype.ReportItem;
import com.prirevan.licenses.LicenseItemView;

/**
 * Shows the report entries through the license row view.
 */
class ReportListAdapter extends ArrayAdapter<ReportItem>
{
	public ReportListAdapter(Context context, ReportItem[] objects)
	{
		super(context, R.layout.list_report_layout, R.id.title, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LicenseItemView view;
		
		// A recycled view is kept only if it is a LicenseItemView; otherwise a fresh one is built.
		if(convertView instanceof LicenseItemView)
		{
			view = (LicenseItemView) convertView;
		}
		else
		{
			view = new LicenseItemView(this.getContext());
		}
		
		ReportItem report = getItem(position);
		view.setTitleId(report.titleId);
		view.setDescriptionId(report.descriptionId);
		
		// Data entries get the data icon, others the list icon.
		if(report.dataIcon)
		{
			view.setImageId(R.drawable.reportdata);
		}
		else
		{
			view.setImageId(R.drawable.reportlist);
		}
		
		return view;
	}
}
