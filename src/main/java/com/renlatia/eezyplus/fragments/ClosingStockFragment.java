/*
 * Shows a closing-stock report: a summary total plus a paged, sortable list of stock rows, both
 * fetched through Retrofit and filtered by item group and period (CM, LM or YTD). onCreateView
 * binds the views, resets the saved filter preferences and the static sort settings in Utilities,
 * and starts the first loads. The filter dialog, the group suggestions and the period popup report
 * choices back through the callback methods. Apply, clear or a group pick then reloads with the
 * shared itemId and appliedDType. callSource decides whether a list answer fills the shown
 * closingStockList or baseActivityStockList, which returnStockNSaleData hands to the hosting
 * screen.
 */
package com.renlatia.eezyplus.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.annotation.Nullable;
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
import com.renlatia.eezyplus.adapters.ClosingStockAdapter;
import com.renlatia.eezyplus.adapters.PaymentFilterAdapter;
import com.renlatia.eezyplus.adapters.StockSaleFilterAdapter;
import com.renlatia.eezyplus.custom.WrapContentLinearLayoutManager;
import com.renlatia.eezyplus.interfaces.ClosingStockCall;
import com.renlatia.eezyplus.interfaces.PaymentFilter;
import com.renlatia.eezyplus.interfaces.Salesfilter;
import com.renlatia.eezyplus.interfaces.StockNSaleData;
import com.renlatia.eezyplus.model.ClosingStockSummary;
import com.renlatia.eezyplus.model.ItemGroup;
import com.renlatia.eezyplus.model.StockNSale;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback methods further down are how the suggestion adapter, the period popup adapter, the
 * list adapter and the hosting screen reach this screen; each can change itemId, the period or
 * callSource, which later loads read.
 */
public class ClosingStockFragment extends Fragment implements ClosingStockCall, PaymentFilter, Salesfilter, StockNSaleData {
    View rootView;
    @BindViews({R.id.name_sort, R.id.cls_qty_sort, R.id.cls_val_sort})
    List<RelativeLayout> sortViews;
    private Call<List<ItemGroup>> call_itemGroup;
    @BindView(R.id.closing_value)
    TextView closing_value;
    @BindView(R.id.name_sort_img)
    ImageView name_sort_img;
    @BindView(R.id.cls_qty_sort_img)
    ImageView cls_qty_sort_img;
    @BindView(R.id.cls_val_sort_img)
    ImageView cls_val_sort_img;
    @BindView(R.id.cross_image)
    ImageView cross_image;
    @BindView(R.id.closing_recycle_view)
    RecyclerView closing_recycle_view;
    /**
     * Replaced, not merged, by each non-empty group answer in getCompanyFilters; the suggestion
     * adapter is built over the same list.
     */
    List<ItemGroup> itemGroups = new ArrayList<>();
    /**
     * Backs the shown adapter and is cleared before each first-page load. While a further page is
     * in flight its last entry is a placeholder row named "load", which the page callbacks remove.
     */
    List<StockNSale> closingStockList = new ArrayList<>();
    /**
     * Rows for the hosting screen's report. returnStockNSaleData returns this object itself, so
     * the answer is written into it in place with clear and addAll rather than by replacing the
     * field.
     */
    List<StockNSale> baseActivityStockList = new ArrayList<>();
    private ClosingStockAdapter closingStockAdapter_adapter;
    private ApiInterface apiService;
    private ProgressDialog data_Dialog;
    /**
     * Item group sent as ItemGrpId in every request; "-1" stands for all groups. Clear and the
     * cross button put it back to "-1", and apply checks for it to decide whether to reset the
     * company label.
     */
    private String itemId = "-1";
    /**
     * "fromBaseActivity" routes a list answer to baseActivityStockList and always shows the
     * loading dialog; any other value routes it to closingStockList. User actions on this screen
     * set it back to "".
     */
    String callSource = "";
    /**
     * Each column keeps its own toggle, so a click flips that column's last state, not the shared
     * order. Example: Name goes to desc, then Closing Qty is clicked and goes to desc too, because
     * qtySortOrder was still asc; clicking Name again then gives asc.
     */
    String nameSortOrder = "asc";
    String qtySortOrder = "asc";
    String valueSortOrder = "asc";
    private Call<List<StockNSale>> call_closingStock;
    private Handler mHandler;
    private Dialog filter_dialog;
    @BindView(R.id.filter_btn)
    ImageView filter_btn;
    private Button clear_btn, apply_btn;
    private AutoCompleteTextView company_txt;
    private TextView filter_txt;
    private LinearLayout select_filter_type;
    private PopupWindow filterPopup;
    private ImageView close_btn;
    private TextView toolbar_title;
    @BindView(R.id.empty_view)
    TextView empty_view;
    @BindView(R.id.selected_date_range)
    TextView selected_date_range;
    @BindView(R.id.selected_text)
    TextView selected_text;
    private Calendar calender;
    private SimpleDateFormat month_date;
    /**
     * Period label picked in the popup. apply reads it and maps exactly "Current Month", "Last
     * Month" and "Year to Date" (case ignored) to CM, LM and YTD.
     */
    private String Selecteddate = "Current Month";
    /** DType of the period applied last (CM, LM or YTD), which the header shows. */
    private String appliedDType = "CM";
    private Call<List<ClosingStockSummary>> call_closingstockSummary;
    private ArrayList<ClosingStockSummary> ClosingStockSummaryList = new ArrayList<>();
    private AutoCompleteTextView salesman_auto, area_auto;
    private List<StockNSale> list;

