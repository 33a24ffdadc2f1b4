/*
 * Creates and versions the SQLite schema behind CanaryDatabaseAgent: a canaries table and an eggs
 * table in the file prirevan.db. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the stored version is lower than DATABASE_VERSION. onUpgrade then applies each missing step in
 * order.
 */
package com.prirevan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class CanaryDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing databases. A new step needs its own oldVersion < N
     * block there, and onCreate must already build the final layout.
     */
    public static final int DATABASE_VERSION = 3;

    /**
     * restoreDatabase also uses this name to locate the live file through getDatabasePath.
     */
    public static final String DATABASE_NAME = "prirevan.db";

    public CanaryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Swallows every exception from getWritableDatabase and returns null, so a null result means
     * the database could not be opened.
     */
    public SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
        } catch (Exception ignored) {
        }

        return db;
    }

    /**
     * Builds the full version-3 layout directly, including birthday and the mela and mutation
     * columns, so a new database never runs onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i("DBHelper", String.format("Creating database structure version: %d", DATABASE_VERSION));

        // Create canaries table
        db.execSQL("CREATE TABLE canaries (" +
                "id INTEGER PRIMARY KEY, " +
                "ring INTEGER, " +
                "year INTEGER, " +
                "stam TEXT, " +
                "birthday INTEGER, " +
                "breed INTEGER, " +
                "cage TEXT, " +
                "gender INTEGER, " +
                "lipo_genotype INTEGER, " +
                "lipo_phenotype INTEGER, " +
                "mela_genotype INTEGER, " +
                "mela_phenotype INTEGER, " +
                "mutation_genotype INTEGER, " +
                "mutation_phenotype INTEGER, " +
                "plume_genotype INTEGER, " +
                "plume_phenotype INTEGER, " +
                "eyes_genotype INTEGER, " +
                "eyes_phenotype INTEGER, " +
                "ivory_genotype INTEGER, " +
                "ivory_phenotype INTEGER, " +
                "whitewings_genotype INTEGER, " +
                "whitewings_phenotype INTEGER, " +
                "redbeak_genotype INTEGER, " +
                "redbeak_phenotype INTEGER, " +
                "father INTEGER, " +
                "mother INTEGER, " +
                "notes TEXT, " +
                "picture INTEGER, " +
                "decease INTEGER);" +
                "CREATE UNIQUE INDEX `id_UNIQUE` ON `canaries` (`id` ASC);" +
                "CREATE INDEX `index_ring` ON `canaries` (`ring`,`year` ASC)");

        // Create eggs table
        db.execSQL("CREATE TABLE eggs (" +
                "id INTEGER PRIMARY KEY, " +
                "birthday INTEGER, " +
                "cage TEXT, " +
                "father INTEGER, " +
                "mother INTEGER, " +
                "laid INTEGER, " +
                "fertilized INTEGER, " +
                "born INTEGER, " +
                "ringed INTEGER, " +
                "notes TEXT);" +
                "CREATE UNIQUE INDEX `id_UNIQUE` ON `eggs` (`id` ASC);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each block applies one version step. A version-1 database runs both blocks in order, and
        // a version-2 database runs only the second.
        if (oldVersion < 2) {
            Log.i("DBHelper", String.format("Updating database structure from %d to %d", oldVersion, 2));
            // Adds birthday to both tables for databases older than version 2.
            db.execSQL("ALTER TABLE canaries ADD COLUMN birthday INTEGER");
            db.execSQL("ALTER TABLE eggs ADD COLUMN birthday INTEGER");
        }

        if (oldVersion < 3) {
            Log.i("DBHelper", String.format("Updating database structure from %d to %d", oldVersion, 3));
            // ALTER TABLE ADD COLUMN leaves existing rows NULL in the new mela_* and mutation_*
            // columns.
            db.execSQL("ALTER TABLE canaries ADD COLUMN mela_genotype INTEGER");
            db.execSQL("ALTER TABLE canaries ADD COLUMN mela_phenotype INTEGER");
            db.execSQL("ALTER TABLE canaries ADD COLUMN mutation_phenotype INTEGER");
            db.execSQL("ALTER TABLE canaries ADD COLUMN mutation_genotype INTEGER");
        }
    }

}
