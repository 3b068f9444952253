/*
 * Stand-in for the ad service's request, which cannot be had here: it carries nothing, since the
 * AdView stand-in asks no ad server.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Has only build(), while the real AdRequest.Builder also offers setters such as addKeyword.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
