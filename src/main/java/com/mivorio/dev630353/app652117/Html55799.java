/*
 * An activity that shows HTML pages in a WebView and decides where each clicked link goes.
 * PageClient sends phone, mail, map, store and video links to other apps through intents, and
 * loads other links in the WebView or opens them externally. While a page loads, it swaps the
 * refresh menu item for a progress spinner. ChromeClient answers page location requests, and it
 * may first ask for the runtime location permission. It keeps the page's callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult replies. onCreate picks
 * the first page from an intent extra, from saved state or from a string resource.
 */
package com.mivorio.dev630353.app652117;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html55799 extends MivorioActivity {

    /**
     * Static, so the ad decision is worked out once and then shared by every instance of this
     * activity in the process.
     */
    private static MivorioActivity.CachedFlag sharedState = new MivorioActivity.CachedFlag();

    /**
     * Position of this class in the activity_000_classes array, set in onCreate; stays -1 when the
     * class is not listed.
     */
    int activityIndex = -1;
    private int savedIndex = -1;

	WebView webView;
	MenuItem refreshItem;

	/**
	 * When true, shouldOverrideUrlLoading hands non-asset links to LinkUtils.openExternal instead
	 * of loading them here.
	 */
	private boolean externalLinksAllowed = false;
	/**
	 * True between onPageStarted and onPageFinished, so a menu built during a load can show the
	 * spinner straight away.
	 */
	private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting and the answer ChromeClient gives to location
     * prompts.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Kept across the asynchronous permission request so that onRequestPermissionsResult can
     * answer the page that asked; both are cleared after use.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

	private final class PageClient extends WebViewClient {

		/**
		 * URL most recently loaded or dispatched by this client; an about:blank request reloads it
		 * instead.
		 */
		String lastUrl = "";

		/**
		 * Returns true when this method has already handled the URL. Checks run in order:
		 * LinkUtils first, then the special schemes, then the external or in-view loading rules.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean consumed = false;

			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				String protocol = null;
				if (uri != null) {
					protocol = uri.getScheme();
				}

				// If LinkUtils accepts the URL but handle returns false, the URL falls through to
				// the scheme checks below.
				if (LinkUtils.canHandle(url) && (LinkUtils.handle(Html55799.this, url))) {
					return true;
				}
				else if (protocol != null) {
					if (protocol.equals("tel")) {
						try {
							Intent dial = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(dial);
							lastUrl = url;
							return true;
						} catch (Exception ex) {
							// Returns true even when no dialer exists, so the WebView never tries
							// to load a tel: URL itself.
							Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
							return true;
						}
					}
					else if (protocol.equals("mailto") || protocol.equals("geo") || protocol.equals("market")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							return true;
						} catch (Exception ex) {
							// With no app to handle the intent, the URL is loaded in the WebView
							// as a fallback.
							view.loadUrl(url);
							lastUrl = url;
							return true;
						}
					}
					else if (protocol.equals("vnd.youtube")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							return true;
						} catch (Exception ex) {
							view.loadUrl(url);
							lastUrl = url;
							return true;
						}
					}
				}
			}
			//External link detection
			boolean external = externalLinksAllowed;
			if (external)
			{
				try {
					// Asset URLs stay inside the WebView even when external links are allowed, and
					// so does any URL that throws while being opened.
					if (! URLUtil.isAssetUrl(url)) {
						try {
							LinkUtils.openExternal(view.getContext(), url);
							consumed = true;
							lastUrl = url;
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
							consumed = true;
							lastUrl = url;
						}
					}
					else {
						view.loadUrl(url);
						consumed = true;
						lastUrl = url;
					}
				}
				catch(Exception e)
				{
					view.loadUrl(url);
					consumed = true;
					lastUrl = url;
				}
			}
			else
			{
				// The bundled webkit asset folder is not consumed, so the WebView loads it by
				// default. Any other URL is loaded explicitly, and about:blank replays lastUrl
				// without changing it.
				if (! url.equals("file:///android_asset/webkit/")) {
					if (! url.equals("about:blank")) {
						view.loadUrl(url);
						lastUrl = url;
					}
					else {
						view.loadUrl(lastUrl);
					}
					// Returning true stops the WebView from loading the URL a second time after
					// the explicit loadUrl above.
					consumed = true;
				}
			}

			return consumed;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loading = true;
			showRefreshProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				// Clearing the action view puts the normal refresh icon back in place of the
				// spinner.
				android.support.v4.view.MenuItemCompat.setActionView(refreshItem, (View) null);
			}

			// Writes the cookies gathered during the page load to persistent storage.
			CookieSyncManager.getInstance().sync();
		}
	}

	private final class ChromeClient extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page asked for; an estimate of 5 MB gets a 10 MB quota.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                int permsCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Html55799.this, Manifest.permission.ACCESS_FINE_LOCATION);
                // Without the permission, the callback is kept and the system is asked. A
                // rationale dialog comes first when the platform says one should be shown.
                if (permsCheck != PackageManager.PERMISSION_GRANTED) {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html55799.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int button) {
                                switch (button) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // The Cancel button and cancelling the dialog (onCancel
                                        // below) both deny the request, so the page is never left
                                        // without an answer.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 is the one matched in
                                        // onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(Html55799.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html55799.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                    else {
                        ActivityCompat.requestPermissions(Html55799.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                }
                else {
                    // The permission is already held, so access is allowed at once; false tells
                    // the WebView not to remember the decision.
                    callback.invoke(origin, true, false);
                }
            }
            else
            {
                // Geolocation is switched off for this activity, so every origin is denied.
                callback.invoke(origin, false, false);
            }
		}
	}

	@Override
	protected final boolean shouldShowAds() {
		if (!sharedState.computed) {
			sharedState.value = ActivityLookup.find(this) != null;
			sharedState.computed = true;
		}
		return sharedState.value;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Replaces the refresh icon with an indeterminate progress layout; does nothing before the
	 * options menu exists.
	 */
	protected final void showRefreshProgress() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.setActionView(refreshItem,R.layout.actionbar_indeterminate_progress);
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		//Calculate activity index.
		if (activityIndex == -1)
		{
			String[] activityClasses = getResources().getStringArray(R.array.activity_000_classes);
			String fullClassName = getClass().getName();
			String applicationPrefix = getPackageName() + ".";

			for (int i = 0, len=activityClasses.length; i < len; i++) {
				String className = applicationPrefix + activityClasses[i];
				if (fullClassName.equals(className)) {
					activityIndex = i;
					break;
				}
			}
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// Must be created before the getInstance calls in onPageFinished, onResume and onPause.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Keeps WebView database files under the app's own data directory.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Plugin state is only set on versions newer than ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled switches pinch zoom, overview mode and wide viewport together; the on-screen
		// zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		//This interface acts as a listener interface for any file downloads.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
										long contentLength) {
				// Offers the download to an app that can view its MIME type, and falls back to
				// LinkUtils.openExternal when none is found.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					LinkUtils.openExternal(webView.getContext(), url);
				}
			}
		});

		String fileName = "";
		//Page requested by the launching intent, if any
		Intent i = getIntent();
		if (i != null) {
			fileName = i.getStringExtra("com.mivorio.dev630353.app652117.NAVIGATION_PAGE");
		}

		if (fileName != null && ! fileName.equals("") && ! hasParentSegment("file:///android_asset/Html55799" + fileName))
		{
			String assetFileName = "file:///android_asset/Html55799" + fileName;
			webView.loadUrl(assetFileName);
		}
		else {
			// Saved state from onSaveInstanceState brings back the WebView history; otherwise the
			// page named in the string resource is loaded.
			if (savedInstanceState != null)
				webView.restoreState(savedInstanceState);
			else
				webView.loadUrl(getString(R.string.Html55799_webview_content));
		}

		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, adContainer, BannerConfig.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so that showRefreshProgress and onPageFinished can swap this item's view.
		refreshItem = menu.findItem(R.id.refresh);
		// A page may have started loading before the menu was built, so the spinner is put in
		// place here.
		if (loading) {
			showRefreshProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back moves through the WebView history first, and only leaves the activity when there is
		// no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView through callWebViewMethod and stops cookie syncing while the activity
		// is hidden; onResume reverses both.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {

				// When nothing is pending, control falls through to the default branch and reaches
				// super.
				if (pendingGeoCallback != null && pendingGeoOrigin != null)
				{
                    // An empty result array, as from an interrupted request, counts as denied.
                    boolean granted = grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED;
					pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
                    // Cleared so that a later result cannot answer the same page twice.
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
					break;
				}

			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history that onCreate later gives to restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Splits the URL path on forward or back slashes and reports whether any segment is exactly
	 * "..". "/android_asset/Html55799/a/../b" gives true; "/a/.../b" gives false.
	 */
	private static boolean hasParentSegment(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return false;
		}
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a missing method or a
	 * failed call is silently ignored.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			}
			catch (NoSuchMethodException e) { }
			catch (IllegalAccessException e) { }
			catch (InvocationTargetException e) { }
		}

	}
}
