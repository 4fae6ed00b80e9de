/*
 * Receives a location lookup's outcomes: the fix, its address, failure, or no provider.
 */
package com.cyletra.foozer.free.location.address;

import android.location.Location;

public interface LocationCallback {

    void onLocation(Location location);

    void onAddress(String address);

    void onFailed();

    void onNoProvider();
}
