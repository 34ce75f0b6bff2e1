package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrorix.poultryfarmcollection.utils.Constant;

/**
 * The one SQLiteOpenHelper of the app; every manager gets it through getInstance. Column names
 * equal the JSON keys of the pojos. The master tables (farmers, supervisors, traders) are keyed by
 * the server's id, which the managers insert; bills and bill_items number their own rows, and are
 * matched by bill_id (and sl_no) instead.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper dbHelper;

    private Context context;

    private static final String CREATE_FARMERS_TABLE = "CREATE TABLE farmers (" +
            "id INTEGER PRIMARY KEY," +
            "farmer_name TEXT," +
            "farmer_code TEXT," +
            "farmer_village TEXT," +
            "farmer_area TEXT," +
            "farmer_division TEXT," +
            "farmer_phone TEXT," +
            "farmer_line TEXT," +
            "status INTEGER," +
            "is_deleted INTEGER," +
            "created TEXT," +
            "updated TEXT)";

    private static final String CREATE_SUPERVISORS_TABLE = "CREATE TABLE supervisors (" +
            "id INTEGER PRIMARY KEY," +
            "supervisor_name TEXT," +
            "supervisor_code TEXT," +
            "supervisor_email TEXT," +
            "supervisor_role INTEGER," +
            "supervisor_phone TEXT," +
            "supervisor_address TEXT," +
            "status INTEGER," +
            "is_deleted INTEGER," +
            "created TEXT," +
            "updated TEXT)";

    private static final String CREATE_TRADERS_TABLE = "CREATE TABLE traders (" +
            "id INTEGER PRIMARY KEY," +
            "trader_name TEXT," +
            "trader_code TEXT," +
            "trader_email TEXT," +
            "trader_phone TEXT," +
            "trader_address TEXT," +
            "status INTEGER," +
            "is_deleted INTEGER," +
            "created TEXT," +
            "updated TEXT)";

    private static final String CREATE_BILLS_TABLE = "CREATE TABLE bills (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "bill_id TEXT," +
            "user_id INTEGER," +
            "trader_name TEXT," +
            "trader_code TEXT," +
            "lifting_supervisor TEXT," +
            "lifting_supervisor_code TEXT," +
            "vehicle_supervisor TEXT," +
            "vehicle_supervisor_code TEXT," +
            "vehicle_supervisor_phone TEXT," +
            "farmer_name TEXT," +
            "farmer_code TEXT," +
            "village TEXT," +
            "area TEXT," +
            "division TEXT," +
            "line TEXT," +
            "vehicle_no TEXT," +
            "driver_name TEXT," +
            "machine_serial_no TEXT," +
            "total_serial_no INTEGER," +
            "total_birds INTEGER," +
            "total_weight REAL," +
            "avg_weight REAL," +
            "start_transaction TEXT," +
            "end_transaction TEXT," +
            "is_deleted INTEGER," +
            "is_synchronized INTEGER," +
            "created TEXT," +
            "updated TEXT)";

    private static final String CREATE_BILL_ITEMS_TABLE = "CREATE TABLE bill_items (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "user_id INTEGER," +
            "bill_id TEXT," +
            "sl_no INTEGER," +
            "birds INTEGER," +
            "weight REAL," +
            "avg_weight REAL," +
            "is_updated INTEGER," +
            "is_supervised INTEGER," +
            "remark TEXT," +
            "is_deleted INTEGER," +
            "created TEXT," +
            "updated TEXT)";

    /**
     * One helper per application context, which is one per process on a device. A new application
     * context (a fresh Application, as in each Robolectric test) gets a new helper.
     */
    public static synchronized DbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (dbHelper == null || dbHelper.context != appContext) {
            dbHelper = new DbHelper(appContext);
        }
        return dbHelper;
    }

    private DbHelper(Context context) {
        super(context, Constant.DATABASE_NAME, null, Constant.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FARMERS_TABLE);
        db.execSQL(CREATE_SUPERVISORS_TABLE);
        db.execSQL(CREATE_TRADERS_TABLE);
        db.execSQL(CREATE_BILLS_TABLE);
        db.execSQL(CREATE_BILL_ITEMS_TABLE);
    }

    /**
     * Drops every table and creates them again, so an upgrade loses the stored rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS farmers");
        db.execSQL("DROP TABLE IF EXISTS supervisors");
        db.execSQL("DROP TABLE IF EXISTS traders");
        db.execSQL("DROP TABLE IF EXISTS bills");
        db.execSQL("DROP TABLE IF EXISTS bill_items");
        onCreate(db);
    }
}
