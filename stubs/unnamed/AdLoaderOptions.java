/* Stand-in for the ad service's native ad loader options: the ad SDK can't be had here. It only
 * carries the request options it is built with. */
package unnamed;

public class AdLoaderOptions {
    public AdRequestOptions requestOptions;

    public static class AdLoaderOptionsBuilder {
        public AdRequestOptions requestOptions;

        public AdLoaderOptionsBuilder setRequestOptions(AdRequestOptions requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        public AdLoaderOptions build() {
            AdLoaderOptions options = new AdLoaderOptions();
            options.requestOptions = requestOptions;
            return options;
        }
    }
}
