/*
 * Bridges a JavaScript game layer to native Android code. The splash-screen methods post work
 * through one shared main-thread Handler to update MainActivity.mSplashDialog. The account,
 * payment and role methods parse JSON into String maps and pass them to the BYSDK singleton.
 * Splash calls return at once and the dialog changes later on the UI thread, so mSplashDialog must
 * be assigned before the posted Runnable runs. SDK calls run on the caller's thread. JSON errors
 * are printed and swallowed, except in loginSuccess, where they end as a login failure.
 */
package demo;

import SDK.BYSDK;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so each Runnable posted here runs on the UI thread, whichever
     * thread called in.
     */
    static public Handler m_Handler = new Handler( Looper.getMainLooper() );
    public static Activity mMainActivity = null;

    static public void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The static dialog is read when the Runnable runs, not when it is posted.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    static public void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a color name; a
                // string it can't parse throws IllegalArgumentException on the main thread, not in
                // the caller.
                MainActivity.mSplashDialog.setFontColor( Color.parseColor(color));
            }
        });
    }
    static public void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty JSON array yields an empty tips array.
                    String[] tipsArray = new String[tips.length()];
                    for (int i = 0; i < tips.length(); ++i) {
                        tipsArray[i] = tips.getString(i);
                    }

                    MainActivity.mSplashDialog.setTips(tipsArray);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }

    static public void bgColor( final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor( Color.parseColor(color));
            }
        });
    }

    static public void loading( final double percent ) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero: 57.9 becomes 57 and -0.5 becomes 0; no clamping
                // is done here.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    static public void showTextInfo( final boolean show ) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }




    /**
     * The data argument is ignored; this starts the SDK login and returns without waiting for a
     * result.
     */
    public static void login(final String data) {
        Log.d("JSBridge", "java: ");
        BYSDK.getInstance().Login();
    }

    /**
     * Expects {"code": ..., "loginInfo": {"uid": ..., "token": ...}}.
     */
    public static void loginSuccess(JSONObject data) {
        Log.d("JSBridge", "loginSuccess: ");
        try {
            // Compared by string form, so a numeric 0 and the string "0" both pass, but 0.0
            // becomes "0.0" and counts as failure.
            if(data.get("code").toString().equals("0")){
                JSONObject content=data.getJSONObject("loginInfo");
                String uid=content.getString("uid");
                String token=content.getString("token");


                BYSDK.getInstance().loginSuccess(uid, token);


            }else{
                BYSDK.getInstance().loginFail();
            }
        } catch (JSONException e) {
            // A missing code, loginInfo, uid or token reports a login failure instead of throwing.
            BYSDK.getInstance().loginFail();
        }
    }
    public static void pay(final String data){
        Log.d("JSBridge", "pay");
        try {
            JSONObject params =new JSONObject(data);

            // Only ret equal to 1, as a number or a string, starts a payment; any other value
            // returns with no SDK call and no failure report.
            if(params.get("ret").toString().equals("1")){

                JSONObject order =params.getJSONObject("order");



                // Field names are mapped to the SDK's keys, e.g. user_name_in_game becomes
                // role_name and uid_in_game becomes role_id. All nine fields are required; one
                // missing field throws before pay, so the SDK never gets a partial map.
                Map<String, String> sdkInfo = new HashMap<>();
                sdkInfo.put("order_id", order.getString("order_id")); //订单号
                sdkInfo.put("role_name", order.getString("user_name_in_game")); //角色名字
                sdkInfo.put("role_id", order.getString("uid_in_game")); //角色id
                sdkInfo.put("server_id", order.getString("server_id")); //服id
                sdkInfo.put("product_id", order.getString("product_id")); //商品id
                sdkInfo.put("product_name", order.getString("product_name")); //商品名称
                sdkInfo.put("product_count", order.getString("product_count")); //商品数量
                sdkInfo.put("callback_url", order.getString("callback_url")); //回调地址
                sdkInfo.put("pay_money", order.getString("pay_money")); //商品价格

                BYSDK.getInstance().pay(sdkInfo);

            }


        } catch (JSONException err) {
            err.printStackTrace();
        }
    }
    /**
     * The data argument is ignored.
     */
    public static void logout(final String data){
        Log.d("JSBridge", "logout: ");
        BYSDK.getInstance().logout();
    }
    public static void createRole(final String data) {
        Log.d("JSBridge", "createRole: "+data);
        try {
            JSONObject params = new JSONObject(data);

            // Ten keys are copied under the same names; getString turns numbers into text, so a
            // roleLevel of 12 arrives as "12". Any missing key aborts with no SDK call.
            Map<String, String> sdkInfo = new HashMap<>();
            sdkInfo.put("serverId",params.getString("serverId") ); //服务器ID
            sdkInfo.put("serverName",params.getString("serverName") ); //服务器名称
            sdkInfo.put("roleId",params.getString("roleId")); //角色ID
            sdkInfo.put("roleName",params.getString("roleName") ); //角色名称
            sdkInfo.put("roleLevel", params.getString("roleLevel")); //角色等级
            sdkInfo.put("vipLevel",params.getString("vipLevel") ); //角色vip等级
            sdkInfo.put("balance", params.getString("balance")); //角色拥有的元宝数量
            sdkInfo.put("careerLevel", params.getString("careerLevel")); //角色职业等级
            sdkInfo.put("roleCreateTime", params.getString("roleCreateTime")); //角色创建时间
            sdkInfo.put("roleUpdateTime", params.getString("roleUpdateTime")); //角色更改时间
            BYSDK.getInstance().createRole(sdkInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void enterToGame(final String data) {
        Log.d("JSBridge", "enterToGame: "+data);
        try {
            JSONObject params = new JSONObject(data);

            // Same ten fields and rules as createRole, but passed to enterGame.
            Map<String, String> sdkInfo = new HashMap<>();
            sdkInfo.put("serverId",params.getString("serverId") ); //服务器ID
            sdkInfo.put("serverName",params.getString("serverName") ); //服务器名称
            sdkInfo.put("roleId",params.getString("roleId")); //角色ID
            sdkInfo.put("roleName",params.getString("roleName") ); //角色名称
            sdkInfo.put("roleLevel", params.getString("roleLevel")); //角色等级
            sdkInfo.put("vipLevel",params.getString("vipLevel") ); //角色vip等级
            sdkInfo.put("balance", params.getString("balance")); //角色拥有的元宝数量
            sdkInfo.put("careerLevel", params.getString("careerLevel")); //角色职业等级
            sdkInfo.put("roleCreateTime", params.getString("roleCreateTime")); //角色创建时间
            sdkInfo.put("roleUpdateTime", params.getString("roleUpdateTime")); //角色更改时间
            BYSDK.getInstance().enterGame(sdkInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void levelUpdate(final String data) {
        Log.d("JSBridge", "levelUpdate: "+data);
        try {
            JSONObject params = new JSONObject(data);

            // Same fields again, passed to levelUp; the three role methods differ only in which
            // SDK method they call.
            Map<String, String> sdkInfo = new HashMap<>();
            sdkInfo.put("serverId",params.getString("serverId") ); //服务器ID
            sdkInfo.put("serverName",params.getString("serverName") ); //服务器名称
            sdkInfo.put("roleId",params.getString("roleId")); //角色ID
            sdkInfo.put("roleName",params.getString("roleName") ); //角色名称
            sdkInfo.put("roleLevel", params.getString("roleLevel")); //角色等级
            sdkInfo.put("vipLevel",params.getString("vipLevel") ); //角色vip等级
            sdkInfo.put("balance", params.getString("balance")); //角色拥有的元宝数量
            sdkInfo.put("careerLevel", params.getString("careerLevel")); //角色职业等级
            sdkInfo.put("roleCreateTime", params.getString("roleCreateTime")); //角色创建时间
            sdkInfo.put("roleUpdateTime", params.getString("roleUpdateTime")); //角色更改时间
            BYSDK.getInstance().levelUp(sdkInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
