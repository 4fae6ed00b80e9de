/*
 * Drives a dialog for naming a new album and offers a detected street address as a ready-made
 * name. On creation it hides the spinner, refresh and pin controls, sets the title and default
 * name, then calls tryUseLocation. When an address arrives, its callback shows the pin and the
 * address text; otherwise it switches to a no-location state. The pin copies the last detected
 * address into the name field. Location and storage permissions are requested with codes 1 and 2,
 * and onRequestPermissionsResult either resumes the location lookup or re-enables the name and
 * create button. saveState records whether the name still equals the detected address.
 */
package com.cyletra.foozer.free.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyletra.common.text.TextUtil;
import com.cyletra.foozer.free.R;
import com.cyletra.foozer.free.location.LocationFinder;
import com.cyletra.foozer.free.location.address.LocationCallback;

public class CreateAlbumDialog extends BaseActivity {

    protected CheckBox openAfterCreateCheck;
    protected CheckBox hiddenCheck;
    private LocationFinder locationFinder;
    private TextView locationText;
    private ProgressBar progressSpinner;
    private Button refreshLocationButton;
    /**
     * Kept in a field so onRequestPermissionsResult can reuse the same callback once location
     * permission is granted.
     */
    private LocationCallback locationCallback;
    /**
     * Holds the last non-null address from a lookup; a later null address or failure leaves it
     * set.
     */
    private String detectedLocation;
    private ImageButton pinButton;

    /**
     * True only when the intent carries a "hidden" extra that is true; a missing extra gives
     * false.
     */
    public static boolean isHidden(Intent withIntent) {
        return withIntent.hasExtra("hidden") && withIntent.getBooleanExtra("hidden", false);
    }

