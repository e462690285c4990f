/*
 * Connects the game's JavaScript layer to a channel SDK reached through ChannelInterface, using
 * one shared instance that keeps the host activity. initBYSDK must run first, because every later
 * call passes the stored activity to ChannelInterface. Login results are packed into JSON and
 * posted back to JavaScript through JSBridge. A failed login, an account logout or a successful
 * logout runs AKSDK.backToLogin() in the script engine. Payment and role data come in as string
 * maps and are parsed into PayParam and UserUploadParam, while the lifecycle methods pass activity
 * events on to the channel.
 */
package SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ijunhai.sdk.common.util.SdkInfo;

import demo.JSBridge;
import demo.MainActivity;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

public class BYSDK {
    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static BYSDK instance ;

    private static String TAG = "BYSDK";

    public static BYSDK getInstance() {
        if (instance == null) {
            instance = new BYSDK();
        }
        return instance;
    }

    /**
     * Set only by initBYSDK and passed to every ChannelInterface call, so it stays null until
     * initBYSDK has run.
     */
    private MainActivity _activity;

    /**
     * Calls onCreate for the channel before init. The init result is only logged: code 0 counts as
     * success and any other code as failure, with no retry and nothing reported to JavaScript.
     */
    public void initBYSDK(MainActivity activity) {
        _activity = activity;
        ChannelInterface.onCreate(activity);
        Log.i("-----", "SDKInit");
        ChannelInterface.init(_activity, true, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject jsonObject) {
                if (code == 0) {
                    Log.i(TAG, "init");
                } else {
                    Log.i(TAG, "initFail");
                }
            }
        });
    }

    public void inGame() {


    }

    /**
     * On code 0 this copies uid, user_name and session_id from the channel reply and adds the
     * channel, game and game-channel ids. For example,
     * {"uid":"u1","user_name":"n","session_id":"s"} becomes those three fields plus channel_id,
     * game_id and game_channel_id. A missing field makes get throw JSONException, and a non-string
     * field makes the cast throw ClassCastException; both are caught and only logged, so
     * JavaScript receives nothing. A non-zero code sends the game back to login.
     */
    public void Login() {
        ChannelInterface.login(_activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject jsonObject) {
                if (code == 0) {
                    try {
                        JSONObject myObject = new JSONObject();
                        myObject.put("uid", (String) jsonObject.get("uid"));
                        myObject.put("user_name", (String) jsonObject.get("user_name"));
                        myObject.put("session_id", (String) jsonObject.get("session_id"));
                        myObject.put("channel_id", ChannelInterface.getChannelID());
                        myObject.put("game_id", SdkInfo.getInstance().getGameId());
                        myObject.put("game_channel_id", ChannelInterface.getGameChannelId());
                        loginCallBack(myObject.toString());
                    } catch (Exception e) {
                        Log.i(TAG, "登陆回调信息解析失败");
                        e.printStackTrace();
                    }
                } else {
                    logoutResult();
                }
            }
        }, new AccountActionListener() {
            @Override
            public void onAccountLogout() {
                logoutResult();
            }
        });
    }

    /**
     * Posting to JSBridge.m_Handler makes the JavaScript callback run on that handler's thread
     * instead of the SDK's callback thread. The name "login" picks the JS-side function that
     * receives the JSON string.
     */
    public void loginCallBack(final String info) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "login", info);
            }
        });
    }

    /**
     * Only code 22 is treated as a successful logout and returns JavaScript to login. Every other
     * code is only logged.
     */
    public void logout() {
        ChannelInterface.logout(_activity, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject jsonObject) {
                if (22 == code) {
                    Log.i(TAG, "登出成功");
                    logoutResult();
                } else {
                    Log.i(TAG, "登出失败");
                }
            }
        });
    }

    /**
     * A single exit point back to the login screen, shared by failed login, account logout,
     * successful logout and a failed loginSuccess.
     */
    public void logoutResult() {
        ConchJNI.RunJS("AKSDK.backToLogin()");
    }


    /**
     * All of the work runs on the UI thread. product_count and pay_money must be integer strings.
     * A missing key gives null, so parseInt throws NumberFormatException inside the Runnable, and
     * nothing here catches it.
     */
    public void pay(final Map<String, String> json) {
        Log.i("pay", "");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int productCount = Integer.parseInt(json.get("product_count"));
                String productName = json.get("product_name");
                PayParam payParam = new PayParam();
                payParam.setRealPayMoney(Integer.parseInt(json.get("pay_money")));
                payParam.setOrderId(json.get("order_id"));
                payParam.setRoleId(json.get("role_id"));
                payParam.setRoleName(json.get("role_name"));
                payParam.setServerId(json.get("server_id"));
                payParam.setProductID(json.get("product_id"));
                payParam.setProductCount(productCount);
                payParam.setProductName(productName);
                // Because productName is a String, the + concatenates: a count of 3 and a name of
                // "Gems" give "3Gems".
                payParam.setPayInfo(productCount + productName);
                payParam.setNotifyUrl(json.get("callback_url"));
                // The purchase result is only logged and is never passed back to JavaScript.
                ChannelInterface.buy(_activity, payParam, new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonObject) {
                        if (retCode == 0) {
                            Log.i(TAG, "sdk返回支付成功");
                        } else {
                            Log.i(TAG, "sdk返回支付失败");
                        }
                    }
                });
            }
        });

    }


    //登陆成功收到token和uid

    public void loginSuccess(String uid, String token) {
        // Decodes the URL-encoded uid and token as UTF-8 (so "a%2Bb" becomes "a+b" and "+" becomes
        // a space), then reports {"code":0,"loginInfo":{"uid":...,"token":...}} through
        // onLoginRsp. A malformed escape such as "%G1" throws, and the catch then logs out of the
        // channel, returning to login only if logout reports 22.
        Log.i(TAG, uid + "-----         ");
        JSONObject response = new JSONObject();
        try {
            response.put("code", 0);
            JSONObject content = new JSONObject();
            String decodedUid = URLDecoder.decode(uid, "utf-8");
            String decodedToken = URLDecoder.decode(token, "utf-8");
            content.put("uid", decodedUid);
            content.put("token", decodedToken);

            response.put("loginInfo", content);
            ChannelInterface.onLoginRsp(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ChannelInterface.logout(_activity, new IDispatcherCb() {
                @Override
                public void onFinished(int code, JSONObject jsonObject) {
                    if (22 == code) {
                        logoutResult();
                    }
                }
            });
        }
    }


// 账号系统登陆失败
    public void loginFail() {
        // Code 1 reports a failed account login. No loginInfo is attached.
        JSONObject response = new JSONObject();
        try {
            response.put("code", 1);
            ChannelInterface.onLoginRsp(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建角色
    public void createRole(Map<String, String> sdkInfo) {
        // Action type 2. Keys here are camelCase, unlike the snake_case keys that pay uses. Each
        // numeric key must parse: level, balance and vip as int, and the two times as long.
        UserUploadParam userParam = new UserUploadParam();
        userParam.setServerId(sdkInfo.get("serverId"));
        userParam.setServerName(sdkInfo.get("serverName"));
        userParam.setRoleId(sdkInfo.get("roleId"));
        userParam.setRoleName(sdkInfo.get("roleName"));
        userParam.setRoleLevel(Integer.parseInt(sdkInfo.get("roleLevel")));
        userParam.setBalance(Integer.parseInt(sdkInfo.get("balance")));
        userParam.setVipLevel(Integer.parseInt(sdkInfo.get("vipLevel")));
        userParam.setCareer_level(Integer.parseInt(sdkInfo.get("careerLevel")));
        userParam.setRoleCreateTime(Long.parseLong(sdkInfo.get("roleCreateTime")));
        userParam.setRoleUpdateTime(Long.parseLong(sdkInfo.get("roleUpdateTime")));
        userParam.setActionType(2);
        ChannelInterface.uploadUserData(_activity, userParam);
    }

    //进入游戏
    public void enterGame(Map<String, String> sdkInfo) {
        // Action type 1. This is the only upload that sets partyName.
        UserUploadParam userParam = new UserUploadParam();
        userParam.setBalance(Integer.parseInt(sdkInfo.get("balance")));
        userParam.setPartyName(sdkInfo.get("partyName"));
        userParam.setCareer_level(Integer.parseInt(sdkInfo.get("careerLevel")));
        userParam.setServerId(sdkInfo.get("serverId"));
        userParam.setServerName(sdkInfo.get("serverName"));
        userParam.setBalance(Integer.parseInt(sdkInfo.get("balance")));
        userParam.setVipLevel(Integer.parseInt(sdkInfo.get("vipLevel")));
        userParam.setRoleId(sdkInfo.get("roleId"));
        userParam.setRoleName(sdkInfo.get("roleName"));
        userParam.setRoleLevel(Integer.parseInt(sdkInfo.get("roleLevel")));
        userParam.setRoleCreateTime(Long.parseLong(sdkInfo.get("roleCreateTime")));
        userParam.setRoleUpdateTime(Long.parseLong(sdkInfo.get("roleUpdateTime")));
        userParam.setActionType(1);
        ChannelInterface.uploadUserData(_activity, userParam);
    }

    //等级变化
    public void levelUp(Map<String, String> sdkInfo) {
        // Action type 3, with the same fields that createRole sends.
        UserUploadParam userParam = new UserUploadParam();
        userParam.setServerId(sdkInfo.get("serverId"));
        userParam.setServerName(sdkInfo.get("serverName"));
        userParam.setRoleId(sdkInfo.get("roleId"));
        userParam.setRoleName(sdkInfo.get("roleName"));
        userParam.setRoleLevel(Integer.parseInt(sdkInfo.get("roleLevel")));
        userParam.setCareer_level(Integer.parseInt(sdkInfo.get("careerLevel")));
        userParam.setRoleCreateTime(Long.parseLong(sdkInfo.get("roleCreateTime")));
        userParam.setRoleUpdateTime(Long.parseLong(sdkInfo.get("roleUpdateTime")));
        userParam.setBalance(Integer.parseInt(sdkInfo.get("balance")));
        userParam.setVipLevel(Integer.parseInt(sdkInfo.get("vipLevel")));
        userParam.setActionType(3);
        ChannelInterface.uploadUserData(_activity, userParam);
    }

    public void openURL(final String url) {
        // Runs on the UI thread and loads the class by name through reflection, so nothing here
        // depends on it at compile time. If the class is absent, ClassNotFoundException is caught
        // and printed and nothing else happens.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> immersiveIconApiClass = Class.forName("com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi");

                    // getDeclaredMethod finds only methods declared on that class itself, and
                    // invoking with a null target works because getInstance is expected to be
                    // static.
                    Method getInstance = immersiveIconApiClass.getDeclaredMethod("getInstance");

                    Object immersiveIconApiObject = getInstance.invoke(null);

                    // getMethod finds public methods, including inherited ones. The feature is
                    // then invoked on the instance with the fixed argument "transform".
                    Method performFeature = immersiveIconApiClass.getMethod("performFeature",String.class);

                    performFeature.invoke(immersiveIconApiObject, "transform");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
    //获取玩家信息
    public void getPlayerInfo() {
        Log.i(TAG, "GetInfoRun");
        // Adds retCode into the object that the channel returned and logs the code. The result is
        // not forwarded anywhere else.
        ChannelInterface.getPlayerInfo(_activity, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i(TAG, "run");
                try {
                    data.put("retCode", retCode);
                    Log.i(TAG, retCode + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * This and the lifecycle forwarders below pass the stored activity rather than an argument, so
     * they assume initBYSDK has already run.
     */
    public void onStart() {
        ChannelInterface.onStart(_activity);

    }

    public void onResume() {
        ChannelInterface.onResume(_activity);
    }

    public void onPause() {
        ChannelInterface.onPause(_activity);
    }

    public void onStop() {
        ChannelInterface.onStop(_activity);
    }

    public void onDestroy() {
        ChannelInterface.onDestroy(_activity);
    }

    public void onRestart() {
        ChannelInterface.onRestart(_activity);
    }

    /**
     * Handles two result codes; any other code is ignored. On 25 the channel showed its own exit
     * UI. On 26 it did not, so this code builds its own confirmation dialog.
     */
    public void exit() {
        ChannelInterface.exit(_activity,
                new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        switch (retCode) {
                            case 25: {
                                Log.d(TAG, "channel has exit ui");
                                // optInt returns 33 when "content" is missing or not numeric. In
                                // that case the app keeps running, and any other value ends it.
                                int result = data.optInt("content", 33);
                                if (result != 33) {//33是无效值
                                    _activity.finish();
                                    System.exit(0);
                                }
                            }
                            break;
                            case 26: {
                                // "Continue game" only dismisses the dialog. "Exit game" finishes
                                // the activity and then calls System.exit(0), which ends the whole
                                // process.
                                new AlertDialog.Builder(_activity).setPositiveButton("继续游戏",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("退出游戏",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                _activity.finish();
                                                System.exit(0);
                                            }
                                        }).setMessage("确定要退出游戏吗?").create().show();
                            }
                            break;
                            default:break;

                        }
                    }
                });
    }

    public void onBackPressed(Activity activity) {
    }

    /**
     * This and the following methods pass the activity's callbacks to the channel unchanged,
     * together with the stored activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelInterface.onActivityResult(_activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelInterface.onRequestPermissionsResult(_activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        ChannelInterface.onNewIntent(_activity, intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        ChannelInterface.onWindowFocusChanged(_activity, hasFocus);
    }

    public void onSaveInstanceState(Bundle outState) {
        ChannelInterface.onSaveInstanceState(_activity, outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ChannelInterface.onConfigurationChanged(_activity, newConfig);
    }

}
