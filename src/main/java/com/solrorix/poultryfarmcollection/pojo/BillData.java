/*
 * Carries one bill between the bills table, Gson and the screens. Each field's SerializedName
 * matches a column of the bills table in DbHelper, so one set of keys serves both the database row
 * and the JSON. The getters and setters only read and write fields, with no checks or derived
 * values. HistoryFragment receives a list of these with their items filled, passes one in a Bundle
 * to the detail screen, and hands the list back to the bill manager to soft-delete.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the bills table with its items. The JSON keys equal the column names; the items
 * travel under bill_items, so the unfinished bill kept in preferences as JSON keeps them.
 * Serializable, as it is passed in Bundles under "bill_data"; BillItemData is Serializable too.
 */
public class BillData implements Serializable {

    /**
     * Local row id; the bills table assigns it, bill_id is the key shared with the server.
     */
    @Expose
    @SerializedName(value = "id")
    private int id;
    /**
     * A String, as in the TEXT bill_id column; bill_items rows carry the same value, which is how
     * a bill is matched with its items.
     */
    @Expose
    @SerializedName(value = "bill_id")
    private String billId;
    /**
     * Stored on each bill, like the user_id column of bill_items; the history screen reads bills
     * by user.
     */
    @Expose
    @SerializedName(value = "user_id")
    private int userId;
    /**
     * The trader, both supervisors and the farmer are copied into the bill as name and code text,
     * not as the master tables' ids, so a bill row does not depend on rows in farmers, supervisors
     * or traders.
     */
    @Expose
    @SerializedName(value = "trader_name")
    private String traderName;
    @Expose
    @SerializedName(value = "trader_code")
    private String traderCode;
    @Expose
    @SerializedName(value = "lifting_supervisor")
    private String liftingSupervisor;
    @Expose
    @SerializedName(value = "lifting_supervisor_code")
    private String liftingSupervisorCode;
    @Expose
    @SerializedName(value = "vehicle_supervisor")
    private String vehicleSupervisor;
    @Expose
    @SerializedName(value = "vehicle_supervisor_code")
    private String vehicleSupervisorCode;
    @Expose
    @SerializedName(value = "vehicle_supervisor_phone")
    private String vehicleSupervisorPhone;
    @Expose
    @SerializedName(value = "farmer_name")
    private String farmerName;
    @Expose
    @SerializedName(value = "farmer_code")
    private String farmerCode;
    /**
     * Village, area, division and line match the farmer_ columns of the farmers table but are kept
     * on the bill under shorter keys.
     */
    @Expose
    @SerializedName(value = "village")
    private String village;
    @Expose
    @SerializedName(value = "area")
    private String area;
    @Expose
    @SerializedName(value = "division")
    private String division;
    @Expose
    @SerializedName(value = "line")
    private String line;
    @Expose
    @SerializedName(value = "vehicle_no")
    private String vehicleNo;
    @Expose
    @SerializedName(value = "driver_name")
    private String driverName;
    @Expose
    @SerializedName(value = "machine_serial_no")
    private String machineSerialNo;
    /**
     * Counts and totals are plain numbers that stay at Java's defaults of 0 and 0.0 until set;
     * nothing in this class keeps them in step with billItems.
     */
    @Expose
    @SerializedName(value = "total_serial_no")
    private int totalSerialNo;
    @Expose
    @SerializedName(value = "total_birds")
    private int totalBirds;
    /**
     * A double, stored in the REAL total_weight column, so sums are binary floating point: 0.1
     * plus 0.2 gives 0.30000000000000004, not 0.3.
     */
    @Expose
    @SerializedName(value = "total_weight")
    private double totalWeight;
    @Expose
    @SerializedName(value = "avg_weight")
    private double avgWeight;
    /**
     * Times are kept as text, as in the TEXT columns; HistoryFragment formats its update time with
     * Constant.DB_DATE_TIME_FORMAT before passing it to the bill manager.
     */
    @Expose
    @SerializedName(value = "start_transaction")
    private String startTransaction;
    @Expose
    @SerializedName(value = "end_transaction")
    private String endTransaction;
    /**
     * Flags are int, like the INTEGER columns, since SQLite has no boolean type. The history list
     * shows only bills not marked deleted, and a soft delete also marks the bill unsynchronized,
     * so the deletion is sent on the next synchronize.
     */
    @Expose
    @SerializedName(value = "is_deleted")
    private int isDeleted;
    @Expose
    @SerializedName(value = "is_synchronized")
    private int isSynchronized;
    @Expose
    @SerializedName(value = "created")
    private String created;
    @Expose
    @SerializedName(value = "updated")
    private String updated;
    /**
     * Not a column: the items live in bill_items. Starts empty, and Gson keeps the empty list
     * when the key is absent.
     */
    @Expose
    @SerializedName(value = "bill_items")
    private ArrayList<BillItemData> billItems = new ArrayList<>();

