/*
 * Shows a stock-and-sales table for one item group or for all of them, with four summary totals
 * above it, and lets the user filter by group and period and sort by any column. Each load builds
 * a JSON body from saved preferences (ClientID, the first word of ProductName, CMPName) plus item
 * group, offset, sort column, order and DType, and sends it through ApiInterface. The summary
 * request fills the four totals; the list request fills stockNSaleList, which StockSalesAdapter
 * shows and extends page by page through its load-more listener. itemId ("-1" for all groups),
 * appliedDType and the sort fields in Utilities carry the current choice from one request to the
 * next, so the filter dialog, sort taps and paging ask for the same selection. When sourceTag is
 * "fromBaseActivity", list answers go into stockNSaleReportList instead, which
 * returnStockNSaleData hands back; every network callback returns early once the fragment is no
 * longer added.
 */
package com.renlatia.eezyplus.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.BaseActivity;
import com.renlatia.eezyplus.adapters.PaymentFilterAdapter;
import com.renlatia.eezyplus.adapters.StockSaleFilterAdapter;
import com.renlatia.eezyplus.adapters.StockSalesAdapter;
import com.renlatia.eezyplus.custom.WrapContentLinearLayoutManager;
import com.renlatia.eezyplus.interfaces.ClosingStockCall;
import com.renlatia.eezyplus.interfaces.PaymentFilter;
import com.renlatia.eezyplus.interfaces.Salesfilter;
import com.renlatia.eezyplus.interfaces.StockNSaleData;
import com.renlatia.eezyplus.model.ItemGroup;
import com.renlatia.eezyplus.model.StockNSale;
import com.renlatia.eezyplus.model.StockNSalesSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockNSalesFragment extends Fragment implements ClosingStockCall, PaymentFilter, Salesfilter, StockNSaleData {

    View rootView;
    @BindView(R.id.stock_recycle_view)
    RecyclerView stock_recycle_view;
    @BindView(R.id.closing_value)
    TextView closing_value;
    @BindView(R.id.sales_value)
    TextView sales_value;
    @BindView(R.id.purchase_value)
    TextView purchase_value;
    @BindView(R.id.open_value)
    TextView open_value;
    @BindView(R.id.selected_date_range)
    TextView selected_date_range;
    @BindView(R.id.selected_text)
    TextView selected_text;

    /**
     * Each of these holds the latest request of its kind; starting a new request replaces the
     * reference, and the callbacks never read these fields.
     */
    private Call<List<StockNSale>> call_stocknsales;
    private Call<List<ItemGroup>> call_itemGroup;
    private Call<List<StockNSalesSummary>> call_stockNsalesSummary;
    /**
     * Rebuilt by every updateRecyclerView call, so a callback that arrives later notifies
     * whichever adapter is current at that moment, not the one that existed when the request
     * started.
     */
    private StockSalesAdapter stockSales_adapter;
    /**
     * One progress dialog shared by first-page loads and paging; both paths dismiss the old
     * instance before creating a new one, so at most one tracked dialog is on screen.
     */
    private ProgressDialog data_Dialog;
    /**
     * company_txt and filter_txt live inside the filter dialog and are only assigned once
     * Filter_Popup has run; toolbar_title comes from the activity's layout in onCreateView.
     */
    private AutoCompleteTextView company_txt;
    private TextView filter_txt, toolbar_title;
    private ApiInterface apiService;
    /**
     * Replaced by the item-group list from the server, but only when that list is non-empty.
     */
    List<ItemGroup> itemGroups = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Rows the table shows. First-page loads replace its contents; paging appends to it, with a
     * placeholder row named "load" at its end while a page is being fetched.
     */
    public List<StockNSale> stockNSaleList = new ArrayList<>();
    /**
     * Filled only by answers whose request started while sourceTag was "fromBaseActivity";
     * returnStockNSaleData returns this same list object.
     */
    public List<StockNSale> stockNSaleReportList = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;
    private ImageView cross_image, close_btn;
    private Dialog filter_dialog;
    private Button clear_btn, apply_btn;
    private LinearLayout select_filter_type;
    private PopupWindow filterPopup;
    private BaseActivity baseActivity;

    /**
     * Sent as ItemGrpId on every request; "-1" selects all item groups and is restored by Clear
     * and by the cross icon.
     */
    private String itemId = "-1";
    /**
     * Read once when each list request starts; only "fromBaseActivity" routes the answer to
     * stockNSaleReportList, any other value routes it to stockNSaleList.
     */
    String sourceTag = "";
    /**
     * Each column remembers its own order and flips it on every tap. arrowStatus resets the other
     * columns' arrows to ascending but not these strings, so a column last sorted descending shows
     * an ascending arrow yet flips back to "asc" on its next tap.
     */
    String nameSortOrder = "asc", closingQtySortOrder = "asc", closingValSortOrder = "asc", openQtySortOrder = "asc", openValSortOrder = "asc", purchaseQtySortOrder = "asc", purchaseValSortOrder = "asc", saleQtySortOrder = "asc", saleValSortOrder = "asc";
    @BindViews({R.id.name_sort, R.id.cls_qty_sort, R.id.cls_val_sort, R.id.open_qty_sort, R.id.open_val_sort, R.id.pur_qty_sort, R.id.pur_val_sort, R.id.sales_qty_sort, R.id.sales_val_sort})
    List<RelativeLayout> sortViews;
    /**
     * One arrow per sortable column; performClick sets the tapped column's arrow and arrowStatus
     * resets the other eight.
     */
    @BindView(R.id.name_sort_img)
    ImageView name_sort_img;
    @BindView(R.id.cls_qty_sort_img)
    ImageView cls_qty_sort_img;
    @BindView(R.id.cls_val_sort_img)
    ImageView cls_val_sort_img;
    @BindView(R.id.open_qty_sort_img)
    ImageView open_qty_sort_img;
    @BindView(R.id.open_val_sort_img)
    ImageView open_val_sort_img;
    @BindView(R.id.pur_qty_sort_img)
    ImageView pur_qty_sort_img;
    @BindView(R.id.pur_val_sort_img)
    ImageView pur_val_sort_img;
    @BindView(R.id.sal_qty_sort_img)
    ImageView sal_qty_sort_img;
    @BindView(R.id.sal_val_sort_img)
    ImageView sal_val_sort_img;
    /**
     * Only the first element is read; its four values fill the totals above the table.
     */
    public List<StockNSalesSummary> StockNSalesSummaryList = new ArrayList<>();
    /**
     * Created in onCreateView and again by Clear with the pattern "MMM yyyy"; Apply's Current
     * Month branch formats with it, so it has to be set before Apply can run.
     */
    private SimpleDateFormat month_date;
    private Calendar calender;
    @BindView(R.id.empty_view)
    TextView empty_view;
    /**
     * Period label picked in the dropdown; it takes effect only when Apply maps it to appliedDType
     * and reloads.
     */
    private String Selecteddate = "Current Month";
    /** DType of the period applied last (CM, LM or YTD), which the header shows. */
    private String appliedDType = "CM";
    @BindView(R.id.filter_btn)
    ImageView filter_btn;

    /**
     * Builds a fresh filter dialog each time the filter button opens it, holding a company
     * autocomplete and a period picker. Picking a company or a period only updates fields; Apply,
     * Clear and Close are the actions that start reloads.
     */
    private void Filter_Popup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.closingstock_filter_popup, null);
        filter_dialog = new Dialog(getActivity());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(popupView);
        // Back presses and outside taps do not close the dialog; it closes through Close, Apply or
        // a second tap on the filter button.
        filter_dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(filter_dialog.getWindow()
                .getAttributes());

        // The dialog takes 90% of the screen width in portrait and 80% in landscape; for a 1080 px
        // wide portrait screen, (int) (1080 * .9) gives 972 px. The measured size is also stored
        // in Utilities, where showFilter_Popup reads it for the dropdown width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Utilities.screenWidth = dm.widthPixels;
            Utilities.screenHeight = dm.heightPixels;
            lp.width = (int) (Utilities.screenWidth * .9);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Utilities.screenWidth = dm.widthPixels;
            Utilities.screenHeight = dm.heightPixels;
            lp.width = (int) (Utilities.screenWidth * .8);
        }
        lp.gravity = Gravity.CENTER;
        filter_dialog.getWindow()
                .setAttributes(lp);

        clear_btn = filter_dialog.findViewById(R.id.clear_btn);
        apply_btn = filter_dialog.findViewById(R.id.apply_btn);
        company_txt = filter_dialog.findViewById(R.id.company_txt);
        select_filter_type = filter_dialog.findViewById(R.id.select_filter_type);
        filter_txt = filter_dialog.findViewById(R.id.filter_txt);
        close_btn = filter_dialog.findViewById(R.id.close_btn);
        cross_image = filter_dialog.findViewById(R.id.cross_image);

        // Item groups are requested again each time the dialog opens; the autocomplete gets its
        // adapter only when a non-empty answer arrives.
        getCompanyFilters();

        // Restores the last company and period choice from preferences. onCreateView blanks these
        // keys, so the first dialog after the view is created shows the layout's own text.
        if (!Utilities.getPref(getActivity(), "Selected_Company", "").equalsIgnoreCase("")) {
            company_txt.setText(Utilities.getPref(getActivity(), "Selected_Company", ""));
        }

        if (!Utilities.getPref(getActivity(), "Selected_Date", "").equalsIgnoreCase("")) {
            filter_txt.setText(Utilities.getPref(getActivity(), "Selected_Date", ""));
        }

        // Clears the company only when the field has text, and wipes the saved period and company
        // keys too; it starts no request, so the table keeps its rows until Apply, Clear or Close
        // reloads.
        cross_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!company_txt.getText().toString().equalsIgnoreCase("")) {
                    company_txt.setText("");
                    itemId = "-1";
                    Utilities.savePref(getActivity(), "Selected_Date", "");
                    Utilities.savePref(getActivity(), "Selected_Company", "");
                    Utilities.savePref(getActivity(), "Selected_Company_Id", "");
                }
            }
        });

        // Resets to all item groups and the current month and reloads at once, while the dialog
        // stays open. Both the period label and appliedDType go back to "CM" so later paging and
        // sort taps follow the reset.
        clear_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                company_txt.setText("");
                filter_txt.setText("Current Month");
                Selecteddate = "Current Month";
                appliedDType = "CM";
                itemId = "-1";
                Utilities.savePref(getActivity(), "Selected_Date", "");
                Utilities.savePref(getActivity(), "Selected_Company", "");
                Utilities.savePref(getActivity(), "Selected_Company_Id", "");
                // The header range is rebuilt from today's date, so a Clear in March shows
                // "Current Month : Mar" followed by the year.
                calender = Calendar.getInstance();
                month_date = new SimpleDateFormat("MMM yyyy");
                String pDate = month_date.format(calender.getTime());
                selected_date_range.setText("Current Month : " + pDate);

                // Clearing stockNSaleList before the list request makes getStocknSalesData take
                // its empty-list branch and show the loading dialog; the summary list is cleared
                // as well, though the totals on screen stay until the new ones arrive.
                updateRecyclerView();
                selected_text.setText("Company : All Company");
                stockNSaleList.clear();
                StockNSalesSummaryList.clear();

                getStocknSalesSummary(itemId, "CM");
                getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, "CM");
            }
        });

        // Closing dismisses the dialog and refetches the first page with the period applied last
        // and whatever itemId now holds, so a company picked in the dialog already takes effect
        // here. Only the list is requested; the totals keep their last values, and since
        // stockNSaleList is not cleared no loading dialog appears.
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter_dialog.isShowing()) {
                    filter_dialog.dismiss();
                }
                // Closing the dialog refetches the period applied last.
                getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, appliedDType);
            }
        });


        // Toggles the period dropdown under the picker row: a second tap while it shows closes it
        // instead of opening another.
        select_filter_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    showFilter_Popup();
                }
            }
        });

        // Apply needs some period text; it closes the dropdown and the dialog, empties both lists,
        // and maps the label to a DType that it stores in appliedDType before requesting the
        // totals and the first page.
        apply_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filter_txt.getText().toString().equalsIgnoreCase("")) {
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }
                    if (filter_dialog.isShowing()) {
                        filter_dialog.dismiss();
                    }

                    stockNSaleList.clear();
                    StockNSalesSummaryList.clear();

                    // Only the all-groups case resets the header here; for a chosen group,
                    // salesfilter has already written the group name into selected_text.
                    if (itemId.equalsIgnoreCase("-1")) {
                        updateRecyclerView();
                        selected_text.setText("Company : All Company");
                    }

                    // "Current Month" maps to "CM", "Last Month" to "LM" and "Year to Date" to
                    // "YTD"; a label matching none of these starts no request, though the dialog
                    // is closed and the lists are already empty.
                    if (Selecteddate.equalsIgnoreCase("Current Month")) {
                        appliedDType = "CM";
                        getStocknSalesSummary(itemId, "CM");
                        getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, "CM");

                        Calendar calendar = Calendar.getInstance();
                        selected_date_range.setText("Current Month : " + month_date.format(calendar.getTime()));

                    } else if (Selecteddate.equalsIgnoreCase("Last Month")) {
                        appliedDType = "LM";
                        getStocknSalesSummary(itemId, "LM");
                        getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, "LM");

                        // Calendar.add rolls over the year boundary, so applying Last Month in
                        // January labels the range with December of the previous year.
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -1);
                        String monthName = new SimpleDateFormat("MMM yyyy").format(cal.getTime());
                        selected_date_range.setText("Last Month : " + monthName);

                    } else if (Selecteddate.equalsIgnoreCase("Year to Date")) {
                        appliedDType = "YTD";
                        getStocknSalesSummary(itemId, "YTD");
                        getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, "YTD");

                        Calendar calendar = Calendar.getInstance();
                        // Year to Date shows today's date as the end of the range, e.g. "As on
                        // Date : 05 / 03 / 2024" style with day, month and year separated by " /
                        // ".
                        SimpleDateFormat format = new SimpleDateFormat("dd / MM / yyyy");
                        selected_date_range.setText("As on Date : " + format.format(calendar.getTime()));
                    }
                } else {
                    // An empty period field leaves the dialog open and only shows this toast.
                    Utilities.showToast(getActivity(), "Please select Filters");
                }
            }
        });

        filter_dialog.show();
    }

    /**
     * Resets every sort arrow except the tapped column's to the ascending image; the tapped
     * column's own arrow is left for performClick to set. The keys are the labels performClick
     * passes, not the server column names, and an unmatched key changes nothing.
     */
    private void arrowStatus(String param, boolean status) {
        switch (param) {
            case "Name":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Closing_Qty":
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Closing_Val":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Open_Qty":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Open_Val":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Purchase_Qty":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Purchase_Val":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Sale_Qty":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Sale_Val":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
        }
    }

    /**
     * Fetches the item groups for the company autocomplete, keyed by access token, client id,
     * product id and CMPName from preferences.
     */
    private void getCompanyFilters() {
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String productid = Utilities.getPref(getActivity(), "ProductName", "");
        // Only the text before the first space is sent as the product id: "X Y" becomes "X", and
        // an empty preference stays "" because splitting "" yields one empty element.
        productid = productid.split(" ")[0];
        String cmpname = Utilities.getPref(getActivity(), "CMPName", "");
        String accesstoken = Utilities.getPref(getActivity(), "access_token", "");

        call_itemGroup = apiService.getItemGroups(accesstoken, clientId, productid, cmpname);
        call_itemGroup.enqueue(new Callback<List<ItemGroup>>() {

            @Override
            public void onResponse(Call<List<ItemGroup>> call, Response<List<ItemGroup>> response) {
                // An answer that comes after the screen has gone is dropped.
                if (!isAdded()) return;
                // A failed status or an empty list leaves both itemGroups and the autocomplete
                // adapter unchanged.
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        itemGroups = response.body();
                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < itemGroups.size(); i++) {
                            stringList.add(itemGroups.get(i).getName());
                        }
                        StockSaleFilterAdapter adapter = new StockSaleFilterAdapter(getActivity(), itemGroups, "StockSale");
                        company_txt.setThreshold(1); //will start working from first character
                        // Choosing an entry in the autocomplete comes back to this fragment
                        // through salesfilter.
                        adapter.setCallBack(StockNSalesFragment.this);
                        company_txt.setAdapter(adapter); //setting the adapter data into the AutoCompleteTextView
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ItemGroup>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Loads a whole first page (Offset "0") or, from returnStockNSaleData, Offset "-1", and
     * replaces the target list with the answer. The loading dialog appears only when
     * stockNSaleList is empty, which is why callers that want it clear that list first.
     */
    private void getStocknSalesData(String itemGrpId, String offset, String sortColName, String sortColOrder, String dType) {
        if (stockNSaleList.size() == 0) {
            // A dialog still showing from an earlier load is closed before it is replaced.
            if (data_Dialog != null) data_Dialog.dismiss();
            data_Dialog = new ProgressDialog(getActivity());
            // This dialog sits at the bottom of the screen; the paging dialog keeps the default
            // position.
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing())
                data_Dialog.show();
        }

        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String productId = Utilities.getPref(getActivity(), "ProductName", "");
        productId = productId.split(" ")[0];

        // The JSON body carries the same preference-based ids as the other requests, plus the
        // paging offset, sort column and order and the period DType.
        JsonObject body = new JsonObject();
        body.addProperty("ClientId", clientId);
        body.addProperty("ProductId", productId);
        body.addProperty("ItemGrpId", itemGrpId);
        body.addProperty("Offset", offset);
        body.addProperty("SortColName", sortColName);
        body.addProperty("SortColOrder", sortColOrder);
        body.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        body.addProperty("DType", dType);

        String accesstoken = Utilities.getPref(getActivity(), "access_token", "");
        // The answer goes where the request was meant for, even if sourceTag changes meanwhile.
        final String source = sourceTag;
        call_stocknsales = apiService.getStockNSales(accesstoken, body);
        call_stocknsales.enqueue(new Callback<List<StockNSale>>() {

            @Override
            public void onResponse(Call<List<StockNSale>> call, Response<List<StockNSale>> response) {
                if (!isAdded()) return;
                if (data_Dialog != null && data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // An unsuccessful HTTP status shows nothing and leaves the lists as they were;
                // only a successful answer with a null body gives a toast.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A report request replaces stockNSaleReportList, while every other
                        // request replaces the displayed list; either way the current adapter is
                        // told its data changed.
                        if (source.equalsIgnoreCase("fromBaseActivity")) {
                            stockNSaleReportList.clear();
                            stockNSaleReportList.addAll(response.body());
                        } else {
                            stockNSaleList.clear();
                            stockNSaleList.addAll(response.body());
                        }
                        stockSales_adapter.notifyDataChanged();
                    } else {
                        Utilities.showToast(getActivity(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StockNSale>> call, Throwable t) {
                if (!isAdded()) return;
                if (data_Dialog != null && data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Fetches the next page after the user scrolls to the end. It first appends a placeholder row
     * named "load" so the adapter can show a loading row, then sends the caller's offset and sort
     * with the period applied last.
     */
    private void getStocknSalesDataWithOffset(String itemGrpId, String offset, String sortColName, String sortColOrder) {
        // placeholder row shown while the next page loads
        StockNSale stockNSale = new StockNSale();
        stockNSale.setName("load");
        stockNSaleList.add(stockNSale);
        // The placeholder is the last element, so its index is the new size minus one: with 20
        // rows it is inserted at index 20.
        stockSales_adapter.notifyItemInserted(stockNSaleList.size() - 1);
        // Unlike the first-page path, the paging dialog is shown on every page, whatever the list
        // size.
        if (data_Dialog != null) data_Dialog.dismiss();
        data_Dialog = new ProgressDialog(getActivity());
        data_Dialog.setMessage("Loading...");
        data_Dialog.setCanceledOnTouchOutside(false);
        data_Dialog.setCancelable(false);
        if (!data_Dialog.isShowing())
            data_Dialog.show();

        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String productId = Utilities.getPref(getActivity(), "ProductName", "");
        productId = productId.split(" ")[0];

        JsonObject body = new JsonObject();
        body.addProperty("ClientId", clientId);
        body.addProperty("ProductId", productId);
        body.addProperty("ItemGrpId", itemGrpId);
        body.addProperty("Offset", offset);
        body.addProperty("SortColName", sortColName);
        body.addProperty("SortColOrder", sortColOrder);
        body.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        // Pages after the first request the period applied last.
        body.addProperty("DType", appliedDType);

        String accesstoken = Utilities.getPref(getActivity(), "access_token", "");
        final String source = sourceTag;
        call_stocknsales = apiService.getStockNSales(accesstoken, body);
        call_stocknsales.enqueue(new Callback<List<StockNSale>>() {

            @Override
            public void onResponse(Call<List<StockNSale>> call, Response<List<StockNSale>> response) {
                if (!isAdded()) return;
                if (data_Dialog != null && data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // The placeholder "load" row added before the request is still the last element,
                // so removing the last index drops it, whatever the answer, before a new page is
                // appended. After a failed page, paging waits for the next first page.
                int position = stockNSaleList.size() - 1;
                stockNSaleList.remove(position);
                stockSales_adapter.notifyItemRemoved(position);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty page tells the adapter no more data is available, so the last
                        // page is detected by a request that returns no rows.
                        if (response.body().size() > 0) {
                            // The placeholder was removed from stockNSaleList above; the new rows
                            // are appended after the rows already shown rather than replacing
                            // them.
                            if (source.equalsIgnoreCase("fromBaseActivity")) {
                                stockNSaleReportList.addAll(response.body());
                            } else {
                                stockNSaleList.addAll(response.body());
                            }

                        } else {
                            stockSales_adapter.setMoreDataAvailable(false);
                        }
                        stockSales_adapter.notifyDataChanged();
                    } else {
                        Utilities.showToast(getActivity(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StockNSale>> call, Throwable t) {
                if (!isAdded()) return;
                if (data_Dialog != null && data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // Drops the placeholder on a network failure too; after removal the size equals
                // the placeholder's old index, e.g. 21 elements become 20 and item 20 is reported
                // removed.
                stockNSaleList.remove(stockNSaleList.size() - 1);
                stockSales_adapter.notifyItemRemoved(stockNSaleList.size());
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }


    /**
     * Requests the four totals for the given item group and period; unlike the list request, it
     * sends no offset or sort.
     */
    private void getStocknSalesSummary(String itemGrpId, String dType) {
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String productid = Utilities.getPref(getActivity(), "ProductName", "");
        productid = productid.split(" ")[0];

        JsonObject body = new JsonObject();
        body.addProperty("ClientId", clientId);
        body.addProperty("ProductId", productid);
        body.addProperty("ItemGrpId", itemGrpId);
        body.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        body.addProperty("DType", dType);

        String accesstoken = Utilities.getPref(getActivity(), "access_token", "");
        call_stockNsalesSummary = apiService.getStockNSalesSummary(accesstoken, body);
        call_stockNsalesSummary.enqueue(new Callback<List<StockNSalesSummary>>() {

            @Override
            public void onResponse(Call<List<StockNSalesSummary>> call, Response<List<StockNSalesSummary>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // An empty answer leaves the totals as they were, and so does a blank value
                    // for any single total.
                    if (response.body().size() > 0) {
                        StockNSalesSummaryList.clear();
                        StockNSalesSummaryList.addAll(response.body());

                        if (!StockNSalesSummaryList.get(0).getOpenValue().equalsIgnoreCase("")) {
                            // Each value is parsed as a double and rounded to the nearest whole
                            // number before formatting: "1234.5" becomes 1235, shown after the
                            // currency string and a space.
                            open_value.setText(getActivity().getResources().getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(StockNSalesSummaryList.get(0).getOpenValue()))));
                        }

                        if (!StockNSalesSummaryList.get(0).getPurchaseValue().equalsIgnoreCase("")) {
                            purchase_value.setText(getActivity().getResources().getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(StockNSalesSummaryList.get(0).getPurchaseValue()))));
                        }

                        if (!StockNSalesSummaryList.get(0).getSaleValue().equalsIgnoreCase("")) {
                            sales_value.setText(getActivity().getResources().getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(StockNSalesSummaryList.get(0).getSaleValue()))));
                        }

                        if (!StockNSalesSummaryList.get(0).getClosingValue().equalsIgnoreCase("")) {
                            closing_value.setText(getActivity().getResources().getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(StockNSalesSummaryList.get(0).getClosingValue()))));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StockNSalesSummary>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Opens the period dropdown below the picker row in the filter dialog; its width comes from
     * Utilities.screenWidth, which Filter_Popup measured just before.
     */
    private void showFilter_Popup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.payment_filter_lyt, null);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The dropdown is 72% of the screen width in portrait and 70% in landscape: (int)
            // (1080 * .72) gives 777 px.
            filterPopup = new PopupWindow(popupView, (int) (Utilities.screenWidth * .72), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filterPopup = new PopupWindow(popupView, (int) (Utilities.screenWidth * .70), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Above API 21 only
            filterPopup.setElevation(10.0f);
        }

        // The three labels here must match the strings Apply compares against, or a pick would
        // start no reload.
        ArrayList<String> filterDatelist = new ArrayList<>();
        filterDatelist.add("Current Month");
        filterDatelist.add("Last Month");
        filterDatelist.add("Year to Date");

        if (filterDatelist.size() > 0) {
            PaymentFilterAdapter adapter = new PaymentFilterAdapter(getActivity(), filterDatelist, "StocknSale");
            // A tap on a label comes back through paymentFilter.
            adapter.setStocksaleCallBack(this);
            RecyclerView mList = popupView.findViewById(R.id.payment_filter_recycleview);
            mList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mList.setAdapter(adapter);
        }
        filterPopup.showAsDropDown(select_filter_type, 0, 0, Gravity.START);

    }

    /**
     * Creates a new adapter over stockNSaleList and attaches it with a load-more listener. It must
     * run before any list request, because every list answer calls notifyDataChanged on
     * stockSales_adapter.
     */
    private void updateRecyclerView() {
        stockSales_adapter = new StockSalesAdapter(getActivity(), stockNSaleList);
        stockSales_adapter.setCallBack(this);
        stockSales_adapter.setLoadMoreListener(new StockSalesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the next-page request to a later turn of the UI thread, so the
                // placeholder row is inserted outside the adapter callback that asked for more
                // rows.
                stock_recycle_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is taken before the placeholder is added: with 20 rows shown,
                        // the request asks for offset "21".
                        int offset = stockNSaleList.size() + 1;
                        // Paging always fills the displayed list, so any report routing left over
                        // from returnStockNSaleData is cleared first.
                        sourceTag = "";
                        getStocknSalesDataWithOffset(itemId, String.valueOf(offset), Utilities.SortColName, Utilities.SortColOrder);
                    }
                });
            }
        });
        stock_recycle_view.setHasFixedSize(true);
        stock_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stock_recycle_view.setAdapter(stockSales_adapter);

    }

    /**
     * Called through ClosingStockCall, which updateRecyclerView registers on the adapter. It
     * switches to the given item group and reloads both the first page and the totals in the
     * period applied last, then saves the group and shows its name in the header.
     */
    @Override
    public void closingStockCallback(String message, String id) {
        stockNSaleList.clear();
        StockNSalesSummaryList.clear();

        itemId = id;
        sourceTag = "";
        getStocknSalesData(id, "0", Utilities.SortColName, Utilities.SortColOrder, appliedDType);
        getStocknSalesSummary(id, appliedDType);

        Utilities.savePref(getActivity(), "Selected_Company", message);

        Utilities.savePref(getActivity(), "Selected_Company_Id", id);
        // The header is read back from the saved preference, so an empty message leaves the
        // previous header text in place.
        if (!Utilities.getPref(getActivity(), "Selected_Company", "").equalsIgnoreCase("")) {
            selected_text.setText("Company : " + Utilities.getPref(getActivity(), "Selected_Company", ""));
        }

    }

    /**
     * Re-fits the toolbar title and the filter dialog to the new orientation using the same 12/25
     * ems and 90%/80% widths as at creation. The dropdown is closed instead, because its width was
     * computed for the old screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }
        if (filter_dialog != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(filter_dialog.getWindow()
                    .getAttributes());

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                Utilities.screenWidth = dm.widthPixels;
                Utilities.screenHeight = dm.heightPixels;
                lp.width = (int) (Utilities.screenWidth * .9);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                Utilities.screenWidth = dm.widthPixels;
                Utilities.screenHeight = dm.heightPixels;
                lp.width = (int) (Utilities.screenWidth * .8);
            }
            lp.gravity = Gravity.CENTER;
            filter_dialog.getWindow()
                    .setAttributes(lp);
        }

        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Creates the view and starts the first load for all item groups in the current month, sorted
     * by name ascending.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stock_sales, container, false);
        ButterKnife.bind(this, rootView);

        apiService =
                ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Blanking these keys makes every newly created view start from all groups and the current
        // month, whatever an earlier view had chosen.
        Utilities.savePref(getActivity(), "Selected_Date", "");
        Utilities.savePref(getActivity(), "Selected_Company", "");
        Utilities.savePref(getActivity(), "Selected_Company_Id", "");

        // The shared sort column and order are reset; the per-column order strings of this
        // instance keep their own values.
        Utilities.SortColName = "Name";
        Utilities.SortColOrder = "asc";

        selected_text.setText("Company : All Company");
        calender = Calendar.getInstance();
        month_date = new SimpleDateFormat("MMM yyyy");
        String pDate = month_date.format(calender.getTime());
        selected_date_range.setText("Current Month : " + pDate);

        // The title view belongs to the activity's layout, not to rootView, so it is looked up
        // through getActivity().
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // The adapter has to exist before the requests below, whose answers notify it.
        updateRecyclerView();

        sourceTag = "";
        getStocknSalesSummary(itemId, "CM");
        getStocknSalesData(itemId, "0", Utilities.SortColName, Utilities.SortColOrder, "CM");
        return rootView;
    }

    /**
     * Receives the period picked in the dropdown, closes the dropdown and stores the label in the
     * field and preferences; no data is requested until Apply.
     */
    @Override
    public void paymentFilter(String filterDate) {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        if (filterDate != null) {
            filter_txt.setText(filterDate);
            Selecteddate = filterDate;

            Utilities.savePref(getActivity(), "Selected_Date", Selecteddate);
        }
    }

    /**
     * Runs for each view whose id is listed in the annotation. Every such click first empties the
     * table, builds a new adapter and resets sourceTag, so even the filter button blanks the rows,
     * and the following list request sees an empty list and shows its loading dialog.
     */
    @OnClick({2131230924, 2131230793, 2131230796, 2131230939, 2131230942, 2131230977, 2131230979, 2131231028,
            2131231031, 2131230815, 2131230856})
    public void performClick(View view) {
        stockNSaleList.clear();
        updateRecyclerView();
        sourceTag = "";
        switch (view.getId()) {
            case R.id.filter_btn:
                if (filter_dialog != null && filter_dialog.isShowing()) {
                    filter_dialog.dismiss();
                } else {
                    Filter_Popup();
                }
                break;
            // Example for the name column: with nameSortOrder "asc", a tap sets it and
            // Utilities.SortColOrder to "desc", shows the descending arrow and asks for Name
            // descending; the next tap does the reverse.
            case R.id.name_sort:
                Utilities.SortColName = "Name";
                arrowStatus("Name", true);
                if (nameSortOrder.equalsIgnoreCase("asc")) {
                    nameSortOrder = "desc";
                    // Utilities.SortColOrder is set as well, so later paging, Apply, Clear and
                    // Close keep this order.
                    Utilities.SortColOrder = "desc";
                    name_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    // Sort taps fetch from Offset "0" in the period applied last.
                    getStocknSalesData(itemId, "0", Utilities.SortColName, nameSortOrder, appliedDType);
                } else {
                    nameSortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, nameSortOrder, appliedDType);
                }
                break;
            // The remaining columns follow the same toggle; only the server column name sent and
            // the arrow image differ.
            case R.id.cls_qty_sort:
                Utilities.SortColName = "ClosingQty";
                arrowStatus("Closing_Qty", true);
                if (closingQtySortOrder.equalsIgnoreCase("asc")) {
                    closingQtySortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    cls_qty_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, closingQtySortOrder, appliedDType);
                } else {
                    closingQtySortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, closingQtySortOrder, appliedDType);
                }
                break;
            case R.id.cls_val_sort:
                Utilities.SortColName = "ClosingValue";
                arrowStatus("Closing_Val", true);
                if (closingValSortOrder.equalsIgnoreCase("asc")) {
                    closingValSortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    cls_val_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, closingValSortOrder, appliedDType);
                } else {
                    closingValSortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, closingValSortOrder, appliedDType);
                }
                break;
            case R.id.open_qty_sort:
                // These server column names are sent exactly as written; they are not derived from
                // the labels passed to arrowStatus.
                Utilities.SortColName = "OpeningQty";
                arrowStatus("Open_Qty", true);
                if (openQtySortOrder.equalsIgnoreCase("asc")) {
                    openQtySortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    open_qty_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, openQtySortOrder, appliedDType);
                } else {
                    openQtySortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    open_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, openQtySortOrder, appliedDType);
                }
                break;

            case R.id.open_val_sort:
                Utilities.SortColName = "OpenValue";
                arrowStatus("Open_Val", true);
                if (openValSortOrder.equalsIgnoreCase("asc")) {
                    openValSortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    open_val_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, openValSortOrder, appliedDType);
                } else {
                    openValSortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    open_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, openValSortOrder, appliedDType);
                }
                break;

            case R.id.pur_qty_sort:
                Utilities.SortColName = "PurchaseQty";
                arrowStatus("Purchase_Qty", true);
                if (purchaseQtySortOrder.equalsIgnoreCase("asc")) {
                    purchaseQtySortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    pur_qty_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, purchaseQtySortOrder, appliedDType);
                } else {
                    purchaseQtySortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    pur_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, purchaseQtySortOrder, appliedDType);
                }
                break;

            case R.id.pur_val_sort:
                Utilities.SortColName = "PurchaseValue";
                arrowStatus("Purchase_Val", true);
                if (purchaseValSortOrder.equalsIgnoreCase("asc")) {
                    purchaseValSortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    pur_val_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, purchaseValSortOrder, appliedDType);
                } else {
                    purchaseValSortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    pur_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, purchaseValSortOrder, appliedDType);
                }
                break;

            case R.id.sales_qty_sort:
                Utilities.SortColName = "SaleQty";
                arrowStatus("Sale_Qty", true);
                if (saleQtySortOrder.equalsIgnoreCase("asc")) {
                    saleQtySortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    sal_qty_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, saleQtySortOrder, appliedDType);
                } else {
                    saleQtySortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    sal_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, saleQtySortOrder, appliedDType);
                }
                break;
            case R.id.sales_val_sort:
                Utilities.SortColName = "SaleValue";
                arrowStatus("Sale_Val", true);
                if (saleValSortOrder.equalsIgnoreCase("asc")) {
                    saleValSortOrder = "desc";
                    Utilities.SortColOrder = "desc";
                    sal_val_sort_img.setImageResource(R.drawable.ic_sort_desc);

                    getStocknSalesData(itemId, "0", Utilities.SortColName, saleValSortOrder, appliedDType);
                } else {
                    saleValSortOrder = "asc";
                    Utilities.SortColOrder = "asc";
                    sal_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getStocknSalesData(itemId, "0", Utilities.SortColName, saleValSortOrder, appliedDType);
                }
                break;
        }

    }


    /**
     * Called through StockNSaleData, which BaseActivity uses to get rows for a report. It sets
     * sourceTag so the answer fills stockNSaleReportList, and asks with Offset "-1" and the
     * current group, sort and period.
     */
    @Override
    public List<StockNSale> returnStockNSaleData(String sourceTag) {
        this.sourceTag = sourceTag;
        // The loading dialog appears only if the displayed table is empty at this point.
        getStocknSalesData(itemId, "-1", Utilities.SortColName, Utilities.SortColOrder, appliedDType);
        // This returns the live field, which the answer fills on the main thread before the caller
        // builds its report from it five seconds on. If the response has not arrived by then, it
        // still holds the previous report's rows, or none. sourceTag stays "fromBaseActivity"
        // until a UI action resets it.
        return stockNSaleReportList;
    }

    /**
     * Called by the autocomplete adapter when the user picks an item group. It stores the group id
     * and name, hides the keyboard and updates the header, but starts no request; the choice takes
     * effect when Apply or Close reloads. A null pick is ignored.
     */
    @Override
    public void salesfilter(ItemGroup itemGroup) {
        if (itemGroup != null) {
            company_txt.setText(itemGroup.getName());
            itemId = itemGroup.getItemGrpId();
            Utilities.hideKeyboard(company_txt);

            Utilities.savePref(getActivity(), "Selected_Company", itemGroup.getName());
            Utilities.savePref(getActivity(), "Selected_Company_id", itemGroup.getItemGrpId());

            sourceTag = "";
            selected_text.setText("Company : " + itemGroup.getName());
        }
    }

    @Override
    public String selectedCompany() {
        // Returns the header text as shown, such as "Company : All Company", including its
        // "Company : " prefix.
        return selected_text.getText().toString().equalsIgnoreCase("") ? "" : selected_text.getText().toString();
    }

    /**
     * Stores the hosting activity's reference.
     */
    public void setCallBack(BaseActivity maincallback) {
        this.baseActivity = maincallback;
    }

    /**
     * Lets code outside the fragment close the period dropdown; the filter dialog itself stays
     * open.
     */
    public void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * A loading dialog still showing goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (data_Dialog != null) {
            data_Dialog.dismiss();
        }
    }
}
