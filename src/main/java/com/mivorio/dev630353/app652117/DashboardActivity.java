/*
 * Abstract activity base that sets up the action bar and an optional content ad on creation, and
 * adds a share action to the options menu. Two abstract flags let subclasses turn off the up
 * button or load an ad into the layout's contentAdLayout view. When the action bar is shown, the
 * activity's position among the menu link names is found once and stored in matchedIndex. Menu
 * selections go to sharing first, then NavigationHelper, then the superclass.
 */
package com.mivorio.dev630353.app652117;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    private ImageView adImageView;

    protected abstract boolean hidesActionBar();

    protected abstract boolean hasContentAd();

    /**
     * Stays -1 until onCreate finds this class among the menu link names, and remains -1 if none
     * matches.
     */
    int matchedIndex = -1;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            if (matchedIndex == -1) {
                String[] menuLinkNames = getMenuLinkNames();
                String activityName = getClass().getName();
                String packageName = getPackageName();
                // A link matches only when package name, a dot and the link name together equal
                // the class's full name.
                String baseActivityName = packageName + ".";
                for (int idx = 0, maxIdx = menuLinkNames.length; idx < maxIdx; ++idx) {
                    if (activityName.equals(baseActivityName + menuLinkNames[idx])) {
                        matchedIndex = idx;
                        break;
                    }
                }
            }
        }
        if (hasContentAd()) {
            // findViewById finds the view only if the content view is already set at this point;
            // the result is cast to LinearLayout.
            View rootContentAdLayout = findViewById(R.id.contentAdLayout);
            AdHelper.loadContentAd(this, (LinearLayout)rootContentAdLayout);
        }
        // Called on every creation, whether or not an ad was loaded.
        AdHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null)
            inflater.inflate(R.menu.dashboard_options_menu, menu);

        // Added in code after the inflated menu, and always shown as an action-bar icon.
        MenuItem item = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adImageView != null) {
            adImageView.setImageDrawable(null);
            adImageView.setBackgroundDrawable(null);
            adImageView = null;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share returns true; any other item returns NavigationHelper's result, with the
        // superclass as fallback when that returns false.
        boolean retVal = true;

        switch (item.getItemId()) {

            case R.id.share:

                Intent shareIntent = ShareHelper.createShareIntent(this);
                startActivity(shareIntent);

                break;

            default:
                retVal = NavigationHelper.handleMenuItem(this, item);
                if (!retVal) {
                    retVal = super.onOptionsItemSelected(item);
                }
                break;
        }

        return retVal;
    }
}
