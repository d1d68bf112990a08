/*
 * Callback that takes one Areas object; implementers decide how to use it.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.Areas;

public interface AreaFilter {
    void areaFilter(Areas area);
}
