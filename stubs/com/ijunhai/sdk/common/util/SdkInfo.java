// Stand-in for the channel SDK's game info: it gives the stand-in's own game id.
package com.ijunhai.sdk.common.util;

public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getGameId() {
        return "standin-game";
    }
}
