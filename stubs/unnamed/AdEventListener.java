/* Stand-in for the ad service's ad listener: the ad SDK can't be had here. Callers override the few callbacks they need. */
package unnamed;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
