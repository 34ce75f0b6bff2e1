/*
 * Wraps the login reply for Gson as a numeric status, a message and the nested user object, each
 * read through its @SerializedName key. data stays null when the reply has no data key, so getData
 * may return null.
 */
package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to login: data is set only when status is 200.
 */
public class LoginRs {

    /**
     * Left at 0 when the reply has no status key.
     */
    @Expose
    @SerializedName(value = "status")
    private int status;
    @Expose
    @SerializedName(value = "status_message")
    private String statusMessage;
    @Expose
    @SerializedName(value = "data")
    private LoginData data;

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

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
