/*
 * Holds a customer id and a customer name. Both are plain strings and stay null until their
 * setters run.
 */
package com.renlatia.eezyplus.model;

public class Customers {
    private String CustomerId, CustomerName;

    public String getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }
}
