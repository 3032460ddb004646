/*
 * Runs the plug-in once, the way the game's scripts would, and prints each result instead of
 * asserting. It updates the run count and the vs-1 records, then shows, clicks, hides, shows and
 * destroys the banner, and finally opens a URL.
 */
package com.pelvevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does the Unity game's part: calls the plug-in as the game's scripts do and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Sends log output, including the UnitySendMessage line from the click, to standard
        // output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        Database db = new Database();
        // Reads the count, adds one and writes it back; in fresh storage an unset count reads 0,
        // so this prints 1.
        db.SetRunCount(activity, db.GetRunCount(activity) + 1);
        db.SetWinCount(activity, 1, 3);
        db.SetLoseCount(activity, 1, 2);
        db.SetTieCount(activity, 1, 1);
        System.out.println("run count: " + db.GetRunCount(activity) + "; vs 1: win "
                + db.GetWinCount(activity, 1) + ", lose " + db.GetLoseCount(activity, 1)
                + ", tie " + db.GetTieCount(activity, 1));
        db.Close();

        AdmobViewManager ads = new AdmobViewManager();
        ads.showAds(activity, "publisher-id", "test-device");
        activity.findViewById(AdmobViewManager.adViewId).performClick();
        // Reuses db after Close, which the next call reopens. The reward tests expect one click to
        // store 10 here.
        System.out.println("banner reward: " + db.GetItemCountFromBanner(activity));
        db.Close();

        ads.hideOrShowBanner(activity, false);
        // Prints the View constants, so hidden shows 8 (GONE) and shown shows 0 (VISIBLE).
        System.out.println("hidden: " + activity.findViewById(AdmobViewManager.adViewId).getVisibility());
        ads.hideOrShowBanner(activity, true);
        System.out.println("shown: " + activity.findViewById(AdmobViewManager.adViewId).getVisibility());
        ads.Destroy(activity);

        new UrlMove().MoveToUrl(activity, "https://example.com/");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Prints the intent's action, android.intent.action.VIEW, followed by the URL.
        System.out.println("started: " + started.getAction() + " " + started.getDataString());
    }
}
