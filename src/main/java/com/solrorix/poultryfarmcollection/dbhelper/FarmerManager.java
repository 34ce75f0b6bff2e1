/*
 * Reads and writes rows of the farmers table in the SQLite database supplied by DbHelper, copying
 * each row column by column into or out of a FarmerData object. Each public method gets a database
 * from the helper, runs one query or a loop of writes, prints any exception, and then calls
 * closeDb. A failure therefore gives the method's starting value (null, an empty list, -1, 0,
 * false or an empty string) instead of throwing. The database handle and the last cursor sit in
 * fields shared by every method. isFarmerExists is the one query that leaves the database open, so
 * checkAddUpdateFarmers can call it inside its write loop.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.FarmerData;

import java.util.ArrayList;
import java.util.List;

public class FarmerManager {
    /**
     * Holds the handle from the most recent getWritableDatabase or getReadableDatabase call;
     * closeDb closes it, so each method fetches it again.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Holds the cursor of the most recent rawQuery, whichever method ran it; methods that only
     * insert, update, delete or count leave it unchanged.
     */
    private Cursor cursor = null;
    private DbHelper dbHelper;

    public FarmerManager(Context context){
        // Only the helper is kept here; the database itself is opened per call because closeDb
        // closes it at the end of each method.
        dbHelper = DbHelper.getInstance(context);
    }

    //get farmer
    public FarmerData getFarmerById(int farmerId){
        // Stays null when no row has this id or when opening or querying fails.
        FarmerData farmerData = null;

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // farmerId is an int, so it always formats as a plain number: 42 gives "SELECT * FROM
            // farmers WHERE id = 42".
            String selectQuery = "SELECT * FROM farmers WHERE id = "+ farmerId;

            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null) {
                // the last matching row wins
                if (cursor.moveToFirst()) {
                    do {
                        farmerData = new FarmerData();
                        // Columns are found by name, so column order in the table does not matter;
                        // a name missing from the result set makes the getter fail, and the catch
                        // below then returns whatever this object holds so far.
                        farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                        farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                        farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                        farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                        farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                        farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                        farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                        farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                        farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                        farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    }
                    while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the try/catch, so the cursor and database are closed on both the success and
        // the exception path.
        closeDb();
        return farmerData;
    }


    public ArrayList<FarmerData> getAllFarmers() {
        // Never null: an empty table or a failed query returns this empty list.
        ArrayList<FarmerData> farmerDatas = new ArrayList<>();

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // No WHERE clause, so rows with any status or is_deleted value are returned, unlike
            // the search overload below.
            String selectQuery = "SELECT * FROM farmers";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        FarmerData farmerData = new FarmerData();
                        farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                        farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                        farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                        farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                        farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                        farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                        farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                        farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                        farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                        farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                        // Rows are added in the order SQLite returns them; there is no ORDER BY.
                        farmerDatas.add(farmerData);
                    }
                    while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        closeDb();
        return farmerDatas;
    }


    //search active farmers by name or code
    public ArrayList<FarmerData> getAllFarmers(String input) {
        ArrayList<FarmerData> farmerDatas = new ArrayList<>();

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // Only rows with status 1 and is_deleted 0 can match, whatever the input.
            String selectQuery = "SELECT * FROM farmers WHERE status = 1 "+
                    "AND is_deleted = 0 "+
                    "AND (farmer_name LIKE ? "+
                    "OR farmer_code LIKE ?)";
            // Input "ram" becomes "%ram%" and matches "Ramesh" or code "RAM01", since SQLite LIKE
            // ignores ASCII case. An empty input gives "%%", which matches every non-null name or
            // code. A null input becomes "%null%". Any % or _ inside the input also acts as a
            // wildcard.
            String pattern = "%" + input + "%";
            // The same pattern is bound twice, once for each ? placeholder, so the name and the
            // code are tested against identical text.
            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{pattern, pattern});
            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        FarmerData farmerData = new FarmerData();
                        farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                        farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                        farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                        farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                        farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                        farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                        farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                        farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                        farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                        farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                        farmerDatas.add(farmerData);
                    }
                    while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        closeDb();
        return farmerDatas;
    }

    // Add Farmers
    public long addFarmers(List<FarmerData> farmerDatas) {
        // Returned unchanged for an empty list or when the database cannot be opened.
        long id = -1;

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                // Each farmer is inserted on its own, with no transaction. Rows written before an
                // exception stay in the table, and the inner catch ends the loop at the first
                // exception.
                for (FarmerData farmerData : farmerDatas) {
                    ContentValues contentVal = new ContentValues();
                    // The id is written explicitly rather than assigned by SQLite. A farmer whose
                    // id is already in the table makes insert return -1 instead of adding a row.
                    contentVal.put("id", farmerData.getId());   // Insert Id
                    contentVal.put("farmer_name", farmerData.getFarmerName());
                    contentVal.put("farmer_code", farmerData.getFarmerCode());
                    contentVal.put("farmer_village", farmerData.getFarmerVillage());
                    contentVal.put("farmer_area", farmerData.getFarmerArea());
                    contentVal.put("farmer_division", farmerData.getFarmerDivision());
                    contentVal.put("farmer_phone", farmerData.getFarmerPhone());
                    contentVal.put("farmer_line", farmerData.getFarmerLine());
                    contentVal.put("status", farmerData.getStatus());
                    contentVal.put("is_deleted", farmerData.getIsDeleted());
                    contentVal.put("created", farmerData.getCreated());
                    contentVal.put("updated", farmerData.getUpdated());
                    // Overwritten on every pass, so only the last insert's result is returned. For
                    // three farmers where the third insert fails, the result is -1 even though two
                    // rows were added.
                    id = sqLiteDatabase.insert("farmers", null, contentVal);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        closeDb();
        return id;
    }

    // Add Update Farmer
    public long checkAddUpdateFarmers(List<FarmerData> farmerDatas) {
        // Stays -1 only for an empty list or a failure before the first write.
        long id = -1;

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                for (FarmerData farmerData : farmerDatas) {
                    ContentValues contentVal = new ContentValues();
                    contentVal.put("id", farmerData.getId());   // Insert Id
                    contentVal.put("farmer_name", farmerData.getFarmerName());
                    contentVal.put("farmer_code", farmerData.getFarmerCode());
                    contentVal.put("farmer_village", farmerData.getFarmerVillage());
                    contentVal.put("farmer_area", farmerData.getFarmerArea());
                    contentVal.put("farmer_division", farmerData.getFarmerDivision());
                    contentVal.put("farmer_phone", farmerData.getFarmerPhone());
                    contentVal.put("farmer_line", farmerData.getFarmerLine());
                    contentVal.put("status", farmerData.getStatus());
                    contentVal.put("is_deleted", farmerData.getIsDeleted());
                    contentVal.put("created", farmerData.getCreated());
                    contentVal.put("updated", farmerData.getUpdated());

                    // Costs one extra SELECT per farmer. isFarmerExists replaces the cursor field
                    // and fetches the database again but does not close it, so the update or
                    // insert below still runs on an open handle.
                    if (isFarmerExists(farmerData.getId())) {
                        // update returns the number of rows changed, not a row id. After an update
                        // the value is 1 (or 0); after an insert it is the new row id. A list
                        // whose last farmer already existed therefore returns 1.
                        id = sqLiteDatabase.update("farmers", contentVal, "id=  " + farmerData.getId(), null);
                    } else {
                        id = sqLiteDatabase.insert("farmers", null, contentVal);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        closeDb();
        return id;
    }


    // Add Farmer
    public long addFarmer(FarmerData farmerData) {
        long id = -1;

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Created outside the inner try, so if a getter throws, the insert below still runs
            // with only the columns put before the failure.
            ContentValues contentVal = new ContentValues();
            try {
                contentVal.put("id", farmerData.getId());   // Insert Id
                contentVal.put("farmer_name", farmerData.getFarmerName());
                contentVal.put("farmer_code", farmerData.getFarmerCode());
                contentVal.put("farmer_village", farmerData.getFarmerVillage());
                contentVal.put("farmer_area", farmerData.getFarmerArea());
                contentVal.put("farmer_division", farmerData.getFarmerDivision());
                contentVal.put("farmer_phone", farmerData.getFarmerPhone());
                contentVal.put("farmer_line", farmerData.getFarmerLine());
                contentVal.put("status", farmerData.getStatus());
                contentVal.put("is_deleted", farmerData.getIsDeleted());
                contentVal.put("created", farmerData.getCreated());
                contentVal.put("updated", farmerData.getUpdated());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Gives the new row id, or -1 when SQLite rejects the row, for example a duplicate id.
            id = sqLiteDatabase.insert("farmers", null, contentVal);
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Selects the row by farmerData's id but never writes the id column, so the key itself cannot
     * change.
     */
    public long updateFarmer(FarmerData farmerData) {
        long id = -1;

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentVal = new ContentValues();
            try {
                contentVal.put("farmer_name", farmerData.getFarmerName());
                contentVal.put("farmer_code", farmerData.getFarmerCode());
                contentVal.put("farmer_village", farmerData.getFarmerVillage());
                contentVal.put("farmer_area", farmerData.getFarmerArea());
                contentVal.put("farmer_division", farmerData.getFarmerDivision());
                contentVal.put("farmer_phone", farmerData.getFarmerPhone());
                contentVal.put("farmer_line", farmerData.getFarmerLine());
                contentVal.put("status", farmerData.getStatus());
                contentVal.put("is_deleted", farmerData.getIsDeleted());
                contentVal.put("created", farmerData.getCreated());
                contentVal.put("updated", farmerData.getUpdated());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The result is the count of changed rows: 1 for an existing id, 0 when no row has it,
            // and -1 only if an exception skipped this call.
            id = sqLiteDatabase.update("farmers", contentVal, "id=  " + farmerData.getId(), null);
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }


    //Delete Farmer
    public boolean deleteFarmer(int farmerId) {
        int deletedRows = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Returns the number of rows removed; the id is written inside quotes in the WHERE
            // text.
            deletedRows = sqLiteDatabase.delete("farmers", "id = '"+farmerId+"'", null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        closeDb();
        // True only when at least one row was removed; a missing id and a failure both give false.
        return deletedRows > 0;
    }


    /**
     * Unlike the other methods, this does not call closeDb, so the database stays open until the
     * next closeDb; checkAddUpdateFarmers depends on that to keep writing after each check.
     */
    public boolean isFarmerExists(int farmerId) {
        int count = 0;

        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM farmers WHERE id = "+farmerId, null);
            // Only the id column is selected because only the number of matching rows is needed; 0
            // means no farmer has this id.
            count = cursor.getCount();
            // The cursor is closed here, since this method skips closeDb. If rawQuery throws,
            // count stays 0 and the result is false.
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  count > 0;
    }



    // getCount of Farmers
    public long getCount() {
        long count = 0;
        try {
            // A readable handle is enough because this call only counts.
            sqLiteDatabase = dbHelper.getReadableDatabase();
            // Counts every row in the table, including rows flagged as deleted or inactive.
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "farmers");
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    // Get Last Farmers Updated Date
    public String getLastUpdatedDate() {
        // The empty string is returned only when the query throws. On an empty table, MAX still
        // returns one row holding NULL, so getString yields null instead.
        String lastDate = "";
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();

            //Returns the latest value of the updated column
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(updated) FROM farmers", null);
            if (cursor != null && cursor.moveToFirst()) {
                lastDate = cursor.getString(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return lastDate;
    }

    //Get max farmer id
    public int getMaxFarmerId() {
        // Stays -1 only when the query fails.
        int maxId = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();

            cursor = sqLiteDatabase.rawQuery("SELECT MAX(id) FROM farmers", null);
            if (cursor != null && cursor.moveToFirst()) {
                // On an empty table the single aggregate row holds NULL, so the result is whatever
                // getInt returns for NULL rather than -1.
                maxId = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return maxId;
    }


    //Delete all farmers
    public boolean dropTable() {
        int deletedRows = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // A null WHERE clause removes every row but keeps the table; a table that is already
            // empty gives 0 and so false.
            deletedRows = sqLiteDatabase.delete("farmers", null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }


    /**
     * Closes the last query's cursor, then the database; the cursor field is reused by the next
     * query.
     */
    public void closeDb(){
        // The null and isClosed checks let closeDb run repeatedly, or before any query has run,
        // without error.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Once closed, this handle cannot be reused, which is why every method fetches a fresh one
        // from dbHelper first.
        if(sqLiteDatabase != null){
            if(sqLiteDatabase.isOpen()){
                sqLiteDatabase.close();
            }
        }
    }

}
