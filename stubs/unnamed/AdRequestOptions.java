/* Stand-in for the ad service's native ad video options: the ad SDK can't be had here. It carries
 * nothing. */
package unnamed;

public class AdRequestOptions {

    public static class AdRequestOptionsBuilder {
        public AdRequestOptions build() {
            return new AdRequestOptions();
        }
    }
}
