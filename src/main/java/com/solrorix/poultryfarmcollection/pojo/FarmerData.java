/*
 * Maps one farmer object from the server's JSON onto fields through Gson. Every field has @Expose
 * and a @SerializedName with its snake_case key, so a Gson that reads only exposed fields and a
 * default Gson use the same keys. A key missing from the JSON leaves an int at 0 and a String at
 * null. The setters store values without any check.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the farmers table, as the server sends it in the synchronize answer. The JSON keys
 * equal the column names, and id is the server's id, which is also the row key.
 */
public class FarmerData {

    /**
     * A missing id key leaves the default 0, and a JSON number with a fraction here makes Gson's
     * parse fail.
     */
    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "farmer_name")
    private String farmerName;
    @Expose
    @SerializedName(value = "farmer_code")
    private String farmerCode;
    @Expose
    @SerializedName(value = "farmer_village")
    private String farmerVillage;
    @Expose
    @SerializedName(value = "farmer_area")
    private String farmerArea;
    @Expose
    @SerializedName(value = "farmer_division")
    private String farmerDivision;
    /**
     * The phone stays text, so leading zeros and a plus sign survive; its format is not checked.
     */
    @Expose
    @SerializedName(value = "farmer_phone")
    private String farmerPhone;
    @Expose
    @SerializedName(value = "farmer_line")
    private String farmerLine;
    /**
     * Kept as the raw int the server sends; nothing in this class gives its values a meaning.
     */
    @Expose
    @SerializedName(value = "status")
    private int status;
    /**
     * An int flag, not a boolean, so the JSON must hold a number here; Gson rejects true or false
     * for an int field.
     */
    @Expose
    @SerializedName(value = "is_deleted")
    private int isDeleted;
    /**
     * Both timestamps stay as the server's text with no parsing here, so their format is whatever
     * the server uses.
     */
    @Expose
    @SerializedName(value = "created")
    private String created;
    @Expose
    @SerializedName(value = "updated")
    private String updated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getFarmerVillage() {
        return farmerVillage;
    }

    public void setFarmerVillage(String farmerVillage) {
        this.farmerVillage = farmerVillage;
    }

    public String getFarmerArea() {
        return farmerArea;
    }

    public void setFarmerArea(String farmerArea) {
        this.farmerArea = farmerArea;
    }

    public String getFarmerDivision() {
        return farmerDivision;
    }

    public void setFarmerDivision(String farmerDivision) {
        this.farmerDivision = farmerDivision;
    }

    public String getFarmerPhone() {
        return farmerPhone;
    }

    public void setFarmerPhone(String farmerPhone) {
        this.farmerPhone = farmerPhone;
    }

    public String getFarmerLine() {
        return farmerLine;
    }

    public void setFarmerLine(String farmerLine) {
        this.farmerLine = farmerLine;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
