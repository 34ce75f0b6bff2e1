package com.solrorix.poultryfarmcollection;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solrorix.poultryfarmcollection";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PoultryFarmCollection";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1.0";
  public static final String remove_jali_password = "<REMOVE_JALI_PASSWORD>";
  public static final String admin_password = "<ADMIN_PASSWORD>";
  public static final String supervisor_password = "<SUPERVISOR_PASSWORD>";
  public static final String super_admin_password = "<SUPER_ADMIN_PASSWORD>";
  public static final String APPNAME = "Poultry Farm Collection";
  public static final String MINT_KEY = "<MINT_API_KEY>";
  public static final boolean LOG_DISPLAY = false;
  public static final String APP_UPDATED_DATE = "18/03/2019";
}
