package com.melrarix.dhtracelogger;

public final class R {
  private R() {}

  public static final class color {
    public static final int color_3480EB = 0x7f05004f;
    public static final int color_D7D7D7 = 0x7f050056;

    private color() {}
  }

  public static final class drawable {
    public static final int bottom_dialog_corner_bg = 0x7f070058;

    private drawable() {}
  }

  public static final class id {
    public static final int cancel_export = 0x7f080069;
    public static final int design_bottom_pop = 0x7f08008e;
    public static final int local_export = 0x7f0800ed;
    public static final int root = 0x7f080151;
    public static final int service_export = 0x7f080177;

    private id() {}
  }

  public static final class layout {
    public static final int activity_share_dialog = 0x7f0b001f;

    private layout() {}
  }

  public static final class string {
    public static final int trace_log_cancel = 0x7f1000c4;
    public static final int trace_log_local_export = 0x7f1000c5;
    public static final int trace_log_service_export = 0x7f1000c6;

    private string() {}
  }

  public static final class style {
    public static final int Theme_DHTraceLogger = 0x7f1101ad;
    public static final int Theme_DHTraceLogger_TranslucentTheme = 0x7f1101ae;

    private style() {}
  }
}
