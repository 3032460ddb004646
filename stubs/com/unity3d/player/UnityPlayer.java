// Stand-in for the Unity engine's player: the game's current activity, and the messages it is sent.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", \"" + message + "\")");
    }
}
