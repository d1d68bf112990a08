/*
 * Shows bill-wise rows in a RecyclerView. Each BillWiseModel supplies the date, number, amount,
 * balance and age as strings, and onBindViewHolder copies them into the five text views that
 * ViewHolder looks up once for each inflated row. The amount and balance are parsed as floats and
 * formatted by Utilities.getFormatedFloatNumber; the other fields are shown as they are.
 */
package com.renlatia.eezyplus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.model.BillWiseModel;

import java.util.List;

public class BillWiseAdapter extends RecyclerView.Adapter<BillWiseAdapter.ViewHolder> {

    Context context;
    List<BillWiseModel> models;

    public BillWiseAdapter(Context context, List<BillWiseModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        // models is read without a null check, so the constructor must receive a list.
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillWiseModel model = models.get(position);
        // Null or empty fields show blank, so a recycled row keeps nothing of the previous bill.
        if (model.getBillDate() != null && !model.getBillDate().equalsIgnoreCase("")) {
            holder.billDate.setText(model.getBillDate());
        } else {
            holder.billDate.setText("");
        }
        if (model.getBillNo() != null && !model.getBillNo().equalsIgnoreCase("")) {
            holder.billNo.setText(model.getBillNo());
        } else {
            holder.billNo.setText("");
        }
        if (model.getBillAmount() != null && !model.getBillAmount().equalsIgnoreCase("")) {
            // "1250.50" parses to 1250.5f before formatting. Text that is not a number makes
            // Float.parseFloat throw NumberFormatException, which this method does not catch.
            holder.billValue.setText(Utilities.getFormatedFloatNumber(Float.parseFloat(model.getBillAmount())));
        } else {
            holder.billValue.setText("");
        }
        if (model.getBalance() != null && !model.getBalance().equalsIgnoreCase("")) {
            // The balance goes through the same parse and format as the bill amount, so it has the
            // same rule for text that is not a number.
            holder.dueValue.setText(Utilities.getFormatedFloatNumber(Float.parseFloat(model.getBalance())));
        } else {
            holder.dueValue.setText("");
        }
        if (model.getAge() != null && !model.getAge().equalsIgnoreCase("")) {
            holder.age.setText(model.getAge());
        } else {
            holder.age.setText("");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billwiselist, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView billDate, billNo, billValue, dueValue, age;

        public ViewHolder(View itemView) {
            super(itemView);
            billDate = itemView.findViewById(R.id.bill_data);
            billNo = itemView.findViewById(R.id.bill_no);
            billValue = itemView.findViewById(R.id.bill_value);
            dueValue = itemView.findViewById(R.id.due_value);
            age = itemView.findViewById(R.id.age);
        }
    }
}
