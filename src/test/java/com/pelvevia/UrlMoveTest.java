/*
 * Checks that MoveToUrl starts an ACTION_VIEW intent whose data is the given URL.
 */
package com.pelvevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlMoveTest {
    @Test
    public void startsAViewActivityForTheUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new UrlMove().MoveToUrl(activity, "https://example.com/page");

        // Robolectric records each started intent instead of launching it, and this call returns
        // the first one recorded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/page", started.getDataString());
    }
}
