/*
 * Stand-in for the Amazon Mobile Ads SDK's InterstitialAd (not served here). It holds the context
 * amazon.wrapper.AmazonInterstialAd passes on and shows no ad.
 */
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd {
	protected final Context context;

	public InterstitialAd(Context context) {
		this.context = context;
	}
}
