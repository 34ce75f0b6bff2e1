/*
 * A plain holder of six user text fields with no JSON annotations, so Gson would use the Java
 * field names as keys. Each field starts null, and the setters keep whatever they get, including
 * null or empty text.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * The user's details that PreferenceUtils keeps under one key each (setUserData / getUserData).
 */
public class UserData {

    private String userName;
    /**
     * The three address lines are separate fields, so whoever prints them chooses their order and
     * separators.
     */
    private String userAddress1;
    private String userAddress2;
    private String userAddress3;
    private String userEmail;
    private String userContactNo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress1() {
        return userAddress1;
    }

    public void setUserAddress1(String userAddress1) {
        this.userAddress1 = userAddress1;
    }

    public String getUserAddress2() {
        return userAddress2;
    }

    public void setUserAddress2(String userAddress2) {
        this.userAddress2 = userAddress2;
    }

    public String getUserAddress3() {
        return userAddress3;
    }

    public void setUserAddress3(String userAddress3) {
        this.userAddress3 = userAddress3;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserContactNo() {
        return userContactNo;
    }

    public void setUserContactNo(String userContactNo) {
        this.userContactNo = userContactNo;
    }
}
