/* Stand-in for ExoPlayer's com.google.android.exoplayer2.Bundleable as app.bundle's creators use it (their values are these stand-ins). */
package player;

import android.os.Bundle;

public interface BundleValue {
    interface Creator {
        BundleValue fromBundle(Bundle bundle);
    }
}
