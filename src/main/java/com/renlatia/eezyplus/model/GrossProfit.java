/*
 * One gross-profit row: a date with a sale value, purchase value, profit amount and sale
 * percentage, all kept as strings.
 */
package com.renlatia.eezyplus.model;

public class GrossProfit {

    private String Date;

    /**
     * Stored as supplied. It is not computed here from SaleValue and PurchaseValue, so the three
     * can disagree.
     */
    private String ProfitAmt;

    private String PurchaseValue;

    /**
     * Kept as text in whatever form the source sent. Nothing here converts it to a number.
     */
    private String SalePercentage;

    private String SaleValue;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getProfitAmt() {
        return ProfitAmt;
    }

    public void setProfitAmt(String ProfitAmt) {
        this.ProfitAmt = ProfitAmt;
    }

    public String getPurchaseValue() {
        return PurchaseValue;
    }

    public void setPurchaseValue(String PurchaseValue) {
        this.PurchaseValue = PurchaseValue;
    }

    public String getSalePercentage() {
        return SalePercentage;
    }

    public void setSalePercentage(String SalePercentage) {
        this.SalePercentage = SalePercentage;
    }

    public String getSaleValue() {
        return SaleValue;
    }

    public void setSaleValue(String SaleValue) {
        this.SaleValue = SaleValue;
    }

}
