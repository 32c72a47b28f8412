package com.mivorio.dev630353.app652117;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the screen's content layout on creation and names the menu
 * links from R.array.activity_000_classes.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * A flag computed once and kept.
     */
    static class CachedFlag {
        boolean computed;
        boolean value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    protected abstract void setContentLayout();

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();

    /**
     * The simple class names of the activities the menu links to.
     */
    protected String[] getMenuLinkNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
