/*
 * Lists TradingSummary rows in a RecyclerView, each showing a date with a bill count and four
 * amounts. Every figure arrives as a string and is parsed, rounded and formatted the same way
 * before display. The fields are set in a fixed order inside one try. A parse failure is only
 * printed, so the failing field and the ones after it keep whatever text the recycled view held
 * before.
 */
package com.renlatia.eezyplus.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.model.TradingSummary;

import java.util.List;

public class SalesTradingSummaryAdapter extends RecyclerView.Adapter<SalesTradingSummaryAdapter.ViewHolder> {
    Context context;

    List<TradingSummary> tradingSummaries;

    public SalesTradingSummaryAdapter(Context context, List<TradingSummary> tradingSummaries) {
        this.context = context;
        this.tradingSummaries = tradingSummaries;
    }

    @Override
    @SuppressLint("NewApi")
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the row still gets
        // the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            TradingSummary tradingSummary = tradingSummaries.get(position);
            // The date is shown exactly as it arrives, with no parsing or formatting.
            holder.data_text.setText(tradingSummary.getDate());
            // Each figure is rounded half up to a whole number before formatting, e.g. "99.5"
            // gives 100. A null or empty bill count or amount shows blank, so a recycled row keeps
            // nothing of the row it showed before.
            if (tradingSummary.getBillsCount() != null && !tradingSummary.getBillsCount().equalsIgnoreCase("")){
                // The bill count goes through the same decimal parse as the amounts; for example,
                // "3" or "3.0" both show the formatted form of 3.
                holder.no_of_bills_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getBillsCount()))));
            } else {
                holder.no_of_bills_value.setText("");
            }
            if (tradingSummary.getCashAmount() != null && !tradingSummary.getCashAmount().equalsIgnoreCase("")){
                holder.cash_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getCashAmount()))));
            } else {
                holder.cash_amount_value.setText("");
            }
            if (tradingSummary.getSubAmount() != null && !tradingSummary.getSubAmount().equalsIgnoreCase("")){
                holder.sub_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getSubAmount()))));
            } else {
                holder.sub_amount_value.setText("");
            }
            if (tradingSummary.getCreditAmount() != null && !tradingSummary.getCreditAmount().equalsIgnoreCase("")){
                holder.credit_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getCreditAmount()))));
            } else {
                holder.credit_amount_value.setText("");
            }

            if (tradingSummary.getAmount() != null && !tradingSummary.getAmount().equalsIgnoreCase("")){
                // The overall amount fills the total purchase field.
                holder.total_purchase_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getAmount()))));
            } else {
                holder.total_purchase_value.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return tradingSummaries == null ? 0 : tradingSummaries.size();
    }

    /**
     * Caches the row's views. ButterKnife.bind fills each annotated field from the view with that
     * id in the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.data_text)
        TextView data_text;
        @BindView(R.id.no_of_bills_value)
        TextView no_of_bills_value;
        @BindView(R.id.cash_amount_value)
        TextView cash_amount_value;
        @BindView(R.id.credit_amount_value)
        TextView credit_amount_value;
        @BindView(R.id.sub_amount_value)
        TextView sub_amount_value;
        @BindView(R.id.total_purchase_value)
        TextView total_purchase_value;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
