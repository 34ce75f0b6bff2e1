/*
 * Gson payload for a synchronization exchange, carrying lists of farmers, supervisors, traders,
 * bills and bill items plus several password strings. Lists start empty and are handed out by
 * reference, so callers edit the held list directly.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SynchronizeData {

    /**
     * Because the lists start empty, an instance made by the no-argument constructor, which Gson
     * uses here, reports an empty list rather than null when a key is absent.
     */
    @Expose
    @SerializedName(value = "farmers")
    private List<FarmerData> farmers = new ArrayList<>();
    @Expose
    @SerializedName(value = "supervisors")
    private List<SupervisorData> supervisors = new ArrayList<>();
    @Expose
    @SerializedName(value = "traders")
    private List<TraderData> traders = new ArrayList<>();
    @Expose
    @SerializedName(value = "bills")
    private List<BillData> bills = new ArrayList<>();
    @Expose
    @SerializedName(value = "bill_items")
    private List<BillItemData> billItems = new ArrayList<>();

    /**
     * Password fields have no default and stay null when the JSON omits them.
     */
    @Expose
    @SerializedName(value = "supervisor_password")
    private String supervisorPassword;

    @Expose
    @SerializedName(value = "app_admin_password")
    private String appAdminPassword;

    /**
     * Accessors for a field declared just below; declaration order has no effect on Gson's key
     * mapping.
     */
    public String getAppSuperAdminPassword() {
        return appSuperAdminPassword;
    }

    public void setAppSuperAdminPassword(String appSuperAdminPassword) {
        this.appSuperAdminPassword = appSuperAdminPassword;
    }

    /**
     * Read from the app_superadmin_password key, which is separate from app_admin_password above.
     */
    @Expose
    @SerializedName(value = "app_superadmin_password")
    private String appSuperAdminPassword;

    public String getRemoveJaliPassword() {
        return removeJaliPassword;
    }

    public void setRemoveJaliPassword(String removeJaliPassword) {
        this.removeJaliPassword = removeJaliPassword;
    }

    @Expose
    @SerializedName(value = "remove_jali_password")
    private String removeJaliPassword;

    /**
     * Getters return the stored list itself, not a copy, and setters accept any list, including
     * null.
     */
    public List<FarmerData> getFarmers() {
        return farmers;
    }

    public void setFarmers(List<FarmerData> farmers) {
        this.farmers = farmers;
    }

    public List<SupervisorData> getSupervisors() {
        return supervisors;
    }

    public void setSupervisors(List<SupervisorData> supervisors) {
        this.supervisors = supervisors;
    }

    public List<TraderData> getTraders() {
        return traders;
    }

    public void setTraders(List<TraderData> traders) {
        this.traders = traders;
    }

    public List<BillData> getBills() {
        return bills;
    }

    public void setBills(List<BillData> bills) {
        this.bills = bills;
    }

    public List<BillItemData> getBillItems() {
        return billItems;
    }

    public void setBillItems(List<BillItemData> billItems) {
        this.billItems = billItems;
    }

    public String getSupervisorPassword() {
        return supervisorPassword;
    }

    public void setSupervisorPassword(String supervisorPassword) {
        this.supervisorPassword = supervisorPassword;
    }

    public String getAppAdminPassword() {
        return appAdminPassword;
    }

    public void setAppAdminPassword(String appAdminPassword) {
        this.appAdminPassword = appAdminPassword;
    }
}
