package com.selverex.tobap;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.selverex.tobap";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "publish";

  public static final int VERSION_CODE = 219;

  public static final String VERSION_NAME = "1.0.7";

  public static final String BASE_URL = "https://api.example";

  public static final int DB_VERSION = 7;

  public static final String REDIRECT_URI = "reports://";

  public static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";

  public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

  public static final String CLIENT_ID = "YOUR_CLIENT_ID";

  public static final String LOG_URL = "https://logs.example/postfile/remotelogon.aspx";

  public static final long MIN_FREE_SPACE_MB = 100L;

  public static final boolean ENABLE_SUBVERSION = true;
}
