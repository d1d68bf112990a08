/*
 * Binds a list of TradingSummary records to rows that show a date, a bill count, and cash, credit
 * and total amounts. Each numeric string goes through parseDouble, Math.round and
 * Utilities.getFormatedDecimalNumber, and a null or empty value shows blank. ButterKnife supplies
 * the holder's views and needs all five ids to be present in purchase_item_layout.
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

public class PurchaseTradingSummaryAdapter extends RecyclerView.Adapter<PurchaseTradingSummaryAdapter.ViewHolder> {
    Context context;
    List<TradingSummary> summaries;

    public PurchaseTradingSummaryAdapter(Context context, List<TradingSummary> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (summaries == null) ? 0 : summaries.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list lookup is inside the try, so an exception from it is printed rather than
        // thrown. A parse failure skips every field set after it, in the order count, cash, total,
        // credit.
        try {
            TradingSummary tradingSummary = summaries.get(position);
            holder.data_text.setText(tradingSummary.getDate());
            // A null or empty bill count or amount shows blank, so a recycled view keeps nothing
            // of its old row. Values are rounded, e.g. "99.4" shows as 99.
            if (tradingSummary.getBillsCount() != null && !tradingSummary.getBillsCount().equalsIgnoreCase("")) {
                holder.billcount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getBillsCount()))));
            } else {
                holder.billcount_value.setText("");
            }
            if (tradingSummary.getCashAmount() != null && !tradingSummary.getCashAmount().equalsIgnoreCase("")) {
                holder.cash_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getCashAmount()))));
            } else {
                holder.cash_amount_value.setText("");
            }
            // The total shows getAmount as stored; it is not computed from the cash and credit
            // values.
            if (tradingSummary.getAmount() != null && !tradingSummary.getAmount().equalsIgnoreCase("")) {
                holder.total_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getAmount()))));
            } else {
                holder.total_amount_value.setText("");
            }
            if (tradingSummary.getCreditAmount() != null && !tradingSummary.getCreditAmount().equalsIgnoreCase("")) {
                // Math.round returns a long and rounds halves upward, so "1500.5" becomes 1501 and
                // "-2.5" becomes -2.
                holder.credit_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(tradingSummary.getCreditAmount()))));
            } else {
                holder.credit_amount_value.setText("");
            }

        } catch (Exception ex) {
            // Printing the stack trace is the only handling. The row keeps whatever was set before
            // the failure.
            ex.printStackTrace();
        }


    }


    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_item_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are not private because PurchaseTradingSummaryAdapter$ViewHolder_ViewBinding,
         * in the same package, assigns them directly.
         */
        @BindView(R.id.data_text)
        TextView data_text;
        @BindView(R.id.billcount_value)
        TextView billcount_value;
        @BindView(R.id.cash_amount_value)
        TextView cash_amount_value;
        @BindView(R.id.credit_amount_value)
        TextView credit_amount_value;
        @BindView(R.id.total_amount_value)
        TextView total_amount_value;

        public ViewHolder(View itemView) {
            super(itemView);
            // Finds all five views by id, so a missing id throws here, when the holder is created,
            // rather than during a bind.
            ButterKnife.bind(this, itemView);

        }

    }
}
