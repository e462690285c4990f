/*
 * Builds a full-screen dialog that cannot be cancelled, with a black vertical layout holding a tip
 * line above a percent line, centred at the bottom. Tips rotate through a Handler on the main
 * looper. mNextTip shows the current tip, moves the index on modulo the array length and posts
 * itself again after TIP_INTERVAL_MS. setTips and dismissSplash both remove any pending post
 * first, so only one rotation runs at a time and none outlives the dialog. Colour and visibility
 * calls apply to both text lines together.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen loading splash with its views built in code: a background, a tip line and a loading
 * line. JSBridge only touches it on the UI thread.
 */
public class SplashDialog extends Dialog {
    /** How long each tip shows before the next one. */
    static final long TIP_INTERVAL_MS = 3000;

    private final LinearLayout mLayout;
    private final TextView mTipsView;
    private final TextView mPercentView;
    /**
     * Bound to the main looper, so the tip rotation changes the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until setTips, so no rotation runs before then.
     */
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // Needs mTips to be non-empty, because the modulo below divides by its length; setTips
            // only starts the rotation when that holds.
            mTipsView.setText(mTips[mTipIndex]);
            // With two tips the index goes 0, 1, 0, and so on; each run shows the tip at the index
            // and then moves it on.
            mTipIndex = (mTipIndex + 1) % mTips.length;
            // Reposting keeps the rotation going until removeCallbacks stops it.
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back cannot close the splash; only dismissSplash or dismiss can.
        setCancelable(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mLayout.setBackgroundColor(Color.BLACK);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        // Default is white text on the black background.
        setFontColor(Color.WHITE);
        setContentView(mLayout);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Clears any pending rotation, so a second setTips does not run two rotations side by
        // side.
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        if (tips.length > 0) {
            // The first tip appears at once and the next after one interval. An empty array stops
            // the rotation and leaves the last tip on screen.
            mNextTip.run();
        }
    }

    public void setPercent(int percent) {
        // The whole number is shown with a percent sign, e.g. 42 gives "42%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // GONE rather than INVISIBLE, so the hidden lines take no space.
        int visibility = show ? View.VISIBLE : View.GONE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }

    public void dismissSplash() {
        // Stops the rotation before dismissing; otherwise the posts would keep changing the hidden
        // tip text.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }
}
