/* Stand-in for the ad service's video controller of a native ad: the ad SDK can't be had here.
 * With no ad there is no video: hasVideoContent is false and the callbacks are only kept. */
package unnamed;

public class AdVideoController {
    public VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
