/*
 * Builds the settings screen from the custom_settings XML and wires two entries. One is a no-ads
 * upgrade item whose action depends on the store index from UpgradeInfo; the other is a donate
 * item that opens a web address. The no-ads item is removed from the upgrade category for store
 * index 3 and only gets a click handler when the license is not ad-free.
 */
package com.cyletra.foozer.free.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.cyletra.foozer.free.AppLicense;
import com.cyletra.foozer.free.R;
import com.cyletra.foozer.free.settings.SettingsActivity;
import com.cyletra.foozer.free.store.AppStore;
import com.cyletra.foozer.free.upgrade.UpgradeInfo;

public class FreePreferences extends SettingsActivity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.custom_settings);

        Preference noAds = findPreference("key_update_app_no_ads");


        if (UpgradeInfo.getStoreIndex() == 3) {
            PreferenceCategory upgradeCategory = (PreferenceCategory) findPreference("key_category_upgrade");
            upgradeCategory.removePreference(noAds);
        }

        // The summary names the current store, as given by UpgradeInfo.getStoreName().
        noAds.setSummary(getString(R.string.pref_update_no_ads_summary, UpgradeInfo.getStoreName()));

        if (!AppLicense.getInstance().isAdFree() && noAds != null) {

            noAds.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick (Preference preference) {

                    // For store index 4 the link is read from the noAdsUrl array at that same
                    // index, so the array needs at least five entries; other stores open the
                    // market page for no_ads_package through AppStore.
                    if (4 == UpgradeInfo.getStoreIndex()) {

                        final String noAdUrl = getResources().getStringArray(R.array.noAdsUrl)[UpgradeInfo.getStoreIndex()];
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(noAdUrl));
                        startActivity(i);
                    } else {
                        final String nameMarket = getApplicationContext().getString(R.string.no_ads_package);
                        AppStore.openMarket(getApplicationContext(), nameMarket);
                    }

                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        Preference donatePref = findPreference("key_donate");
        // The donate entry is optional in the XML; if it is absent, nothing is wired.
        if (donatePref != null) {
            donatePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.donate_url)));
                    startActivity(i);
                    return true;
                }

            });
        }
    }
}
