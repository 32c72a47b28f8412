/*
 * Abstract contract only: subclasses handle a single view or a view group at a given level, and
 * report a priority and whether they collapse.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class SearchHandler {

    protected abstract boolean isCollapsible();

    protected abstract boolean handleView(Activity activity, View view);

    public abstract boolean handleGroup(Activity activity, ViewGroup group, int level);

    protected abstract int getPriority();
}
