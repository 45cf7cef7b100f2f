package com.melrarix.dhtracelogger;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.melrarix.dhtracelogger";
  public static final String BUILD_TYPE = "release";
  public static final String DHTraceLoggerVersion = "1.0.1-5";
  public static final String APPLICATION_ID = "com.example.dhtraceloggerdemo";
}