    /**
     * Returns 0 until set, since an int field defaults to 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public String getTraderCode() {
        return traderCode;
    }

    public void setTraderCode(String traderCode) {
        this.traderCode = traderCode;
    }

    public String getLiftingSupervisor() {
        return liftingSupervisor;
    }

    public void setLiftingSupervisor(String liftingSupervisor) {
        this.liftingSupervisor = liftingSupervisor;
    }

    public String getLiftingSupervisorCode() {
        return liftingSupervisorCode;
    }

    public void setLiftingSupervisorCode(String liftingSupervisorCode) {
        this.liftingSupervisorCode = liftingSupervisorCode;
    }

    public String getVehicleSupervisor() {
        return vehicleSupervisor;
    }

    public void setVehicleSupervisor(String vehicleSupervisor) {
        this.vehicleSupervisor = vehicleSupervisor;
    }

    public String getVehicleSupervisorCode() {
        return vehicleSupervisorCode;
    }

    public void setVehicleSupervisorCode(String vehicleSupervisorCode) {
        this.vehicleSupervisorCode = vehicleSupervisorCode;
    }

    public String getVehicleSupervisorPhone() {
        return vehicleSupervisorPhone;
    }

    public void setVehicleSupervisorPhone(String vehicleSupervisorPhone) {
        this.vehicleSupervisorPhone = vehicleSupervisorPhone;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerCode() {
        return farmerCode;
    }

    public void setFarmerCode(String farmerCode) {
        this.farmerCode = farmerCode;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMachineSerialNo() {
        return machineSerialNo;
    }

    public void setMachineSerialNo(String machineSerialNo) {
        this.machineSerialNo = machineSerialNo;
    }

    public int getTotalSerialNo() {
        return totalSerialNo;
    }

    public void setTotalSerialNo(int totalSerialNo) {
        this.totalSerialNo = totalSerialNo;
    }

    public int getTotalBirds() {
        return totalBirds;
    }

    public void setTotalBirds(int totalBirds) {
        this.totalBirds = totalBirds;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public double getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(double avgWeight) {
        this.avgWeight = avgWeight;
    }

    public String getStartTransaction() {
        return startTransaction;
    }

    public void setStartTransaction(String startTransaction) {
        this.startTransaction = startTransaction;
    }

    public String getEndTransaction() {
        return endTransaction;
    }

    public void setEndTransaction(String endTransaction) {
        this.endTransaction = endTransaction;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    /**
     * Setting the flag changes only this object; the row in bills keeps its value until a manager
     * writes it.
     */
    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or clearing it changes this bill's
     * items and what Gson writes under bill_items.
     */
    public ArrayList<BillItemData> getBillItems() {
        return billItems;
    }

    /**
     * Keeps the given reference; passing null replaces the empty default list, after which
     * getBillItems returns null.
     */
    public void setBillItems(ArrayList<BillItemData> billItems) {
        this.billItems = billItems;
    }
}
