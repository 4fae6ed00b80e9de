package com.cyletra.foozer.free;

/**
 * The no-ads upgrade's licence. No purchase service is present, so the app is never ad-free.
 */
public class AppLicense {

    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final AppLicense INSTANCE = new AppLicense();

    public static AppLicense getInstance() {
        return INSTANCE;
    }

    public boolean isAdFree() {
        return false;
    }
}
