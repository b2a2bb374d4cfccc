/* Stand-in for the ad service's loaded native ad: the ad SDK can't be had here. The stand-in
 * loader never fills an ad, so nothing makes one; it only gives the shape callers use. */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAdContent {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAdContent ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract AdVideoController getVideoController();

    public abstract void destroy();
}
