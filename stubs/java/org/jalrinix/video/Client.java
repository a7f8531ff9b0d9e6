// Stand-in for the player library's org.jalrinix.video.Client licence check, which no registry
// reachable here serves. No key is known here, so it grants no days, whatever key is given.
package org.jalrinix.video;

import android.content.Context;

public class Client {

    /** Days of use the key grants: always 0 (refused). */
    public static int getActiveDays(Context context, String key) {
        return 0;
    }
}
