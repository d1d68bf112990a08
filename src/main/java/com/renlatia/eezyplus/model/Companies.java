/*
 * Holds one company's display name and its client, company and product ids, all as strings.
 */
package com.renlatia.eezyplus.model;

public class Companies {

    /**
     * All four fields start null. The setters accept any value, including null or empty, without
     * checks.
     */
    private String CMPName, ClientCompanyId, ClientId, ProductId;

    public String getCMPName() {
        return CMPName;
    }

    public String getClientCompanyId() {
        return ClientCompanyId;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setCMPName(String CMPName) {
        this.CMPName = CMPName;
    }

    public void setClientCompanyId(String ClientCompanyId) {
        this.ClientCompanyId = ClientCompanyId;
    }

    public void setClientId(String ClientId) {
        this.ClientId = ClientId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }
}
