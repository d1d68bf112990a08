/*
 * One receivables graph point: an amount string paired with a range string, neither of them
 * parsed.
 */
package com.renlatia.eezyplus.model;

public class ReceivablesGraphData {

    private String Amount;

    private String Range;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String Range) {
        this.Range = Range;
    }
}
