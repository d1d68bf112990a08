/*
 * Holds one row of the stock-and-sales summary list that ApiInterface.getStockNSalesSummary
 * deserializes from the Transactions/StockNSalesSummary response; it only stores and returns
 * values.
 */
package com.renlatia.eezyplus.model;

public class StockNSalesSummary {
    /**
     * Values are text, not numbers, so callers must parse them; each field stays null until its
     * setter runs or the response supplies it.
     */
    private String ClosingValue;
    private String Level;
    private String OpenValue;
    private String PurchaseValue;
    private String SaleValue;

    public StockNSalesSummary() {
    }

    public String getClosingValue() {
        return this.ClosingValue;
    }

    public String getLevel() {
        return this.Level;
    }

    public String getOpenValue() {
        return this.OpenValue;
    }

    public String getPurchaseValue() {
        return this.PurchaseValue;
    }

    public String getSaleValue() {
        return this.SaleValue;
    }

    public void setClosingValue(String value) {
        this.ClosingValue = value;
    }

    public void setLevel(String value) {
        this.Level = value;
    }

    public void setOpenValue(String value) {
        this.OpenValue = value;
    }

    public void setPurchaseValue(String value) {
        this.PurchaseValue = value;
    }

    public void setSaleValue(String value) {
        this.SaleValue = value;
    }
}
