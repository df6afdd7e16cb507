package amazon.wrapper;

import android.content.Context;

import com.amazon.device.ads.InterstitialAd;

/**
 * Subclass that only forwards the context to InterstitialAd.
 */
public class AmazonInterstialAd extends InterstitialAd {
    public AmazonInterstialAd(Context context){
        super(context);
    }
}
