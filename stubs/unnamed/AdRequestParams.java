/* Stand-in for the ad service's ad request: the ad SDK can't be had here. It carries nothing. */
package unnamed;

public class AdRequestParams {

    public static class AdRequestBuilder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
