/*
 * Backs a list of item groups that the user can narrow by typing. The adapter keeps the full list
 * in allItems and shows rows from suggestions, which the filter replaces after each pass with the
 * groups whose names contain the typed text, ignoring case. Each row shows a group's name, and a
 * click on it sends that group to one of two fragments, chosen by the type string. The matching
 * setter must be called before any row is clicked.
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
import com.renlatia.eezyplus.fragments.ClosingStockFragment;
import com.renlatia.eezyplus.fragments.StockNSalesFragment;
import com.renlatia.eezyplus.model.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class StockSaleFilterAdapter extends BaseAdapter implements Filterable {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * A single filter instance is reused for every filtering request on this adapter.
     */
    private Filter filter =new CustomFilter();




    List<ItemGroup> allItems;

    /**
     * Rows are drawn from this list, not from allItems, and publishResults replaces it with a new
     * list after each pass.
     */
    private List<ItemGroup> suggestions;
    private ItemGroup itemGroup;
    private StockNSalesFragment callbacks;
    private ClosingStockFragment closingCallbacks;
    private String type;




    public StockSaleFilterAdapter(Context context,
                               List<ItemGroup> allItems,String type) {
        this.context = context;
        this.allItems = allItems;
        suggestions = new ArrayList<>();
        // Starting with a copy means every group is shown before any text is typed, while allItems
        // stays as the source for later filtering.
        suggestions.addAll(this.allItems);
        this.type=type;
    }


    @Override
    public int getCount() {
        if (suggestions == null) {
            return 0;
        }
        return suggestions.size();
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public String getItem(int position) {
        // Returns only the name. The full ItemGroup reaches the click handler through the text
        // view's tag.
        return suggestions.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    class Viewholder {
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This field is overwritten on every bind, so the click handler reads the view's tag
        // instead and each row delivers its own group.
        itemGroup = suggestions.get(position);

        // A recycled row already has its holder in the tag, which skips inflating the layout and
        // calling findViewById again.
        if (convertView == null) {
            viewholder = new Viewholder();

            convertView = layoutInflater.inflate(R.layout.salesman_view, null);
            viewholder.nameView = convertView.findViewById(R.id.salesman_txt);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.nameView.setText(itemGroup.getName());
        viewholder.nameView.setTag(itemGroup);
        viewholder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type of "StockSale" in any case goes to the StockNSalesFragment callback, and
                // any other type goes to the ClosingStockFragment callback.
                if(type.equalsIgnoreCase("StockSale"))
                callbacks.salesfilter((ItemGroup) view.getTag());
                else
                    closingCallbacks.salesfilter((ItemGroup) view.getTag());
            }
        });
        return convertView;
    }

    public  void setCallBack(StockNSalesFragment summary)
    {
        callbacks=summary;
    }
    public  void setClosingCallBack(ClosingStockFragment summary)
    {
        closingCallbacks=summary;
    }


    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The matches go into a new list on every pass, so a null constraint or null
            // allItems leaves nothing shown rather than everything. publishResults hands it to
            // the list on the UI thread.
            List<ItemGroup> matches = new ArrayList<>();
            String matchingValue;

            if (allItems != null && constraint != null) {
                // case-insensitive match of the item name against the typed text
                String lowerConstraint = constraint.toString().toLowerCase();
                for (int i = 0; i < allItems.size(); i++) {
                    matchingValue = allItems.get(i).getName();
                    // For example, typed "Ab" becomes "ab", which matches the name "Cabinet".
                    if (matchingValue.toLowerCase().contains(lowerConstraint)) {
                        matches.add(allItems.get(i));
                    }
                }

            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();

            return results;
        }


        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            suggestions = (List<ItemGroup>) results.values;
            // When nothing matches, such as typed "zz" with no name containing it, the adapter is
            // invalidated instead of just refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
