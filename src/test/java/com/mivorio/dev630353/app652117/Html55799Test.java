/*
 * Robolectric tests of Html55799, a WebView page: which asset page it opens, how its WebViewClient
 * routes each kind of link (intent:, tel:, app schemes, web and asset URLs), how downloads are
 * passed on, the WebChromeClient's geolocation and quota answers, back navigation through history,
 * the refresh item's progress view, state restore and the content ad. Most tests build the
 * activity through open, call the installed clients directly, and read the results from
 * Robolectric's shadows of the WebView and the activity.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class Html55799Test {

    /**
     * The intent extra that names which asset page to load.
     */
    private static final String EXTRA = "com.mivorio.dev630353.app652117.NAVIGATION_PAGE";
    /**
     * Base URL of the page's bundled assets; page paths from the extra are resolved under it.
     */
    private static final String ASSETS = "file:///android_asset/Html55799/";

    /**
     * A null page leaves the extra out, so the activity falls back to its default URL; setup takes
     * the activity through create, start, resume and visible.
     */
    private static Html55799 open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html55799.class);
        if (page != null) {
            intent.putExtra(EXTRA, page);
        }
        return Robolectric.buildActivity(Html55799.class, intent).setup().get();
    }

    private static WebViewClient client(Html55799 page) {
        // The client Html55799 installed on its WebView, so tests can call
        // shouldOverrideUrlLoading and the page callbacks themselves.
        return shadowOf(page.webView).getWebViewClient();
    }

    private static void onlyInstalledAppsStart() {
        // Before this call Robolectric records every started intent; after it, startActivity
        // throws ActivityNotFoundException when no registered activity resolves the intent, which
        // drives the code's fallback paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void defaultIsAnAssetPageThatLinksToASecondOne() throws Exception {
        Html55799 page = open(null);
        // The default page comes from the Html55799_webview_content string resource and must be
        // the URL the WebView loaded first.
        String url = page.getString(R.string.Html55799_webview_content);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // Removing the ASSETS prefix turns the URL into a path inside the assets folder; the \A
        // delimiter makes next return the whole file.
        try (Scanner html = new Scanner(page.getAssets().open("Html55799/" + url.substring(ASSETS.length())))) {
            assertTrue(html.useDelimiter("\\A").next().contains("href=\"second.html\""));
        }
        // Opening second.html throws IOException when the asset is absent, so this checks that the
        // linked page is really bundled.
        page.getAssets().open("Html55799/second.html").close();
    }

    @Test
    public void extraNamesThePageAndParentSegmentsAreRefused() {
        // A leading slash in the extra is not doubled after the base: "/second.html" loads ASSETS
        // + "second.html".
        assertEquals(ASSETS + "second.html", shadowOf(open("/second.html").webView).getLastLoadedUrl());
        String defaultUrl = RuntimeEnvironment.getApplication().getString(R.string.Html55799_webview_content);
        // A path with a parent segment, written with slashes or with backslashes, is refused and
        // the default page loads instead.
        assertEquals(defaultUrl, shadowOf(open("/../secret.html").webView).getLastLoadedUrl());
        assertEquals(defaultUrl, shadowOf(open("\\..\\secret.html").webView).getLastLoadedUrl());
    }

    @Test
    public void intentLinksGoToLinkUtils() {
        Html55799 page = open(null);
        String link = "intent://scan/#Intent;scheme=viewer;package=viewer;end";
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, link));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("viewer", started.getPackage());
        assertEquals("viewer://scan/", started.getDataString());
    }

    @Test
    public void telOpensTheDialerElseShowsToastAndIsStillConsumed() {
        Html55799 page = open(null);
        // A tel: link is consumed and starts ACTION_DIAL with the same number as data.
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "tel:555"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        // With no dialer installed, the link is still consumed, a dialer_not_available toast
        // appears, and the WebView stays on index.html instead of loading tel:555.
        onlyInstalledAppsStart();
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "tel:555"));
        assertEquals(page.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(ASSETS + "index.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void appSchemesGoToViewAndLoadInThePageWhenNoAppTakesThem() {
        Html55799 page = open(null);
        // Each of these schemes is consumed and sent to another app as ACTION_VIEW with the link
        // unchanged as data.
        for (String link : new String[]{"mailto:a@b.c", "geo:1,2", "market://details?id=x", "vnd.youtube:abc"}) {
            assertTrue(client(page).shouldOverrideUrlLoading(page.webView, link));
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        // When no app can take the link, it is still consumed, but the WebView loads it itself.
        onlyInstalledAppsStart();
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "mailto:a@b.c"));
        assertEquals("mailto:a@b.c", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void otherLinksLoadInThePageAndAboutBlankReloadsTheLastOne() {
        Html55799 page = open(null);
        WebViewClient client = client(page);
        // Asset and web URLs are consumed and loaded by the client itself, so the last loaded URL
        // follows them.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, ASSETS + "second.html"));
        assertEquals(ASSETS + "second.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://example.com/"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "about:blank"));
        assertEquals("https://example.com/", shadowOf(page.webView).getLastLoadedUrl());
        // This asset URL returns false, so the WebView loads it itself; none of these links starts
        // an activity.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "file:///android_asset/webkit/"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void downloadsAreViewedByTypeElseOpenedExternally() {
        Html55799 page = open(null);
        String url = "https://example.com/file.pdf";
        // With a MIME type that an app accepts, the download starts ACTION_VIEW carrying both the
        // URL and that type.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("application/pdf", view.getType());

        // A browser is registered only for https VIEW intents; its filter needs CATEGORY_DEFAULT,
        // since implicit activity starts resolve only against filters that carry it.
        onlyInstalledAppsStart();
        ComponentName browser = new ComponentName("browser", "browser.View");
        ShadowPackageManager packageManager = shadowOf(page.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
        // No app views application/x-none, so the code falls back to an untyped VIEW of the URL
        // with FLAG_ACTIVITY_NEW_TASK; that intent is recorded on the application rather than on
        // the activity.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/x-none", 10);
        Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, external.getDataString());
        assertNull(external.getType());
        assertTrue((external.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void geolocationIsDeniedAtOnceAndQuotaIsTwiceTheEstimate() {
        WebChromeClient chrome = shadowOf(open(null).webView).getWebChromeClient();
        StringBuilder answer = new StringBuilder();
        // The prompt is answered at once through the callback: origin, allow false and retain
        // false concatenate to the expected string.
        chrome.onGeolocationPermissionsShowPrompt("https://a.b", (o, allow, retain) -> answer.append(o + allow + retain));
        assertEquals("https://a.bfalsefalse", answer.toString());
        long[] quota = new long[1];
        // The quota updater receives twice the estimated database size: 5,000,000 becomes
        // 10,000,000.
        chrome.onExceededDatabaseQuota("u", "db", 0, 5_000_000, 0, newQuota -> quota[0] = newQuota);
        assertEquals(10_000_000, quota[0]);
    }

    @Test
    public void backStepsThroughHistoryThenLeaves() {
        Html55799 page = open(null);
        // After visiting a second page there is history, so the first back press calls goBack once
        // and the activity keeps running.
        visit(page, ASSETS + "second.html");
        assertTrue(page.webView.canGoBack());
        pressBack(page);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // The shadow's goBack has emptied the history, so the next back press finishes the
        // activity.
        assertFalse(page.webView.canGoBack());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /** Follows a link from the default page, keeping the history as the WebView does. */
    private static void visit(Html55799 page, String url) {
        // The shadow WebView keeps no history on its own, so the current URL and the visited one
        // are pushed by hand around the client call that loads the link.
        shadowOf(page.webView).pushEntryToHistory(shadowOf(page.webView).getLastLoadedUrl());
        client(page).shouldOverrideUrlLoading(page.webView, url);
        shadowOf(page.webView).pushEntryToHistory(url);
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, as a real key press sends them, so back
        // handling sees a full press whichever event it acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileLoading() {
        // Only create and start run at first, so onPageStarted fires before the options menu
        // exists.
        ActivityController<Html55799> controller = Robolectric.buildActivity(Html55799.class).create().start();
        Html55799 page = controller.get();
        WebViewClient client = client(page);
        client.onPageStarted(page.webView, ASSETS + "index.html", null);
        // Once resumed and visible the menu is built, and the refresh item must already show a
        // ProgressBar for the page still loading.
        controller.resume().visible();
        MenuItem refresh = shadowOf(page).getOptionsMenu().findItem(R.id.refresh);
        assertTrue(refresh.getActionView() instanceof ProgressBar);
        // Finishing the page removes the action view, and a new page start puts it back, so the
        // view follows the loading state.
        client.onPageFinished(page.webView, ASSETS + "index.html");
        assertNull(refresh.getActionView());
        client.onPageStarted(page.webView, ASSETS + "second.html", null);
        assertTrue(refresh.getActionView() instanceof ProgressBar);

        // Clicking refresh is consumed and reloads the WebView exactly once.
        assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }

    @Test
    public void recreatedPageRestoresItsState() {
        // The state is saved after a visit, so the recreated activity must restore both the
        // current URL and the back history, not only the default page.
        ActivityController<Html55799> controller = Robolectric.buildActivity(Html55799.class).setup();
        Html55799 page = controller.get();
        visit(page, ASSETS + "second.html");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        Html55799 recreated = Robolectric.buildActivity(Html55799.class).setup(state).get();
        assertEquals(ASSETS + "second.html", recreated.webView.getUrl());
        assertTrue(recreated.webView.canGoBack());
    }

    @Test
    public void bannerGoesIntoTheContentAdLayout() {
        Html55799 page = open(null);
        // find returns the simple name because Html55799 is listed in the class array under the
        // app's package.
        assertEquals(Html55799.class.getSimpleName(), ActivityLookup.find(page));
        LinearLayout adLayout = page.findViewById(R.id.contentAdLayout);
        // The banner must be the only child of the content ad layout.
        assertEquals(1, adLayout.getChildCount());
    }
}
