/*
 * One line of a bill as a Gson-mapped, Serializable bean, with constants naming its database table
 * and columns. Each JSON key in the field annotations equals a column constant, so the same names
 * serve both the stored row and the JSON form. The class only holds values and does no reading or
 * writing itself.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillItemData implements Serializable {

    /**
     * Column names equal the serialized JSON keys below, so renaming one side without the other
     * breaks that match.
     */
    public static final String TABLE_BILL_ITEMS = "bill_items";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_BILL_ID = "bill_id";
    public static final String COLUMN_SL_NO = "sl_no";
    public static final String COLUMN_BIRDS = "birds";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_AVG_WEIGHT = "avg_weight";
    public static final String COLUMN_IS_UPDATED = "is_updated";
    public static final String COLUMN_IS_SUPERVISED = "is_supervised";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_IS_DELETED = "is_deleted";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_UPDATED = "updated";

    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "user_id")
    private int userId;
    /**
     * The bill id is a String, while this item's own id and user id are ints.
     */
    @Expose
    @SerializedName(value = "bill_id")
    private String billId;
    @Expose
    @SerializedName(value = "sl_no")
    private int slNo;
    @Expose
    @SerializedName(value = "birds")
    private int birds;
    @Expose
    @SerializedName(value = "weight")
    private double weight;
    @Expose
    @SerializedName(value = "avg_weight")
    private double avgWeight;
    /**
     * These flags are ints, so the JSON must carry numbers here; a JSON true or false would not
     * parse into these fields.
     */
    @Expose
    @SerializedName(value = "is_updated")
    private int isUpdated;
    @Expose
    @SerializedName(value = "is_supervised")
    private int isSupervised;
    @Expose
    @SerializedName(value = "remark")
    private String remark;
    @Expose
    @SerializedName(value = "is_deleted")
    private int isDeleted;
    /**
     * Timestamps stay as raw strings, and this class does no parsing or format check on them.
     */
    @Expose
    @SerializedName(value = "created")
    private String created;
    @Expose
    @SerializedName(value = "updated")
    private String updated;

    /**
     * Accessors get and set with no validation, so any value, including a null string, is stored
     * as given.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public int getBirds() {
        return birds;
    }

    public void setBirds(int birds) {
        this.birds = birds;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(double avgWeight) {
        this.avgWeight = avgWeight;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getIsSupervised() {
        return isSupervised;
    }

    public void setIsSupervised(int isSupervised) {
        this.isSupervised = isSupervised;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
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
}
