// Stand-in for the channel SDK: a guest sign-in and an unpaid billing, no server and no UI. Each
// call logs what it was handed. Codes: 0 done, 1 failed, 22 logged out, 26 no exit UI of its own.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.cbinding.AccountActionListener;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

public class ChannelInterface {
    private static final String TAG = "ChannelInterface";
    private static final String guestUid = "guest-" + UUID.randomUUID().toString().substring(0, 8);
    private static boolean signedIn = false;
    private static int nextLoginCode = 0;
    private static boolean paid = false;
    private static AccountActionListener accountListener;

    private static void log(String call, Object... handed) {
        Log.i(TAG, call + " " + Arrays.deepToString(handed));
    }

    /** The guest's uid and user_name, with the session id unless it is null. */
    private static JSONObject guest(String sessionId) {
        try {
            return new JSONObject().put("uid", guestUid).put("user_name", "Guest " + guestUid.substring(6))
                    .put("session_id", sessionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test's own call: the next login answers this non-zero code. */
    public static void failNextLogin(int code) {
        nextLoginCode = code;
    }

    /** A test's own call: the listener kept by the last login reports an account logout. */
    public static void reportAccountLogout() {
        signedIn = false;
        accountListener.onAccountLogout();
    }

    /** A test's own call: buy answers paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void onCreate(Activity activity) { log("onCreate", activity); }

    public static void init(Activity activity, boolean flag, IDispatcherCb cb) {
        log("init", activity, flag);
        cb.onFinished(0, new JSONObject());
    }

    public static void login(Activity activity, IDispatcherCb cb, AccountActionListener listener) {
        log("login", activity);
        accountListener = listener;
        int code = nextLoginCode;
        nextLoginCode = 0;
        signedIn = code == 0;
        cb.onFinished(code, signedIn ? guest(UUID.randomUUID().toString()) : new JSONObject());
    }

    public static String getChannelID() { return "standin"; }

    public static String getGameChannelId() { return "standin-game-channel"; }

    public static void onLoginRsp(String response) { log("onLoginRsp", response); }

    public static void logout(Activity activity, IDispatcherCb cb) {
        log("logout", activity);
        signedIn = false;
        cb.onFinished(22, new JSONObject());
    }

    public static void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        log("getPlayerInfo", activity);
        cb.onFinished(signedIn ? 0 : 1, signedIn ? guest(null) : new JSONObject());
    }

    public static void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
        log("buy", activity, payParam);
        cb.onFinished(paid ? 0 : 1, new JSONObject());
    }

    public static void uploadUserData(Activity activity, UserUploadParam param) { log("uploadUserData", activity, param); }

    public static void exit(Activity activity, IDispatcherCb cb) {
        log("exit", activity);
        cb.onFinished(26, new JSONObject());
    }

    public static void onStart(Activity activity) { log("onStart", activity); }

    public static void onResume(Activity activity) { log("onResume", activity); }

    public static void onPause(Activity activity) { log("onPause", activity); }

    public static void onStop(Activity activity) { log("onStop", activity); }

    public static void onDestroy(Activity activity) { log("onDestroy", activity); }

    public static void onRestart(Activity activity) { log("onRestart", activity); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Activity activity, Intent intent) { log("onNewIntent", activity, intent); }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) { log("onWindowFocusChanged", activity, hasFocus); }

    public static void onSaveInstanceState(Activity activity, Bundle outState) { log("onSaveInstanceState", activity, outState); }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }
}
