package unnamed;

import android.content.Context;

/** Ad settings shared by the screens. */
public class AdConfig {
    /** Interstitials are shown only while this is true. */
    public static boolean adsEnabled = true;

    /** The unit id handed to the ad views: the value the key store gave, as it is. */
    public static String getAdId(Context context, String id) {
        return id;
    }
}
