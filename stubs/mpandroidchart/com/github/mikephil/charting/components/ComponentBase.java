/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f * Resources.getSystem().getDisplayMetrics().density;
    protected int mTextColor = Color.BLACK;
    protected Typeface mTypeface;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** In dp, as the library takes it. */
    public void setTextSize(float size) {
        // The library first clamps the size to 6..24 dp; this stub takes any size.
        mTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
