/*
 * Opens a URL in whichever installed app handles ACTION_VIEW for it, started from the given
 * Activity.
 */
package com.pelvevia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

    public class UrlMove{

        public void MoveToUrl(final Activity activity, String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri u = Uri.parse(url);
        i.setData(u);
        activity.startActivity(i);
        Log.d("UrlMove","MoveToUrl() :" +url) ;
    }

}
