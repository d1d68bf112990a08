package com.renlatia.eezyplus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.interfaces.ClosingStockCall;
import com.renlatia.eezyplus.model.StockNSale;

import java.util.List;

/**
 * Rows of the Stock & Sales table, one TextView per column in the order of the screen's header:
 * name, closing qty and value, opening qty and value, purchase qty and value, sales qty and value.
 * The fragment's list is kept by reference; a row named "load" is the placeholder shown while the
 * next page loads. Binding the last row asks the listener for the next page while more data is
 * available and no page is loading. While the screen shows all item groups (no "Selected_Company"
 * saved), a tap on a row drills into that group through closingStockCallback.
 */
public class StockSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ROW = 0;
    private static final int TYPE_LOAD = 1;

    private final Context context;
    private final List<StockNSale> stockNSaleList;
    private ClosingStockCall callBack;
    private OnLoadMoreListener loadMoreListener;
    private boolean isLoading;
    private boolean isMoreDataAvailable = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public StockSalesAdapter(Context context, List<StockNSale> stockNSaleList) {
        this.context = context;
        this.stockNSaleList = stockNSaleList;
    }

    /** The row layout: a horizontal LinearLayout holding one TextView per column. */
    protected int rowLayout() {
        return R.layout.stock_sales_item_layout;
    }

    /** A row's values in column order; the numbers are rounded as the other tables do. */
    protected String[] columns(StockNSale row) {
        return new String[]{row.getName(), number(row.getClosingQty()), number(row.getClosingValue()),
                number(row.getOpeningQty()), number(row.getOpenValue()), number(row.getPurchaseQty()),
                number(row.getPurchaseValue()), number(row.getSaleQty()), number(row.getSaleValue())};
    }

    protected static String number(String value) {
        return Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(value)));
    }

    @Override
    public int getItemViewType(int position) {
        return "load".equals(stockNSaleList.get(position).getName()) ? TYPE_LOAD : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_LOAD ? R.layout.item_loading : rowLayout(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_LOAD) {
            return;
        }
        final StockNSale row = stockNSaleList.get(position);
        String[] values = columns(row);
        ViewGroup columns = (ViewGroup) holder.itemView;
        for (int i = 0; i < values.length; i++) {
            ((TextView) columns.getChildAt(i)).setText(values[i]);
        }
        holder.itemView.setOnClickListener(v -> {
            if (callBack != null && Utilities.getPref(context, "Selected_Company", "").isEmpty()) {
                isMoreDataAvailable = true;
                callBack.closingStockCallback(row.getName(), row.getItemGrpId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stockNSaleList.size();
    }

    public void setCallBack(ClosingStockCall callBack) {
        this.callBack = callBack;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /** Redraws the rows after the list changed, and lets the next page load. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }
}
