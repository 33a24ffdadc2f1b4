package com.prirevan.genotype;

/**
 * One entry of the reports list: its report type, the title and description string ids, and
 * whether it shows the data icon instead of the list icon.
 */
public class ReportItem {
    public final int type;
    /**
     * Every entry from ReportTypes.getReports sets this to 0.
     */
    public final int damRedbeak;
    public final int titleId;
    public final int descriptionId;
    /**
     * Only the single-canary sheet entry sets this to true.
     */
    public final boolean dataIcon;

    public ReportItem(int type, int damRedbeak, int titleId, int descriptionId, boolean dataIcon) {
        this.type = type;
        this.damRedbeak = damRedbeak;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.dataIcon = dataIcon;
    }
}
