/* Stand-in for the ad service's native ad loader: the ad SDK can't be had here. It never fills an
 * ad: a load reports onAdFailedToLoad to the listener and the loaded-ad listener is never called. */
package unnamed;

import android.content.Context;

public class NativeAdLoader {
    public static final int ERROR_CODE_NO_FILL = 3;
    public AdEventListener adListener;

    public NativeAdLoader(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequestParams request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        public Context context;
        public String adUnitId;
        public NativeAdContent.OnNativeAdLoadedListener onLoadedListener;
        public AdLoaderOptions options;
        public AdEventListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(NativeAdContent.OnNativeAdLoadedListener listener) {
            this.onLoadedListener = listener;
            return this;
        }

        public Builder withAdLoaderOptions(AdLoaderOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdEventListener listener) {
            this.adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adListener);
        }
    }
}
