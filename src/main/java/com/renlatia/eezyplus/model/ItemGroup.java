/*
 * Holds an item group's id and name together with the company and product ids it is tied to, all
 * as strings.
 */
package com.renlatia.eezyplus.model;

public class ItemGroup {

    private String CompanyId;

    /**
     * The group's own key. CompanyId and ProductId are stored alongside it with no check that they
     * belong together.
     */
    private String ItemGrpId;

    private String Name;

    private String ProductId;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getItemGrpId() {
        return ItemGrpId;
    }

    public void setItemGrpId(String ItemGrpId) {
        this.ItemGrpId = ItemGrpId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

}
