/*
 * Places one ad banner at the bottom centre of a Unity activity and reacts to its ad events. Every
 * view operation is posted to the UI thread and finds the banner by the fixed id adViewId, so only
 * the first showAds builds the banner, later calls just request a new ad, and hideOrShowBanner and
 * Destroy do nothing before that. Presenting the ad's full screen adds ten to a count stored
 * through Database, and dismissing it sends a message to Unity.
 */
package com.pelvevia;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class AdmobViewManager implements AdListener {
    /**
     * Set by the constructor to the most recently created instance.
     */
    static AdmobViewManager m_pThis = null;
    /**
     * Shared by all three view methods to find the banner, so the id must not be given to any
     * other view in the activity.
     */
    static final int adViewId = 2131230721;

    public AdmobViewManager() {
        m_pThis = this;
    }

    public void showAds(final Activity activity, final String publisher, final String testDevice) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adBanner = (AdView) activity.findViewById(adViewId);
                // Reusing a found banner keeps repeated showAds calls from stacking another
                // full-screen layout and banner each time.
                if (adBanner == null) {
                    adBanner = new AdView(activity, AdSize.BANNER, publisher);
                    adBanner.setId(adViewId);
                    adBanner.setAdListener(AdmobViewManager.this);
                    RelativeLayout pLayout = new RelativeLayout(activity);
                    // The full-size RelativeLayout is laid over the existing content, and its
                    // gravity pins the banner to the bottom centre.
                    activity.addContentView(pLayout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    pLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    pLayout.addView(adBanner);
                }

                AdRequest adRequest = new AdRequest();
                // With a null testDevice a normal request is sent.
                if (testDevice != null)
                    adRequest.addTestDevice(testDevice);
                adBanner.loadAd(adRequest);
            }

        });


    }

    public void hideOrShowBanner(final Activity activity, final boolean isShow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adBanner = (AdView) activity.findViewById(adViewId);
                if (adBanner != null) {
                    // GONE, unlike INVISIBLE, also frees the banner's space in the layout.
                    adBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void Destroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adBanner = (AdView) activity.findViewById(adViewId);
                if (adBanner != null) {
                    adBanner.destroy();
                }
            }
        });
    }

    @Override
    public void onDismissScreen(Ad ad) {
        Log.d("AdmobViewManager", "onDismissScreen()");
        // The Unity object named Main Camera receives OnBannerClick with an empty argument.
        UnityPlayer.UnitySendMessage("Main Camera", "OnBannerClick", "");

    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode err) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {
        Log.d("AdmobViewManager", "onLeaveApplication()");
    }

    @Override
    public void onPresentScreen(Ad ad) {
        Log.d("AdmobViewManager", "onPresentScreen()");

        // reward the user for opening the banner
        Database pDB = new Database();
        // A stored 5 becomes 15, and with no row yet the getter returns 0, so 10 is inserted.
        int iPrevCount = pDB.GetItemCountFromBanner(UnityPlayer.currentActivity);
        pDB.SetItemCountFromBanner(UnityPlayer.currentActivity, iPrevCount + 10);
        // Releases the adapter that the getter above opened.
        pDB.Close();
    }

    @Override
    public void onReceiveAd(Ad ad) {

    }
}
