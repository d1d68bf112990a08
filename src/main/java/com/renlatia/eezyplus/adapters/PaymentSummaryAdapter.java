/*
 * Binds a list of BillSummary records to rows that show a date, an amount and a bill count. Each
 * numeric string is parsed as a double, rounded to a whole number and passed to
 * Utilities.getFormatedDecimalNumber before it is shown. ButterKnife finds the row's views once,
 * when each holder is created.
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
import com.renlatia.eezyplus.model.BillSummary;

import java.util.List;

public class PaymentSummaryAdapter extends RecyclerView.Adapter<PaymentSummaryAdapter.ViewHolder> {
    Context context;
    List<BillSummary> summaries;

    public PaymentSummaryAdapter(Context context, List<BillSummary> summaries) {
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
        BillSummary summary = summaries.get(position);
        // Any exception in this block is printed and not rethrown, for example a
        // NumberFormatException from a non-numeric amount. The setText calls after the failing one
        // are skipped.
        try {
            holder.data_text.setText(summary.getDate());
            // A null or empty amount or count shows blank, so a recycled holder keeps nothing of
            // the row it showed before.
            if (summary.getAmount() != null && !summary.getAmount().equalsIgnoreCase("")) {
                // Math.round rounds halves upward, so "1234.5" becomes 1235 and "-0.5" becomes 0
                // before formatting.
                holder.total_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(summary.getAmount()))));
            } else {
                holder.total_amount_value.setText("");
            }
            if (summary.getBillsCount() != null && !summary.getBillsCount().equalsIgnoreCase("")) {
                // The count is handled the same way, so "12.0" shows as 12.
                holder.billcount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(summary.getBillsCount()))));
            } else {
                holder.billcount_value.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are not private because PaymentSummaryAdapter$ViewHolder_ViewBinding, in the
         * same package, assigns them directly.
         */
        @BindView(R.id.billcount_value)
        TextView billcount_value;
        @BindView(R.id.total_amount_value)
        TextView total_amount_value;
        @BindView(R.id.color_view)
        View color_view;
        @BindView(R.id.data_text)
        TextView data_text;
        @BindView(R.id.field_text)
        TextView field_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs PaymentSummaryAdapter$ViewHolder_ViewBinding, which throws at holder creation
            // if any of the five ids is missing from payment_item_layout.
            ButterKnife.bind(this, itemView);

        }

    }
}
