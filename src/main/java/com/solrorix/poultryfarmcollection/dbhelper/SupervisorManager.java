/*
 * Reads and writes rows of the SQLite supervisors table, mapping the eleven columns of each row to
 * and from SupervisorData objects. Each method opens the database through the shared helper into
 * the sqLiteDatabase field. It then runs one query, insert, update or delete, keeps any cursor in
 * the shared cursor field, and ends by calling closeDb. Errors are caught and printed, not thrown,
 * so callers receive whatever the method had built or its initial value (null, a list, -1, 0,
 * false or an empty string). isSupervisorExists does not close the database, which lets
 * checkAddUpdateSupervisors call it inside its write loop.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.SupervisorData;

import java.util.ArrayList;
import java.util.List;

public class SupervisorManager {

    /**
     * Set once in the constructor and used by every method to obtain the database handle.
     */
    private DbHelper dbHelper;
    /**
     * Holds the handle opened by the most recent call; closeDb closes it, so each method reopens
     * it through the helper before use.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Stays null until the first query; after that it keeps pointing at the last query's cursor,
     * which closeDb skips once that cursor is closed.
     */
    private Cursor cursor = null;

    public SupervisorManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Returns the supervisor whose id equals supervisorId, or null when no row matches or the
     * query fails before any row is mapped.
     */
    public SupervisorData getSupervisorById(int supervisorId) {
        SupervisorData supervisorData = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // The int is written straight into the SQL text, so no bind arguments are needed;
            // supervisorId 7 gives "SELECT * FROM supervisors WHERE id = 7".
            String selectQuery = "SELECT * FROM supervisors"
                    + " WHERE id = " + supervisorId;
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Each pass builds a fresh object, so if several rows shared the id, the last row
                // read is the one returned.
                do {
                    supervisorData = new SupervisorData();
                    // getColumnIndex returns -1 for a column the result lacks, which makes the
                    // getter throw; the catch then lets the partly filled object from this pass be
                    // returned.
                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the cursor and database are closed on the failure path as well
        // as on success.
        closeDb();
        return supervisorData;
    }

    /**
     * Returns every row, including those with any status or deleted flag, in the order SQLite
     * yields them; the list is empty when the table is empty or the query fails at once.
     */
    public ArrayList<SupervisorData> getAllSupervisors() {
        ArrayList<SupervisorData> supervisorDatas = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM supervisors";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            // moveToFirst is false for an empty result, so the do-while body never runs and no
            // empty object is added.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SupervisorData supervisorData = new SupervisorData();
                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    // Only rows mapped without an exception reach the list; if a later row throws,
                    // the rows already added are still returned.
                    supervisorDatas.add(supervisorData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return supervisorDatas;
    }

    /**
     * Filtered search: returns rows with status 1, is_deleted 0 and supervisor_role equal to
     * supervisorType whose name or code contains input.
     */
    public ArrayList<SupervisorData> getAllSupervisors(String input, int supervisorType) {
        ArrayList<SupervisorData> supervisorDatas = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // supervisorType is an int and goes into the SQL text, while the caller's text goes
            // through the two ? placeholders.
            String selectQuery = "SELECT * FROM supervisors" +
                    " WHERE status = 1 AND is_deleted = 0" + " AND supervisor_role" + "=" + supervisorType
                    + " AND (supervisor_name LIKE ? OR supervisor_code LIKE ?)";
            // Wraps input for a substring match, so input "ab" gives "%ab%", and SQLite LIKE
            // ignores ASCII case, so a code "XAB1" also matches; empty input gives "%%", matching
            // any non-null name or code, and null input becomes the literal text "%null%".
            String pattern = "%" + input + "%";
            // The same pattern is bound twice, once for the name test and once for the code test.
            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{pattern, pattern});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SupervisorData supervisorData = new SupervisorData();
                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    supervisorDatas.add(supervisorData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return supervisorDatas;
    }

    /**
     * Inserts each supervisor under its own id and returns only the last insert's result: its row
     * id, or -1 if that insert failed or the list was empty.
     */
    public long addSupervisors(List<SupervisorData> supervisorDatas) {
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // No transaction wraps the loop, so when an exception stops it, the rows inserted
            // before that point stay in the table.
            try {
                for (SupervisorData supervisorData : supervisorDatas) {
                    final ContentValues contentVal = new ContentValues();
                    contentVal.put("id", supervisorData.getId());
                    contentVal.put("supervisor_name", supervisorData.getSupervisorName());
                    contentVal.put("supervisor_code", supervisorData.getSupervisorCode());
                    contentVal.put("supervisor_email", supervisorData.getSupervisorEmail());
                    contentVal.put("supervisor_role", supervisorData.getSupervisorRole());
                    contentVal.put("supervisor_phone", supervisorData.getSupervisorPhone());
                    contentVal.put("supervisor_address", supervisorData.getSupervisorAddress());
                    contentVal.put("status", supervisorData.getStatus());
                    contentVal.put("is_deleted", supervisorData.getIsDeleted());
                    contentVal.put("created", supervisorData.getCreated());
                    contentVal.put("updated", supervisorData.getUpdated());
                    // insert reports a constraint failure by returning -1 instead of throwing, so
                    // the loop continues with the next item and only the final result survives in
                    // id.
                    id = sqLiteDatabase.insert("supervisors", null, contentVal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Updates supervisors whose id already exists and inserts the rest. The result comes only from
     * the last item and changes meaning with the branch: for an existing id it is the updated row
     * count, such as 1; for a new id it is the inserted row id; for an empty list it is -1.
     */
    public long checkAddUpdateSupervisors(List<SupervisorData> supervisorDatas) {
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                for (SupervisorData supervisorData : supervisorDatas) {
                    final ContentValues contentVal = new ContentValues();
                    contentVal.put("id", supervisorData.getId());
                    contentVal.put("supervisor_name", supervisorData.getSupervisorName());
                    contentVal.put("supervisor_code", supervisorData.getSupervisorCode());
                    contentVal.put("supervisor_email", supervisorData.getSupervisorEmail());
                    contentVal.put("supervisor_role", supervisorData.getSupervisorRole());
                    contentVal.put("supervisor_phone", supervisorData.getSupervisorPhone());
                    contentVal.put("supervisor_address", supervisorData.getSupervisorAddress());
                    contentVal.put("status", supervisorData.getStatus());
                    contentVal.put("is_deleted", supervisorData.getIsDeleted());
                    contentVal.put("created", supervisorData.getCreated());
                    contentVal.put("updated", supervisorData.getUpdated());
                    // isSupervisorExists reassigns the shared sqLiteDatabase and cursor fields but
                    // closes only its cursor, so the handle this loop writes through stays open
                    // between items.
                    if (isSupervisorExists(supervisorData.getId())) {
                        // The values also carry id, so the matched row keeps the same id after the
                        // update.
                        id = sqLiteDatabase.update("supervisors", contentVal,
                                "id=  " + supervisorData.getId(), null);
                    } else {
                        id = sqLiteDatabase.insert("supervisors", null, contentVal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Inserts one supervisor and returns its new row id, or -1 when the insert or the handle
     * fails.
     */
    public long addSupervisor(SupervisorData supervisorData) {
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            final ContentValues contentVal = new ContentValues();
            // Filling the values has its own catch, so if a getter throws, the insert below still
            // runs with only the columns put before the failure.
            try {
                contentVal.put("id", supervisorData.getId());
                contentVal.put("supervisor_name", supervisorData.getSupervisorName());
                contentVal.put("supervisor_code", supervisorData.getSupervisorCode());
                contentVal.put("supervisor_email", supervisorData.getSupervisorEmail());
                contentVal.put("supervisor_role", supervisorData.getSupervisorRole());
                contentVal.put("supervisor_phone", supervisorData.getSupervisorPhone());
                contentVal.put("supervisor_address", supervisorData.getSupervisorAddress());
                contentVal.put("status", supervisorData.getStatus());
                contentVal.put("is_deleted", supervisorData.getIsDeleted());
                contentVal.put("created", supervisorData.getCreated());
                contentVal.put("updated", supervisorData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
            }
            id = sqLiteDatabase.insert("supervisors", null, contentVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Overwrites every column except id on the row whose id matches, and returns the number of
     * rows changed: 0 when no row has that id, -1 when an exception is thrown.
     */
    public long updateSupervisor(SupervisorData supervisorData) {
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // id is left out of the values, so the key of the matched row is never changed.
            final ContentValues contentVal = new ContentValues();
            try {
                contentVal.put("supervisor_name", supervisorData.getSupervisorName());
                contentVal.put("supervisor_code", supervisorData.getSupervisorCode());
                contentVal.put("supervisor_email", supervisorData.getSupervisorEmail());
                contentVal.put("supervisor_role", supervisorData.getSupervisorRole());
                contentVal.put("supervisor_phone", supervisorData.getSupervisorPhone());
                contentVal.put("supervisor_address", supervisorData.getSupervisorAddress());
                contentVal.put("status", supervisorData.getStatus());
                contentVal.put("is_deleted", supervisorData.getIsDeleted());
                contentVal.put("created", supervisorData.getCreated());
                contentVal.put("updated", supervisorData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // As in addSupervisor, this runs even if building the values failed partway, writing
            // only the columns already put.
            id = sqLiteDatabase.update("supervisors", contentVal,
                    "id=  " + supervisorData.getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Removes the row with the given id and reports whether at least one row went; a failure (-1)
     * and a missing id (0) both give false.
     */
    public boolean deleteSupervisor(int supervisorId) {
        int deletedRows = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            deletedRows = sqLiteDatabase.delete("supervisors", "id = '" + supervisorId + "'", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }

    /**
     * Tells whether any row has the given id; a query that throws leaves count at 0 and so also
     * gives false.
     */
    public boolean isSupervisorExists(int supervisorId) {
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Unlike the other methods it never calls closeDb; only its own cursor is closed, so
            // the database stays open for a caller that is in the middle of writing.
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM supervisors WHERE id = " + supervisorId, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count > 0;
    }

    /**
     * Counts all rows, whatever their status or deleted flag, and returns 0 if counting fails.
     */
    public long getCount() {
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "supervisors");
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Returns the largest value in the updated column, or an empty string only when the query
     * throws.
     */
    public String getLastUpdatedDate() {
        String lastDate = "";
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // For text values MAX compares character by character, so it finds the latest time
            // only when the stored format sorts like time, such as zero-padded year-month-day. An
            // empty table still gives one row holding NULL, so lastDate takes the cursor's reading
            // of NULL instead of staying empty.
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(updated) FROM supervisors", null);
            if (cursor != null && cursor.moveToFirst()) {
                lastDate = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return lastDate;
    }

    /**
     * Returns the highest id in the table, or -1 when the query throws.
     */
    public int getMaxSupervisorId() {
        int maxId = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // On an empty table MAX(id) yields one row holding NULL, so moveToFirst succeeds and
            // -1 is replaced by what getInt reads for NULL.
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(id) FROM supervisors", null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return maxId;
    }

    /**
     * Deletes every row but leaves the table itself in place; it returns true only if at least one
     * row was removed, so an already empty table gives false.
     */
    public boolean dropTable() {
        int deletedRows = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            deletedRows = sqLiteDatabase.delete("supervisors", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }

    /**
     * Releases the shared cursor and database if they are still open; the state checks make a
     * repeat call, or a call after isSupervisorExists closed its cursor, skip objects already
     * closed.
     */
    public void closeDb() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

}
