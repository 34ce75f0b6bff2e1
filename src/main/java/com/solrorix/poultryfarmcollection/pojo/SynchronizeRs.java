package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to synchronize: status 200 with data, 402 for an unknown or inactive user,
 * and a status_message to show.
 */
public class SynchronizeRs {

    @Expose
    @SerializedName(value = "status")
    private int status;
    @Expose
    @SerializedName(value = "status_message")
    private String statusMessage;
    @Expose
    @SerializedName(value = "data")
    private SynchronizeData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public SynchronizeData getData() {
        return data;
    }

    public void setData(SynchronizeData data) {
        this.data = data;
    }
}