    /**
     * Builds a fresh filter dialog on every open, so the listeners below capture the views of this
     * instance. The width is 90% of the screen width in portrait and 80% in landscape; a 1080 px
     * wide portrait screen gives 972 px. The measured size is also stored in
     * Utilities.screenWidth, which showFilter_Popup later reads.
     */
    private void Filter_Popup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.closingstock_filter_popup, null);
        filter_dialog = new Dialog(getActivity());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(dialogView);
        filter_dialog.setCancelable(false);
        int width = 0;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(filter_dialog.getWindow().getAttributes());
        // In any other orientation lp keeps the width copied from the window, and
        // Utilities.screenWidth is left as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            width = Utilities.screenWidth;
            lp.width = (int) (width * 0.9);


        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            width = Utilities.screenWidth;
            lp.width = (int) (width * 0.8);


        }
        lp.gravity = Gravity.CENTER;
        filter_dialog.getWindow().setAttributes(lp);

        clear_btn = filter_dialog.findViewById(R.id.clear_btn);
        apply_btn = filter_dialog.findViewById(R.id.apply_btn);
        company_txt = filter_dialog.findViewById(R.id.company_txt);
        select_filter_type = filter_dialog.findViewById(R.id.select_filter_type);
        filter_txt = filter_dialog.findViewById(R.id.filter_txt);
        close_btn = filter_dialog.findViewById(R.id.close_btn);
        // Rebinds cross_image to the view inside this dialog, replacing the view ButterKnife bound
        // from the fragment layout.
        cross_image = filter_dialog.findViewById(R.id.cross_image);

        // Requests the groups again on every open; the suggestion adapter is attached only when a
        // non-empty answer arrives.
        getCompanyFilters();

        // Restores the previous company and period text from preferences, which hold the last
        // choices until clear, the cross or a new view creation empties them.
        if (!Utilities.getPref(getActivity(), "Selected_Company", "").equalsIgnoreCase("")) {
            company_txt.setText(Utilities.getPref(getActivity(), "Selected_Company", ""));
        }
        if (!Utilities.getPref(getActivity(), "Selected_Date", "").equalsIgnoreCase("")) {
            filter_txt.setText(Utilities.getPref(getActivity(), "Selected_Date", ""));
        }
        // Acts only when the company text is non-empty. It resets the group to all and empties the
        // saved company and date preferences, but it neither reloads nor changes Selecteddate or
        // appliedDType.
        cross_image.setOnClickListener(new View.OnClickListener() {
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
        // Resets to Current Month for all groups and reloads at once without closing the dialog.
        // The header sort settings are kept.
        clear_btn.setOnClickListener(new View.OnClickListener() {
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

                // month_date is reassigned here; apply's Current Month branch formats with this
                // field.
                calender = Calendar.getInstance();
                month_date = new SimpleDateFormat("MMM yyyy");
                String month_name = month_date.format(calender.getTime());
                selected_date_range.setText("Current Month : " + month_name);
                selected_text.setText("Company : All Company");

                closingStockList.clear();
                ClosingStockSummaryList.clear();
                // Rebuilds the adapter before the loads so their answers notify the adapter that
                // is on screen.
                updateRecyclerView();
                getClosingStockSummary(itemId, "CM");
                getClosingStocklist(itemId, "0",
                        Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, "CM");

            }
        });

        // Closing never applies the choices in the dialog; the reload below uses the old itemId
        // unless a group was picked, which changes itemId straight away.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter_dialog.isShowing()) {
                    filter_dialog.dismiss();
                }
                // Closing the dialog also reloads the first page using the header sort settings
                // and the period applied last.
                getClosingStocklist(itemId, "0",
                        Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);

            }
        });
        // Toggles the period popup; a new popup is built on each open.
        select_filter_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    showFilter_Popup();
                }
            }
        });
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is cleared or loaded unless the period text is non-empty; otherwise a
                // toast asks for a choice.
                if (!filter_txt.getText().toString().equalsIgnoreCase("")) {

                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }

                    if (filter_dialog.isShowing()) {
                        filter_dialog.dismiss();
                    }
                    closingStockList.clear();
                    ClosingStockSummaryList.clear();
                    // Only for all groups is the adapter rebuilt and the label reset here. For a
                    // picked group, salesfilter has already written the label, and the existing
                    // adapter receives the new rows.
                    if (itemId.equalsIgnoreCase("-1")) {
                        updateRecyclerView();
                        selected_text.setText("Company : All Company");
                    }

                    // Each branch sets appliedDType first, so later sort clicks, paging and group
                    // picks use the same period. If Selecteddate matches none of the three labels,
                    // the lists stay cleared and nothing is requested.
                    if (Selecteddate.equalsIgnoreCase("Current Month")) {
                        appliedDType = "CM";
                        getClosingStockSummary(itemId, "CM");
                        getClosingStocklist(itemId, "0",
                                Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, "CM");

                        //set date range as current month & year
                        Calendar cal = Calendar.getInstance();
                        // month_date is the "MMM yyyy" format set in onCreateView or by clear.
                        String month_name = month_date.format(cal.getTime());
                        selected_date_range.setText("Current Month : " + month_name);

                    } else if (Selecteddate.equalsIgnoreCase("Last Month")) {
                        appliedDType = "LM";
                        getClosingStockSummary(itemId, "LM");
                        getClosingStocklist(itemId, "0",
                                Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, "LM");
                        //set prev month name & year
                        Calendar cal = Calendar.getInstance();
                        // Calendar.add carries into the year, so in the first month of a year the
                        // label shows the last month of the previous year.
                        cal.add(Calendar.MONTH, -1);
                        SimpleDateFormat format1 = new SimpleDateFormat("MMM yyyy");
                        String Prevmonth_name = format1.format(cal.getTime());
                        selected_date_range.setText("Last Month : " + Prevmonth_name);
                    } else if (Selecteddate.equalsIgnoreCase("Year to Date")) {
                        appliedDType = "YTD";
                        getClosingStockSummary(itemId, "YTD");
                        getClosingStocklist(itemId, "0",
                                Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, "YTD");
                        //set today's date
                        Calendar cal = Calendar.getInstance();
                        // "As on Date" shows today in day / month / year form, for example "05 /
                        // 03 / 2024".
                        SimpleDateFormat format1 = new SimpleDateFormat("dd / MM / yyyy");
                        String year = format1.format(cal.getTime());
                        selected_date_range.setText("As on Date : " + year);
                    }

                } else {
                    Utilities.showToast(getActivity(), "Please select Filters");
                }
            }
        });
        filter_dialog.show();
    }

    /**
     * Resets the other two header arrows to the ascending icon. The clicked column's arrow is set
     * by performClick from that column's toggle, and an unknown type changes nothing.
     */
    private void arrowStatus(String type, boolean value) {
        switch (type) {
            case "Name":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;
            case "Closing_Qty":
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;

            case "Closing_Val":
                cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                break;

        }
    }

    /**
     * Fetches the summary for one group and period. ProductId is the first space-separated token
     * of the saved ProductName; for example, "12 Retail" sends "12", and an empty name sends "".
     */
    private void getClosingStockSummary(String itemGrpId, String dType) {
        String clientid = Utilities.getPref(getActivity(), "ClientID", "");
        String prdName = Utilities.getPref(getActivity(), "ProductName", "");
        String[] data = prdName.split(" ");
        String productid = data[0];

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ClientId", clientid);
        jsonObject.addProperty("ProductId", productid);
        jsonObject.addProperty("ItemGrpId", itemGrpId);
        jsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        jsonObject.addProperty("DType", dType);

        String auth_key = Utilities.getPref(getActivity(), "access_token", "");

        call_closingstockSummary = apiService.getClosingStockSummary(auth_key, jsonObject);
        call_closingstockSummary.enqueue(new Callback<List<ClosingStockSummary>>() {
            @Override
            public void onResponse(Call<List<ClosingStockSummary>> call, Response<List<ClosingStockSummary>> response) {
                // An answer that comes after the screen has gone is dropped.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // Only the first summary row is used. The closing value is shown only when
                    // that row's open value is non-empty, and it is rounded to a whole number
                    // before formatting, so "1234.5" shows as 1235. An empty answer leaves the
                    // previous total on screen.
                    if (response.body().size() > 0) {
                        ClosingStockSummaryList.clear();
                        ClosingStockSummaryList.addAll(response.body());

                        String openval = ClosingStockSummaryList.get(0).getOpenValue();
                        if (!openval.equalsIgnoreCase("")) {
                            String clsval = ClosingStockSummaryList.get(0).getClosingValue();
                            closing_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(clsval))));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ClosingStockSummary>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Loads the first page ("0") or the full set that returnStockNSaleData asks for. In the else
     * branch the dialog appears only while the shown list is empty; the callers on this screen
     * clear the list first, so it usually does appear.
     */
    private void getClosingStocklist(String itemid, String offset, String sortname, String sortorder, String dType) {
        if (callSource.equalsIgnoreCase("fromBaseActivity")) {
            // A dialog still showing from an earlier load is closed before it is replaced.
            if (data_Dialog != null) data_Dialog.dismiss();
            data_Dialog = new ProgressDialog(getActivity());
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }
        } else {
            if (closingStockList.size() == 0) {
                if (data_Dialog != null) data_Dialog.dismiss();
                data_Dialog = new ProgressDialog(getActivity());
                data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                data_Dialog.setMessage("Loading...");
                data_Dialog.setCanceledOnTouchOutside(false);
                data_Dialog.setCancelable(false);
                if (!data_Dialog.isShowing()) {
                    data_Dialog.show();
                }
            }
        }
        // The request body holds the same client, product, company-name and group fields as the
        // summary request, plus the offset and sort columns.
        String clientid = Utilities.getPref(getActivity(), "ClientID", "");
        String prdName = Utilities.getPref(getActivity(), "ProductName", "");
        String[] data = prdName.split(" ");
        String productid = data[0];

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ClientId", clientid);
        jsonObject.addProperty("ProductId", productid);
        jsonObject.addProperty("ItemGrpId", itemid);
        jsonObject.addProperty("Offset", offset);
        jsonObject.addProperty("SortColName", sortname);
        jsonObject.addProperty("SortColOrder", sortorder);
        jsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        jsonObject.addProperty("DType", dType);

        String auth_key = Utilities.getPref(getActivity(), "access_token", "");

        // The answer goes where the request was meant for, even if callSource changes meanwhile.
        final String source = callSource;
        call_closingStock = apiService.getClosingStock(auth_key, jsonObject);
        call_closingStock.enqueue(new Callback<List<StockNSale>>() {
            @Override
            public void onResponse(Call<List<StockNSale>> call, Response<List<StockNSale>> response) {
                if (!isAdded()) return;
                if (data_Dialog != null && data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A first-page answer replaces the whole target list rather than
                        // appending. mHandler, when set, is signalled only for the hosting
                        // screen's data.
                        if (source.equalsIgnoreCase("fromBaseActivity")) {
                            baseActivityStockList.clear();
                            baseActivityStockList.addAll(response.body());
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(0);
                            }
                        } else {
                            closingStockList.clear();
                            closingStockList.addAll(response.body());
                        }
                        // The shown adapter is notified in both cases, even when only
                        // baseActivityStockList changed.
                        closingStockAdapter_adapter.notifyDataChanged();

                    } else {
                        Utilities.showToast(getActivity(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StockNSale>> call, Throwable t) {
                if (!isAdded()) return;
                if (data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // A failed load leaves the target list as it was, which is usually empty after the
                // caller's clear.
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Loads the next page after the rows already shown. A placeholder row named "load" is appended
     * first so the adapter can show a loading row at the end until the answer arrives.
     */
    private void getClosingStocklistWithOffset(String itemid, String offset, String sortname, String sortorder, String dType) {

        StockNSale stockNSale = new StockNSale();
        stockNSale.setName("load");
        closingStockList.add(stockNSale);
        closingStockAdapter_adapter.notifyItemInserted(closingStockList.size() - 1);

        // This dialog is not moved to the bottom of the screen, unlike the first-page one.
        if (data_Dialog != null) data_Dialog.dismiss();
        data_Dialog = new ProgressDialog(getActivity());
        data_Dialog.setMessage("Loading...");
        data_Dialog.setCanceledOnTouchOutside(false);
        data_Dialog.setCancelable(false);
        if (!data_Dialog.isShowing()) {
            data_Dialog.show();
        }
        String clientid = Utilities.getPref(getActivity(), "ClientID", "");
        String prdName = Utilities.getPref(getActivity(), "ProductName", "");
        String[] data = prdName.split(" ");
        String productid = data[0];

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ClientId", clientid);
        jsonObject.addProperty("ProductId", productid);
        jsonObject.addProperty("ItemGrpId", itemid);
        jsonObject.addProperty("Offset", offset);
        jsonObject.addProperty("SortColName", sortname);
        jsonObject.addProperty("SortColOrder", sortorder);
        jsonObject.addProperty("DType", dType);
        // The fields match the first-page request; only the offset differs.
        jsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

        String auth_key = Utilities.getPref(getActivity(), "access_token", "");

        final String source = callSource;
        call_closingStock = apiService.getClosingStock(auth_key, jsonObject);
        call_closingStock.enqueue(new Callback<List<StockNSale>>() {
            @Override
            public void onResponse(Call<List<StockNSale>> call, Response<List<StockNSale>> response) {
                if (!isAdded()) return;
                if (data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // Drops the placeholder added before the request, whatever the answer, assuming
                // nothing was appended after it. After a failed page, paging waits for the next
                // first page.
                closingStockList.remove(closingStockList.size() - 1);
                closingStockAdapter_adapter.notifyItemRemoved(closingStockList.size());
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A non-empty page is appended after the rows already loaded; an empty
                        // page turns off load-more in the adapter, so scrolling stops asking until
                        // a new adapter is built.
                        if (response.body().size() > 0) {
                            if (source.equalsIgnoreCase("fromBaseActivity")) {
                                baseActivityStockList.addAll(response.body());
                            } else {
                                closingStockList.addAll(response.body());
                            }
                        } else {
                            closingStockAdapter_adapter.setMoreDataAvailable(false);
                        }
                        closingStockAdapter_adapter.notifyDataChanged();

                    } else {
                        Utilities.showToast(getActivity(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StockNSale>> call, Throwable t) {
                if (!isAdded()) return;
                if (data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                closingStockList.remove(closingStockList.size() - 1);
                closingStockAdapter_adapter.notifyItemRemoved(closingStockList.size());
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Fetches the item groups for the company-name suggestions. Picks in the list are reported
     * back through the adapter's closing callback to this fragment.
     */
    private void getCompanyFilters() {
        String clientid = Utilities.getPref(getActivity(), "ClientID", "");
        String prdName = Utilities.getPref(getActivity(), "ProductName", "");
        String[] data = prdName.split(" ");
        String productid = data[0];
        String cmpName = Utilities.getPref(getActivity(), "CMPName", "");

        String auth_key = Utilities.getPref(getActivity(), "access_token", "");
        call_itemGroup = apiService.getItemGroups(auth_key, clientid, productid, cmpName);
        call_itemGroup.enqueue(new Callback<List<ItemGroup>>() {
            @Override
            public void onResponse(Call<List<ItemGroup>> call, Response<List<ItemGroup>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {

                        itemGroups = response.body();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < itemGroups.size(); i++) {
                            names.add(itemGroups.get(i).getName());
                        }
                        StockSaleFilterAdapter adapter1 = new StockSaleFilterAdapter(getActivity(), itemGroups, "ClosingStock");
                        // Suggestions appear after one typed character.
                        company_txt.setThreshold(1);
                        adapter1.setClosingCallBack(ClosingStockFragment.this);
                        company_txt.setAdapter(adapter1);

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
     * Drops down the three period labels under the period selector. Its width is 72% of
     * Utilities.screenWidth in portrait and 70% in landscape, using the size Filter_Popup last
     * measured. A pick arrives in paymentFilter.
     */
    private void showFilter_Popup() {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.payment_filter_lyt, null);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            filterPopup = new PopupWindow(popupView, (int) (Utilities.screenWidth * 0.72), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filterPopup = new PopupWindow(popupView, (int) (Utilities.screenWidth * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        filterPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterPopup.setElevation(10.0f);
        }

        ArrayList<String> list = new ArrayList<>();
        list.add("Current Month");
        list.add("Last Month");
        list.add("Year to Date");


        // The list is filled just above, so this check always passes.
        if (list.size() > 0) {
            PaymentFilterAdapter adapter = new PaymentFilterAdapter(getActivity(), list, "ClosingStock");
            adapter.setClosingStockCallBack(ClosingStockFragment.this);
            RecyclerView view = popupView.findViewById(R.id.payment_filter_recycleview);
            view.setLayoutManager(new LinearLayoutManager(getActivity()));
            view.setAdapter(adapter);

        }

        filterPopup.showAsDropDown(select_filter_type, 0, 0, Gravity.START);

    }


    /**
     * Builds a new adapter over the same closingStockList on each call, so any load-more state of
     * the old adapter is lost. It is then attached with a fresh layout manager.
     */
    private void updateRecyclerView() {
        closingStockAdapter_adapter = new ClosingStockAdapter(getActivity(), closingStockList);
        closingStockAdapter_adapter.setCallBack(this);
        closingStockAdapter_adapter.setLoadMoreListener(new ClosingStockAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the load after the current layout pass instead of inside the
                // adapter's binding.
                closing_recycle_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The next offset is the count of loaded rows plus one; with 20 rows
                        // loaded the request sends "21".
                        int offset = closingStockList.size() + 1;
                        callSource = "";
                        getClosingStocklistWithOffset(itemId, String.valueOf(offset),
                                Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);

                    }
                });
            }
        });
        closing_recycle_view.setHasFixedSize(true);
        closing_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        closing_recycle_view.setAdapter(closingStockAdapter_adapter);
        closingStockAdapter_adapter.notifyDataChanged();
    }

    /**
     * Called when a group is picked through the adapter. Unlike salesfilter, it reloads list and
     * summary at once with the period applied last and saves the pick to preferences.
     */
    @Override
    public void closingStockCallback(String data, String itemId) {
        closingStockList.clear();
        ClosingStockSummaryList.clear();
        this.itemId = itemId;
        callSource = "";

        getClosingStocklist(itemId, "0", Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
        getClosingStockSummary(itemId, appliedDType);

        Utilities.savePref(getActivity(), "Selected_Company", data);
        Utilities.savePref(getActivity(), "Selected_Company_Id", itemId);
        if (!Utilities.getPref(getActivity(), "Selected_Company", "").equalsIgnoreCase("")) {
            selected_text.setText("Company : " + Utilities.getPref(getActivity(), "Selected_Company", ""));
        }
    }

    /**
     * Resizes the filter dialog for the new orientation with the same 90% and 80% rule, even when
     * the dialog is not showing. The period popup is closed because its width came from the old
     * screen width.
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
            int width = 0;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(filter_dialog.getWindow().getAttributes());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                width = Utilities.screenWidth;
                lp.width = (int) (width * 0.9);


            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                width = Utilities.screenWidth;
                lp.width = (int) (width * 0.8);


            }
            lp.gravity = Gravity.CENTER;
            filter_dialog.getWindow().setAttributes(lp);
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Clears the saved filter choices, resets the shared sort to Name ascending and starts the
     * Current Month loads for all groups.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_closing_stock, container, false);
        ButterKnife.bind(this, rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // Emptied so a newly created view starts with blank dialog fields, not choices from an
        // earlier visit.
        Utilities.savePref(getActivity(), "Selected_Date", "");
        Utilities.savePref(getActivity(), "Selected_Company", "");
        Utilities.savePref(getActivity(), "Selected_Company_Id", "");


        // The shared static sort settings of this screen start as Name, ascending, like the
        // header arrows.
        Utilities.ClosingStock_SortColName = "Name";
        Utilities.ClosingStock_SortColOrder = "asc";

        selected_text.setText("Company : All Company");

        calender = Calendar.getInstance();
        month_date = new SimpleDateFormat("MMM yyyy");
        String month_name = month_date.format(calender.getTime());

        selected_date_range.setText("Current Month : " + month_name);


        // toolbar_title belongs to the hosting activity; its width in ems is 12 in portrait and 25
        // in landscape, matching onConfigurationChanged.
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // The adapter must exist before the loads, since their callbacks notify it.
        updateRecyclerView();

        // The initial list answer goes to closingStockList.
        callSource = "";
        getClosingStockSummary(itemId, "CM");
        getClosingStocklist(itemId, "0", Utilities.ClosingStock_SortColName,
                Utilities.ClosingStock_SortColOrder, "CM");

        return rootView;
    }

    /**
     * Records the chosen period label and saves it to preferences; no load happens until apply.
     */
    @Override
    public void paymentFilter(String filter) {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        if (filter != null) {
            filter_txt.setText(filter);
            Selecteddate = filter;
            Utilities.savePref(getActivity(), "Selected_Date", Selecteddate);
        }
    }

    /**
     * Every click here, the filter button included, empties the shown list and rebuilds the
     * adapter. After opening the filter, the list refills only when the dialog is applied, cleared
     * or closed.
     */
    @OnClick({R.id.filter_btn, R.id.name_sort, R.id.cls_qty_sort, R.id.cls_val_sort})
    public void performClick(View view) {
        closingStockList.clear();
        updateRecyclerView();
        callSource = "";
        // Each sort case sets the shared column name, resets the other arrows, flips that column's
        // toggle and reloads the first page with the period applied last.
        switch (view.getId()) {
            case R.id.filter_btn:
                if (filter_dialog != null && filter_dialog.isShowing()) {
                    filter_dialog.dismiss();
                } else {
                    Filter_Popup();
                }
                break;
            case R.id.name_sort:
                Utilities.ClosingStock_SortColName = "Name";
                arrowStatus("Name", true);
                if (nameSortOrder.equalsIgnoreCase("asc")) {
                    nameSortOrder = "desc";
                    Utilities.ClosingStock_SortColOrder = "desc";
                    name_sort_img.setImageResource(R.drawable.ic_sort_desc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                } else {
                    nameSortOrder = "asc";
                    Utilities.ClosingStock_SortColOrder = "asc";
                    name_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                }
                break;
            case R.id.cls_qty_sort:
                Utilities.ClosingStock_SortColName = "ClosingQty";
                arrowStatus("Closing_Qty", true);
                if (qtySortOrder.equalsIgnoreCase("asc")) {
                    qtySortOrder = "desc";
                    Utilities.ClosingStock_SortColOrder = "desc";
                    cls_qty_sort_img.setImageResource(R.drawable.ic_sort_desc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                } else {
                    qtySortOrder = "asc";
                    Utilities.ClosingStock_SortColOrder = "asc";
                    cls_qty_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                }
                break;
            case R.id.cls_val_sort:
                Utilities.ClosingStock_SortColName = "ClosingValue";
                arrowStatus("Closing_Val", true);
                if (valueSortOrder.equalsIgnoreCase("asc")) {
                    valueSortOrder = "desc";
                    Utilities.ClosingStock_SortColOrder = "desc";
                    cls_val_sort_img.setImageResource(R.drawable.ic_sort_desc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                } else {
                    valueSortOrder = "asc";
                    Utilities.ClosingStock_SortColOrder = "asc";
                    cls_val_sort_img.setImageResource(R.drawable.ic_sort_asc);
                    getClosingStocklist(itemId, "0",
                            Utilities.ClosingStock_SortColName, Utilities.ClosingStock_SortColOrder, appliedDType);
                }
                break;
        }
    }

    /**
     * Points the next list answer at baseActivityStockList and returns that list at once, before
     * the request completes. The offset "-1" separates this load from the first page "0" and from
     * later pages.
     */
    @Override
    public List<StockNSale> returnStockNSaleData(String callSource) {
        this.callSource = callSource;
        list = new ArrayList<>();
        getClosingStocklist(itemId, "-1", Utilities.ClosingStock_SortColName,
                Utilities.ClosingStock_SortColOrder, appliedDType);
        // The answer fills this same list on the main thread, before the caller builds its
        // report from it five seconds on.
        return baseActivityStockList;
    }


    /**
     * Records the picked group, hides the keyboard and updates the label, but loads nothing; apply
     * starts the load with this itemId.
     */
    @Override
    public void salesfilter(ItemGroup group) {
        if (group != null) {
            company_txt.setText(group.getName());
            itemId = group.getItemGrpId();
            Utilities.hideKeyboard(company_txt);
            Utilities.savePref(getActivity(), "Selected_Company", group.getName());
            Utilities.savePref(getActivity(), "Selected_Company_id", group.getItemGrpId());
            callSource = "";
            selected_text.setText("Company : " + group.getName());
        }
    }

    /**
     * Returns the company label as shown, for example "Company : All Company", or "" when the
     * label is empty.
     */
    @Override
    public String selectedCompany() {
        if (!selected_text.getText().toString().equalsIgnoreCase("")) {
            return selected_text.getText().toString();
        } else {
            return "";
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
