package com.mivorio.dev630353.app652117;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class ActionTiming {
    static final int BEFORE_AD = 0;
    static final int WITHOUT_AD = 1;
    static final int ON_CLOSE = 2;
    static final int ON_DISMISS = 3;

    private ActionTiming() {
    }
}
