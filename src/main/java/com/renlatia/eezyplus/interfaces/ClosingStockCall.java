/*
 * Callback that carries two strings, salesman first and then itemGrp, in that order.
 */
package com.renlatia.eezyplus.interfaces;

public interface ClosingStockCall {
    void closingStockCallback(String salesman,String itemGrp);
}
