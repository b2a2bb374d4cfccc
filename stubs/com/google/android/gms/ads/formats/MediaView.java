/* Stand-in for the ad SDK's MediaView (the native ad's image or video), which can't be had here:
 * a plain FrameLayout that shows nothing of its own. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
