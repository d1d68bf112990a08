/*
 * Carries one row of a trading summary; ApiInterface uses this same type for both the
 * Transactions/SalesSummary and Transactions/PurchasesSummary responses. Each getter and setter
 * only reads or writes its matching field, with no validation or conversion.
 */
package com.renlatia.eezyplus.model;

public class TradingSummary {
    /**
     * The field names are capitalized and carry no serialization annotations, so under Gson's
     * default naming the response keys must match them exactly, for example "BillsCount"; renaming
     * a field would leave it null.
     */
    private String Amount;
    private String BillsCount;
    private String CashAmount;
    private String CompanyId;
    private String CreditAmount;
    /**
     * Counts, amounts and ids are all held as strings, so any sum or comparison needs parsing
     * first; Date and DateName are separate values and nothing here derives one from the other.
     */
    private String Date;
    private String DateName;
    private String Id;
    private String ProductId;
    private String SubAmount;
    private String TradingType;

    public TradingSummary() {
    }

    public String getAmount() {
        return this.Amount;
    }

    public String getBillsCount() {
        return this.BillsCount;
    }

    public String getCashAmount() {
        return this.CashAmount;
    }

    public String getCompanyId() {
        return this.CompanyId;
    }

    public String getCreditAmount() {
        return this.CreditAmount;
    }

    public String getDate() {
        return this.Date;
    }

    public String getDateName() {
        return this.DateName;
    }

    public String getId() {
        return this.Id;
    }

    public String getProductId() {
        return this.ProductId;
    }

    public String getSubAmount() {
        return this.SubAmount;
    }

    public String getTradingType() {
        return this.TradingType;
    }

    public void setAmount(String value) {
        this.Amount = value;
    }

    public void setBillsCount(String value) {
        this.BillsCount = value;
    }

    public void setCashAmount(String value) {
        this.CashAmount = value;
    }

    public void setCompanyId(String value) {
        this.CompanyId = value;
    }

    public void setCreditAmount(String value) {
        this.CreditAmount = value;
    }

    public void setDate(String value) {
        this.Date = value;
    }

    public void setDateName(String value) {
        this.DateName = value;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public void setProductId(String value) {
        this.ProductId = value;
    }

    public void setSubAmount(String value) {
        this.SubAmount = value;
    }

    public void setTradingType(String value) {
        this.TradingType = value;
    }
}
