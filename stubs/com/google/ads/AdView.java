// Stand-in for the AdMob SDK's AdView: a solid box in place of a banner. There is no ad network
// here, so loadAd reports onReceiveAd at once, and a click stands for the player opening the ad:
// it reports onPresentScreen, onLeaveApplication and onDismissScreen. After destroy it reports nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;
    private AdRequest request;
    private boolean destroyed;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (destroyed || listener == null)
                    return;
                listener.onPresentScreen(AdView.this);
                listener.onLeaveApplication(AdView.this);
                listener.onDismissScreen(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (destroyed)
            return;
        request = adRequest;
        if (listener != null)
            listener.onReceiveAd(this);
    }

    public AdRequest getRequest() {
        return request;
    }

    public void destroy() {
        destroyed = true;
    }
}
