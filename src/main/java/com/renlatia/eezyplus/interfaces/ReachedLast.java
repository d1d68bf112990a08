/*
 * No-argument callback invoked through scrollFinished; it carries no scroll position.
 */
package com.renlatia.eezyplus.interfaces;

public interface ReachedLast {
    void scrollFinished();
}
