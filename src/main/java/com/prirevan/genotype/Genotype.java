package com.prirevan.genotype;

/**
 * An immutable holder for per-parent trait codes plus the bird's sex, with no range checks on the
 * values.
 */
public class Genotype {
    public final int sireRedbeak;
    public final int damRedbeak;
    public final int sireWhitewings;
    public final int damWhitewings;
    public final boolean female;

    public Genotype(int sireRedbeak, int damRedbeak, int sireWhitewings, int damWhitewings, boolean female) {
        this.sireRedbeak = sireRedbeak;
        this.damRedbeak = damRedbeak;
        this.sireWhitewings = sireWhitewings;
        this.damWhitewings = damWhitewings;
        this.female = female;
    }
}
