package com.prirevan.genotype;

/**
 * One entry of the reports list: its report type, the title and description string ids, and
 * whether it shows the data icon (female) instead of the list icon.
 */
public class ReportItem {
    public final int type;
    public final int damRedbeak;
    public final int sireWhitewings;
    public final int damWhitewings;
    public final boolean female;

    public ReportItem(int type, int damRedbeak, int sireWhitewings, int damWhitewings, boolean female) {
        this.type = type;
        this.damRedbeak = damRedbeak;
        this.sireWhitewings = sireWhitewings;
        this.damWhitewings = damWhitewings;
        this.female = female;
    }
}
