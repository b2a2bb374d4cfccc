/* Stand-in for the ad service's interstitial ad: the ad SDK can't be had here. It never fills an
 * ad: a load reports onAdFailedToLoad, isLoaded stays false and show does nothing. */
package unnamed;

import android.content.Context;

public class FullScreenAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    public Context context;
    public String adUnitId;
    public AdEventListener adListener;

    public FullScreenAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequestParams request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
