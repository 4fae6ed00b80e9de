/*
 * An empty preference screen with no behaviour beyond PreferenceActivity's own.
 */
package com.cyletra.foozer.free.settings;

import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
}
