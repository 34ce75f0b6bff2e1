/*
 * Defines the SQLite schema, two seed rows and a plain bean for cylinder data. Two tables are
 * built from one column list, so a cylinder row and a record row have the same shape and the bean
 * fits either. The CREATE strings must run before the INSERT strings, which fill the cylinders
 * table with fixed ids. This class carries no Gson annotations, unlike the other data classes.
 */
package com.solrorix.poultryfarmcollection.pojo;

public class CylinderData {

    /**
     * Both tables share every column constant below, so a column added to one CREATE string must
     * also go into the other to keep the two shapes equal.
     */
    public static final String TABLE_CYLINDERS = "cylinders_table";
    public static final String TABLE_RECORDS = "records_table";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SCALE_ID = "scale_id";
    public static final String COLUMN_CYLINDER_NO = "cylinder_no";
    public static final String COLUMN_SLN_NO = "sln_no";
    public static final String COLUMN_EMPTY_CYLINDER_WEIGHT = "empty_cylinder_weight";
    public static final String COLUMN_ACTUAL_GAS = "actual_gas";
    public static final String COLUMN_CURRENT_GAS = "current_gas";
    public static final String COLUMN_TOTAL_CYLINDER_WEIGHT = "total_cylinder_weight";
    public static final String COLUMN_GAS_PERCENTAGE = "gas_percentage";
    public static final String COLUMN_CYLINDER_REFILL_DATE = "cylinder_refill_date";
    public static final String COLUMN_CYLINDER_DUE_DATE = "cylinder_due_date";
    public static final String COLUMN_CYLINDER_LAST_HP_TEST = "cylinder_last_hp_test";
    public static final String COLUMN_CYLINDER_NEXT_HP_TEST = "cylinder_next_hp_test";
    public static final String COLUMN_LOW_GAS_ALERT = "low_gas_alert";
    /**
     * The date_time column defaults to CURRENT_TIMESTAMP, so an insert that leaves it out gets the
     * insert time as UTC text.
     */
    public static final String COLUMN_DATETIME = "date_time";
    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT makes id the rowid and never reuses the ids of deleted
     * rows. The NUMERIC and DATETIME columns take numeric affinity in SQLite, while date strings
     * stay text because they don't read as numbers.
     */
    public static final String CREATE_CYLINDER_TABLE = "CREATE TABLE " + TABLE_CYLINDERS + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_SCALE_ID + " INTEGER," +
            COLUMN_CYLINDER_NO + " INTEGER," +
            COLUMN_SLN_NO + " INTEGER," +
            COLUMN_EMPTY_CYLINDER_WEIGHT + " NUMERIC," +
            COLUMN_ACTUAL_GAS + " NUMERIC," +
            COLUMN_CURRENT_GAS + " NUMERIC," +
            COLUMN_TOTAL_CYLINDER_WEIGHT + " NUMERIC," +
            COLUMN_GAS_PERCENTAGE + " NUMERIC," +
            COLUMN_CYLINDER_REFILL_DATE + " DATETIME," +
            COLUMN_CYLINDER_DUE_DATE + " DATETIME," +
            COLUMN_CYLINDER_LAST_HP_TEST + " DATETIME," +
            COLUMN_CYLINDER_NEXT_HP_TEST + " DATETIME," +
            COLUMN_LOW_GAS_ALERT + " NUMERIC," +
            COLUMN_DATETIME + " DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ")";
    /**
     * Same statement as the cylinders table apart from the name, so both tables keep identical
     * columns and defaults.
     */
    public static final String CREATE_RECORD_TABLE = "CREATE TABLE " + TABLE_RECORDS + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_SCALE_ID + " INTEGER," +
            COLUMN_CYLINDER_NO + " INTEGER," +
            COLUMN_SLN_NO + " INTEGER," +
            COLUMN_EMPTY_CYLINDER_WEIGHT + " NUMERIC," +
            COLUMN_ACTUAL_GAS + " NUMERIC," +
            COLUMN_CURRENT_GAS + " NUMERIC," +
            COLUMN_TOTAL_CYLINDER_WEIGHT + " NUMERIC," +
            COLUMN_GAS_PERCENTAGE + " NUMERIC," +
            COLUMN_CYLINDER_REFILL_DATE + " DATETIME," +
            COLUMN_CYLINDER_DUE_DATE + " DATETIME," +
            COLUMN_CYLINDER_LAST_HP_TEST + " DATETIME," +
            COLUMN_CYLINDER_NEXT_HP_TEST + " DATETIME," +
            COLUMN_LOW_GAS_ALERT + " NUMERIC," +
            COLUMN_DATETIME + " DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ")";
    /**
     * VALUES names no columns, so its 15 values must follow the CREATE column order exactly; the
     * explicit id means a second run of this statement fails on the primary key.
     */
    public static final String INSERT_CYLINDER_TABLE_1 = "INSERT INTO " + TABLE_CYLINDERS + " VALUES(1,0,12345678,123,45.0,55.0,0,0,0,'2018-10-20 10:00:00','2018-11-20 10:00:00','2018-10-01 10:00:00','2018-11-01 10:00:00',50,'2018-10-20 10:00:00')";
    /**
     * Second seed row with id 2, built the same way; because of the explicit ids, the next
     * AUTOINCREMENT id after both seeds is 3.
     */
    public static final String INSERT_CYLINDER_TABLE_2 = "INSERT INTO " + TABLE_CYLINDERS + " VALUES(2,1,23456789,234,45.0,5.0,0,0,0,'2018-10-20 10:00:00','2018-11-20 10:00:00','2018-10-01 10:00:00','2018-11-01 10:00:00',50,'2018-10-20 10:00:00')";
    /**
     * Fields mirror the columns one to one, and this class does no mapping to or from a cursor, so
     * field and column stay in step only by hand.
     */
    private int id;
    private int scaleId;
    private int cylinderNo;
    private int slnNo;
    private double emptyCylinderWeight;
    private double actualGas;
    private double currentGas;
    private double totalCylinderWeight;
    private double gasPercentage;
    /**
     * Dates are held as strings, so this class does no date conversion.
     */
    private String cylinderRefillDate;
    private String cylinderDueDate;
    private String cylinderLastHpTest;
    private String cylinderNextHpTest;
    /**
     * A double, matching the NUMERIC column, although the seed rows store whole numbers there.
     */
    private double lowGasAlert;
    private String dateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScaleId() {
        return scaleId;
    }

    public void setScaleId(int scaleId) {
        this.scaleId = scaleId;
    }

    public int getCylinderNo() {
        return cylinderNo;
    }

    public void setCylinderNo(int cylinderNo) {
        this.cylinderNo = cylinderNo;
    }

    public int getSlnNo() {
        return slnNo;
    }

    public void setSlnNo(int slnNo) {
        this.slnNo = slnNo;
    }

    public double getEmptyCylinderWeight() {
        return emptyCylinderWeight;
    }

    public void setEmptyCylinderWeight(double emptyCylinderWeight) {
        this.emptyCylinderWeight = emptyCylinderWeight;
    }

    public double getActualGas() {
        return actualGas;
    }

    public void setActualGas(double actualGas) {
        this.actualGas = actualGas;
    }

    public double getCurrentGas() {
        return currentGas;
    }

    public void setCurrentGas(double currentGas) {
        this.currentGas = currentGas;
    }

    public double getTotalCylinderWeight() {
        return totalCylinderWeight;
    }

    public void setTotalCylinderWeight(double totalCylinderWeight) {
        this.totalCylinderWeight = totalCylinderWeight;
    }

    public double getGasPercentage() {
        return gasPercentage;
    }

    public void setGasPercentage(double gasPercentage) {
        this.gasPercentage = gasPercentage;
    }

    public String getCylinderRefillDate() {
        return cylinderRefillDate;
    }

    public void setCylinderRefillDate(String cylinderRefillDate) {
        this.cylinderRefillDate = cylinderRefillDate;
    }

    public String getCylinderDueDate() {
        return cylinderDueDate;
    }

    public void setCylinderDueDate(String cylinderDueDate) {
        this.cylinderDueDate = cylinderDueDate;
    }

    public String getCylinderLastHpTest() {
        return cylinderLastHpTest;
    }

    public void setCylinderLastHpTest(String cylinderLastHpTest) {
        this.cylinderLastHpTest = cylinderLastHpTest;
    }

    public String getCylinderNextHpTest() {
        return cylinderNextHpTest;
    }

    public void setCylinderNextHpTest(String cylinderNextHpTest) {
        this.cylinderNextHpTest = cylinderNextHpTest;
    }

    public double getLowGasAlert() {
        return lowGasAlert;
    }

    public void setLowGasAlert(double lowGasAlert) {
        this.lowGasAlert = lowGasAlert;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
