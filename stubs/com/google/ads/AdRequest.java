// Stand-in for the AdMob SDK's AdRequest: a request for an ad, with the test devices it names.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public enum ErrorCode {}

    private final Set<String> testDevices = new HashSet<String>();

    public AdRequest addTestDevice(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }
}
