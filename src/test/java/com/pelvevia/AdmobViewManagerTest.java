/*
 * Robolectric tests for AdmobViewManager. Each test gets a fresh activity, drives the manager, and
 * then checks three things: the banner view found by AdmobViewManager.adViewId, the banner reward
 * counter read back through Database, and the UnitySendMessage calls, which UnityPlayer writes to
 * the log under tag "Unity".
 */
package com.pelvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobViewManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdmobViewManager manager = new AdmobViewManager();

    @Before
    public void setUp() {
        // The field is static, so without this reset it would still hold an earlier test's
        // activity.
        UnityPlayer.currentActivity = activity;
    }

    private AdView banner() {
        // Returns null when no banner has been added, which withoutABannerNothingHappens relies
        // on.
        return (AdView) activity.findViewById(AdmobViewManager.adViewId);
    }

    private int bannerReward() {
        // Reads the stored counter through a separate Database, which is closed right afterwards.
        Database db = new Database();
        int count = db.GetItemCountFromBanner(activity);
        db.Close();
        return count;
    }

    private List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void showAdsPutsOneBannerAtTheBottomCentreAndReusesIt() {
        manager.showAds(activity, "publisher", "device");
        AdView first = banner();
        RelativeLayout layout = (RelativeLayout) first.getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        assertTrue(first.getRequest().getTestDevices().contains("device"));

        // The second call passes a null device. The test expects the same view back, a request
        // with no test devices, and still exactly one child under the content view, meaning no
        // second layout was added.
        manager.showAds(activity, "publisher", null);
        assertSame(first, banner());
        assertTrue(first.getRequest().getTestDevices().isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void hideOrShowBannerSwitchesVisibility() {
        manager.showAds(activity, "publisher", null);

        manager.hideOrShowBanner(activity, false);
        assertEquals(View.GONE, banner().getVisibility());
        manager.hideOrShowBanner(activity, true);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void withoutABannerNothingHappens() {
        manager.hideOrShowBanner(activity, false);
        manager.hideOrShowBanner(activity, true);
        manager.Destroy(activity);

        assertNull(banner());
    }

    @Test
    public void openingTheAdAddsTenEachTimeAndClosingItTellsUnity() {
        manager.showAds(activity, "publisher", null);
        Database db = new Database();
        // Seeds the reward at 30. Each click makes AdView report presenting, leaving and
        // dismissing, and the test expects 10 added per click (30 to 40 to 50) plus one message
        // per click, OnBannerClick to Main Camera.
        db.SetItemCountFromBanner(activity, 30);
        db.Close();

        banner().performClick();
        assertEquals(40, bannerReward());
        banner().performClick();
        assertEquals(50, bannerReward());
        assertEquals(2, unityMessages().size());
        assertEquals("UnitySendMessage(Main Camera, OnBannerClick, \"\")", unityMessages().get(0));
    }

    @Test
    public void destroyedBannerReportsNoMore() {
        manager.showAds(activity, "publisher", null);

        // After Destroy the view is still found and clicked. A destroyed AdView ignores clicks, so
        // the reward stays at its unset 0 and no message is logged.
        manager.Destroy(activity);
        banner().performClick();

        assertEquals(0, bannerReward());
        assertTrue(unityMessages().isEmpty());
    }
}
