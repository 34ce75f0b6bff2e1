/*
 * Stores the app's settings in the app's default SharedPreferences, with one key per value: login
 * state, paired device names and addresses, print layout text, alert contacts, report options and
 * access passwords. A lazily built singleton holds a context, but the preferences handle is a
 * static field that the constructor sets and that every method reads, including the static
 * isAppInstalledFirstTime, so an instance must exist before any read or write. Each setter opens
 * its own editor and finishes with apply, so the in-memory value changes at once and the disk
 * write happens in the background. Getters return a constant or resource default when a key is
 * absent, and two methods are one-shot flags that switch themselves to false on their first read.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.pojo.UserData;

import java.util.ArrayList;

public class PreferenceUtils {

    /**
     * Resolves the resource-backed defaults, such as the contact strings and the scale unit array.
     * getInstance passes the application context, but the public constructor keeps whatever
     * context it is given for the life of the object.
     */
    private Context mContext;

    /**
     * Shared instance created on the first getInstance call and null until then; being public and
     * non-final, it can also be read or replaced directly.
     */
    public static PreferenceUtils preferenceUtils;

    // Shared Preferences
    public static final String LOGIN_STATUS = "login_status";
    /**
     * The key strings are the stored identifiers, so renaming one moves where its value is read
     * from: data saved under the old name is no longer found, and the getter falls back to its
     * default.
     */
    public static final String LOGIN_DATA = "login_data";
    public static final String LICENCE_STATUS = "licence_status";
    public static final String USER_ID = "user_id";
    public static final String USER_CODE = "user_code";
    public static final String PASSWORD = "password";
    public static final String EMAIL = "email";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String WEIGHING_SCALE_NAME = "weighing_scale_name";
    public static final String WEIGHING_SCALE_ADDRESS = "weighing_scale_address";
    public static final String PRINTER_NAME = "printer_name";
    public static final String PRINTER_ADDRESS = "printer_address";
    public static final String SCANNER_NAME = "scanner_name";
    public static final String SCANNER_ADDRESS = "scanner_address";
    public static final String SCALE_UNIT_ID = "scale_unit_id";
    public static final String SCALE_UNIT = "scale_unit";
    public static final String LINE_FEED_COUNT = "line_feed_count";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_ADDRESS_1 = "company_address_1";
    public static final String COMPANY_ADDRESS_2 = "company_address_2";
    public static final String COMPANY_EMAIL = "company_email";
    public static final String COMPANY_CONTACT_NO = "company_contact_no";
    public static final String USER_NAME = "user_name";
    public static final String USER_ADDRESS_1 = "user_address_1";
    public static final String USER_ADDRESS_2 = "user_address_2";
    public static final String USER_ADDRESS_3 = "user_address_3";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_CONTACT_NO = "user_contact_no";
    public static final String SEND_AUTO_MAIL = "send_auto_mail";
    public static final String SEND_AUTO_SMS = "send_auto_sms";
    public static final String SEND_AUTO_CALL = "send_auto_call";
    public static final String EMAIL_ADDRESS_1 = "email_address_1";
    public static final String EMAIL_ADDRESS_2 = "email_address_2";
    public static final String EMAIL_ADDRESS_3 = "email_address_3";
    public static final String EMAIL_ADDRESS_4 = "email_address_4";
    public static final String EMAIL_ADDRESS_5 = "email_address_5";
    public static final String MOBILE_NUMBER_1 = "mobile_number_1";
    public static final String MOBILE_NUMBER_2 = "mobile_number_2";
    public static final String MOBILE_NUMBER_3 = "mobile_number_3";
    public static final String MOBILE_NUMBER_4 = "mobile_number_4";
    public static final String MOBILE_NUMBER_5 = "mobile_number_5";
    public static final String EMERGENCY_CALL_NUMBER = "emergency_call_number";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String MAX_BILL_ID = "max_bill_id";
    /**
     * Never used as a key on its own; setBillData and getBillData prefix it with the current user
     * id, for example 12_bill_data.
     */
    public static final String BILL_DATA = "bill_data";
    public static final String APP_ADMIN_PASSWORD = "app_admin_password";
    public static final String APP_SUPER_ADMIN_PASSWORD = "app_super_admin_password";
    public static final String SUPERVISOR_PASSWORD = "supervisor_password";
    public static final String REMOVE_JALI_PASSWORD = "remove_jali_password";
    public static final String FIRST_RECONNECT = "first_reconnect";
    public static final String REPORT_PERIOD_ID = "report_period_id";
    public static final String CUSTOM_PERIOD_DAYS = "custom_period_days";
    public static final String RECONNECTION_TIME = "reconnection_time";
    public static final String PRINT_HEADER = "print_header";
    public static final String PRINT_SUB_HEADER1 = "print_sub_header1";
    public static final String PRINT_SUB_HEADER2 = "print_sub_header2";
    public static final String PRINT_SUB_HEADER3 = "print_sub_header3";
    public static final String PRINT_SUB_HEADER4 = "print_sub_header4";
    public static final String PRINT_FOOTER1 = "print_footer1";
    public static final String PRINT_FOOTER2 = "print_footer2";
    public static final String PRINT_FOOTER3 = "print_footer3";
    public static final String PRINT_FOOTER4 = "print_footer4";
    public static final String PRINTER_TYPE = "printer_type";
    public static final String PRINT_CHAR_COUNT = "print_char_count";
    public static final String PRINT_DIVIDER = "print_divider";
    public static final String BLUETOOTH_STATUS = "bluetooth_status";
    public static final String CONTACT_US_NAME = "contact_us_name";
    public static final String CONTACT_US_ADDRESS = "contact_us_address";
    public static final String CONTACT_US_EMAIL = "contact_us_email";
    public static final String CONTACT_US_NUMBER = "contact_us_number";
    public static final String CONTACT_US_IMAGE = "contact_us_image";
    public static final String SHOW_CONTACT_US_NAME = "show_contact_us_name";
    public static final String SHOW_LOGO = "show_logo";
    public static final String NEED_TO_ADD_RECORD = "need_to_add_record";
    public static final String CLEAR_DB_STATUS = "clear_db_status";
    public static final String APP_ORIENTATION = "app_orientation";
    public static final String AUTO_SYNCHRONIZATION = "auto_synchronization";
    public static final String SAVE_SHARE_TRANSACTION = "save_share_transaction";
    public static final String REPORT_FILE_TYPE = "report_file_type";

    /**
     * Assigned by every constructor call and null until the first PreferenceUtils is built; every
     * accessor, the static one included, dereferences it without a null check.
     */
    public static SharedPreferences DEFAULT_PREF;

    /**
     * Key for the one-shot first-launch flag read by isAppInstalledFirstTime.
     */
    public static String APP_INSTALLED = "app_installed_first_time";


    /**
     * Points the static DEFAULT_PREF at this context's default preferences file. A later
     * construction replaces the handle for all callers, but any context of the same app resolves
     * to the same default file.
     */
    public PreferenceUtils(Context context) {
        mContext = context;
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(mContext);

    }

    /**
     * Builds the instance from App.getAppContext() on the first call, so App must already provide
     * a context by then; every later call returns that same object.
     */
    public static PreferenceUtils getInstance() {
        if (preferenceUtils == null) {
            preferenceUtils = new PreferenceUtils(App.getAppContext());
        }
        return preferenceUtils;
    }

    /**
     * Returns true once: an absent key reads as true, and the method then stores false, so each
     * later call returns false. As a static method it does not create an instance, so getInstance
     * or the constructor must have run first or DEFAULT_PREF is still null.
     */
    public static Boolean isAppInstalledFirstTime() {
        Boolean flag = DEFAULT_PREF.getBoolean(APP_INSTALLED, true);
        // Writes only while the flag is still true, which avoids a needless edit on every later
        // check.
        if (flag) {
            DEFAULT_PREF.edit().putBoolean(APP_INSTALLED, false).apply();
        }
        return flag;
    }

    /**
     * A missing key reads as not licensed.
     */
    public boolean getLicenceStatus() {
        return DEFAULT_PREF.getBoolean(LICENCE_STATUS, false);
    }

    public void setLicenceStatus(boolean licenceStatus) {
        DEFAULT_PREF.edit().putBoolean(LICENCE_STATUS, licenceStatus).apply();
    }

    /**
     * A missing key reads as logged out.
     */
    public boolean getLoginStatus() {
        return DEFAULT_PREF.getBoolean(LOGIN_STATUS, false);
    }

    public void setLoginStatus(boolean loginStatus) {
        DEFAULT_PREF.edit().putBoolean(LOGIN_STATUS, loginStatus).apply();
    }

    public void setLoginData(String loginData) {
        DEFAULT_PREF.edit().putString(LOGIN_DATA, loginData).apply();
    }

    /**
     * Returns null, not an empty string, when nothing has been saved, so callers must check for
     * null before parsing.
     */
    public String getLoginData() {
        return DEFAULT_PREF.getString(LOGIN_DATA, null);
    }

    public void setUserId(int userId) {
        DEFAULT_PREF.edit().putInt(USER_ID, userId).apply();
    }

    /**
     * Defaults to 0, which also becomes the prefix of the bill data key until a real id is stored.
     */
    public int getUserId() {
        return DEFAULT_PREF.getInt(USER_ID, 0);
    }

    public void setUserCode(String userCode) {
        DEFAULT_PREF.edit().putString(USER_CODE, userCode).apply();
    }

    /**
     * Returns an empty string when unset, like most string getters here.
     */
    public String getUserCode() {
        return DEFAULT_PREF.getString(USER_CODE, "");
    }

    public void setPassword(String password) {
        DEFAULT_PREF.edit().putString(PASSWORD, password).apply();
    }

    public String getPassword() {
        return DEFAULT_PREF.getString(PASSWORD, "");
    }

    public void setWeighingScaleName(String name) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_NAME, name).apply();
    }

    /**
     * Returns an empty string, not null, when no scale name has been saved; the address getters
     * that follow behave the same way.
     */
    public String getWeighingScaleName() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_NAME, "");
    }

    public void setWeighingScaleAddress(String address) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_ADDRESS, address).apply();
    }

    public String getWeighingScaleAddress() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_ADDRESS, "");
    }

    public void setPrinterName(String name) {
        DEFAULT_PREF.edit().putString(PRINTER_NAME, name).apply();
    }

    public String getPrinterName() {
        return DEFAULT_PREF.getString(PRINTER_NAME, "");
    }

    public void setPrinterAddress(String address) {
        DEFAULT_PREF.edit().putString(PRINTER_ADDRESS, address).apply();
    }

    public String getPrinterAddress() {
        return DEFAULT_PREF.getString(PRINTER_ADDRESS, "");
    }

    public void setScannerName(String name) {
        DEFAULT_PREF.edit().putString(SCANNER_NAME, name).apply();
    }

    public String getScannerName() {
        return DEFAULT_PREF.getString(SCANNER_NAME, "");
    }

    public void setScannerAddress(String address) {
        DEFAULT_PREF.edit().putString(SCANNER_ADDRESS, address).apply();
    }

    public String getScannerAddress() {
        return DEFAULT_PREF.getString(SCANNER_ADDRESS, "");
    }

    public boolean getBluetoothStatus() {
        return DEFAULT_PREF.getBoolean(BLUETOOTH_STATUS, false);
    }

    public void setBluetoothStatus(boolean bluetoothStatus) {
        DEFAULT_PREF.edit().putBoolean(BLUETOOTH_STATUS, bluetoothStatus).apply();
    }

    /**
     * The default is a resource string resolved through mContext. Java evaluates that argument
     * before the lookup, so the resource is read on every call, even when a value is stored.
     */
    public String getContactUsName() {
        return DEFAULT_PREF.getString(CONTACT_US_NAME, mContext.getString(R.string.goldfield_technology));
    }

    public void setContactUsName(String companyName) {
        DEFAULT_PREF.edit().putString(CONTACT_US_NAME, companyName).apply();
    }

    public String getContactUsAddress() {
        return DEFAULT_PREF.getString(CONTACT_US_ADDRESS, mContext.getString(R.string.goldfield_address));
    }

    public void setContactUsAddress(String companyAddress) {
        DEFAULT_PREF.edit().putString(CONTACT_US_ADDRESS, companyAddress).apply();
    }

    public String getContactUsEmail() {
        return DEFAULT_PREF.getString(CONTACT_US_EMAIL, mContext.getString(R.string.goldfield_email1));
    }

    public void setContactUsEmail(String companyEmail) {
        DEFAULT_PREF.edit().putString(CONTACT_US_EMAIL, companyEmail).apply();
    }

    public String getContactUsNumber() {
        return DEFAULT_PREF.getString(CONTACT_US_NUMBER, mContext.getString(R.string.goldfield_name_number));
    }

    public void setContactUsNumber(String companyNumber) {
        DEFAULT_PREF.edit().putString(CONTACT_US_NUMBER, companyNumber).apply();
    }

    /**
     * Empty when no image has been saved; unlike the other contact fields, it has no resource
     * default.
     */
    public String getContactUsImage() {
        return DEFAULT_PREF.getString(CONTACT_US_IMAGE, "");
    }

    public void setContactUsImage(String companyImage) {
        DEFAULT_PREF.edit().putString(CONTACT_US_IMAGE, companyImage).apply();
    }

    /**
     * Both display toggles default to false until set.
     */
    public boolean getShowContactUsName() {
        return DEFAULT_PREF.getBoolean(SHOW_CONTACT_US_NAME, false);
    }

    public void setShowContactUsName(boolean showContactUsName) {
        DEFAULT_PREF.edit().putBoolean(SHOW_CONTACT_US_NAME, showContactUsName).apply();
    }

    public boolean getShowContactUsLogo() {
        return DEFAULT_PREF.getBoolean(SHOW_LOGO, false);
    }

    public void setShowContactUsLogo(boolean showContactUsLogo) {
        DEFAULT_PREF.edit().putBoolean(SHOW_LOGO, showContactUsLogo).apply();
    }

    /**
     * The default Kg matches the array index used for the default in getScaleUnit.
     */
    public int getScaleUnitId() {
        return DEFAULT_PREF.getInt(SCALE_UNIT_ID, Constant.Kg);
    }

    /**
     * The unit id and the unit text are stored under separate keys, and nothing here keeps them in
     * step, so a caller that changes one should also change the other.
     */
    public void setScaleUnitId(int unitId) {
        DEFAULT_PREF.edit().putInt(SCALE_UNIT_ID, unitId).apply();
    }

    /**
     * The default is element Kg (1) of R.array.scale_units, so that array needs at least two entries
     * or this throws ArrayIndexOutOfBoundsException. getScaleUnitId also defaults to Kg, so keep both
     * defaults pointing at the same unit.
     */
    public String getScaleUnit() {
        // The array lookup runs on every call, even when a unit is stored, because the default
        // argument is evaluated first; the array-size requirement therefore holds on every call,
        // not only on the first.
        return DEFAULT_PREF.getString(SCALE_UNIT, mContext.getResources().getStringArray(R.array.scale_units)[Constant.Kg]);
    }

    public void setScaleUnit(String unit) {
        DEFAULT_PREF.edit().putString(SCALE_UNIT, unit).apply();
    }

    /**
     * Works like isAppInstalledFirstTime: the first call finds no key, reads true, stores false
     * and returns true, and every call after that returns false.
     */
    public boolean getFirstReconnectStatus() {
        boolean firstReconnect;
        if (DEFAULT_PREF.getBoolean(FIRST_RECONNECT, true)) {
            DEFAULT_PREF.edit().putBoolean(FIRST_RECONNECT, false).apply();
            firstReconnect = true;
        } else {
            firstReconnect = false;
        }
        return firstReconnect;
    }

    /**
     * Defaults to true, so it reads true until setClearDBStatus(false) has been called.
     */
    public boolean getClearDBStatus() {
        return DEFAULT_PREF.getBoolean(CLEAR_DB_STATUS, true);
    }

    public void setClearDBStatus(boolean clearDBStatus) {
        DEFAULT_PREF.edit().putBoolean(CLEAR_DB_STATUS, clearDBStatus).apply();
    }

    /**
     * The default is the sensor-driven landscape constant from ActivityInfo; the setter stores
     * whatever int it is given without checking it.
     */
    public int getAppOrientation() {
        return DEFAULT_PREF.getInt(APP_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setAppOrientation(int type) {
        DEFAULT_PREF.edit().putInt(APP_ORIENTATION, type).apply();
    }

    /**
     * Defaults to 2 when no count has been saved.
     */
    public int getLineFeedCount() {
        return DEFAULT_PREF.getInt(LINE_FEED_COUNT, 2);
    }

    public void setLineFeedCount(int count) {
        DEFAULT_PREF.edit().putInt(LINE_FEED_COUNT, count).apply();
    }

    /**
     * Writes all five fields through one editor and one apply, so readers never see a partly
     * updated company. companyData must not be null. A null field value makes SharedPreferences
     * remove that key, so getCompanyData then returns the built-in default for it.
     */
    public void setCompanyData(CompanyData companyData) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(COMPANY_NAME, companyData.getCompanyName());
        editor.putString(COMPANY_ADDRESS_1, companyData.getCompanyAddress1());
        editor.putString(COMPANY_ADDRESS_2, companyData.getCompanyAddress2());
        editor.putString(COMPANY_EMAIL, companyData.getCompanyEmail());
        editor.putString(COMPANY_CONTACT_NO, companyData.getCompanyContactNo());
        editor.apply();
    }

    /**
     * Builds a new CompanyData on each call. A field that was never saved comes back as its
     * built-in default, except the second address line, which defaults to an empty string.
     */
    public CompanyData getCompanyData() {
        CompanyData companyData = new CompanyData();
        companyData.setCompanyName(DEFAULT_PREF.getString(COMPANY_NAME, "ACME POULTRY CO"));
        companyData.setCompanyAddress1(DEFAULT_PREF.getString(COMPANY_ADDRESS_1, "SAMPLE CITY"));
        companyData.setCompanyAddress2(DEFAULT_PREF.getString(COMPANY_ADDRESS_2, ""));
        companyData.setCompanyEmail(DEFAULT_PREF.getString(COMPANY_EMAIL, "contact@acme-poultry.example"));
        companyData.setCompanyContactNo(DEFAULT_PREF.getString(COMPANY_CONTACT_NO, "5550001234"));
        return companyData;
    }

    /**
     * Writes the six user fields together in one apply; userData must not be null, and a null
     * field removes its key, so it reads back as an empty string.
     */
    public void setUserData(UserData userData) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(USER_NAME, userData.getUserName());
        editor.putString(USER_ADDRESS_1, userData.getUserAddress1());
        editor.putString(USER_ADDRESS_2, userData.getUserAddress2());
        editor.putString(USER_ADDRESS_3, userData.getUserAddress3());
        editor.putString(USER_EMAIL, userData.getUserEmail());
        editor.putString(USER_CONTACT_NO, userData.getUserContactNo());
        editor.apply();
    }

    /**
     * Returns a new object each time, with an empty string for any field that was never saved.
     */
    public UserData getUserData() {
        UserData userData = new UserData();
        userData.setUserName(DEFAULT_PREF.getString(USER_NAME, ""));
        userData.setUserAddress1(DEFAULT_PREF.getString(USER_ADDRESS_1, ""));
        userData.setUserAddress2(DEFAULT_PREF.getString(USER_ADDRESS_2, ""));
        userData.setUserAddress3(DEFAULT_PREF.getString(USER_ADDRESS_3, ""));
        userData.setUserEmail(DEFAULT_PREF.getString(USER_EMAIL, ""));
        userData.setUserContactNo(DEFAULT_PREF.getString(USER_CONTACT_NO, ""));
        return userData;
    }

    public void setSendAutoMail(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_MAIL, flag).apply();
    }

    public boolean getSendAutoMail() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_MAIL, false);
    }

    public void setSendAutoSms(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_SMS, flag).apply();
    }

    public boolean getSendAutoSms() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_SMS, false);
    }

    public void setSendAutoCall(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_CALL, flag).apply();
    }

    public boolean getSendAutoCall() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_CALL, false);
    }

    /**
     * The list must hold at least five entries. With fewer, get throws IndexOutOfBoundsException
     * before apply runs, so none of the five keys is written. Entries after the fifth are ignored.
     */
    public void setEmailAddressToAutoMail(ArrayList<String> emailAddress) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(EMAIL_ADDRESS_1, emailAddress.get(0));
        editor.putString(EMAIL_ADDRESS_2, emailAddress.get(1));
        editor.putString(EMAIL_ADDRESS_3, emailAddress.get(2));
        editor.putString(EMAIL_ADDRESS_4, emailAddress.get(3));
        editor.putString(EMAIL_ADDRESS_5, emailAddress.get(4));
        editor.apply();
    }

    /**
     * Always returns exactly five entries in slot order, with an empty string for each unset slot,
     * so the setter and this getter keep positions aligned on a round trip.
     */
    public ArrayList<String> getEmailAddressToAutoMail() {
        ArrayList<String> emailAddress = new ArrayList<>();
        emailAddress.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_1, ""));
        emailAddress.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_2, ""));
        emailAddress.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_3, ""));
        emailAddress.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_4, ""));
        emailAddress.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_5, ""));
        return emailAddress;
    }

    /**
     * Same contract as the email setter: at least five entries are needed or nothing is written,
     * and any entries after the fifth are dropped.
     */
    public void setMobileNumbersToAutoSms(ArrayList<String> mobileNumbers) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(MOBILE_NUMBER_1, mobileNumbers.get(0));
        editor.putString(MOBILE_NUMBER_2, mobileNumbers.get(1));
        editor.putString(MOBILE_NUMBER_3, mobileNumbers.get(2));
        editor.putString(MOBILE_NUMBER_4, mobileNumbers.get(3));
        editor.putString(MOBILE_NUMBER_5, mobileNumbers.get(4));
        editor.apply();
    }

    /**
     * Always returns five numbers in slot order, with an empty string for each slot that has never
     * been set.
     */
    public ArrayList<String> getMobileNumbersToAutoSms() {
        ArrayList<String> mobileNumbers = new ArrayList<>();
        mobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_1, ""));
        mobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_2, ""));
        mobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_3, ""));
        mobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_4, ""));
        mobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_5, ""));
        return mobileNumbers;
    }

    public void setEmergencyCallNumber(String footer) {
        DEFAULT_PREF.edit().putString(EMERGENCY_CALL_NUMBER, footer).apply();
    }

    /**
     * Returns an empty string when no number has been saved.
     */
    public String getEmergencyCallNumber() {
        return DEFAULT_PREF.getString(EMERGENCY_CALL_NUMBER, "");
    }

    public void setReportPeriodId(int reportId) {
        DEFAULT_PREF.edit().putInt(REPORT_PERIOD_ID, reportId).apply();
    }

    /**
     * Defaults to 0 when no report period has been chosen.
     */
    public int getReportPeriodId() {
        return DEFAULT_PREF.getInt(REPORT_PERIOD_ID, 0);
    }

    public void setCustomPeriodDays(int customDays) {
        DEFAULT_PREF.edit().putInt(CUSTOM_PERIOD_DAYS, customDays).apply();
    }

    /**
     * Defaults to 10 days when no custom period has been saved.
     */
    public int getCustomPeriodDays() {
        return DEFAULT_PREF.getInt(CUSTOM_PERIOD_DAYS, 10);
    }

    public void setReconnectionTime(int minutes) {
        DEFAULT_PREF.edit().putInt(RECONNECTION_TIME, minutes).apply();
    }

    /**
     * Defaults to 10 when unset; the setter's parameter calls the value minutes.
     */
    public int getReconnectionTime() {
        return DEFAULT_PREF.getInt(RECONNECTION_TIME, 10);
    }

    public void setIsNeedToAddRecord(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(NEED_TO_ADD_RECORD, flag).apply();
    }

    /**
     * Defaults to true, so it reads true until setIsNeedToAddRecord(false) is called.
     */
    public boolean getIsNeedToAddRecord() {
        return DEFAULT_PREF.getBoolean(NEED_TO_ADD_RECORD, true);
    }

    public void setPrintHeader(String header) {
        DEFAULT_PREF.edit().putString(PRINT_HEADER, header).apply();
    }

    public String getPrintHeader() {
        // These print defaults resolve through App.getAppContext() rather than mContext, so they
        // need App to be ready even when the instance was built with another context; the resource
        // is read on every call.
        return DEFAULT_PREF.getString(PRINT_HEADER, App.getAppContext().getString(R.string.goldfield_technology));
    }

    public void setPrintSubHeader1(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER1, subHeader).apply();
    }

    public String getPrintSubHeader1() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER1, App.getAppContext().getString(R.string.goldfield_address2));
    }

    public void setPrintSubHeader2(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER2, subHeader).apply();
    }

    public String getPrintSubHeader2() {
        // Only the header and the first sub-header have resource defaults; sub-headers two to four
        // default to empty strings.
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER2, "");
    }

    public void setPrintSubHeader3(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER3, subHeader).apply();
    }

    public String getPrintSubHeader3() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER3, "");
    }

    public void setPrintSubHeader4(String subHeader) {
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER4, subHeader).apply();
    }

    public String getPrintSubHeader4() {
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER4, "");
    }

    public void setPrintFooter1(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER1, footer).apply();
    }

    public String getPrintFooter1() {
        // Footers one and two default to resource strings; footers three and four default to empty
        // strings.
        return DEFAULT_PREF.getString(PRINT_FOOTER1, App.getAppContext().getString(R.string.print_note));
    }

    public void setPrintFooter2(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER2, footer).apply();
    }

    public String getPrintFooter2() {
        return DEFAULT_PREF.getString(PRINT_FOOTER2, App.getAppContext().getString(R.string.print_thank_you));
    }

    public void setPrintFooter3(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER3, footer).apply();
    }

    public String getPrintFooter3() {
        return DEFAULT_PREF.getString(PRINT_FOOTER3, "");
    }

    public void setPrintFooter4(String footer) {
        DEFAULT_PREF.edit().putString(PRINT_FOOTER4, footer).apply();
    }

    public String getPrintFooter4() {
        return DEFAULT_PREF.getString(PRINT_FOOTER4, "");
    }

    public void setPrinterType(int typeId) {
        DEFAULT_PREF.edit().putInt(PRINTER_TYPE, typeId).apply();
    }

    public int getPrinterType() {
        // Defaults to Constant.INCH_2_32; the value is stored as a raw int without validation.
        return DEFAULT_PREF.getInt(PRINTER_TYPE, Constant.INCH_2_32);
    }

    public void setPrintCharCount(int count) {
        DEFAULT_PREF.edit().putInt(PRINT_CHAR_COUNT, count).apply();
    }

    public int getPrintCharCount() {
        // Stored apart from the printer type; nothing here derives the character count from the
        // type, so the two can disagree if only one is changed.
        return DEFAULT_PREF.getInt(PRINT_CHAR_COUNT, Constant.PRINT_CHAR_32);
    }

    public void setPrintDivider(String printDivider) {
        DEFAULT_PREF.edit().putString(PRINT_DIVIDER, printDivider).apply();
    }

    public String getPrintDivider() {
        // Defaults to a single hyphen.
        return DEFAULT_PREF.getString(PRINT_DIVIDER, "-");
    }

    public void setBillData(String billData) {
        // The key joins the current user id and BILL_DATA, so user 12 writes 12_bill_data and each
        // user keeps separate bill data. Because the id is read at call time, calling setUserId
        // first redirects later reads and writes to the new user's key.
        DEFAULT_PREF.edit().putString(getInstance().getUserId() + "_" + BILL_DATA, billData).apply();
    }

    public String getBillData() {
        // Returns null when the current user has no saved bill data.
        return DEFAULT_PREF.getString(getInstance().getUserId() + "_" + BILL_DATA, null);
    }

    public void setMaxBillId(int maxBillId) {
        DEFAULT_PREF.edit().putInt(MAX_BILL_ID, maxBillId).apply();
    }

    /**
     * Unlike bill data, the key has no user id prefix, so every user shares one value; it defaults
     * to 0.
     */
    public int getMaxBillId() {
        return DEFAULT_PREF.getInt(MAX_BILL_ID, 0);
    }

    public void setSupervisorPassword(String password) {
        DEFAULT_PREF.edit().putString(SUPERVISOR_PASSWORD, password).apply();
    }

    public String getSupervisorPassword() {
        // Returns the built-in default until setSupervisorPassword stores a value; the admin,
        // super admin and remove-jali getters below follow the same pattern.
        return DEFAULT_PREF.getString(SUPERVISOR_PASSWORD, "SUPERVISOR_PASSWORD_PLACEHOLDER");
    }

    public void setAppAdminPassword(String password) {
        DEFAULT_PREF.edit().putString(APP_ADMIN_PASSWORD, password).apply();
    }

    public String getAppAdminPassword() {
        return DEFAULT_PREF.getString(APP_ADMIN_PASSWORD, "ADMIN_PASSWORD_PLACEHOLDER");
    }

    public void setAppSuperAdminPassword(String password) {
        DEFAULT_PREF.edit().putString(APP_SUPER_ADMIN_PASSWORD, password).apply();
    }

    public String getAppSuperAdminPassword() {
        return DEFAULT_PREF.getString(APP_SUPER_ADMIN_PASSWORD, "SUPER_ADMIN_PASSWORD_PLACEHOLDER");
    }

    public void setRemoveJaliPassword(String password) {
        DEFAULT_PREF.edit().putString(REMOVE_JALI_PASSWORD, password).apply();
    }

    public String getRemoveJaliPassword() {
        return DEFAULT_PREF.getString(REMOVE_JALI_PASSWORD, "REMOVE_JALI_PASSWORD_PLACEHOLDER");
    }

    public void setAutoSynchronization(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(AUTO_SYNCHRONIZATION, flag).apply();
    }

    public boolean getAutoSynchronization() {
        // Defaults to false, so synchronization stays off until it is enabled.
        return DEFAULT_PREF.getBoolean(AUTO_SYNCHRONIZATION, false);
    }

    public void setSaveShareTransaction(boolean flag) {
        DEFAULT_PREF.edit().putBoolean(SAVE_SHARE_TRANSACTION, flag).apply();
    }

    public boolean getSaveShareTransaction() {
        // Defaults to false until enabled.
        return DEFAULT_PREF.getBoolean(SAVE_SHARE_TRANSACTION, false);
    }

    public void setReportFileType(int typeId) {
        DEFAULT_PREF.edit().putInt(REPORT_FILE_TYPE, typeId).apply();
    }

    public int getReportFileType() {
        // Defaults to Constant.PDF when no file type has been chosen.
        return DEFAULT_PREF.getInt(REPORT_FILE_TYPE, Constant.PDF);
    }
}
