/*
 * Robolectric tests of the album-name dialog, run with real layouts and shadowed location,
 * permissions and geocoding. Each test sets provider state and grants before start builds the
 * activity, because onCreate already acts on them. Every geocoder lookup answers "Main Street 1",
 * but the address arrives asynchronously, so the first test polls for it. The tests cover
 * returning the detected address as the name, disabling create for a taken or blank name, the
 * delayed no-provider message, and waiting on the storage grant.
 */
package com.cyletra.foozer.free.activities;

import static android.Manifest.permission.*;
import static android.location.LocationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.cyletra.foozer.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateAlbumDialogTest.MainStreetGeocoder.class)
public class CreateAlbumDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
    private CreateAlbumDialog dialog;

    @Implements(Geocoder.class)
    public static class MainStreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Main Street 1");
            return List.of(address);
        }
    }

    /**
     * Grants exactly the listed permissions, none if empty, then runs the activity through setup()
     * to a resumed, visible state.
     */
    private void start(Intent intent, String... granted) {
        shadowOf(app).grantPermissions(granted);
        dialog = Robolectric.buildActivity(CreateAlbumDialog.class, intent).setup().get();
    }

    private <T extends View> T view(int id) {
        return dialog.findViewById(id);
    }

    private String location() {
        return ((TextView) view(R.id.txtLocationDetected)).getText().toString();
    }

    @Test
    public void detectedAddressBecomesTheReturnedName() throws InterruptedException {
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        // Gives the network provider a last known fix; its coordinates are default values, which
        // the shadow geocoder ignores.
        locations.setLastKnownLocation(NETWORK_PROVIDER, new Location(NETWORK_PROVIDER));
        start(new Intent(), ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
        assertEquals(app.getString(R.string.dg_album_name_new), dialog.getTitle());
        assertEquals(app.getString(R.string.default_new_album_name), ((EditText) view(R.id.txtAlbumName)).getText().toString());
        assertEquals(app.getString(R.string.dg_album_name_create), ((Button) view(R.id.btnCreate)).getText());
        assertEquals(View.GONE, view(R.id.txtHint).getVisibility());

        String detected = app.getString(R.string.dlg_album_location_detected, "Main Street 1");
        // Polls up to 200 times, 10 ms apart (about 2 s), running queued main-looper tasks each
        // round so a posted address gets shown.
        for (int i = 0; i < 200 && !detected.equals(location()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view(R.id.imgPin).performClick();
        ((CheckBox) view(R.id.checkCreateHidden)).setChecked(true);
        view(R.id.btnCreate).performClick();

        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();
        assertEquals("Main Street 1", result.getStringExtra("name"));
        // The pin click and the hidden checkbox set above are expected back as the location_used
        // and hidden extras.
        assertTrue(CreateAlbumDialog.isHidden(result) && !CreateAlbumDialog.isGoto(result)
                && result.getBooleanExtra("location_used", false));
    }

    @Test
    public void takenNameDisablesCreate() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false if Pictures/Trip already exists, which would fail the test here.
        assertTrue(new File(pictures, "Trip").mkdirs());
        // The move extra changes the button text; location is not granted, so only storage is.
        start(new Intent().putExtra("move", true), WRITE_EXTERNAL_STORAGE);
        EditText name = view(R.id.txtAlbumName);
        Button create = view(R.id.btnCreate);
        assertEquals(app.getString(R.string.dg_album_name_create_and_move), create.getText());

        // setText fires the text watcher at once, so enablement can be checked on the next line.
        name.setText("Trip");
        assertFalse(create.isEnabled());
        assertEquals(app.getString(R.string.err_album_already_exists, "Trip"), name.getError());
        name.setText("Trip 2");
        assertTrue(create.isEnabled());
        // Whitespace alone counts as blank.
        name.setText("  ");
        assertFalse(create.isEnabled());
    }

    @Test
    public void noProviderIsToldASecondLater() {
        locations.setProviderEnabled(NETWORK_PROVIDER, false);
        locations.setProviderEnabled(GPS_PROVIDER, false);
        start(new Intent(), ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
        assertEquals(app.getString(R.string.dlg_album_detecting_location), location());
        // Advances the main looper's clock one second, running the task that replaces the
        // detecting text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.no_iternet_or_gps), location());
    }

    @Test
    public void withoutStorageNameAndCreateWaitForItsGrant() {
        start(new Intent());
        // With nothing granted, the last request made uses code 2, the one answered below for
        // storage.
        assertEquals(2, shadowOf(dialog).getLastRequestedPermission().requestCode);
        // Code 1 with result 0 (PERMISSION_GRANTED) grants location only, which leaves both the
        // name field and the button disabled.
        dialog.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION}, new int[]{0});
        assertFalse(view(R.id.txtAlbumName).isEnabled() || view(R.id.btnCreate).isEnabled());

        dialog.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(view(R.id.txtAlbumName).isEnabled() && view(R.id.btnCreate).isEnabled());
    }
}
