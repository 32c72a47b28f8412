/*
 * PreferenceFragmentCompat subclass that installs a fresh screen built by its own preference
 * manager, with no XML resource loaded.
 */
package com.mivorio.dev630353.app652117;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    public MivorioPreferencesFragment() {
        super();
    }

    /**
     * The app has no settings: the screen is empty.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // savedInstanceState and rootKey go unused because no preference hierarchy is inflated.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getContext()));
    }
}
