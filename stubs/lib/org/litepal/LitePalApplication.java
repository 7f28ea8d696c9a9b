// Stand-in for LitePal 1.x's LitePalApplication (library not served): the Application base that keeps the process context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The application context, set when the application object is created. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication has not been created");
        }
        return sContext;
    }
}
