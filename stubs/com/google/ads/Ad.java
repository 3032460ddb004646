// Stand-in for the AdMob SDK's Ad: an ad that reports to an AdListener. No ad service runs here.
package com.google.ads;

public interface Ad {
}
