/*
 * Names the store the no-ads upgrade is sold through; the index is fixed at 0, so the name is
 * always Google Play.
 */
package com.cyletra.foozer.free.upgrade;

public class UpgradeInfo {

    // in the order of the noAdsUrl array
    private static final String[] STORE_NAMES = {
            "Google Play", "Amazon Appstore", "Samsung Galaxy Store", "F-Droid", "the web"};

    public static int getStoreIndex() {
        return 0;
    }

    public static String getStoreName() {
        return STORE_NAMES[getStoreIndex()];
    }
}
