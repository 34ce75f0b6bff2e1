/*
 * Reads and writes rows of the SQLite bills table, mapping each row to and from BillData column by
 * column. Apart from isBillExists and closeDb itself, each public method gets the database from
 * the DbHelper, runs one query or a batch of statements, keeps the handle and any cursor in the
 * two shared fields, and calls closeDb before returning, so no connection stays open between
 * calls. isBillExists closes only its own cursor, which lets checkAddUpdateBills call it inside a
 * write loop. Soft deletion and synchronisation are tracked through the is_deleted and
 * is_synchronized flags, and getAllBillsByUser and getBillsByDate also load each bill's items
 * through the bill item manager.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class BillManager{
    /**
     * Source of database handles, obtained once in the constructor and reused by every method.
     */
    private DbHelper dbHelper;
    /**
     * Reassigned at the start of each method and closed by closeDb, so it carries no state from
     * one call to the next.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Cursor of the most recent query, held in a field so closeDb can close it; methods that run
     * no query leave an earlier, already closed cursor here, which closeDb skips through its
     * isClosed check.
     */
    private Cursor cursor = null;

    /**
     * Only the helper is obtained here; no database is opened until a method runs.
     */
    public BillManager(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Looks up a bill by its bill_id string, binding the id as a query argument rather than
     * concatenating it. Returns null when no row matches; if several rows share the bill_id,
     * billData is rebuilt for each and the last row read wins. Items are not loaded here, unlike
     * getAllBillsByUser.
     */
    public BillData getBillById(String id){
        BillData billData = null;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String queryGetMaxId = "SELECT * FROM bills WHERE bill_id = ?";
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId, new String[]{id});
            // moveToFirst is false on an empty result, which skips the loop and leaves billData
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                do{
                    billData = new BillData();
                    // Column indexes are looked up by name on every row, so the mapping does not
                    // depend on the table's column order.
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            // Failures are only printed; the method still reaches closeDb below and returns
            // whatever billData holds.
            e.printStackTrace();
        }
        // Runs after the catch, so the cursor and database are closed on both the success and the
        // failure path.
        closeDb();
        return billData;
    }

    /**
     * Returns every row of the table, for all users and including soft-deleted ones, with no items
     * attached. An empty table gives an empty list, and an exception partway through returns the
     * bills added before it.
     */
    public ArrayList<BillData> getAllBills(){
        ArrayList<BillData> billDatas = new ArrayList<>();
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String queryGetMaxId = "SELECT * FROM bills";
            // No selection arguments are passed because the query has no placeholders.
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId,null);
            if (cursor != null && cursor.moveToFirst()) {
                do{
                    BillData billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billDatas.add(billData);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return billDatas;
    }

    /**
     * Returns the current user's bills that are not soft-deleted, each with its items loaded.
     */
    public ArrayList<BillData> getAllBillsByUser(){
        ArrayList<BillData> billDatas = new ArrayList<>();
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // The user id from PreferenceUtils is concatenated into the SQL text instead of being
            // bound; for user id 12 the query reads "... WHERE user_id = 12 AND is_deleted= 0".
            String queryGetMaxId = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId()
                    + " AND is_deleted= 0";
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId,null);
            if (cursor != null && cursor.moveToFirst()) {
                do{
                    BillData billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    // Items are fetched by bill_id while this method's cursor is still open, one
                    // extra lookup per bill, so fifty bills mean fifty item queries.
                    billData.setBillItems(MainActivity.getBillItemManager(App.getAppContext
                            ()).getBillItemsById(billData.getBillId()));
                    billDatas.add(billData);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return billDatas;
    }

    /**
     * Same filter as getAllBillsByUser plus a range on created. BETWEEN is inclusive at both ends,
     * so a bill whose created equals endDate is returned. The two dates are bound as strings and
     * compared with created as stored, so they have to be written in the same format as the
     * created values.
     */
    public ArrayList<BillData> getBillsByDate(String startDate, String endDate){
        ArrayList<BillData> billDatas = new ArrayList<>();
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String queryGetMaxId = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId()
                    + " AND is_deleted= 0 AND created BETWEEN ? AND ?";
            // Only the two dates are bound; the user id is already part of the SQL string.
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId, new String[]{startDate, endDate});
            if (cursor != null && cursor.moveToFirst()) {
                do{
                    BillData billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    // As in getAllBillsByUser, each bill costs one extra item lookup while the
                    // cursor is open.
                    billData.setBillItems(MainActivity.getBillItemManager(App.getAppContext
                            ()).getBillItemsById(billData.getBillId()));
                    billDatas.add(billData);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return billDatas;
    }

    /**
     * Selects the current user's rows with is_synchronized = 0 and applies no is_deleted filter,
     * so bills soft-deleted by updateBillDeleted, which resets the flag to 0, are included and
     * their deletion can be sent. Items are not attached. getUnSynchronizeDataCount counts this
     * same set of rows.
     */
    public ArrayList<BillData> getAllBillsByUserToSync(){
        ArrayList<BillData> billDatas = new ArrayList<>();
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String queryGetMaxId = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId()
                    + " AND is_synchronized = 0";
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId,null);
            if (cursor != null && cursor.moveToFirst()) {
                do{
                    BillData billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billDatas.add(billData);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return billDatas;
    }

    /**
     * Inserts each bill as a new row, without checking whether its bill_id already exists;
     * checkAddUpdateBills is the variant that checks. The id column is not put, so the table
     * assigns it. Returns the insert result of the last bill only: for three bills stored as rows
     * 7, 8 and 9 the result is 9, and an empty list gives -1.
     */
    public long addBills(List<BillData> billDatas){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // The inner catch ends the loop at the first exception; no transaction wraps the loop,
            // so bills inserted before it stay in the table.
            try{
                for (BillData billData: billDatas){
                    contentVal = new ContentValues();
                    contentVal.put("bill_id",billData.getBillId());
                    contentVal.put("user_id",billData.getUserId());
                    contentVal.put("trader_name",billData.getTraderName());
                    contentVal.put("trader_code",billData.getTraderCode());
                    contentVal.put("lifting_supervisor",billData.getLiftingSupervisor());
                    contentVal.put("lifting_supervisor_code",billData.getLiftingSupervisorCode());
                    contentVal.put("vehicle_supervisor",billData.getVehicleSupervisor());
                    contentVal.put("vehicle_supervisor_code",billData.getVehicleSupervisorCode());
                    contentVal.put("vehicle_supervisor_phone",billData.getVehicleSupervisorPhone());
                    contentVal.put("farmer_name",billData.getFarmerName());
                    contentVal.put("farmer_code",billData.getFarmerCode());
                    contentVal.put("village",billData.getVillage());
                    contentVal.put("area",billData.getArea());
                    contentVal.put("division",billData.getDivision());
                    contentVal.put("line",billData.getLine());
                    contentVal.put("vehicle_no",billData.getVehicleNo());
                    contentVal.put("driver_name",billData.getDriverName());
                    contentVal.put("machine_serial_no",billData.getMachineSerialNo());
                    contentVal.put("total_serial_no",billData.getTotalSerialNo());
                    contentVal.put("total_birds",billData.getTotalBirds());
                    contentVal.put("total_weight",billData.getTotalWeight());
                    contentVal.put("avg_weight",billData.getAvgWeight());
                    contentVal.put("start_transaction",billData.getStartTransaction());
                    contentVal.put("end_transaction",billData.getEndTransaction());
                    contentVal.put("is_deleted",billData.getIsDeleted());
                    contentVal.put("is_synchronized",billData.getIsSynchronized());
                    contentVal.put("created",billData.getCreated());
                    contentVal.put("updated",billData.getUpdated());
                    // insert reports a failed row as -1 instead of throwing, so a failed bill does
                    // not stop the loop, but only the last value is kept in id.
                    id = sqLiteDatabase.insert("bills", null, contentVal);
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

    /**
     * Upserts by bill_id: a bill that already exists has every listed column overwritten, and any
     * other bill is inserted. The returned value mixes meanings, since update gives a count of
     * changed rows and insert gives a row id. For an existing bill followed by a new one stored as
     * row 15 the result is 15; in the reverse order it is 1.
     */
    public long checkAddUpdateBills(List<BillData> billDatas){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try{
                for (BillData billData: billDatas){
                    contentVal = new ContentValues();
                    contentVal.put("bill_id",billData.getBillId());
                    contentVal.put("user_id",billData.getUserId());
                    contentVal.put("trader_name",billData.getTraderName());
                    contentVal.put("trader_code",billData.getTraderCode());
                    contentVal.put("lifting_supervisor",billData.getLiftingSupervisor());
                    contentVal.put("lifting_supervisor_code",billData.getLiftingSupervisorCode());
                    contentVal.put("vehicle_supervisor",billData.getVehicleSupervisor());
                    contentVal.put("vehicle_supervisor_code",billData.getVehicleSupervisorCode());
                    contentVal.put("vehicle_supervisor_phone",billData.getVehicleSupervisorPhone());
                    contentVal.put("farmer_name",billData.getFarmerName());
                    contentVal.put("farmer_code",billData.getFarmerCode());
                    contentVal.put("village",billData.getVillage());
                    contentVal.put("area",billData.getArea());
                    contentVal.put("division",billData.getDivision());
                    contentVal.put("line",billData.getLine());
                    contentVal.put("vehicle_no",billData.getVehicleNo());
                    contentVal.put("driver_name",billData.getDriverName());
                    contentVal.put("machine_serial_no",billData.getMachineSerialNo());
                    contentVal.put("total_serial_no",billData.getTotalSerialNo());
                    contentVal.put("total_birds",billData.getTotalBirds());
                    contentVal.put("total_weight",billData.getTotalWeight());
                    contentVal.put("avg_weight",billData.getAvgWeight());
                    contentVal.put("start_transaction",billData.getStartTransaction());
                    contentVal.put("end_transaction",billData.getEndTransaction());
                    contentVal.put("is_deleted",billData.getIsDeleted());
                    contentVal.put("is_synchronized",billData.getIsSynchronized());
                    contentVal.put("created", billData.getCreated());
                    contentVal.put("updated", billData.getUpdated());
                    // isBillExists takes the handle from the helper and closes only its own
                    // cursor, never the database, so the handle used for the write below is still
                    // open.
                    if (isBillExists(billData.getBillId())){
                        id = sqLiteDatabase.update("bills",contentVal, "bill_id= ?",
                                new String[]{billData.getBillId()});
                    }else {
                        id = sqLiteDatabase.insert("bills", null, contentVal);
                        // Logs the new row id, or -1 when the insert failed.
                        Debugger.logE("id: "+ id);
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

    /**
     * Inserts one bill and returns its new row id, or -1 when the insert failed or an exception
     * was thrown.
     */
    public long addBill(BillData billData){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            contentVal = new ContentValues();
            // If a getter throws while the values are filled, the insert below still runs with
            // only the columns put so far.
            try{
                contentVal.put("bill_id",billData.getBillId());
                contentVal.put("user_id",billData.getUserId());
                contentVal.put("trader_name",billData.getTraderName());
                contentVal.put("trader_code",billData.getTraderCode());
                contentVal.put("lifting_supervisor",billData.getLiftingSupervisor());
                contentVal.put("lifting_supervisor_code",billData.getLiftingSupervisorCode());
                contentVal.put("vehicle_supervisor",billData.getVehicleSupervisor());
                contentVal.put("vehicle_supervisor_code",billData.getVehicleSupervisorCode());
                contentVal.put("vehicle_supervisor_phone",billData.getVehicleSupervisorPhone());
                contentVal.put("farmer_name",billData.getFarmerName());
                contentVal.put("farmer_code",billData.getFarmerCode());
                contentVal.put("village",billData.getVillage());
                contentVal.put("area",billData.getArea());
                contentVal.put("division",billData.getDivision());
                contentVal.put("line",billData.getLine());
                contentVal.put("vehicle_no",billData.getVehicleNo());
                contentVal.put("driver_name",billData.getDriverName());
                contentVal.put("machine_serial_no",billData.getMachineSerialNo());
                contentVal.put("total_serial_no",billData.getTotalSerialNo());
                contentVal.put("total_birds",billData.getTotalBirds());
                contentVal.put("total_weight",billData.getTotalWeight());
                contentVal.put("avg_weight",billData.getAvgWeight());
                contentVal.put("start_transaction",billData.getStartTransaction());
                contentVal.put("end_transaction",billData.getEndTransaction());
                contentVal.put("is_deleted",billData.getIsDeleted());
                contentVal.put("is_synchronized",billData.getIsSynchronized());
                contentVal.put("created", billData.getCreated());
                contentVal.put("updated", billData.getUpdated());
            }catch (Exception e){
                e.printStackTrace();
            }
            id = sqLiteDatabase.insert("bills", null, contentVal);
        }catch(Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Updates only the totals, both flags and updated for the row with this bill_id; names, codes,
     * vehicle fields and created keep their stored values. Returns the number of rows changed: 0
     * when no bill matches, -1 if an exception was thrown.
     */
    public long updateBill(BillData billData){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            contentVal = new ContentValues();
            try{
                contentVal.put("total_serial_no",billData.getTotalSerialNo());
                contentVal.put("total_birds",billData.getTotalBirds());
                contentVal.put("total_weight",billData.getTotalWeight());
                contentVal.put("avg_weight",billData.getAvgWeight());
                contentVal.put("is_deleted",billData.getIsDeleted());
                contentVal.put("is_synchronized",billData.getIsSynchronized());
                contentVal.put("updated", billData.getUpdated());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Matches by bill_id, not by the numeric id column, so every row with that bill_id is
            // changed.
            id = sqLiteDatabase.update("bills", contentVal, "bill_id= ?", new String[]{billData
                    .getBillId()});
        }catch(Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Sets is_synchronized to 1 on every unsynchronised row of the current user, not on a given
     * list, and returns how many rows changed; with four unsynchronised rows the result is 4.
     * Which rows get marked depends on the table at the moment of this call, not on any list read
     * earlier through getAllBillsByUserToSync.
     */
    public long updateBillSynchronized(){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            contentVal = new ContentValues();
            try{
                contentVal.put("is_synchronized",1);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The user id is concatenated into the where clause, so no arguments are passed.
            id = sqLiteDatabase.update("bills", contentVal, "user_id=  "
                    + PreferenceUtils.getInstance().getUserId() +  " AND is_synchronized=  0", null);
        }catch(Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Soft-deletes each bill: sets is_deleted to 1, stamps updated with the given date and resets
     * is_synchronized to 0, so the deletion shows up in getAllBillsByUserToSync. Each bill has its
     * own try, so a failure on one does not stop the rest. Returns the row count of the last bill
     * only, or -1 for an empty list.
     */
    public long updateBillDeleted(List<BillData> billDatas, String updatedDate){
        ContentValues contentVal;
        long id = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            for (BillData billData: billDatas){
                try{
                    contentVal = new ContentValues();
                    contentVal.put("is_deleted", 1);
                    contentVal.put("updated", updatedDate);
                    contentVal.put("is_synchronized", 0);
                    id = sqLiteDatabase.update("bills", contentVal, "bill_id=?",
                            new String[]{billData.getBillId()});
                    // A count above zero means the bill_id matched; with 0 no bill row exists, so
                    // its items are left untouched.
                    if ( id > 0){
                        // The items are stamped with the same updatedDate as their bill.
                        MainActivity.getBillItemManager(App.getAppContext()).updateBillItemsDeleted
                                (billData.getBillId(), updatedDate);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Returns the greatest updated value among the current user's synchronised rows. An aggregate
     * without GROUP BY always yields one row, so with no such rows getString returns null rather
     * than the empty default; the empty string comes back only if the query throws.
     */
    public String getLastUpdatedDate(){
        String lastDate = "";
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String sqlQuery = "SELECT MAX(updated) FROM bills WHERE user_id= "
                    + PreferenceUtils.getInstance().getUserId() + " AND is_synchronized= 1";
            cursor = sqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.moveToFirst()){
                // Column 0 is the only column, the MAX expression.
                lastDate = cursor.getString(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return lastDate;
    }


    /**
     * Hard delete, unlike updateBillDeleted: the row is removed and nothing is queued for sync.
     * Returns false when no row matched or the delete failed, because deletedRows then stays at 0
     * or -1.
     */
    public boolean deleteBill(String billId) {
        int deletedRows = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            deletedRows = sqLiteDatabase.delete("bills", "bill_id = ?", new String[]{billId});
        }catch (Exception ex){
            ex.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }

    /**
     * Hard-deletes every row of the current user, synchronised or not, and queues nothing for
     * sync. Returns true when at least one row was removed.
     */
    public boolean deleteBillByUser() {
        int deletedRows = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Here the user id is placed inside single quotes in the where clause, unlike the
            // other user filters in this class.
            deletedRows = sqLiteDatabase.delete("bills", "user_id = '" + PreferenceUtils.
                    getInstance().getUserId()  +  "'", null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }

    /**
     * Returns true when any row has this bill_id. It closes only its cursor and skips closeDb,
     * leaving the database open, because checkAddUpdateBills calls it inside its write loop. An
     * exception leaves count at 0, which reads as "does not exist".
     */
    public boolean isBillExists(String billId){
        int count = 0;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String checkSql = "SELECT id FROM bills WHERE bill_id = ?";
            cursor = sqLiteDatabase.rawQuery(checkSql, new String[]{billId});
            // Only the row count matters, which is why the query selects just the id column.
            count = cursor.getCount();
            cursor.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return count > 0;
    }

    /**
     * Counts the same rows getAllBillsByUserToSync returns, soft-deleted ones included, by
     * selecting their ids and reading the cursor's row count. An exception gives 0.
     */
    public long getUnSynchronizeDataCount(){
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String sqlSelect = "SELECT id FROM bills WHERE user_id = "
                    + PreferenceUtils.getInstance().getUserId() + " AND is_synchronized = 0";
            cursor = sqLiteDatabase.rawQuery(sqlSelect,null);
            if(cursor != null ){
                count = cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Counts all rows of the bills table for every user through DatabaseUtils.queryNumEntries,
     * which needs no cursor. This is the one method that asks the helper for a readable handle.
     */
    public  long getCount() {
        long count = 0;
        try{
            sqLiteDatabase = dbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "bills");
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Returns the largest bill_id of the current user. The "_0" default is returned only if the
     * query throws; with no rows MAX yields NULL and the result is null. If bill_id is stored as
     * text, MAX compares it character by character, so an id ending in _9 ranks above one ending
     * in _10.
     */
    public  String getMaxId() {
        String maxId = "_0";
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String queryGetMaxId = "SELECT MAX(bill_id) FROM bills WHERE user_id = "
                    + PreferenceUtils.getInstance().getUserId();
            cursor = sqLiteDatabase.rawQuery(queryGetMaxId,null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getString(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return maxId;
    }


    /**
     * Removes all rows for all users with a delete that has no where clause; the table itself and
     * its schema remain. The result compares the delete count with zero, so an empty table gives
     * false.
     */
    public boolean dropTable(){
        int deletedRows = -1;
        try{
            sqLiteDatabase = dbHelper.getWritableDatabase();
            deletedRows = sqLiteDatabase.delete("bills",null,null);
        }catch (Exception e){
            e.printStackTrace();
        }
        closeDb();
        return deletedRows > 0;
    }

    /**
     * Closes the last query's cursor and the database held in the shared field. The next method
     * call opens it again through the helper.
     */
    public void closeDb() {
        // The isClosed check covers a cursor that was already closed, such as the one isBillExists
        // closes itself.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // If getWritableDatabase threw, the field still holds an earlier handle that is already
        // closed, and the isOpen check skips it.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

}
