/* Stand-in for the game engine's Java side (the engine can't be had here): an Activity with the
 * members that GameActivityENM50 uses, no engine behind them. */
package com.eazygame;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {
    protected static GameActivity app;
    protected int channelId;
    protected boolean isSupportEs2;
    protected boolean isGameRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
    }

    /** The engine's loader thread: there is nothing to load in this stand-in. */
    public void run() {
    }

    protected void initPackageInfo() {
    }

    protected void initPaths(String path) {
    }

    protected String getPath() {
        return getFilesDir().getAbsolutePath();
    }
}
