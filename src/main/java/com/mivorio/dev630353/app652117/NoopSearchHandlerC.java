/*
 * SearchHandler whose overrides do nothing: no collapsing, no view or group handled at any level,
 * and a priority of 0, so it declines every request.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopSearchHandlerC extends SearchHandler {

    @Override
    protected final boolean isCollapsible() {
        return false;
    }

    @Override
    protected final boolean handleView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean handleGroup(Activity activity, ViewGroup group, int level) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
