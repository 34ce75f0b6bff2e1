package com.solrorix.poultryfarmcollection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user, kept in preferences as JSON (login data) and shown on the profile screen.
 */
public class LoginData {

    /**
     * A String, as the server sends it; LoginActivity parses it into the stored user id.
     */
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "user_code")
    private String userCode;
    /**
     * Highest bill number the server holds for this user, the n of "<user_code>_<n>"; 0 when none.
     */
    @Expose
    @SerializedName(value = "max_bill_id")
    private int maxBillId;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "first_name")
    private String firstName;
    @Expose
    @SerializedName(value = "last_name")
    private String lastName;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "email")
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getMaxBillId() {
        return maxBillId;
    }

    public void setMaxBillId(int maxBillId) {
        this.maxBillId = maxBillId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
