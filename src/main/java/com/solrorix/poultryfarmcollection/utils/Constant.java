/*
 * Holds app-wide static values: date and time patterns, request and message codes, report, payment
 * and delete kinds, printer widths, database name, path and version, and extra keys. Most are
 * declared in comma-separated groups, and the same number appears under names in different groups,
 * so an int means something only within the group it was read from. WHICH_SCREEN is the only field
 * that is not final, which makes it shared mutable state.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.Manifest;

public class Constant {

    // Debugging
    public static final String APP_NAME = "Poultry Farm Collection";
    /**
     * Debugger uses this as its log tag, adding a space and any extra tag after it.
     */
    public static final String TAG = APP_NAME;
    public static final String APP_PACKAGE_NAME = "com.solrorix.poultryfarmcollection";


    public static final int WEIGHING_SCALE = 0;
    public static final int SCALE_WITH_PRINTER = 0;

    public static final String DB_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Resolves to yyyy-MM-dd HH:mm:ss. Its fields run from largest to smallest on a 24-hour clock,
     * so strings in this pattern sort as text in time order.
     */
    public static final String DB_DATE_TIME_FORMAT = DB_DATE_FORMAT + " HH:mm:ss";

    public static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Resolves to dd/MM/yyyy HH:mm:ss, with the day first, unlike the database pattern.
     */
    public static final String DATE_TIME_FORMAT = DATE_FORMAT + " HH:mm:ss";
    public static final String SHORT_TIME_FORMAT = "HH:mm";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String SHORT_DATE_FORMAT = "dd/MM/yy";
    /**
     * Resolves to dd/MM/yy HH:mm, with a two-digit year and no seconds.
     */
    public static final String SHORT_DATE_TIME_FORMAT = SHORT_DATE_FORMAT + " HH:mm";

    /**
     * Gives the month number, a comma and a space, then the four-digit year.
     */
    public static final String MONTH_FORMAT = "MM, yyyy";
    public static final String SHORT_MONTH_FORMAT = "MM/yyyy";
    public static final String SHORT_MONTH_YEAR_FORMAT = "MM/yy";
    public static final String YEAR_FORMAT = "yyyy";


    public static final String CSV_SUB_FOLDER = "CSV";
    public static final String PDF_SUB_FOLDER = "PDF";

    public static final String HEADER = "SAMPLE TRADERS.";
    public static final String SUB_HEADER = "SAMPLE CITY";
    public static final String FOOTER = "THANKS VISIT AGAIN";

    //Permission
    public static final String[] permissionsUniversal = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    public static final int REQUEST_ENABLE_BT = 3;
    public static final int REQUEST_LOCATION_PERMISSION = 3;
    public static final int REQUEST_WRITE_PERMISSION = 4;
    public static final int REQUEST_CONNECT_DEVICE_WEIGHING_SCALE = 4;
    public static final int REQUEST_PHONE_PERMISSION = 5;
    public static final int REQUEST_SMS_PERMISSION = 6;
    public static final int REQUEST_CONNECT_DEVICE_PRINTER = 5;
    public static final int REQUEST_CONNECT_DEVICE_SCANNER = 6;

    public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;


    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    public static final int TOAST_TIME = 1500;
    // Handler message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    // Return Intent extra
    public static final String DEVICE_ADDRESS = "device_address";

    public static final int REQUEST_INTENT = 1;
    public static final int REQUEST_ALL_CODE = 2;


    public static final int ACTIVE = 1;

    public static final int TRUE = 1, FALSE = 0;

    /**
     * Intent request codes
     */
    public static final int CONNECT_SCALE = 2,
            CONNECT_PRINTER = Constant.CONNECT_SCALE + 1,

    CONNECT_SCANNER = Constant.CONNECT_PRINTER + 1;
    public static final int MESSAGE_READ_BARCODE = 7, MESSAGE_LOG = 6;


    public static final String DEFAULT_BARCODE_PREFIX = "";

    public static final String AMOUNT_ENDING= "/-";

    public final static String EN = "en";
    public final static String HI = "hi";
    public final static String GU = "gu";
    public final static int ENGLISH = 0;
    public final static int HINDI = 1;
    public final static int GUJARATI = 2;
    /**
     * DBPath places this name inside the app's databases folder under /data/data.
     */
    public static final String DATABASE_NAME = "poultry_farm_collection.db";

    /**
     * The file ImportDatabase.copyDataBase overwrites.
     */
    public static final String DBPath = "/data/data/" + APP_PACKAGE_NAME + "/databases/" + Constant.DATABASE_NAME;
    public static final int DATABASE_VERSION = 11;

    public static final String EXTRA_START_DATE = "start_date";
    public static final String EXTRA_END_DATE = "end_date";
    public static final String EXTRA_BILL_DATA = "bill_data";
    public static final String EXTRA_ACTION_FOR = "action_for";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_POSITION = "position";


    public static final String password = "123456";


    /**
     * TOTAL_SALES_REPORT is 0 and DAILY_SALES_REPORT is 1, so the order written here differs from
     * the numeric order, which runs 0 to 7 across both lines.
     */
    public static final int DAILY_SALES_REPORT = 1, TOTAL_SALES_REPORT = 0, MONTHLY_SALES_REPORT = 2, YEARLY_SALES_REPORT = 3,
            ITEM_SALES_REPORT = 4, DETAILED_SALES_REPORT = 5, STOCK_REPORT = 6, ITEM_SALES_RETURN_REPORT = 7;

    public static final int CASH = 0, CREDIT = 1, CARD = 0, CHECK = 6, DEBIT_CARD = 2, CREDIT_CARD = 3;


    public static final int PENDING = 0;

    public static final int SMS = 1, CALL = 2, EMAIL = 0;

    public static final int PERCENTAGE = 0, CURRENCY = 1;

    public static final int GST_INDIA = 0;

    public static final int UPDATE_QTY = 0, EDIT = 1, DELETE = 2, ADD = 3, UPDATE = 4, NONE = 5, STATUS = 5, ALL = 1;

    public static final int CSV = 1, PDF = 0;

    public static final int DELETE_SINGLE = 0, DELETE_FILTERED = 1, DELETE_ALL = 2;

    //Constants
    public static final int None = 0, Up = 1, Down = 2, Gm = 0, Kg = 1, Ltr = 2, ML = 3;
    public static final int Dozen = 4, Pcs = 5;

    public static final int LIFTING_SUPERVISOR = 1, VEHICLE_SUPERVISOR = 2;

    /**
     * Any code can reassign this field, and every reader in the process sees the latest value.
     */
    public static String WHICH_SCREEN = "";

    public static final int GREEN = 0, RED = 1, YELLOW = 2, BLUE = 3, WHITE = 4;

    public static final int PRINTER = 1, SCANNER = 2;
    public static final int INTERNAL = 0;

    /**
     * PrintFormatter's constructor switches on these to choose column formats. Its label/value
     * format pads to 32 and 48 characters for them, the same counts as PRINT_CHAR_32 and
     * PRINT_CHAR_48.
     */
    public static final int INCH_2_32 = 0, INCH_3_48 = 1;
    public static final int GRAPHICAL = 1;

    /**
     * DAILY is 0, MONTHLY is 1 and QUARTERLY is 2, so the numbers differ from the order the names
     * are written in.
     */
    public static final int MONTHLY = 1, DAILY = 0, QUARTERLY = 2;


    public static final int NAME = 0,
            BARCODE = 1,
            BOTH_NAME_BARCODE = 2;

    public static final int DIRECT_ITEM_CLICK = 1,
            ADD_TO_CART_BUTTON = 0;

    public static final int CUSTOM = 3;

    public static final int OTHER = 1;

    public static final int DEFAULT_BARCODE_LENGTH = 13;

    public static final int PRINT_CHAR_32 = 32, PRINT_CHAR_48 = 48;

    public static final int DEFAULT_PRINT_COUNT = 1;

    public static final int LIMIT = 20;

    public static final String GOOGLE_PROJECT_ID = "";

    public static final int ADD_AS_NEW = 1;
}
