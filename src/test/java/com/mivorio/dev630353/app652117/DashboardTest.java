/*
 * Robolectric tests of Dashboard as the app's launcher: row clicks, the class-name lookup, the
 * share, about and home menu items, the action bar's up arrow and the content ad layout.
 * launchDashboard runs before each test and gives it a fresh activity built through the manifest's
 * launcher intent, the same path that AppStartTest checks.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Activity dashboard;

    @Before
    public void launchDashboard() throws Exception {
        dashboard = AppStartTest.launch();
    }

    @Test
    public void rowClickStartsThatPage() {
        ListView list = dashboard.findViewById(R.id.list);
        // Clicking position 0 makes Dashboard resolve the first menu link name again. Html55799 is
        // the only row, so the recorded intent must name that class in full.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Html55799.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void activityClassNameIgnoresCaseKeepsArraySpellingAndIsEmptyWithoutMatch() {
        // The lookup matches an array entry regardless of case but returns the entry as spelled in
        // the array, with the package name in front; a name missing from the array, such as
        // Dashboard, gives an empty result, which onItemClick skips.
        assertEquals(dashboard.getPackageName() + ".Html55799",
                NavigationHelper.getActivityClassName(dashboard, "hTML55799"));
        assertEquals("", NavigationHelper.getActivityClassName(dashboard, "Dashboard"));
    }

    @Test
    public void shareItemIsAlwaysShownWithIconAndStartsChooser() {
        Menu menu = shadowOf(dashboard).getOptionsMenu();
        MenuItem share = menu.findItem(R.id.share);
        assertNotNull(menu.findItem(R.id.about));
        assertNotNull(share.getIcon());
        // requiresActionButton is true for an item set to always show as an action, so this checks
        // the share item's show-as-action setting.
        assertTrue(((MenuItemImpl) share).requiresActionButton());

        // clickMenuItem returns the activity's onOptionsItemSelected result, so true means the
        // item was consumed. The send intent travels inside the chooser under EXTRA_INTENT.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(dashboard.getString(R.string.app_name)));
        // Only the query part of the store link is checked, so the assertion holds for whatever
        // host the link uses.
        assertTrue(text, text.contains("details?id=" + dashboard.getPackageName()));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        // getLatestDialog returns the last dialog Robolectric saw shown; the AppCompat alert keeps
        // its title in appcompat's alertTitle view, not the platform one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(dashboard.getString(R.string.app_name), title.getText().toString());
        // The message is about_version filled with the test build's versionName, and it must come
        // out as exactly this text.
        assertEquals("Version 1.0", message.getText().toString());
    }

    @Test
    public void homeBringsDashboardBackClearingTheActivitiesAbove() {
        // android.R.id.home is the action bar's home item; handling it starts Dashboard again with
        // CLEAR_TOP, which on a real back stack removes the activities above it.
        assertTrue(shadowOf(dashboard).clickMenuItem(android.R.id.home));
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void unknownItemGoesToTheSuperclass() {
        // An id that no item of this activity handles must fall through to the superclass, which
        // returns false and starts nothing.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(0x7f7f7f7f)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void dashboardHasNoUpArrowWhileThePageGoesUpToIt() {
        ActionBar dashboardBar = ((AppCompatActivity) dashboard).getSupportActionBar();
        // Dashboard's bar must lack the home-as-up bit, while the page, built on its own, must set
        // it; pressing home on the page is consumed, and the support library's parent-activity
        // intent names Dashboard.
        assertEquals(0, dashboardBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        AppCompatActivity page = Robolectric.setupActivity(Html55799.class);
        ActionBar pageBar = page.getSupportActionBar();
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, pageBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        Intent up = page.getSupportParentActivityIntent();
        assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void contentAdPutsTheBannerIntoItsLayout() {
        LinearLayout adLayout = dashboard.findViewById(R.id.contentAdLayout);
        // Exactly one child is expected, a TextView with the ad_placeholder text; no banner or two
        // banners would change the count.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(dashboard.getString(R.string.ad_placeholder),
                ((TextView) adLayout.getChildAt(0)).getText().toString());
    }
}
