package com.renlatia.eezyplus.model;

/**
 * One row of the stock tables: an item, or an item group when all groups are asked for, with its
 * opening, purchased, sold and closing quantities and values for the period, all as strings, and
 * the id of its item group.
 */
public class StockNSale {

    private String Name;

    private String OpeningQty;

    private String OpenValue;

    private String PurchaseQty;

    private String PurchaseValue;

    private String SaleQty;

    private String SaleValue;

    private String ClosingQty;

    private String ClosingValue;

    private String ItemGrpId;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getOpeningQty() {
        return OpeningQty;
    }

    public String getOpenValue() {
        return OpenValue;
    }

    public String getPurchaseQty() {
        return PurchaseQty;
    }

    public String getPurchaseValue() {
        return PurchaseValue;
    }

    public String getSaleQty() {
        return SaleQty;
    }

    public String getSaleValue() {
        return SaleValue;
    }

    public String getClosingQty() {
        return ClosingQty;
    }

    public String getClosingValue() {
        return ClosingValue;
    }

    public String getItemGrpId() {
        return ItemGrpId;
    }

}
