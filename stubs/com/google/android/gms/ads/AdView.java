/*
 * Stand-in for the ad service's banner view, which cannot be had here. It shows a plain empty
 * banner in the space that the layouts give it and requests no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the Google Mobile Ads AdView, whose loadAd fetches and shows a banner, this stub's loadAd
 * ignores its request.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in has no ad server to ask, so the banner stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
