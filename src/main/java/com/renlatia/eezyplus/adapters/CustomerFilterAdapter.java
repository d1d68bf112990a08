/*
 * Backs a filterable dropdown of customer names. customers holds the full list and suggestions
 * holds the rows shown; CustomFilter swaps in the customers whose names contain the typed text.
 * Each row's text view carries its Customers object as a tag. A tap passes that object to
 * ReceivableFragment.customerFilter, so setCallBack must be called before any row can be tapped.
 */
package com.renlatia.eezyplus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.fragments.ReceivableFragment;
import com.renlatia.eezyplus.model.Customers;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterAdapter extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    private Customers customer;
    List<Customers> customers;
    /**
     * Starts as a copy of all customers, so the dropdown is full before the first query. The
     * constructor's addAll needs a non-null customers list.
     */
    private List<Customers> suggestions;
    Context context;

    private String type;
    private ReceivableFragment callbacks;

    /**
     * The same filter object serves every query.
     */
    private Filter filter = new CustomFilter();

    public CustomerFilterAdapter(Context context, List<Customers> customers, String type) {
        this.context = context;
        this.customers = customers;
        this.suggestions = new ArrayList<>();
        this.suggestions.addAll(this.customers);
        this.type = type;
    }

    @Override
    public int getCount() {
        if (suggestions == null) {
            return 0;
        } else {
            return suggestions.size();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public String getItem(int position) {
        // Returns the customer's name; the Customers object itself reaches the fragment only
        // through the row's tag.
        return suggestions.get(position).getCustomerName();
    }

    @Override
    public long getItemId(int i) {
        // Each row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // customer is overwritten on each call. The click handler reads the tag instead, so
        // binding later rows does not change what an earlier row sends.
        customer = suggestions.get(i);
        // Only a new view is inflated; a recycled one already holds its Viewholder in its tag.
        if (view == null) {
            Viewholder holder;
            holder = new Viewholder();
            // Uses the same row layout and text id as the area dropdown, and inflates with a null
            // parent, so the XML root's layout params are dropped.
            view = inflater.inflate(R.layout.salesman_view, null);
            holder.customerText = view.findViewById(R.id.salesman_txt);
            view.setTag(holder);
        }
        Viewholder holder = (Viewholder) view.getTag();
        holder.customerText.setText(customer.getCustomerName());
        holder.customerText.setTag(customer);
        holder.customerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the Customers object taken from this row's tag at the moment of the tap.
                callbacks.customerFilter((Customers) v.getTag());
            }
        });
        return view;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The matches go into a new list, which publishResults hands to the list on the UI
            // thread; a null constraint empties the list. Names and the constraint are both
            // lowercased, so "Ram" and "ram" match "Ramesh".
            List<Customers> matches = new ArrayList<>();
            if (customers != null && constraint != null) {
                for (int i = 0; i < customers.size(); i++) {
                    if (customers.get(i).getCustomerName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(customers.get(i));
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so replacing suggestions here does not race
            // with getView.
            suggestions = (List<Customers>) results.values;
            // When nothing matches, for example for "xyz", the count is 0.
            // notifyDataSetInvalidated then marks the data as invalid instead of redrawing the
            // rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class Viewholder {
        TextView customerText;
    }

    public void setCallBack(ReceivableFragment callbacks) {
        this.callbacks = callbacks;
    }
}
