/*
 * Shows a list of filter strings as clickable rows and forwards a tapped filter to one fragment's
 * paymentFilter method. The type string given to the constructor picks the fragment: "Payment",
 * "DashBoard", "StocknSale" or "ClosingStock", compared ignoring case, and any other non-null
 * value goes to the receipt fragment. Each fragment reference comes from its own setter after
 * construction, and a click uses only the one that type selects.
 */
package com.renlatia.eezyplus.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.fragments.ClosingStockFragment;
import com.renlatia.eezyplus.fragments.DashBoardFragment;
import com.renlatia.eezyplus.fragments.PaymentFragment;
import com.renlatia.eezyplus.fragments.ReceiptFragment;
import com.renlatia.eezyplus.fragments.StockNSalesFragment;

import java.util.List;

public class PaymentFilterAdapter extends RecyclerView.Adapter<PaymentFilterAdapter.ViewHolder> {
    Context context;
    List<String> items;
    /**
     * Each fragment field stays null until its setter runs. The click listener reads the field
     * only when a click happens, so a setter called after the rows are bound still takes effect.
     */
    PaymentFragment paymentFragment;
    ReceiptFragment receiptFragment;
    DashBoardFragment dashBoardFragment;
    StockNSalesFragment stockNSalesFragment;
    ClosingStockFragment closingStockFragment;
    /**
     * Set once in the constructor and compared case-insensitively on every click, so "payment" and
     * "PAYMENT" select the same fragment.
     */
    private String type;


    public PaymentFilterAdapter(Context context, List<String> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing in size().
        return (items == null) ? 0 : items.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String filter = items.get(position);
        holder.nameText.setText(filter);
        // Storing the filter as the tag lets the listener read it back from the clicked view. It
        // does not capture position, which can go stale once rows move.
        holder.nameText.setTag(filter);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the selected filter to the fragment matching this adapter's type
                if (v.getTag() != null) {
                    // Branches are tried in this order, and case is ignored, so a type of
                    // "stocknsale" reaches the third branch.
                    if (type.equalsIgnoreCase("Payment")) {
                        paymentFragment.paymentFilter(v.getTag().toString());
                    }else if (type.equalsIgnoreCase("DashBoard")) {
                        dashBoardFragment.paymentFilter(v.getTag().toString());
                    }else if (type.equalsIgnoreCase("StocknSale")) {
                        stockNSalesFragment.paymentFilter(v.getTag().toString());
                    }else if (type.equalsIgnoreCase("ClosingStock")) {
                        closingStockFragment.paymentFilter(v.getTag().toString());
                    }else {
                        // Any type not matched above, for example "Receipt", falls through to this
                        // call.
                        receiptFragment.paymentFilter(v.getTag().toString());
                    }
                }

            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Lets rows draw into the RecyclerView's padding area. Running it again for each new
        // holder sets the same value.
        parent.setClipToPadding(false);
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params are read against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_selection_lyt, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Only the setter that matches type needs to be called before the first click.
     */
    public void setCallBack(PaymentFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    public void setReceiptCallBack(ReceiptFragment receiptFragment) {
        this.receiptFragment = receiptFragment;
    }

    public void setDashboard_CallBack(DashBoardFragment dashBoardFragment) {
        this.dashBoardFragment = dashBoardFragment;
    }

    public void setStocksaleCallBack(StockNSalesFragment stockNSalesFragment) {
        this.stockNSalesFragment = stockNSalesFragment;
    }

    public void setClosingStockCallBack(ClosingStockFragment closingStockFragment) {
        this.closingStockFragment = closingStockFragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the text view is kept, since it carries both the label and the tag the click
            // listener reads.
            nameText = itemView.findViewById(R.id.escalation_name);
        }

    }
}
