package com.prirevan.genotype;

import com.prirevan.R;

/**
 * The reports offered on the reports screen, in list order. The type is what ReportsActivity
 * switches on: 0 the canaries list, 1 a canary's sheet, 2 the clutches list.
 */
public class ReportTypes {
    public static ReportItem[] getReports() {
        // Each call builds a new array, so a caller can change it without affecting others. The
        // array order is the list order.
        return new ReportItem[]{
                new ReportItem(0, 0, R.string.report_canaries, R.string.reports_canaries_desc, false),
                new ReportItem(1, 0, R.string.report_canary, R.string.reports_canary_desc, true),
                new ReportItem(2, 0, R.string.report_eggs, R.string.reports_eggs_desc, false),
        };
    }
}
