/*
 * Scroll callback from a ScrollViewExt with the new position x, y and the previous position oldx,
 * oldy.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.custom.ScrollViewExt;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
