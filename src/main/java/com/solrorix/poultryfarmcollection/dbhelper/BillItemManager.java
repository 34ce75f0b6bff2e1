/*
 * Stores and reads the line items of bills in the SQLite table bill_items, keyed by bill_id plus
 * the row number sl_no. Each method gets a database from the shared DbHelper and keeps it, and any
 * cursor it opens, in instance fields. Most methods then call closeDb. isBillItemExists,
 * updateBillItemsDeleted and getBillItemsById leave the database open, so isBillItemExists can run
 * inside the loop of checkAddUpdateBillItems. Failures are caught and printed, so callers see them
 * only as an empty list, -1, 0 or false.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold mutable cursor and database fields that every method overwrites, so one instance
 * should not run two of its methods at the same time.
 */
public class BillItemManager {
    /**
     * Holds the cursor of the most recent query so that closeDb can close it later; methods that
     * close their own cursor leave the closed object here.
     */
    private Cursor cursor = null;
    /**
     * Set again at the start of every method; closeDb closes whichever database was stored last.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DbHelper dbHelper;

    public BillItemManager(Context context) {
        // The helper comes from DbHelper.getInstance, so instances created from different contexts
        // go through that factory rather than opening their own helper.
        dbHelper = DbHelper.getInstance(context);
    }

    public ArrayList<BillItemData> getBillItemsById(String billId) {
        ArrayList<BillItemData> billItemDatas = new ArrayList<>();
        try {
            // A writable database is requested even though this method only reads.
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // The bill_id is bound as a query argument, and rows come back in sl_no order, so the
            // list matches the numbering of the bill's lines.
            String selectQuery = "SELECT * FROM bill_items WHERE bill_id = ? ORDER BY sl_no ASC";

            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{billId});

            // An empty result makes moveToFirst false, and the method returns an empty list rather
            // than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BillItemData billItemData = new BillItemData();

                    billItemData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billItemData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billItemData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billItemData.setSlNo(cursor.getInt(cursor.getColumnIndex("sl_no")));
                    billItemData.setBirds(cursor.getInt(cursor.getColumnIndex("birds")));
                    billItemData.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                    billItemData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billItemData.setIsUpdated(cursor.getInt(cursor.getColumnIndex("is_updated")));
                    billItemData.setIsSupervised(cursor.getInt(cursor.getColumnIndex("is_supervised")));
                    billItemData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    billItemData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billItemData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billItemData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billItemDatas.add(billItemData);


                } while (cursor.moveToNext());
            }
            // Only the cursor is closed: the database stays open for a caller that is still
            // reading through it.
            cursor.close();

        } catch (Exception e) {
            // If a column is missing or the query fails, the exception is printed and the items
            // read so far are still returned.
            e.printStackTrace();
        }

        return billItemDatas;
    }

    public ArrayList<BillItemData> getAllBillItems() {
        ArrayList<BillItemData> billItemDatas = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // Every row is returned, whatever its bill, user or is_deleted flag.
            String selectQuery = "SELECT * FROM bill_items";

            cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BillItemData billItemData = new BillItemData();

                    billItemData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billItemData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billItemData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billItemData.setSlNo(cursor.getInt(cursor.getColumnIndex("sl_no")));
                    billItemData.setBirds(cursor.getInt(cursor.getColumnIndex("birds")));
                    billItemData.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                    billItemData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billItemData.setIsUpdated(cursor.getInt(cursor.getColumnIndex("is_updated")));
                    billItemData.setIsSupervised(cursor.getInt(cursor.getColumnIndex("is_supervised")));
                    billItemData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    billItemData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billItemData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billItemData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billItemDatas.add(billItemData);


                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor is not closed inside the try; closeDb closes it together with the database.
        closeDb();
        return billItemDatas;
    }

    public long addBillItem(BillItemData data) {
        ContentValues contentVal = null;
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            contentVal = new ContentValues();

            try {

                // user_id comes from the logged-in user in PreferenceUtils, not from the passed
                // item, so any user id set on data is ignored.
                contentVal.put("user_id", PreferenceUtils.getInstance().getUserId());
                contentVal.put("bill_id", data.getBillId());
                contentVal.put("sl_no", data.getSlNo());
                contentVal.put("birds", data.getBirds());
                contentVal.put("weight", data.getWeight());
                contentVal.put("avg_weight", data.getAvgWeight());
                contentVal.put("is_updated", data.getIsUpdated());
                contentVal.put("is_supervised", data.getIsSupervised());
                contentVal.put("remark", data.getRemark());
                contentVal.put("is_deleted", data.getIsDeleted());
                contentVal.put("created", data.getCreated());
                contentVal.put("updated", data.getUpdated());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // insert returns the new row id, or -1 when SQLite rejects the row; that value is what
            // the caller receives.
            id = sqLiteDatabase.insert("bill_items", null, contentVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Inserts each item with its own insert call and no enclosing transaction, so items inserted
     * before a failing one stay in the table.
     */
    public long addBillItems(List<BillItemData> billItemList) {
        ContentValues contentVal = null;
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // id is overwritten on every pass, so the result is the insert result of the last item
            // only, and an empty list gives -1.
            for (BillItemData data : billItemList) {

                try {
                    contentVal = new ContentValues();
                    contentVal.put("user_id", PreferenceUtils.getInstance().getUserId());
                    contentVal.put("bill_id", data.getBillId());
                    contentVal.put("sl_no", data.getSlNo());
                    contentVal.put("birds", data.getBirds());
                    contentVal.put("weight", data.getWeight());
                    contentVal.put("avg_weight", data.getAvgWeight());
                    contentVal.put("is_updated", data.getIsUpdated());
                    contentVal.put("is_supervised", data.getIsSupervised());
                    contentVal.put("remark", data.getRemark());
                    contentVal.put("is_deleted", data.getIsDeleted());
                    contentVal.put("created", data.getCreated());
                    contentVal.put("updated", data.getUpdated());

                    id = sqLiteDatabase.insert("bill_items", null, contentVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Upserts items by the pair (bill_id, sl_no). Unlike addBillItems it keeps each item's own
     * user_id, so items that already carry user ids keep them when stored.
     */
    public long checkAddUpdateBillItems(List<BillItemData> billItemList) {
        ContentValues contentVal = null;
        long id = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            for (BillItemData data : billItemList) {

                try {
                    contentVal = new ContentValues();
                    contentVal.put("user_id", data.getUserId());
                    contentVal.put("bill_id", data.getBillId());
                    contentVal.put("sl_no", data.getSlNo());
                    contentVal.put("birds", data.getBirds());
                    contentVal.put("weight", data.getWeight());
                    contentVal.put("avg_weight", data.getAvgWeight());
                    contentVal.put("is_updated", data.getIsUpdated());
                    contentVal.put("is_supervised", data.getIsSupervised());
                    contentVal.put("remark", data.getRemark());
                    contentVal.put("is_deleted", data.getIsDeleted());
                    contentVal.put("created", data.getCreated());
                    contentVal.put("updated", data.getUpdated());

                    // isBillItemExists reassigns the shared database and cursor fields and does
                    // not close the database, so this loop can keep using sqLiteDatabase after the
                    // check.
                    if (isBillItemExists(data.getBillId(), data.getSlNo())) {
                        // bill_id is bound as an argument while sl_no is written into the SQL text
                        // as a number. update returns a row count, so id mixes counts and row ids:
                        // for two items where the first exists and the second is new, id becomes 1
                        // and then the new row id.
                        id = sqLiteDatabase.update("bill_items", contentVal, "bill_id= ? AND sl_no=  " + data.getSlNo(), new String[]{data.getBillId()});
                    } else {
                        id = sqLiteDatabase.insert("bill_items", null, contentVal);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();
        return id;
    }

    /**
     * Rewrites the value columns of one item, found by bill_id and sl_no. user_id, bill_id and
     * sl_no are left unchanged because they identify the row.
     */
    public long updateBillItem(BillItemData data) {
        long count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentVal = new ContentValues();

            try {

                contentVal.put("birds", data.getBirds());
                contentVal.put("weight", data.getWeight());
                contentVal.put("avg_weight", data.getAvgWeight());
                contentVal.put("is_updated", data.getIsUpdated());
                contentVal.put("is_supervised", data.getIsSupervised());
                contentVal.put("remark", data.getRemark());
                contentVal.put("is_deleted", data.getIsDeleted());
                contentVal.put("created", data.getCreated());
                contentVal.put("updated", data.getUpdated());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the number of rows matched, which is 0 when no item has that bill_id and
            // sl_no, or -1 if an exception occurred before the update.
            count = sqLiteDatabase.update("bill_items", contentVal, "bill_id=  ? AND sl_no=  " + data.getSlNo(), new String[]{data.getBillId()});

        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Copies the bill's is_deleted flag and updated value onto every item of that bill, so item
     * flags follow the bill header.
     */
    public long updateBillItems(BillData data) {
        long count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentVal = new ContentValues();

            try {

                contentVal.put("is_deleted", data.getIsDeleted());
                contentVal.put("updated", data.getUpdated());

            } catch (Exception e) {
                e.printStackTrace();
            }

            count = sqLiteDatabase.update("bill_items", contentVal, "bill_id=  ?", new String[]{data.getBillId()});

        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Marks every item of a bill as deleted instead of removing rows; the stored updated value is
     * the string passed in.
     */
    public long updateBillItemsDeleted(String billId, String updated) {
        long count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentVal = new ContentValues();

            try {

                contentVal.put("is_deleted", 1);
                contentVal.put("updated", updated);

            } catch (Exception e) {
                e.printStackTrace();
            }

            count = sqLiteDatabase.update("bill_items", contentVal, "bill_id=?", new String[]{billId});

        } catch (Exception e) {
            e.printStackTrace();
        }
        // closeDb is not called here, so the database and the shared field stay open after return.
        return count;
    }

    /**
     * Physically removes every item of the bill. It returns false both when no row matched and
     * when the delete threw, because count stays -1 in the second case.
     */
    public boolean deleteBillItems(String billId) {
        int count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            count = sqLiteDatabase.delete("bill_items", "bill_id = ?", new String[]{billId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeDb();
        return count > 0;
    }

    public boolean deleteBillItemsByUser() {
        int count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // The current user id is put into the WHERE text as a quoted literal, so the string
            // form of getUserId must match how user_id was stored.
            count = sqLiteDatabase.delete("bill_items", "user_id = '" + PreferenceUtils.getInstance().getUserId() + "'", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeDb();
        return count > 0;
    }

    /**
     * The result is true when at least one row has this bill_id and sl_no, and false on no match
     * or on any exception. The database is left open so callers inside a loop can go on writing.
     */
    public boolean isBillItemExists(String billId, int slNo) {
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM bill_items"
                    + " WHERE bill_id = ?"
                    + " AND sl_no = " + slNo, new String[]{billId});

            // Only the row count is needed, so the query selects only id.
            count = cursor.getCount();
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count > 0;
    }

    public long getCount() {
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            // Counts every row in the table, including rows flagged is_deleted and rows of other
            // users or bills.
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "bill_items");
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    public int getMaxSlNo() {
        int maxId = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // The maximum is taken over the whole table, not per bill. On an empty table SQLite
            // still returns one row holding NULL, so -1 comes back only when the query throws.
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(sl_no) FROM bill_items", null);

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
     * Despite its name, it deletes all rows and keeps the table and its schema; it returns true
     * only if at least one row was removed.
     */
    public boolean dropTable() {
        int count = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            count = sqLiteDatabase.delete("bill_items", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count > 0;
    }

    public void closeDb() {
        // The isClosed and isOpen checks make a second call, or a call after a method closed its
        // own cursor, do nothing for that object.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();

        }
    }
}
