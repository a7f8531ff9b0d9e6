// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is served by no registry
// reachable here): an Application that hands itself to LitePal.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
