package com.renlatia.eezyplus.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renlatia.eezyplus.interfaces.ScrollViewListener;

/**
 * A ScrollView that tells its ScrollViewListener of every scroll change, so that a screen can
 * load the next page when the bottom is reached.
 */
public class ScrollViewExt extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
