/*
 * Lists companies in a RecyclerView, one name per row. A tap passes the row's Companies object to
 * BaseActivity.changeCompanyCallBack. setCallBack must supply the activity before any row is
 * tapped. Each row's TextView is found through ButterKnife when its ViewHolder is built.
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
import com.renlatia.eezyplus.activities.BaseActivity;
import com.renlatia.eezyplus.model.Companies;

import java.util.List;

public class CompanyFilterAdapter extends RecyclerView.Adapter<CompanyFilterAdapter.ViewHolder> {

    Context context;
    List<Companies> companies;
    BaseActivity activity;
    private String type;

    public CompanyFilterAdapter(Context context, List<Companies> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, not as an error.
        if (companies == null) {
            return 0;
        } else {
            return companies.size();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Companies company = companies.get(position);
        holder.company_name.setText(company.getCMPName());
        // The tag holds the company, so the listener sends the object bound last to this row, even
        // after the row is recycled.
        holder.company_name.setTag(company);
        holder.company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag makes the tap do nothing.
                if (v.getTag() != null) {
                    activity.changeCompanyCallBack((Companies) v.getTag());
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set on the RecyclerView each time a holder is created; it lets rows scroll into the
        // padding instead of being clipped at it.
        parent.setClipToPadding(false);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_textview, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.company_name)
        TextView company_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills company_name through CompanyFilterAdapter$ViewHolder_ViewBinding, so the view
            // must exist in single_textview.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCallBack(BaseActivity activity) {
        this.activity = activity;
    }
}
