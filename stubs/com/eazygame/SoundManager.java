/* Stand-in for the game engine's sound: it only keeps whether sound is paused. */
package com.eazygame;

public class SoundManager {
    public static boolean paused;

    public static void OnPause() {
        paused = true;
    }

    public static void OnResume() {
        paused = false;
    }
}
