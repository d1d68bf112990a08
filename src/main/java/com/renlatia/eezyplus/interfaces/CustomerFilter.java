/*
 * Callback that takes one Customers object through its single customerFilter method.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.Customers;

public interface CustomerFilter {

    void customerFilter(Customers customers);

}
