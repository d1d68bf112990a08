/*
 * Source of a list of StockNSale objects for a string argument, plus a selected-company string.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.StockNSale;

import java.util.List;

public interface StockNSaleData {
    List<StockNSale> returnStockNSaleData(String Stock);

    String selectedCompany();
}
