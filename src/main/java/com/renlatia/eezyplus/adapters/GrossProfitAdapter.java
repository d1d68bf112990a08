/*
 * Shows gross-profit rows in a RecyclerView. Each GrossProfit gives a date and three amounts as
 * strings: profit, purchase value and sale value. onBindViewHolder rounds each amount to a whole
 * number and formats it with Utilities.getFormatedDecimalNumber. ViewHolder gets its four
 * TextViews through ButterKnife, which fills them from GrossProfitAdapter$ViewHolder_ViewBinding.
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
import com.renlatia.eezyplus.model.GrossProfit;

import java.util.List;

public class GrossProfitAdapter extends RecyclerView.Adapter<GrossProfitAdapter.ViewHolder> {

    Context context;
    List<GrossProfit> profits;

    public GrossProfitAdapter(Context context, List<GrossProfit> profits) {
        this.context = context;
        this.profits = profits;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (profits == null) {
            return 0;
        } else {
            return profits.size();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing amount shows blank, not the amount of the row this view showed before. Any
        // failure, such as a non-numeric amount, is printed and leaves the row partly filled.
        try {
            GrossProfit profit = profits.get(position);
            // The date is copied as it is, with no empty check and no formatting.
            holder.data_text.setText(profit.getDate());
            if (profit.getProfitAmt() != null && !profit.getProfitAmt().equalsIgnoreCase("")) {
                // The amount is parsed as a double and rounded to the nearest whole number before
                // formatting. For example, "12345.67" becomes 12346, and "-0.5" becomes 0 because
                // Math.round rounds halves up.
                holder.profit_amt_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(profit.getProfitAmt()))));
            } else {
                holder.profit_amt_value.setText("");
            }
            if (profit.getPurchaseValue() != null && !profit.getPurchaseValue().equalsIgnoreCase("")) {
                // The purchase value is parsed and rounded the same way as the profit.
                holder.pur_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(profit.getPurchaseValue()))));
            } else {
                holder.pur_amount_value.setText("");
            }
            if (profit.getSaleValue() != null && !profit.getSaleValue().equalsIgnoreCase("")) {
                // The sale value is parsed and rounded the same way as the profit.
                holder.sales_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(profit.getSaleValue()))));
            } else {
                holder.sales_amount_value.setText("");
            }
        } catch (Exception e) {
            // The exception is only printed. Fields after the failing one keep the text of the row
            // this view showed before.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets the RecyclerView's layout params, and the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grossprofit_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profit_amt_value)
        TextView profit_amt_value;
        @BindView(R.id.sales_amount_value)
        TextView sales_amount_value;
        @BindView(R.id.pur_amount_value)
        TextView pur_amount_value;
        @BindView(R.id.data_text)
        TextView data_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // All four ids must exist in grossprofit_item_layout, or the bind fails when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
