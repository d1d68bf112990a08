/*
 * Plain holder for one bill-summary record. Every value, including amount, bill count and date, is
 * kept as a string. No field is parsed or checked, so any caller that turns Amount or BillsCount
 * into a number must handle null and non-numeric text itself.
 */
package com.renlatia.eezyplus.model;

public class BillSummary {

    /**
     * Text, not a number. Nothing here parses or rounds it.
     */
    private String Amount;

    private String BillSummaryId;

    private String BillType;

    private String BillsCount;

    private String CompanyId;

    /**
     * Date and DateName are independent strings. Setting one does not update the other.
     */
    private String Date;

    private String DateName;

    private String ProductId;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getBillSummaryId() {
        return BillSummaryId;
    }

    public void setBillSummaryId(String BillSummaryId) {
        this.BillSummaryId = BillSummaryId;
    }

    public String getBillType() {
        return BillType;
    }

    public void setBillType(String BillType) {
        this.BillType = BillType;
    }

    public String getBillsCount() {
        return BillsCount;
    }

    public void setBillsCount(String BillsCount) {
        this.BillsCount = BillsCount;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getDateName() {
        return DateName;
    }

    public void setDateName(String DateName) {
        this.DateName = DateName;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

}
