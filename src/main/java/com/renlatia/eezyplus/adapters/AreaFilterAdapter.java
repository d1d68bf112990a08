/*
 * Backs a filterable dropdown of area names. areas holds the full list and suggestions holds the
 * rows currently shown; CustomFilter replaces suggestions with the areas whose names contain the
 * typed text. Each row's text view carries its Areas object as a tag. A tap on a row passes that
 * object to the PayableFragment when type equals "Payable" in any letter case, and to the
 * ReceivableFragment otherwise. Call setPayableCallBack or setCallBack, to match the type, before
 * any row can be tapped.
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
import com.renlatia.eezyplus.model.Areas;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterAdapter extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    private Areas area;
    List<Areas> areas;
    /**
     * Starts as a copy of every area, so the dropdown shows the whole list before any filtering.
     * Because the constructor calls addAll, the areas argument must not be null.
     */
    private List<Areas> suggestions;
    Context context;

    /**
     * Compared case-insensitively with "Payable" on each tap; it chooses which fragment receives
     * the area.
     */
    private String type;
    private ReceivableFragment callbacks;
    private PayableFragment payable_callbacks;

    /**
     * One filter instance is reused for every query.
     */
    private Filter filter = new CustomFilter();

    public AreaFilterAdapter(Context context, List<Areas> areas, String type) {
        this.context = context;
        this.areas = areas;
        this.suggestions = new ArrayList<>();
        this.suggestions.addAll(this.areas);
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
        // Returns the area's name, not the Areas object; the object itself travels in the row's
        // tag.
        return suggestions.get(position).getName();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // area is overwritten on each call. The click handler reads the view's tag instead of this
        // field, so binding later rows does not change what an earlier row sends.
        area = suggestions.get(i);
        // Only a new view is inflated; a recycled view already holds its Viewholder in its tag.
        if (view == null) {
            Viewholder holder;
            holder = new Viewholder();
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            view = inflater.inflate(R.layout.salesman_view, null);
            holder.areaText = view.findViewById(R.id.salesman_txt);
            view.setTag(holder);
        }
        Viewholder holder = (Viewholder) view.getTag();
        holder.areaText.setText(area.getName());
        holder.areaText.setTag(area);
        // A new listener replaces the old one on every bind, so a recycled view sends its current
        // area.
        holder.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("Payable")) {
                    payable_callbacks.areaFilter((Areas) v.getTag());
                } else {
                    callbacks.areaFilter((Areas) v.getTag());
                }
            }
        });
        return view;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The matches go into a new list, which publishResults hands to the list on the UI
            // thread; a null constraint yields an empty list. Both the name and the typed text
            // are lowercased: "Del" and "del" match "Delhi".
            List<Areas> matches = new ArrayList<>();
            if (areas != null && constraint != null) {
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(areas.get(i));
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
            suggestions = (List<Areas>) results.values;
            // Typing "zz" with no matching area gives a count of 0. notifyDataSetInvalidated then
            // marks the data as no longer valid, where notifyDataSetChanged would only redraw the
            // rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class Viewholder {
        TextView areaText;
    }

    public void setCallBack(ReceivableFragment callbacks) {
        this.callbacks = callbacks;
    }

    public void setPayableCallBack(PayableFragment callbacks) {
        this.payable_callbacks = callbacks;
    }
}
