/*
 * LinearLayout panel that reads a duration from the SlidingPanel styleable, defaulting to 300, and
 * loads a fade animation whose end hides the panel with GONE. A nested SavedState parcels one int
 * after the superclass state.
 */
package com.mivorio.dev630353.app652117;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {

    private int duration = 300;
    private boolean animating = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Index 0 of the styleable overrides the field's initial 300.
        duration = a.getInt(0, 300);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
        // animationListener is already set here, because field initializers run right after
        // super() and before the rest of the constructor body.
        fadeAnimation.setAnimationListener(animationListener);
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation animation) {
            // GONE also frees the panel's layout space, unlike INVISIBLE.
            setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        /**
         * Android rebuilds the state from a Parcel through this static CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public final SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            // savedValue is read after the superclass state, the same position writeToParcel
            // writes it to.
            this.savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedValue);
        }
    }
}
