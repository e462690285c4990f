// Stand-in for the LayaAir native engine's bridge: it has no JS context, so it logs the script
// that the game would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
