package com.by.mbyj;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.mybj";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0";
  public static final String gameUrl = "https://game.example/mybj/mybj_dapu/native.js?mybj_pid=5&game_channel_id=115581&mirror_js_url=jh_mybj_native_android&serverUrl=mybj_dapu";
  public static final String gameUrl1 = "https://game.example/mybj/mybj_dapu/native.js?mybj_pid=5&game_channel_id=115581&mirror_js_url=jh_mybj_native_android&serverUrl=mybj_dapu";
}
