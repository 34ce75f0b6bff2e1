/*
 * Maps one trader object from the server's JSON onto fields through Gson. Each field has @Expose
 * and its snake_case key, so exposed-only and default Gson instances read the same keys. A missing
 * key leaves an int at 0 and a String at null, and the setters store values without checks.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the traders table, as the server sends it in the synchronize answer. The JSON keys
 * equal the column names, and id is the server's id, which is also the row key.
 */
public class TraderData {

    /**
     * A missing id key leaves the default 0, and a JSON number with a fraction makes Gson's parse
     * fail.
     */
    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "trader_name")
    private String traderName;
    @Expose
    @SerializedName(value = "trader_code")
    private String traderCode;
    @Expose
    @SerializedName(value = "trader_email")
    private String traderEmail;
    @Expose
    @SerializedName(value = "trader_phone")
    private String traderPhone;
    @Expose
    @SerializedName(value = "trader_address")
    private String traderAddress;
    /**
     * The raw int the server sends; nothing here gives its values a meaning.
     */
    @Expose
    @SerializedName(value = "status")
    private int status;
    /**
     * An int flag, not a boolean, so the JSON must hold a number; Gson rejects true or false for
     * an int field.
     */
    @Expose
    @SerializedName(value = "is_deleted")
    private int isDeleted;
    /**
     * Both timestamps stay as the server's text, unparsed, in whatever format the server uses.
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

    public String getTraderEmail() {
        return traderEmail;
    }

    public void setTraderEmail(String traderEmail) {
        this.traderEmail = traderEmail;
    }

    public String getTraderPhone() {
        return traderPhone;
    }

    public void setTraderPhone(String traderPhone) {
        this.traderPhone = traderPhone;
    }

    public String getTraderAddress() {
        return traderAddress;
    }

    public void setTraderAddress(String traderAddress) {
        this.traderAddress = traderAddress;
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