    /**
     * Same check as isHidden but for the "goto" extra, the key saveState writes for the
     * open-after-create box.
     */
    public static boolean isGoto(Intent withIntent) {

        return withIntent.hasExtra("goto") && withIntent.getBooleanExtra("goto", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationFinder = new LocationFinder();

        hiddenCheck = findViewById(R.id.checkCreateHidden);
        openAfterCreateCheck = findViewById(R.id.checkOpenAfterCreate);
        progressSpinner = findViewById(R.id.progressSpinner);
        progressSpinner.setVisibility(View.GONE);
        locationText = findViewById(R.id.txtLocationDetected);
        refreshLocationButton = findViewById(R.id.btnRefreshLocation);
        refreshLocationButton.setVisibility(View.GONE);

        // The "move" extra only picks the create-and-move button label; a missing extra reads as
        // false.
        final boolean forMove = getIntent().getBooleanExtra("move", false);

        pinButton = findViewById(R.id.imgPin);
        pinButton.setVisibility(View.GONE);

        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until an address has been detected, so a tap cannot blank the name.
                if (TextUtil.hasText(detectedLocation)) {
                    nameInput.setText(detectedLocation);
                    // Selecting the pasted text lets the user replace it by typing.
                    nameInput.selectAll();
                }
            }
        });

        setTitle(getString(R.string.dg_album_name_new));
        nameInput.setText(getString(R.string.default_new_album_name));

        // tryUseLocation never reads its view argument, so null is passed here.
        tryUseLocation(null);

        if (forMove) {
            createButton.setText(getString(R.string.dg_album_name_create_and_move));
        } else {
            createButton.setText(getString(R.string.dg_album_name_create));
        }

        hintView.setVisibility(View.GONE);
    }

    @Override
    protected void validateAlbumName() {
        // An empty name skips the check and leaves the create button's enabled state unchanged.
        if (TextUtil.hasText(nameInput.getText().toString())) {

            boolean isExisting = albumStore.exists(nameInput.getText().toString());

            // For example, typing a name albumStore already holds disables create and sets an
            // error; changing it to a new name re-enables the button, but this method does not
            // clear the error.
            createButton.setEnabled(!isExisting);

            if (isExisting) {
                nameInput.setError(getString(R.string.err_album_already_exists, nameInput.getText()));
            }
        }
    }

    @Override
    protected void saveState(Bundle outState) {

        boolean locationAsName = false;
        // For example, if "Main St" was detected and the name is still "Main St", true is stored;
        // any edit, or no detection, stores false.
        if (TextUtil.hasText(detectedLocation) && detectedLocation.equals(nameInput.getText().toString())) {
            //no editing was done to the name
            locationAsName = true;
        }
        nameState.setLocationUsed(locationAsName);

        outState.putBoolean("goto", openAfterCreateCheck.isChecked());
        outState.putBoolean("hidden", hiddenCheck.isChecked());
        outState.putBoolean("location_used", locationAsName);
    }

    /**
     * Each call builds a fresh callback and restarts the lookup, and the spinner stays visible
     * until one of the callback paths hides it. onLocation ignores raw coordinates because only
     * the resolved address is used.
     */
    public void tryUseLocation(View view) {

        progressSpinner.setVisibility(View.VISIBLE);
        refreshLocationButton.setVisibility(View.GONE);
        locationText.setText(getString(R.string.dlg_album_detecting_location));


        locationCallback = new LocationCallback() {
            @Override
            public void onLocation(Location location) {}

            @Override
            public void onAddress(String address) {
                showLocationDetected(address);
            }

            @Override
            public void onFailed() {
                showNoLocation();
            }

            @Override
            public void onNoProvider(){
                showLocationUnavailable();
            }
        };
        // Without permission, the no-location state shows at once with a refresh button, and the
        // lookup waits for the result with request code 1.
        if (permissions.hasLocationPermission(this )) {
            locationFinder.requestLocation(this, locationCallback);
        } else {
            permissions.requestLocationPermission(this, 1);
            showNoLocation();
        }
        // Storage permission gates album creation: the name input and create button stay disabled
        // until a code-2 result grants it.
        if (!permissions.hasStoragePermission(this)) {
            permissions.requestStoragePermission(this, 2);
            createButton.setEnabled(false);
            nameInput.setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0]
                == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case  1:
                if (granted) {
                    locationFinder.requestLocation(this, locationCallback);
                } else {
                    showNoLocation();
                }
                // Location answers return early so they never touch the create button.
                return;
            case  2:
                break;
            default:
                // Unknown request codes leave the UI untouched.
                return;
        }
        // the storage answer updates the create button from the grant result
        createButton.setEnabled(granted);
        // The name input follows the button so both lock and unlock together.
        nameInput.setEnabled(createButton.isEnabled());
    }

    /**
     * Leaves detectedLocation and the pin as they were; the refresh button lets the user retry.
     */
    private void showNoLocation() {
        locationText.setText(getString(R.string.dlg_album_no_location));
        refreshLocationButton.setVisibility(View.VISIBLE);
        progressSpinner.setVisibility(View.GONE);

    }

    private void showLocationDetected(String location) {
        // A null address shows no location but leaves any earlier detection and the pin visible.
        if (location != null) {
            detectedLocation = location;
            pinButton.setVisibility(View.VISIBLE);
            locationText.setText(getString(R.string.dlg_album_location_detected, location));
            refreshLocationButton.setVisibility(View.GONE);
        } else {
            showNoLocation();
        }
        progressSpinner.setVisibility(View.GONE);

    }
    private void showLocationUnavailable(){
        // The no-argument Handler posts to the calling thread's looper.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                progressSpinner.setVisibility(View.GONE);
                refreshLocationButton.setVisibility(View.VISIBLE);
                pinButton.setVisibility(View.GONE);
                locationText.setText(getString(R.string.no_iternet_or_gps));
            }
        };
        // The no-provider message appears one second later and, unlike showNoLocation, also hides
        // the pin.
        handler.postDelayed(r,1000);

    }
}
