/*
 * Abstract activity base that leaves handling of AdapterView item clicks to subclasses.
 */
package com.mivorio.dev630353.app652117;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements
		AdapterView.OnItemClickListener {
}
