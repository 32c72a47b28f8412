/*
 * Builds the home list from the menu link names. Each name is resolved to a full activity class
 * name, and its row shows that activity's manifest label, or the raw name when the package manager
 * doesn't know the class. A row click resolves the name at the same position again and starts that
 * activity by class name, so the list and the clicks depend on getMenuLinkNames returning the same
 * order each time. The boolean overrides all return true for the base class's action bar and ad
 * switches.
 */
package com.mivorio.dev630353.app652117;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: one row for each menu link, showing that activity's label; a click starts it.
 */
public class Dashboard extends ActionBarListDashboardActivity {

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard);
        String[] names = getMenuLinkNames();
        String[] labels = new String[names.length];
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < names.length; i++) {
            // Set first so that the row keeps the raw name when the label lookup below throws.
            labels[i] = names[i];
            String className = NavigationHelper.getActivityClassName(this, names[i]);
            try {
                labels[i] = packageManager.getActivityInfo(new ComponentName(this, className), 0)
                        .loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // The row keeps the class name.
            }
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String className = NavigationHelper.getActivityClassName(this, getMenuLinkNames()[position]);
        // An empty result means the name matched no class, and the click then starts nothing.
        if (!className.equals("")) {
            startActivity(new Intent().setClassName(this, className));
        }
    }

    @Override
    protected boolean hidesActionBar() {
        return true;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
