/*
 * Callback that passes a single status string; callers decide which values it takes.
 */
package com.renlatia.eezyplus.interfaces;

public interface PaymentFilter {
    void paymentFilter(String status);
}
