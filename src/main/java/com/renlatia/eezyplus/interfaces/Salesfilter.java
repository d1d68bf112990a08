/*
 * Callback that hands one ItemGroup to its implementer through salesfilter.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.ItemGroup;

public interface Salesfilter {
    public void salesfilter(ItemGroup itemgroup);
}
