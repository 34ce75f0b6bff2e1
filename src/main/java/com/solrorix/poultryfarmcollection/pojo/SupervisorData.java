/*
 * Maps one supervisor object from the server's JSON onto fields through Gson. Each field carries
 * @Expose and its snake_case key, so a Gson limited to exposed fields and a default Gson read the
 * same keys. A missing key leaves an int at 0 and a String at null. Setters keep values unchecked,
 * role included.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the supervisors table, as the server sends it in the synchronize answer. The JSON
 * keys equal the column names, and id is the server's id, which is also the row key.
 */
public class SupervisorData {

    /**
     * A missing id key leaves the default 0, and a JSON number with a fraction makes Gson's parse
     * fail.
     */
    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "supervisor_name")
    private String supervisorName;
    @Expose
    @SerializedName(value = "supervisor_code")
    private String supervisorCode;
    @Expose
    @SerializedName(value = "supervisor_email")
    private String supervisorEmail;
    /**
     * 1 lifting supervisor, 2 vehicle supervisor (Constant.LIFTING_SUPERVISOR,
     * VEHICLE_SUPERVISOR).
     */
    @Expose
    @SerializedName(value = "supervisor_role")
    private int supervisorRole;
    /**
     * Phone and address stay free text and are not checked in any way.
     */
    @Expose
    @SerializedName(value = "supervisor_phone")
    private String supervisorPhone;
    @Expose
    @SerializedName(value = "supervisor_address")
    private String supervisorAddress;
    /**
     * The raw int the server sends; this class gives its values no meaning.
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

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }

    public void setSupervisorCode(String supervisorCode) {
        this.supervisorCode = supervisorCode;
    }

    public String getSupervisorEmail() {
        return supervisorEmail;
    }

    public void setSupervisorEmail(String supervisorEmail) {
        this.supervisorEmail = supervisorEmail;
    }

    /**
     * Returns the code as stored; a value other than the two listed on the field passes through
     * unchecked.
     */
    public int getSupervisorRole() {
        return supervisorRole;
    }

    public void setSupervisorRole(int supervisorRole) {
        this.supervisorRole = supervisorRole;
    }

    public String getSupervisorPhone() {
        return supervisorPhone;
    }

    public void setSupervisorPhone(String supervisorPhone) {
        this.supervisorPhone = supervisorPhone;
    }

    public String getSupervisorAddress() {
        return supervisorAddress;
    }

    public void setSupervisorAddress(String supervisorAddress) {
        this.supervisorAddress = supervisorAddress;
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
