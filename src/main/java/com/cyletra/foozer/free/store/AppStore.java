package com.cyletra.foozer.free.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppStore {

    /**
     * NEW_TASK lets this start from a context that is not an activity.
     */
    public static void openMarket(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
