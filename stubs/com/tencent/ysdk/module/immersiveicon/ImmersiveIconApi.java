// Stand-in for Tencent YSDK's immersive icon: it logs the feature it was asked for.
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
        Log.i("ImmersiveIconApi", "performFeature " + feature);
    }
}
