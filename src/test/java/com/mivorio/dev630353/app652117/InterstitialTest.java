/*
 * Robolectric tests of InterstitialHelperBase and the classes around it. A minimal subclass checks
 * when the pending action runs under each ActionTiming policy, a second test drives the helper's
 * static receiver state, and a parcel round trip checks SlidingPanel.SavedState together with
 * AudioItem. The receiver test sets the helper's static fields itself before each step, so its
 * results follow from those values.
 */
package com.mivorio.dev630353.app652117;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** An ad network's interstitial, with or without a loaded ad. */
    static class Interstitial extends InterstitialHelperBase {
        /**
         * One of the ActionTiming constants, returned to the base class as the policy.
         */
        final int policy;
        /**
         * Returned both as isLoaded and isReady, so one flag decides whether an ad can be shown.
         */
        final boolean loaded;
        /**
         * Counts how many times the pending action has run.
         */
        int runs;

        Interstitial(int policy, boolean loaded) {
            this.policy = policy;
            this.loaded = loaded;
        }

        /**
         * The action passed to the base class only increments runs, so each test reads its timing
         * from the count.
         */
        boolean show() {
            return show(() -> runs++);
        }

        @Override protected int getPolicy() { return policy; }
        @Override protected boolean isLoaded() { return loaded; }
        @Override protected boolean isReady() { return loaded; }
        /**
         * Always true, so only the policy and the loaded flag change the outcome.
         */
        @Override protected boolean canShow(Activity activity) { return true; }
    }

    @Test
    public void actionRunsOnceAtItsTiming() {
        // interstitialsDone is static and shared with other tests, so the check at the end
        // compares growth from this starting value.
        int done = AdManager.interstitialsDone;
        Interstitial before = new Interstitial(ActionTiming.BEFORE_AD, true);
        // BEFORE_AD runs the action during show, and a later dismiss does not run it again.
        assertTrue(before.show());
        assertEquals(1, before.runs);
        before.onDismissed();
        assertEquals(1, before.runs);

        // WITHOUT_AD also runs the action at once; an ad that isn't loaded makes show return
        // false, yet the action still runs once.
        Interstitial without = new Interstitial(ActionTiming.WITHOUT_AD, true);
        assertTrue(without.show());
        assertEquals(1, without.runs);
        Interstitial notLoaded = new Interstitial(ActionTiming.ON_DISMISS, false);
        assertFalse(notLoaded.show());
        assertEquals(1, notLoaded.runs);

        // ON_CLOSE holds the action back during show and runs it once, even though both the finish
        // and the dismiss events arrive.
        Interstitial onClose = new Interstitial(ActionTiming.ON_CLOSE, true);
        assertTrue(onClose.show());
        assertEquals(0, onClose.runs);
        onClose.onAdFinished();
        onClose.onDismissed();
        assertEquals(1, onClose.runs);
        // A dismiss on its own also runs an ON_CLOSE action.
        Interstitial closedByDismiss = new Interstitial(ActionTiming.ON_CLOSE, true);
        closedByDismiss.show();
        closedByDismiss.onDismissed();
        assertEquals(1, closedByDismiss.runs);

        // ON_DISMISS ignores the finish event and runs the action only when the ad is dismissed.
        Interstitial onDismiss = new Interstitial(ActionTiming.ON_DISMISS, true);
        onDismiss.show();
        onDismiss.onAdFinished();
        assertEquals(0, onDismiss.runs);
        onDismiss.onDismissed();
        assertEquals(1, onDismiss.runs);
        // Across the six helpers and their event calls above, the shared counter must grow by
        // exactly nine.
        assertEquals(done + 9, AdManager.interstitialsDone);
    }

    @Test
    public void receiverTakesOnlyThePausedItemItAwaits() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // An item read from an empty parcel gives a known object to check identity against.
        AudioItem before = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.currentItem = before;
        InterstitialHelperBase.awaitingItem = true;
        // An intent with another action is ignored: both the current item and the awaiting flag
        // stay as they were set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertSame(before, InterstitialHelperBase.currentItem);
        assertTrue(InterstitialHelperBase.awaitingItem);

        // The hidden keys are both "", so the extra that names the state is also read as the item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        // The intent with the awaited action replaces the current item with what it carries, which
        // is nothing here, and clears the awaiting flag.
        assertNull(InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.awaitingItem);
        // Once the flag is cleared, the same intent no longer touches the current item.
        InterstitialHelperBase.currentItem = before;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(before, InterstitialHelperBase.currentItem);
    }

    @Test
    public void savedStateAndAudioItemComeBackThroughAParcel() {
        // The parcel holds an empty superstate followed by the int 42, then is rewound so that
        // SavedState reads from the start.
        Parcel parcel = Parcel.obtain();
        new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        SlidingPanel.SavedState state = SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
        Parcel copy = Parcel.obtain();
        state.writeToParcel(copy, 0);
        // The AudioItem is read from where the SavedState stopped, then written after the state in
        // the copy.
        copy.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        copy.setDataPosition(0);
        // Reading the copy back gives 42 and then an AudioItem; the item would be misread if
        // SavedState's writing and reading did not cover the same bytes.
        assertEquals(42, SlidingPanel.SavedState.CREATOR.createFromParcel(copy).savedValue);
        assertTrue(copy.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
    }
}
