/*
 * Robolectric tests that launch MainActivity through its package's launcher intent and check the
 * result mostly through logs. The engine, channel, bridge and icon classes each log under their
 * own tag, and logged joins one tag's messages so a test can compare them with the calls it
 * expects. The tests drive JSBridge and BYSDK directly and idle the main looper before they read
 * views or logs that posted work changes. ChannelInterface's test calls (failNextLogin, setPaid,
 * reportAccountLogout) change its static state, and setPaid is reset in a finally block so later
 * tests see an unpaid channel.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SDK.BYSDK;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.by.mbyj.BuildConfig;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.ChannelInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds every key the role-upload test checks; partyName is also present but no assertion
     * reads it.
     */
    static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r7\",\"roleName\":\"Ann\","
            + "\"roleLevel\":12,\"vipLevel\":3,\"balance\":500,\"careerLevel\":2,"
            + "\"roleCreateTime\":1700000000,\"roleUpdateTime\":1700000100,\"partyName\":\"Blue\"}";
    /**
     * The exact log line for sending the game back to its login, with the newline that logged
     * adds.
     */
    static final String BACK_TO_LOGIN = "RunJS AKSDK.backToLogin()\n";

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Launches the app the way the host does, through its launcher intent. */
    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.by.mbyj");
        // setup() runs the activity through create, start, resume and visible, as a real launch
        // does.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // Lets work posted during start-up finish before any test looks at the activity.
        idle();
    }

    static void idle() {
        // Runs only the main-looper tasks due now; delayed posts such as the next tip need idleFor
        // to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All that the tag logged, one message a line. */
    static String logged(String tag) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.append(item.msg).append('\n');
        }
        // Each message ends in a newline, so a single "init" gives "init\n" and a tag with no
        // messages gives an empty string.
        return messages.toString();
    }

    /** The splash's one visible view that shows the text. */
    static TextView splashText(String text) {
        ArrayList<View> found = new ArrayList<>();
        MainActivity.mSplashDialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails on zero or on several matches, so a test cannot read the wrong view.
        assertEquals(text, 1, found.size());
        return (TextView) found.get(0);
    }

    @Test
    public void startRunsChannelInitLoadsTheGameAndShowsTheSplash() {
        // startsWith checks that channel onCreate and then init, both with this activity, come
        // before any other channel call.
        assertTrue(logged("ChannelInterface").startsWith("onCreate [" + activity + "]\ninit [" + activity + ", true]\n"));
        assertEquals("init\n", logged("BYSDK"));
        assertEquals("load " + BuildConfig.gameUrl + "\n", logged("GameEngine"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
    }

    @Test
    public void gameDrivesTheSplash() {
        // 42.7 is expected to show as "42%", with the fraction dropped.
        JSBridge.loading(42.7);
        JSBridge.setTips(new JSONArray().put("Tip one").put("Tip two"));
        // "#FFFF00" equals Color.YELLOW, and "#000080" is read as opaque, giving 0xFF000080 below.
        JSBridge.setFontColor("#FFFF00");
        JSBridge.bgColor("#000080");
        idle();
        TextView percent = splashText("42%");
        TextView tip = splashText("Tip one");
        assertEquals(Color.YELLOW, percent.getCurrentTextColor());
        assertEquals(Color.YELLOW, tip.getCurrentTextColor());
        // The background belongs to the tip's parent, the splash layout.
        assertEquals(0xFF000080, ((ColorDrawable) ((View) tip.getParent()).getBackground()).getColor());
        // One interval moves the rotation to the second tip, and a second interval wraps it back
        // to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("Tip two", tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("Tip one", tip.getText().toString());

        JSBridge.showTextInfo(false);
        JSBridge.hideSplash();
        idle();
        assertEquals(View.GONE, percent.getVisibility());
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(MainActivity.mSplashDialog.isShowing());
        // Moving the clock after hideSplash leaves "Tip one", which shows the rotation was
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("the tips stop with the splash", "Tip one", tip.getText().toString());
    }

    @Test
    public void loginCallsBackToTheGame() throws Exception {
        JSBridge.login("");
        idle();
        // The callback names JSBridge's login method, and the rest of the message is the JSON sent
        // to the game.
        String prefix = "CallBackToJS demo.JSBridge.login ";
        String callback = logged("ExportJavaFunction");
        assertTrue(callback, callback.startsWith(prefix));
        JSONObject info = new JSONObject(callback.substring(prefix.length()));
        for (String key : new String[] {"uid", "user_name", "session_id"}) {
            assertFalse(key, info.getString(key).isEmpty());
        }
        assertEquals(ChannelInterface.getChannelID(), info.getString("channel_id"));
        assertEquals(com.ijunhai.sdk.common.util.SdkInfo.getInstance().getGameId(), info.getString("game_id"));
        assertEquals(ChannelInterface.getGameChannelId(), info.getString("game_channel_id"));
    }

    @Test
    public void refusedLoginAndChannelLogoutGoBackToLogin() {
        // A refused login (code 7) must send the game back to login and give it no callback.
        ChannelInterface.failNextLogin(7);
        JSBridge.login("");
        idle();
        assertEquals(BACK_TO_LOGIN, logged("ConchJNI"));
        assertEquals("", logged("ExportJavaFunction"));

        // failNextLogin lasts one login, so this one succeeds; the channel then reports a logout
        // through the listener that this login left, and a second back-to-login follows.
        JSBridge.login("");
        ChannelInterface.reportAccountLogout();
        idle();
        assertEquals(BACK_TO_LOGIN + BACK_TO_LOGIN, logged("ConchJNI"));
    }

    @Test
    public void loginResultSendsTheDecodedUidAndToken() throws Exception {
        // The uid is URL-decoded, so "a%2Bb" becomes "a+b", and the token's "+" becomes a space,
        // "t 1".
        JSBridge.loginSuccess(new JSONObject("{\"code\":0,\"loginInfo\":{\"uid\":\"a%2Bb\",\"token\":\"t+1\"}}"));
        assertTrue(logged("ChannelInterface").endsWith("onLoginRsp [{\"code\":0,\"loginInfo\":{\"uid\":\"a+b\",\"token\":\"t 1\"}}]\n"));
    }

    @Test
    public void failedOrMalformedLoginResults() throws Exception {
        // A non-zero code and a result without a token each answer the channel with code 1.
        JSBridge.loginSuccess(new JSONObject("{\"code\":2,\"loginInfo\":{\"uid\":\"u\",\"token\":\"t\"}}"));
        JSBridge.loginSuccess(new JSONObject("{\"code\":\"0\",\"loginInfo\":{\"uid\":\"u\"}}"));
        assertTrue(logged("ChannelInterface").endsWith(("onLoginRsp [{\"code\":1}]\n").repeat(2)));

        // "%zz" cannot be decoded, and the expected outcome is a channel logout followed by the
        // game going back to login.
        JSBridge.loginSuccess(new JSONObject("{\"code\":0,\"loginInfo\":{\"uid\":\"%zz\",\"token\":\"t\"}}"));
        assertTrue(logged("ChannelInterface").endsWith("logout [" + activity + "]\n"));
        assertEquals(BACK_TO_LOGIN, logged("ConchJNI"));
    }

    static String payRequest(String ret, String missingKey) throws Exception {
        JSONObject order = new JSONObject("{\"order_id\":\"o-1\",\"user_name_in_game\":\"Ann\",\"uid_in_game\":\"r7\","
                + "\"server_id\":\"s1\",\"product_id\":\"gems60\",\"product_name\":\"Gems\",\"product_count\":60,"
                + "\"callback_url\":\"https://pay.example/notify\",\"pay_money\":6}");
        // Drops the key the caller names, so a test can build an order with one field missing.
        order.remove(missingKey);
        return new JSONObject().put("ret", ret).put("order", order).toString();
    }

    @Test
    public void payBuildsTheOrderForTheChannel() throws Exception {
        JSBridge.pay(payRequest("1", ""));
        String buy = logged("ChannelInterface");
        // payInfo is the count followed by the name, 60 and "Gems" giving "60Gems", and
        // realPayMoney comes from pay_money.
        assertTrue(buy, buy.endsWith("buy [" + activity + ", PayParam{realPayMoney=6, orderId=o-1, roleId=r7, roleName=Ann,"
                + " serverId=s1, productID=gems60, productCount=60, productName=Gems, payInfo=60Gems,"
                + " notifyUrl=https://pay.example/notify}]\n"));
        // The channel answers unpaid by default, so BYSDK is expected to log the payment-failed
        // message.
        assertTrue(logged("BYSDK").endsWith("sdk返回支付失败\n"));
    }

    @Test
    public void payOnlyWithRetOneAndAFullOrderAndLogsAPaidAnswer() throws Exception {
        // A ret other than "1", or an order without pay_money, must never reach the channel's buy.
        JSBridge.pay(payRequest("0", ""));
        JSBridge.pay(payRequest("1", "pay_money"));
        assertFalse(logged("ChannelInterface").contains("buy"));

        ChannelInterface.setPaid(true);
        try {
            JSBridge.pay(payRequest("1", ""));
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests with a paying
            // channel.
            ChannelInterface.setPaid(false);
        }
        assertTrue(logged("BYSDK").endsWith("sdk返回支付成功\n"));
    }

    @Test
    public void logoutGoesBackToLogin() {
        JSBridge.logout("");
        assertEquals(BACK_TO_LOGIN, logged("ConchJNI"));
    }

    @Test
    public void roleDataIsUploadedWithItsActionType() {
        JSBridge.createRole(ROLE);
        JSBridge.enterToGame(ROLE);
        JSBridge.levelUpdate(ROLE);
        ArrayList<String> uploads = new ArrayList<>();
        for (String line : logged("ChannelInterface").split("\n")) {
            if (line.startsWith("uploadUserData [" + activity)) {
                uploads.add(line);
            }
        }
        assertEquals(3, uploads.size());
        // createRole, enterToGame and levelUpdate are expected to upload action types 2, 1 and 3,
        // in that order.
        String[] actionTypes = {"2", "1", "3"};
        for (int i = 0; i < 3; ++i) {
            for (String value : new String[] {"actionType=" + actionTypes[i], "serverId=s1", "serverName=One", "roleId=r7",
                    "roleName=Ann", "roleLevel=12", "vipLevel=3", "balance=500", "careerLevel=2",
                    "roleCreateTime=1700000000", "roleUpdateTime=1700000100"}) {
                assertTrue(uploads.get(i), uploads.get(i).contains(value));
            }
        }
    }

    @Test
    public void roleDataWithAMissingKeyIsNotUploaded() {
        // Renaming any one required key in any of the three calls must stop that upload.
        JSBridge.createRole(ROLE.replace("\"roleId\"", "\"id\""));
        JSBridge.enterToGame(ROLE.replace("\"balance\"", "\"gold\""));
        JSBridge.levelUpdate(ROLE.replace("\"roleUpdateTime\"", "\"updated\""));
        assertFalse(logged("ChannelInterface").contains("uploadUserData"));
    }

    @Test
    public void playerInfoLogsTheChannelsCode() {
        // While signed in the channel answers 0; after logout it answers 1, and the last logged
        // line is that code.
        JSBridge.login("");
        BYSDK.getInstance().getPlayerInfo();
        assertTrue(logged("BYSDK").endsWith("GetInfoRun\nrun\n0\n"));

        JSBridge.logout("");
        BYSDK.getInstance().getPlayerInfo();
        assertTrue(logged("BYSDK").endsWith("GetInfoRun\nrun\n1\n"));
    }

    @Test
    public void openUrlPerformsTheImmersiveIconFeature() {
        // Opening a URL is expected to ask the immersive icon for its "transform" feature.
        BYSDK.getInstance().openURL("https://game.example/");
        assertEquals("performFeature transform\n", logged("ImmersiveIconApi"));
    }

    @Test
    public void backKeyAsksBeforeLeavingAndContinueKeepsPlaying() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The channel answers exit with 26, meaning it has no exit screen of its own, so the
        // game's own dialog is expected to appear.
        assertTrue(logged("ChannelInterface").endsWith("exit [" + activity + "]\n"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出游戏吗?", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("继续游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button is "continue game": it closes the dialog and leaves the activity
        // running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelWithTheActivity() {
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // Flips the orientation so the configuration really changes and onConfigurationChanged is
        // delivered.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        activity.onActivityResult(1, MainActivity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // Runs the remaining lifecycle steps in the platform's order, ending in destroy.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().resume().windowFocusChanged(false).destroy();
        String calls = logged("ChannelInterface");
        for (String hook : new String[] {"onStart", "onResume", "onWindowFocusChanged", "onConfigurationChanged", "onNewIntent",
                "onActivityResult", "onRequestPermissionsResult", "onPause", "onSaveInstanceState", "onStop", "onRestart",
                "onDestroy"}) {
            // Matching the hook name followed by the activity checks that each hook received this
            // activity, not only that it ran.
            assertTrue(hook, calls.contains(hook + " [" + activity));
        }
    }
}
