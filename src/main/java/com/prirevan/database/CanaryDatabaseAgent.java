/*
 * Stores canaries and eggs in a local SQLite database, reads them back as model objects, and backs
 * up or restores the whole database file. The constructor opens a writable database through
 * CanaryDbHelper, and a failed open leaves the database null. saveCanary and saveEgg insert when
 * the id is -1 and update otherwise, while getCanaries, getEggs and getStams copy every row of a
 * full query. backupDatabase and restoreDatabase close the connection, copy the file, then reopen
 * it through openDatabase, which is why the context is kept.
 */
package com.prirevan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prirevan.entities.Canary;
import com.prirevan.entities.Egg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class CanaryDatabaseAgent {

    /**
     * This is the one connection used by every method. It is null if opening failed, and it is
     * closed and reopened around backup and restore.
     */
    private SQLiteDatabase database;

    /**
     * Kept so that backup and restore can reopen the database and locate the live file after
     * closing it.
     */
    private Context context;

    public CanaryDatabaseAgent(Context context){

        database = null;

        // Any exception is logged under the DBAgent tag rather than thrown, so construction
        // completes even when no database could be opened.
        try {
            openDatabase(context);
        } catch (Exception e) {
            String msg = e.getLocalizedMessage();
            Log.e("DBAgent", msg != null ? msg : "Error opening database");
        }
    }

    private void openDatabase(Context context) {
        this.context = context;
        // The helper is built from the application context. Its openWritableDatabase returns null
        // instead of throwing when the open fails.
        database = new CanaryDbHelper(context.getApplicationContext()).openWritableDatabase();
    }

    /**
     * Returns the new row id on insert, or -1 when SQLiteDatabase.insert fails. On update it
     * returns the canary's own id when exactly one row changed, and -1 otherwise.
     */
    public long saveCanary(Canary canary) {

        ContentValues values = new ContentValues();

        // Field and column names differ in several places: number is stored as ring, ringCode as
        // stam, sex as gender, the feather fields as plume_*, photoPath as picture and deceased as
        // decease. getCanaries reads them back with the same pairing.
        values.put("ring", canary.number);
        values.put("year", canary.year);
        values.put("stam", canary.ringCode);
        values.put("birthday", canary.birthday );
        values.put("breed", canary.breed);
        values.put("cage", canary.cage);
        values.put("eyes_genotype", canary.eyesGenotype);
        values.put("eyes_phenotype", canary.eyesPhenotype);
        values.put("gender", canary.sex);
        values.put("lipo_genotype", canary.lipoGenotype);
        values.put("lipo_phenotype", canary.lipoPhenotype);
        values.put("mela_genotype", canary.melaGenotype);
        values.put("mela_phenotype", canary.melaPhenotype);
        values.put("mutation_genotype", canary.mutationGenotype);
        values.put("mutation_phenotype", canary.mutationPhenotype);
        values.put("plume_genotype", canary.featherGenotype);
        values.put("plume_phenotype", canary.featherPhenotype);
        values.put("ivory_genotype", canary.ivoryGenotype);
        values.put("ivory_phenotype", canary.ivoryPhenotype);
        values.put("whitewings_genotype", canary.whitewingsGenotype);
        values.put("whitewings_phenotype", canary.whitewingsPhenotype);
        values.put("redbeak_genotype", canary.redbeakGenotype);
        values.put("redbeak_phenotype", canary.redbeakPhenotype);
        values.put("father", canary.fatherId);
        values.put("mother", canary.motherId);
        values.put("notes", canary.notes);
        values.put("picture", canary.photoPath);
        values.put("decease", canary.deceased);


        long canaryId;

        if (canary.canaryId == -1) {
            canaryId = database.insert("canaries", null, values);
        } else {
            // If id exists, update
            long rowsUpdated = database.update("canaries", values, "id = ?",
                    new String[]{String.valueOf(canary.canaryId)});

            // Example: updating canary 12 that matches one row returns 12. If that row no longer
            // exists, zero rows update and -1 comes back.
            canaryId =  rowsUpdated == 1 ? canary.canaryId : -1;
        }

        return canaryId;
    }

    /**
     * The insert branch returns the new row id, or -1 on failure. The update branch returns the
     * number of rows changed, so updating egg 12 returns 1, not 12.
     */
    public long saveEgg(Egg egg) {

        ContentValues values = new ContentValues();

        // egg.date is kept in the birthday column, and getEggs reads it back from the same column.
        values.put("birthday", egg.date);
        values.put("cage", egg.cage);
        values.put("father", egg.fatherId);
        values.put("mother", egg.motherId);
        values.put("laid", egg.laid);
        values.put("fertilized", egg.fertilized);
        values.put("born", egg.born);
        values.put("ringed", egg.ringed);
        values.put("notes", egg.notes);

        if (egg.eggId == -1) {
            return database.insert("eggs", null, values);
        } else {
            // If id exists, update
            return database.update("eggs", values, "id = ?",
                    new String[]{String.valueOf(egg.eggId)});
        }
    }

    /**
     * Loads every canary row into a raw List of Canary objects, sorted by ring and then year, both
     * ascending. Callers cast the elements, and an empty table gives an empty list.
     */
    public List getCanaries() {

        List<Canary> canaries = new ArrayList<>();

        String query = "SELECT * FROM canaries ORDER BY ring, year ASC";

        Cursor cursor = database.rawQuery(query, null);

        // A null cursor yields an empty list rather than an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                Canary canary = new Canary();

                // Each column is found by name, so column order in the table does not matter, but
                // every name must exist in the schema.
                canary.canaryId = cursor.getLong(cursor.getColumnIndex("id"));
                canary.number = cursor.getInt(cursor.getColumnIndex("ring"));
                canary.year = cursor.getInt(cursor.getColumnIndex("year"));
                canary.ringCode = cursor.getString(cursor.getColumnIndex("stam"));
                canary.birthday = cursor.getLong(cursor.getColumnIndex("birthday"));
                canary.breed = cursor.getInt(cursor.getColumnIndex("breed"));
                canary.cage = cursor.getString(cursor.getColumnIndex("cage"));
                canary.eyesGenotype = cursor.getInt(cursor.getColumnIndex("eyes_genotype"));
                canary.eyesPhenotype = cursor.getInt(cursor.getColumnIndex("eyes_phenotype"));
                canary.sex = cursor.getInt(cursor.getColumnIndex("gender"));
                canary.lipoGenotype = cursor.getInt(cursor.getColumnIndex("lipo_genotype"));
                canary.lipoPhenotype = cursor.getInt(cursor.getColumnIndex("lipo_phenotype"));
                canary.melaGenotype = cursor.getInt(cursor.getColumnIndex("mela_genotype"));
                canary.melaPhenotype = cursor.getInt(cursor.getColumnIndex("mela_phenotype"));
                canary.mutationGenotype = cursor.getInt(cursor.getColumnIndex("mutation_genotype"));
                canary.mutationPhenotype = cursor.getInt(cursor.getColumnIndex("mutation_phenotype"));
                canary.featherGenotype = cursor.getInt(cursor.getColumnIndex("plume_genotype"));
                canary.featherPhenotype = cursor.getInt(cursor.getColumnIndex("plume_phenotype"));
                canary.ivoryGenotype = cursor.getInt(cursor.getColumnIndex("ivory_genotype"));
                canary.ivoryPhenotype = cursor.getInt(cursor.getColumnIndex("ivory_phenotype"));
                canary.whitewingsGenotype = cursor.getInt(cursor.getColumnIndex("whitewings_genotype"));
                canary.whitewingsPhenotype = cursor.getInt(cursor.getColumnIndex("whitewings_phenotype"));
                canary.redbeakGenotype = cursor.getInt(cursor.getColumnIndex("redbeak_genotype"));
                canary.redbeakPhenotype = cursor.getInt(cursor.getColumnIndex("redbeak_phenotype"));
                canary.fatherId = cursor.getInt(cursor.getColumnIndex("father"));
                canary.motherId = cursor.getInt(cursor.getColumnIndex("mother"));
                canary.notes = cursor.getString(cursor.getColumnIndex("notes"));
                canary.photoPath = cursor.getString(cursor.getColumnIndex("picture"));
                canary.deceased = cursor.getInt(cursor.getColumnIndex("decease"));

                canaries.add(canary);
            }

            // The cursor is closed only after the loop, once all rows have been copied into
            // objects.
            cursor.close();
        }

        return canaries;
    }

    /**
     * Counts rows where ring, year and stam all match. Any exception, including one from a null
     * database or a null ringCode bound as an argument, yields false, so a failed query reads as
     * "no such canary".
     */
    public boolean canaryExists(int ring, int year, String ringCode) {
        try {
            return DatabaseUtils.queryNumEntries(database, "canaries",
                    "ring= ? AND year= ? AND stam= ?",
                    new String[]{String.valueOf(ring), String.valueOf(year), ringCode}) > 0;
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean deleteCanary(long id) {
        // True only when exactly one row with that id was removed. An unknown id deletes nothing
        // and gives false.
        return database.delete("canaries", "id = ?", new String[]{String.valueOf(id)}) == 1;
    }

    /**
     * Copies the database file to prirevan.bk in targetPath. The database is closed during the
     * copy so the file isn't written to meanwhile.
     */
    public boolean backupDatabase(String targetPath) {

        // A failure anywhere in the copy makes this false, but the database is still reopened
        // afterward.
        boolean success = true;

        // Close the open database
        closeDatabase();
        try {

            // An existing prirevan.bk in the folder is replaced, because FileOutputStream
            // truncates the file it opens.
            File backup = new File(targetPath, "prirevan.bk");

            OutputStream output;

            output = new FileOutputStream(backup);

            InputStream input;

            // The source path is read from the connection object after it has been closed.
            String inFileName = database.getPath();

            input = new FileInputStream(inFileName);

            // Copies in 1024-byte chunks until read returns -1 at end of file. Example: a
            // 2500-byte file takes reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }

            output.flush();

            // close streams
            output.close();
            input.close();

        } catch (Exception e) {
            success = false;
        }

        // Re-open the database
        openDatabase(context);

        // True only when every step of the copy completed without an exception.
        return success;
    }

    /**
     * Loads every egg row, sorted by cage text and then by father and mother ids. A null cursor or
     * an empty table gives an empty list.
     */
    public List getEggs() {

        List<Egg> eggs = new ArrayList<>();

        String query = "SELECT * FROM eggs ORDER BY cage, father, mother ASC";

        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                Egg egg = new Egg();

                egg.eggId = cursor.getLong(cursor.getColumnIndex("id"));
                egg.date = cursor.getLong(cursor.getColumnIndex("birthday"));
                egg.cage = cursor.getString(cursor.getColumnIndex("cage"));
                egg.fatherId = cursor.getInt(cursor.getColumnIndex("father"));
                egg.motherId = cursor.getInt(cursor.getColumnIndex("mother"));
                egg.laid = cursor.getInt(cursor.getColumnIndex("laid"));
                egg.fertilized = cursor.getInt(cursor.getColumnIndex("fertilized"));
                egg.born = cursor.getInt(cursor.getColumnIndex("born"));
                egg.ringed = cursor.getInt(cursor.getColumnIndex("ringed"));
                egg.notes = cursor.getString(cursor.getColumnIndex("notes"));

                eggs.add(egg);
            }

            cursor.close();
        }

        return eggs;
    }

    public boolean deleteEgg(long id) {
        // True only when exactly one egg row with that id was deleted.
        return database.delete("eggs", "id = ?", new String[]{String.valueOf(id)}) == 1;
    }

    /**
     * Overwrites the live database file with prirevan.bk from targetPath. Returns false if the
     * folder isn't writable or any step fails.
     */
    public boolean restoreDatabase(String targetPath) {

        // Nothing is closed or copied unless the folder is writable. A missing or read-only folder
        // returns false with the database still open.
        try {
            File sd = new File(targetPath);

            FileChannel source;
            FileChannel destination;

            if (sd.canWrite()) {

                // Close the open database
                closeDatabase();

                // The live database file, wherever the system keeps this app's databases.
                File currentDB = context.getDatabasePath(CanaryDbHelper.DATABASE_NAME);
                // The backup must be named prirevan.bk, the same name backupDatabase writes.
                File backupDB = new File(sd, "prirevan.bk");

                FileInputStream backup = new FileInputStream(backupDB);

                source = backup.getChannel();

                // Opening this stream truncates the live database file at once, before any bytes
                // are copied in.
                FileOutputStream current = new FileOutputStream(currentDB);

                destination = current.getChannel();

                // Copies source.size() bytes from the backup, starting at offset 0 of the live
                // file.
                destination.transferFrom(source, 0, source.size());

                source.close();
                backup.close();
                destination.close();
                current.close();

                // Re-open the database
                if (!database.isOpen()) {
                    // Reopening goes through openDatabase, so later queries read the restored
                    // file.
                    openDatabase(context);
                }

                return true;
            }

            // Reached only when the folder is not writable, so the database was never closed on
            // this path.
            return false;

        } catch (Exception e) {
            // A failed restore leaves the store usable: the closed database is opened again.
            if (!database.isOpen()) openDatabase(context);
            return false;
        }
    }

    /**
     * Does nothing when the database is null or already closed, so it can be called more than
     * once.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen())
            database.close();
    }

    /**
     * Returns each distinct stam value once, sorted ascending. A NULL stam, if any row has one,
     * appears as a null entry first, because SQLite sorts NULLs before other values.
     */
    public List getStams() {

        List<String> stams = new ArrayList<>();

        String query = "SELECT DISTINCT stam FROM canaries ORDER BY stam ASC";

        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                String stam = cursor.getString(cursor.getColumnIndex("stam"));

                stams.add(stam);
            }

            cursor.close();
        }

        return stams;
    }
}
