/*
 * Same abstract item-click contract, but built on DashboardActivity instead.
 */
package com.mivorio.dev630353.app652117;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements
		AdapterView.OnItemClickListener {
}
