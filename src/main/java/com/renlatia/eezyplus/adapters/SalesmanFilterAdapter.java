/*
 * Supplies salesman names to a filterable list and reports the salesman the user taps to the
 * payable or receivable fragment, as chosen by type. The shown list, suggestions, starts as a copy
 * of the full salesmanList. Filtering runs CustomFilter, which builds the matching subset and
 * swaps it in as the new suggestions. getCount, getItem and getView all read suggestions, so they
 * follow the last filter result. The matching callback must be set through setCallBack or
 * setPayableCallback before a name is tapped.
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
import com.renlatia.eezyplus.fragments.PayableFragment;
import com.renlatia.eezyplus.fragments.ReceivableFragment;
import com.renlatia.eezyplus.model.Salesmanlist;

import java.util.ArrayList;
import java.util.List;

public class SalesmanFilterAdapter extends BaseAdapter implements Filterable {
    /**
     * The same filter instance is returned by every call to getFilter.
     */
    private Filter filter = new CustomFilter();
    LayoutInflater layoutInflater;
    Context context;
    List<Salesmanlist> salesmanList;
    private List<Salesmanlist> suggestions;
    /**
     * Holds the item last bound by getView and is overwritten on each call.
     */
    private Salesmanlist salesman;
    private ReceivableFragment callbacks;
    private PayableFragment payablecallback;
    /**
     * Only "Payable", in any case, routes taps to payablecallback; every other value goes to
     * callbacks.
     */
    private String type ;
    public SalesmanFilterAdapter(Context context, List<Salesmanlist> salesmanList, String type) {
        this.context = context;
        this.salesmanList = salesmanList;
        this.suggestions = new ArrayList<>();
        // salesmanList must be non-null here, since addAll throws on null.
        suggestions.addAll(this.salesmanList);
        this.type = type;
    }

    public void setCallBack(ReceivableFragment callbacks) {
        this.callbacks = callbacks;
    }

    public void setPayableCallback(PayableFragment callbacks) {
        this.payablecallback = callbacks;
    }
    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public String getItem(int position) {
        // Returns the name rather than the Salesmanlist object, so the list's callers get text.
        return suggestions.get(position).getName();
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Viewholder viewholder;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        salesman =suggestions.get(position);
        if (view == null) {
            viewholder = new Viewholder();
            // Inflated with no parent, so layout params declared on the row's root element are not
            // applied.
            view = layoutInflater.inflate(R.layout.salesman_view,null);
            viewholder.salesmanText = view.findViewById(R.id.salesman_txt);
            view.setTag(viewholder);
        }
        // The holder is read back from the tag for both new and reused views, so each view looks
        // up its text view only once.
        viewholder = (Viewholder) view.getTag();
        viewholder.salesmanText.setText(salesman.getName());
        // The tag gives the click handler the salesman this row shows now, even after the view has
        // been reused for another position.
        viewholder.salesmanText.setTag(salesman);
        viewholder.salesmanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equalsIgnoreCase("Payable")){
                    payablecallback.salesmanFilter((Salesmanlist) view.getTag());
                }else{
                    callbacks.salesmanFilter((Salesmanlist) view.getTag());
                }
            }
        });
        return view;
    }
    class Viewholder {
        TextView salesmanText;
    }
    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The matches go into a new list, which publishResults hands to the list on the UI
            // thread. A null constraint leaves it empty. The match is a case-insensitive
            // substring test, e.g. "an" matches names containing "an", "AN" or "An".
            List<Salesmanlist> matches = new ArrayList<>();
            if (salesmanList != null && constraint != null) {
                for (int i = 0; i < salesmanList.size(); i++) {
                    if (salesmanList.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(salesmanList.get(i));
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
            // The list reference is replaced, not copied. salesmanList itself is never changed, so
            // a later filter always searches the full list.
            suggestions = (List<Salesmanlist>) results.values;
            // An empty result invalidates the data set, telling the list its data is no longer
            // valid rather than just changed.
            if (results.count > 0) {
                SalesmanFilterAdapter.this.notifyDataSetChanged();
            } else {
                SalesmanFilterAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
