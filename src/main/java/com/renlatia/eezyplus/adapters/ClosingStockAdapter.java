package com.renlatia.eezyplus.adapters;

import android.content.Context;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.model.StockNSale;

import java.util.List;

/**
 * Rows of the Closing stock table: name, closing qty and closing value, in the order of the
 * screen's header. Paging, the "load" placeholder and group taps work as in StockSalesAdapter.
 */
public class ClosingStockAdapter extends StockSalesAdapter {

    public ClosingStockAdapter(Context context, List<StockNSale> closingStockList) {
        super(context, closingStockList);
    }

    @Override
    protected int rowLayout() {
        return R.layout.closing_stock_item_layout;
    }

    @Override
    protected String[] columns(StockNSale row) {
        return new String[]{row.getName(), number(row.getClosingQty()), number(row.getClosingValue())};
    }
}
