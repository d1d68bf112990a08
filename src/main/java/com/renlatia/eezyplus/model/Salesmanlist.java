/*
 * Holds a single salesman record: id, name, company id and product id, all as strings with plain
 * accessors.
 */
package com.renlatia.eezyplus.model;

public class Salesmanlist {
    /**
     * SalemanId is the record's own key. CompanyId and ProductId are stored beside it without
     * checks.
     */
    private String CompanyId, Name, ProductId, SalemanId;

    public String getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getSalemanId() {
        return SalemanId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setSalemanId(String salemanId) {
        SalemanId = salemanId;
    }
}
