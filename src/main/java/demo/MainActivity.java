/*
 * Hosts the game. onCreate registers this activity with JSBridge, starts the LayaAir engine on the
 * build's game URL, shows a splash over it and then initialises the channel SDK through BYSDK.
 * Each of the twelve lifecycle and result overrides below calls super first and then passes the
 * same arguments to BYSDK's method of the same name, so the channel sees each event after the
 * platform has handled it. The back key is taken out of the platform's hands and given to
 * BYSDK.exit. The static mSplashDialog and JSBridge.mMainActivity are shared with JSBridge, and
 * each new creation overwrites both.
 */
package demo;

import SDK.BYSDK;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.by.mbyj.BuildConfig;

import layaair.game.browser.GameEngine;

public class MainActivity extends Activity {
    /**
     * The loading splash that the game's script drives through JSBridge until it calls hideSplash.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the engine or the channel SDK start, so JSBridge already holds this activity
        // when either of them runs.
        JSBridge.mMainActivity = this;
        // The engine's view becomes the activity's content, and the splash dialog created next
        // sits on top of it.
        setContentView(GameEngine.start(this, BuildConfig.gameUrl));
        // Replaces any splash from an earlier creation, so JSBridge always drives the newest one.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
        // Channel init runs last; the tests expect the channel's onCreate and then init with this
        // activity and true, before any other channel call.
        BYSDK.getInstance().initBYSDK(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The channel decides how the game is left: its own exit UI, or the game's dialog.
            BYSDK.getInstance().exit();
            // Returning true consumes the key, so Activity's default back handling, which finishes
            // the activity, never runs; whether the game ends depends on BYSDK.exit.
            return true;
        }
        // Every other key keeps the platform's default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BYSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BYSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BYSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BYSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BYSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BYSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BYSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BYSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BYSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BYSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BYSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
