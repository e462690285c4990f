// Stand-in for the LayaAir native engine's start: it renders nothing, logs the game URL it was
// asked to load and gives a plain view to show.
package layaair.game.browser;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class GameEngine {
    public static View start(Context context, String gameUrl) {
        Log.i("GameEngine", "load " + gameUrl);
        return new View(context);
    }
}
