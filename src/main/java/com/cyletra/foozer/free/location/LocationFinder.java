/*
 * Finds the device's location once, then turns it into a street address, reporting both through a
 * LocationCallback. requestLocation prefers the network provider, falls back to GPS, and otherwise
 * calls onNoProvider and stops. It uses the last known fix if there is one, else asks for a single
 * update on the main looper. found hands the location over at once, then geocodes on a new thread
 * and posts onAddress or onFailed back to the UI thread.
 */
package com.cyletra.foozer.free.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cyletra.foozer.free.location.address.LocationCallback;

import java.util.List;

public class LocationFinder {

    public void requestLocation(Activity activity, LocationCallback callback) {
        LocationManager manager = activity.getSystemService(LocationManager.class);
        String provider;
        if (manager.isProviderEnabled(NETWORK_PROVIDER)) {
            provider = NETWORK_PROVIDER;
        } else if (manager.isProviderEnabled(GPS_PROVIDER)) {
            provider = GPS_PROVIDER;
        } else {
            callback.onNoProvider();
            return;
        }
        // A cached fix answers at once, without waiting for a fresh one, even if it is out of
        // date.
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            found(activity, callback, last);
            return;
        }
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                found(activity, callback, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            @Override
            public void onProviderDisabled(String provider) {}
        }, Looper.getMainLooper());
    }

    private void found(Activity activity, LocationCallback callback, Location location) {
        callback.onLocation(location);
        new Thread(() -> {
            String address = null;
            // Any exception from the geocoder leaves address null and ends in onFailed, as does a
            // null or empty result list.
            try {
                List<Address> addresses = new Geocoder(activity)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                // no address
            }
            // Copied into an effectively final local so the UI-thread lambda can capture it, since
            // address is reassigned.
            String found = address;
            activity.runOnUiThread(() -> {
                if (found != null) {
                    callback.onAddress(found);
                } else {
                    callback.onFailed();
                }
            });
        }).start();
    }
}
