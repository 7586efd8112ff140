/* Stand-in for the game engine's renderer: it only keeps whether rendering is paused. */
package com.eazygame;

public class GameRender {
    public static boolean paused;

    public static void nativeOnPause() {
        paused = true;
    }

    public static void nativeOnResume() {
        paused = false;
    }
}
