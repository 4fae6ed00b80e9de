/*
 * Robolectric tests of the free build's preference screen. The no-ads entry's summary must name
 * the store, and clicking it must start a market view intent for com.cyletra.foozer with NEW_TASK
 * set. The donate entry must open the donate URL. click invokes a preference's listener directly
 * and returns the next activity start the application recorded.
 */
package com.cyletra.foozer.free.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;

import com.cyletra.foozer.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FreePreferencesTest {

    private final FreePreferences settings = Robolectric.buildActivity(FreePreferences.class).setup().get();

    private Intent click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // getNextStartedActivity removes the intent it returns, so each click reads only its own
        // start.
        return shadowOf(settings.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noAdsNamesTheStoreAndOpensItsMarketPage() {
        Preference noAds = settings.findPreference("key_update_app_no_ads");
        assertEquals(settings.getString(R.string.pref_update_no_ads_summary, "Google Play"), noAds.getSummary());
        Intent market = click(noAds);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The page opened is for com.cyletra.foozer, not for this app's own package.
        assertEquals("market://details?id=com.cyletra.foozer", market.getDataString());
        assertNotEquals(0, market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void donateOpensTheDonatePage() {
        Intent donate = click(settings.findPreference("key_donate"));
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals(settings.getString(R.string.donate_url), donate.getDataString());
    }
}
