/*
 * Callback that hands one Salesmanlist object to its implementer through salesmanFilter.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.Salesmanlist;

public interface SalesmanFilter {
    void salesmanFilter(Salesmanlist salesmen);
}
