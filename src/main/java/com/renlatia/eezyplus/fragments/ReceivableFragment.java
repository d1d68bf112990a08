/*
 * Shows outstanding receivables as a bar chart of amounts per range with a rounded total, and
 * below it a name-sorted list of party summaries loaded in pages through Retrofit calls.
 * onCreateView sets up the chart and sends the first chart and list requests with "-1" for area,
 * salesman and customer. The filter dialog's autocomplete adapters report picks through the filter
 * callbacks, which store the ids that apply, clear, bar taps and paging all reuse. A bar tap sends
 * its range label as DueDays and reloads the list from offset zero. Reaching the bottom of the
 * scroll view asks for the next page, and fromScrollView blocks further page requests until
 * scrollFinished clears it. billwise_method loads one party's bills into a popup that can build
 * and share a PDF of them.
 */
package com.renlatia.eezyplus.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.adapters.AreaFilterAdapter;
import com.renlatia.eezyplus.adapters.BillWiseAdapter;
import com.renlatia.eezyplus.adapters.CustomerFilterAdapter;
import com.renlatia.eezyplus.adapters.ReceivableSummaryAdapter;
import com.renlatia.eezyplus.adapters.SalesmanFilterAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyDatasetValueFormatter;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.custom.ReceivablesPDFReport;
import com.renlatia.eezyplus.custom.ScrollViewExt;
import com.renlatia.eezyplus.interfaces.AreaFilter;
import com.renlatia.eezyplus.interfaces.CustomerFilter;
import com.renlatia.eezyplus.interfaces.ReachedLast;
import com.renlatia.eezyplus.interfaces.SalesmanFilter;
import com.renlatia.eezyplus.interfaces.ScrollViewListener;
import com.renlatia.eezyplus.model.Areas;
import com.renlatia.eezyplus.model.BillWiseModel;
import com.renlatia.eezyplus.model.Customers;
import com.renlatia.eezyplus.model.ReceivablesGraphData;
import com.renlatia.eezyplus.model.ReceivablesSummary;
import com.renlatia.eezyplus.model.Salesmanlist;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;
import com.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receivables screen: a bar chart of amounts per range from getReceivableData, and a paged,
 * name-sorted list of party summaries from getReceivableSummary below it. Filter picks, bar taps
 * and reaching the bottom of the scroll view each trigger a new request.
 */
public class ReceivableFragment extends Fragment implements OnChartValueSelectedListener,
        AreaFilter, CustomerFilter, ReachedLast, SalesmanFilter, ScrollViewListener {

    @BindView(R.id.filter_btn)
    ImageView filter_btn;
    private View rootView;
    private TextView toolbar_title;
    @BindView(R.id.pdf_method)
    TextView pdf_method;
    @BindView(R.id.receivables_recycle_view)
    RecyclerView receivables_recycle_view;
    @BindView(R.id.bar_chart)
    BarChart mChart;

    @BindView(R.id.scroll_view)
    ScrollViewExt scroll_view;
    @BindView(R.id.total_amount_value)
    TextView total_amount_value;

    /**
     * Holds whichever dialog was built last: the filter dialog from showFilter_Popup or the bill
     * popup from bill_Data. filterAction and onConfigurationChanged act on that one.
     */
    private Dialog filter_dialog;
    private Button clear_btn, apply_btn;
    private ImageView close_btn;
    /**
     * Filter inputs exist only after showFilter_Popup has run; the filter callbacks and the lookup
     * adapters write into them.
     */
    private AutoCompleteTextView salesman_auto, area_auto, customer_auto;

    /**
     * Each lookup list holds the last non-empty answer for its kind; an empty answer leaves the
     * previous list and adapter in place.
     */
    private List<Salesmanlist> salesmanlists = new ArrayList<Salesmanlist>();
    private List<Areas> arealists = new ArrayList<Areas>();
    private List<Customers> customerlists;

    private ApiInterface apiService;

    /**
     * Each field holds the most recent call of its kind and is replaced by the next request of
     * that kind.
     */
    private Call<List<Salesmanlist>> call_Salesmanlist;
    private Call<List<Areas>> call_Arealist;
    private Call<List<Customers>> call_customerlist;
    private Call<List<BillWiseModel>> bill_call;
    private Call<List<ReceivablesGraphData>> call_receivablesGraph;
    private Call<List<ReceivablesSummary>> call_receivablesSummary;

    private ProgressDialog bill_dialog;
    private RecyclerView  billwise_recycleview;
    private TextView tot_due, customer_name;
    private ImageView  pdf_generation, bill_cancel;
    /**
     * Bills of the party last loaded by billwise_api; the PDF is built from whatever this holds
     * when its delayed work runs.
     */
    private List<BillWiseModel> billwise_list = new ArrayList<>();

    /**
     * Names of the last picks, written back into the inputs each time the filter dialog is
     * rebuilt; clear empties them.
     */
    private String salesman_name, area_Name, customer_Name;
    private Tooltip tooltip;

    /**
     * Both totals are reset and re-summed from each chart answer; the shown total is the rounded
     * totalAmountValue.
     */
    private double totalAmountValue = 0;
    private double totalBills;
    /**
     * Every loaded page in arrival order; its size gives the offset of the next page, so it must
     * be cleared before any request that starts at offset "0".
     */
    private List<ReceivablesSummary> receivablesSummaryDataList = new ArrayList<>();
    /**
     * "-1" is what the unfiltered first load sends and what clear restores; a pick replaces it
     * with that item's id.
     */
    private String salesman_id = "-1";
    private String area_id = "-1";
    private String customer_id = "-1";
    /**
     * Set while a scroll-triggered page request is in flight, so repeated bottom hits do not send
     * duplicate requests; scrollFinished clears it.
     */
    private boolean fromScrollView = false;
    /**
     * A new dialog is created on each request, so only the newest one of each kind is in its
     * field.
     */
    private ProgressDialog data_Dialog;
    private ProgressDialog summary_dialog;
    /**
     * Range label of the tapped bar, sent as DueDays; empty means no range filter.
     */
    private String xAxis_selected_Value = "";

    private Typeface mTfLight;
    /**
     * Chart parts are taken from mChart in setUpUI and reused by every setData call.
     */
    private BarDataSet dataset;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;


    /**
     * Replaced by a new adapter on every summary answer that redraws the list.
     */
    private ReceivableSummaryAdapter receivableSummaryAdapter;
    /**
     * All loaded rows sorted by party name; this is what the list shows.
     */
    private List<ReceivablesSummary> sortedlist = new ArrayList<>();
    /**
     * Public and static, so shared by every instance: emptied at the start of each summary request
     * and refilled with the full sorted list on a non-empty answer.
     */
    public static List<ReceivablesSummary> sortedlistpdf = new ArrayList<>();


    /**
     * Copy of receivablesSummaryDataList that gets sorted, leaving the source in arrival order.
     */
    private ArrayList<ReceivablesSummary> names;


    /**
     * Binding must come before setUpUI, which reads the bound chart, and setUpUI must come before
     * any chart answer, since setData uses xAxis.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.receivable_fragment, container, false);

        ButterKnife.bind(this, rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        setUpUI();

        // The fragment object and its fields can outlive its view, so rows from an earlier view
        // are dropped before the first page is asked again.
        if (receivablesSummaryDataList != null) {
            receivablesSummaryDataList.clear();
        }

        // Both first loads send "-1" ids and an empty DueDays, the same values clear restores; the
        // list starts at offset "0".
        getReceivable_GraphData("-1", "-1", "-1", "");
        getReceivablesSummary("-1", "-1", "-1", "0", "");

        // Paging through onScrollChanged only starts once this listener is registered.
        scroll_view.setScrollViewListener(this);
        return rootView;
    }

    /**
     * Called by SalesmanFilterAdapter when a suggestion is picked. Only a pick or clear changes
     * salesman_id, so typed text that matches no suggestion leaves the previous id in place. The
     * name is kept so the dialog shows it when reopened.
     */
    @Override
    public void salesmanFilter(Salesmanlist salesmanlist) {
        salesman_name = salesmanlist.getName();
        salesman_auto.setText(salesmanlist.getName());
        salesman_auto.setTag(salesmanlist.getSalemanId());
        salesman_id = salesmanlist.getSalemanId();
        Utilities.hideKeyboard(salesman_auto);
    }


    // Shows the salesman / area / customer filter dialog
    @RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
    public void showFilter_Popup() {
        // A new dialog with new inputs is built on each open, so the three lookups below run again
        // every time and replace the adapters.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.receivable_filter_popup, null);
        filter_dialog = new Dialog(getActivity());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(view);
        filter_dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(filter_dialog.getWindow().getAttributes());
        // Both orientations give 80% of the current screen width, e.g. 1080 px gives 864 px. The
        // measured size is also stored in Utilities.screenWidth and screenHeight, which setUpUI
        // reads for the chart height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            wmlp.width = (int) (Utilities.screenWidth * 0.80);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            wmlp.width = (int) (Utilities.screenWidth * 0.8);
        }
        clear_btn = filter_dialog.findViewById(R.id.clear_btn);
        apply_btn = filter_dialog.findViewById(R.id.apply_btn);
        salesman_auto = filter_dialog.findViewById(R.id.salesman_auto);
        area_auto = filter_dialog.findViewById(R.id.area_auto);

        customer_auto = filter_dialog.findViewById(R.id.customer_auto);
        close_btn = filter_dialog.findViewById(R.id.close_btn);
        // A negative vertical margin shifts the dialog off centre by 16% of the screen height.
        wmlp.verticalMargin = -0.16f;
        filter_dialog.getWindow().setAttributes(wmlp);
        // Restores the names of earlier picks; the ids stay in their fields and are not touched
        // here.
        salesman_auto.setText(salesman_name);
        area_auto.setText(area_Name);
        customer_auto.setText(customer_Name);
        // The three lookups run in parallel; each attaches its adapter to its input only when its
        // own answer arrives.
        getAreas();
        getSalesMan();
        getCustomerList();

        close_btn.setOnClickListener(v -> {
            if (filter_dialog.isShowing()) {
                filter_dialog.dismiss();
            }
        });
        // Names are always wiped, but requests go out only if some id differs from "-1"; with
        // nothing filtered there is nothing to reload. The dialog stays open either way.
        clear_btn.setOnClickListener(v -> {
            salesman_auto.setText("");
            area_auto.setText("");
            customer_auto.setText("");
            salesman_name = "";
            area_Name = "";
            customer_Name = "";
            if (!salesman_id.equalsIgnoreCase("-1") || !area_id.equalsIgnoreCase("-1") || !customer_id.equalsIgnoreCase("-1")) {
                salesman_id = "-1";
                area_id = "-1";
                customer_id = "-1";
                xAxis_selected_Value = "";
                receivablesSummaryDataList.clear();
                getReceivable_GraphData(area_id, salesman_id, customer_id, "");
                getReceivablesSummary(area_id, salesman_id, customer_id, "0", "");
            }
        });

        // The warning shows only when all three ids are empty strings. Untouched ids hold "-1", so
        // applying with no picks reloads the unfiltered data and closes the dialog. DueDays is
        // reset, so a bar chosen earlier no longer narrows the list, and the list is emptied
        // before the check.
        apply_btn.setOnClickListener(v -> {
            receivablesSummaryDataList.clear();
            xAxis_selected_Value = "";
            if (salesman_id.equalsIgnoreCase("") && area_id.equalsIgnoreCase("") && customer_id.equalsIgnoreCase("")) {
                Utilities.showToast(getActivity(), "Please enter atleast one filter");
            } else {
                getReceivable_GraphData(area_id, salesman_id, customer_id, "");
                getReceivablesSummary(area_id, salesman_id, customer_id, "0", "");
                if (filter_dialog.isShowing())
                filter_dialog.dismiss();
            }
        });
        filter_dialog.show();
    }

    /**
     * Asks for every area of the stored client and company, sending only the first word of the
     * stored product name, e.g. "Alpha Retail" sends "Alpha". An empty product name sends "", as
     * split returns one empty element.
     */
    private void getAreas() {
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String Product = Utilities.getPref(getActivity(), "ProductName", "");
        String product_name = Product.split(" ")[0];
        String cmp_name = Utilities.getPref(getActivity(), "CMPName", "");
        String accessToken = Utilities.getPref(getActivity(), "access_token", "");
        call_Arealist = apiService.getArea(accessToken
                , clientId, product_name, cmp_name);
        call_Arealist.enqueue(new Callback<List<Areas>>() {
            @Override
            public void onResponse(Call<List<Areas>> call, Response<List<Areas>> response) {
                // An answer that comes after the screen has gone is dropped.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Threshold 1 makes suggestions appear after one typed character; the
                        // adapter reports a pick through areaFilter.
                        if (response.body().size() > 0) {
                            arealists = response.body();
                            AreaFilterAdapter areaFilterAdapter = new AreaFilterAdapter(getActivity(), arealists, "Receivable");
                            area_auto.setThreshold(1);
                            areaFilterAdapter.setCallBack(ReceivableFragment.this);
                            area_auto.setAdapter(areaFilterAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Areas>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Same request shape as getAreas, for salesmen; picks come back through salesmanFilter.
     */
    private void getSalesMan() {
        String Product = Utilities.getPref(getActivity(), "ProductName", "");
        String product_name = Product.split(" ")[0];
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String cmp_name = Utilities.getPref(getActivity(), "CMPName", "");
        String accessToken = Utilities.getPref(getActivity(), "access_token", "");
        call_Salesmanlist = apiService.getSalesman(accessToken
                , clientId, product_name, cmp_name);
        call_Salesmanlist.enqueue(new Callback<List<Salesmanlist>>() {
            @Override
            public void onResponse(Call<List<Salesmanlist>> call, Response<List<Salesmanlist>> response) {
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            salesmanlists = response.body();
                            SalesmanFilterAdapter salesmanFilterAdapter = new SalesmanFilterAdapter(getActivity(), salesmanlists, "Receivable");
                            salesman_auto.setThreshold(1);
                            salesmanFilterAdapter.setCallBack(ReceivableFragment.this);
                            salesman_auto.setAdapter(salesmanFilterAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Salesmanlist>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Same request shape as getAreas, for customers; picks come back through customerFilter.
     */
    private void getCustomerList() {
        String Product = Utilities.getPref(getActivity(), "ProductName", "");
        String product_name = Product.split(" ")[0];
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String cmp_name = Utilities.getPref(getActivity(), "CMPName", "");
        String accessToken = Utilities.getPref(getActivity(), "access_token", "");
        call_customerlist = apiService.getCustomers(accessToken
                , clientId, product_name, cmp_name);
        call_customerlist.enqueue(new Callback<List<Customers>>() {
            @Override
            public void onResponse(Call<List<Customers>> call, Response<List<Customers>> response) {
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            customerlists = response.body();
                            CustomerFilterAdapter customerFilterAdapter = new CustomerFilterAdapter(getActivity(), customerlists, "Receivable");
                            customer_auto.setThreshold(1);
                            customerFilterAdapter.setCallBack(ReceivableFragment.this);
                            customer_auto.setAdapter(customerFilterAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Customers>> call, Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Toggles: a showing dialog is dismissed, otherwise a fresh filter dialog is built. As
     * filter_dialog may hold the bill popup, a showing bill popup counts too.
     */
    @OnClick(R.id.filter_btn)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void filterAction() {

        if (filter_dialog != null && filter_dialog.isShowing()) {
            filter_dialog.dismiss();
        } else {
            showFilter_Popup();
        }

    }

    /**
     * Same as salesmanFilter, for the area id and name.
     */
    @Override
    public void areaFilter(Areas areas) {
        area_Name = areas.getName();
        area_auto.setText(areas.getName());
        area_auto.setTag(areas.getAreaId());
        area_id = areas.getAreaId();
        Utilities.hideKeyboard(area_auto);
    }

    /**
     * Same as salesmanFilter, for the customer id and name.
     */
    @Override
    public void customerFilter(Customers customers) {
        customer_Name = customers.getCustomerName();
        customer_auto.setText(customers.getCustomerName());
        customer_auto.setTag(customers.getCustomerId());
        customer_id = customers.getCustomerId();
        Utilities.hideKeyboard(customer_auto);
    }


    /**
     * Builds the bill popup into filter_dialog, replacing its reference to any filter dialog. It
     * is 99% of the width and 80% of the height in portrait, 60% in landscape; e.g. 1080×2000
     * portrait gives 1069×1600.
     */
    private void bill_Data(ReceivablesSummary items, List<BillWiseModel> billwise_list) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.billwise_popup, null);
        filter_dialog = new Dialog(getActivity());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(view);
        filter_dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(filter_dialog.getWindow().getAttributes());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            wmlp.width = (int) (Utilities.screenWidth * 0.99);
            wmlp.height = (int) (Utilities.screenHeight * 0.80);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            wmlp.width = (int) (Utilities.screenWidth * 0.99);
            wmlp.height = (int) (Utilities.screenHeight * 0.60);
        }
        wmlp.gravity = Gravity.CENTER;
        filter_dialog.getWindow().setAttributes(wmlp);

        billwise_recycleview = view.findViewById(R.id.billwise_recycleview);
        customer_name = view.findViewById(R.id.customer_name);
        customer_name.setText(items.getPartyName());

        pdf_generation = view.findViewById(R.id.pdf_generation);
        pdf_generation.setOnClickListener(v -> pdf_generationmethod());

        tot_due = view.findViewById(R.id.tot_due);
        // The party's total due is parsed from its amount string and rounded to a whole number
        // before formatting, e.g. "2450.60" shows as 2451.
        tot_due.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(items.getAmount()))));

        // The popup shows the same list object that billwise_list holds, so the PDF covers exactly
        // the rows on screen.
        BillWiseAdapter adapter_head = new BillWiseAdapter(getActivity(), billwise_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        billwise_recycleview.setLayoutManager(mLayoutManager);
        billwise_recycleview.setAdapter(adapter_head);

        // Each tap on the name builds and shows a new tooltip above it with the full party name,
        // kept in the tooltip field.
        customer_name.setOnClickListener(v -> {
            tooltip = new Tooltip.Builder(v)
                    .setText(items.getPartyName())
                    .setTextColor(getResources().getColor(R.color.white))
                    .setGravity(Gravity.TOP)
                    .setCornerRadius(8f)
                    .setCancelable(true)
                    .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                    .show();
        });

        // Cancel only dismisses the popup; the bills stay in billwise_list.
        bill_cancel = view.findViewById(R.id.bill_cancel);
        bill_cancel.setOnClickListener(v -> filter_dialog.dismiss());
        filter_dialog.show();
    }

    /**
     * Shows a wait dialog, then after a fixed 5000 ms on the main thread builds the PDF from
     * billwise_list. The stored company name goes into the report, or "All Companies" when none is
     * stored. When the report is created an ACTION_SEND intent for it is started; when it is not,
     * only the wait dialog is dismissed.
     */
    private void pdf_generationmethod() {

        // The activity is kept for the delayed work, which may run after the user left this
        // screen.
        Activity activity = getActivity();
        ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        new Handler().postDelayed(() -> {

            ReceivablesPDFReport receivablesPDFReport = new ReceivablesPDFReport();
            String cmp_name = Utilities.getPref(activity, "CMPName", "");
            boolean isDocCreated = false;
            if (!TextUtils.isEmpty(cmp_name)) {
                isDocCreated = receivablesPDFReport.createPDFReport(activity, billwise_list, cmp_name);
            } else {
                isDocCreated = receivablesPDFReport.createPDFReport(activity, billwise_list, "All Companies");
            }
            if (isDocCreated) {

                Uri path;
                // From KITKAT on, the file is shared as a content URI from the FileProvider whose
                // authority is the package name plus ".provider"; older versions pass a plain file
                // URI. Both point at Utilities.pdfPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(Utilities.pdfPath));
                } else {
                    path = Uri.fromFile(new File(Utilities.pdfPath));
                }
                // Share the generated PDF
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("application/pdf");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
                // The wait dialog is closed before the share screen starts, so it is not left over
                // it.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                activity.startActivity(sharingIntent);

            } else {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * Called when the hosting activity handles the change itself instead of being recreated. The
     * title width follows the same 12 and 25 ems as setUpUI.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // The last built dialog, even a dismissed one, is resized: 80% width in portrait, 90% in
        // landscape, centred. Its height is copied unchanged, so the bill popup keeps the height
        // set for the old orientation.
        if (filter_dialog != null) {
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(filter_dialog.getWindow().getAttributes());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                wmlp.width = (int) (Utilities.screenWidth * 0.80);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                wmlp.width = (int) (Utilities.screenWidth * 0.90);
            }
            wmlp.gravity = Gravity.CENTER;
            filter_dialog.getWindow().setAttributes(wmlp);

        }

    }

    /**
     * Forwards to billwise_api unchanged.
     */
    public void billwise_method(ReceivablesSummary items) {
        billwise_api(items);
    }

    /**
     * Sends the party's client, product and account from the summary row with the stored company
     * name. A non-empty answer replaces billwise_list and opens the popup; an empty or
     * unsuccessful one only closes the loading dialog, and a failure also shows the error as a
     * toast.
     */
    public void billwise_api(ReceivablesSummary items) {

        bill_dialog = new ProgressDialog(getActivity());
        bill_dialog.setMessage("Loading...");
        bill_dialog.setCanceledOnTouchOutside(false);
        bill_dialog.setCancelable(false);
        if (!bill_dialog.isShowing()) {
            bill_dialog.show();
        }
        String cmpname = Utilities.getPref(getActivity(), "CMPName", "");
        String accessToken = Utilities.getPref(getActivity(), "access_token", "");
        JsonObject rawJsonObject = new JsonObject();
        rawJsonObject.addProperty("ClientId", items.getClientId());
        rawJsonObject.addProperty("ProductId", items.getProductId());
        rawJsonObject.addProperty("CMPName", cmpname);
        rawJsonObject.addProperty("Accountid", items.getAccountId());
        rawJsonObject.addProperty("Accountname", items.getPartyName());

        bill_call = apiService.getBillWiseDetails(accessToken
                , rawJsonObject);
        bill_call.enqueue(new Callback<List<BillWiseModel>>() {
            @Override
            public void onResponse(Call<List<BillWiseModel>> call, Response<List<BillWiseModel>> response) {
                if (!isAdded()) return;

                if (bill_dialog.isShowing()) {
                    bill_dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            billwise_list = response.body();

                            if (billwise_list.size() > 0) {
                                bill_Data(items, billwise_list);
                            } else {
                                Toast.makeText(getActivity(), "No List", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BillWiseModel>> call, Throwable t) {
                if (!isAdded()) return;
                if (bill_dialog.isShowing()) {
                    bill_dialog.dismiss();
                }
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Posts the filter ids and DueDays and redraws the chart and the total from the answer. The
     * try covers only building and enqueueing the call; the callback runs later, outside it. Each
     * call shows a new loading dialog at the bottom of the screen.
     */
    private void getReceivable_GraphData(String area, String Saleman, String Customer, String dueDays) {

        try {
            data_Dialog = new ProgressDialog(getActivity());
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }
            String clientId = Utilities.getPref(getActivity(), "ClientID", "");
            String Product = Utilities.getPref(getActivity(), "ProductName", "");
            // Only the first word of the product name is sent, as in the lookups.
            String product_name = Product.split(" ")[0];
            String cmp_name = Utilities.getPref(getActivity(), "CMPName", "");

            JsonObject rawJsonObject = new JsonObject();
            rawJsonObject.addProperty("ClientId", clientId);
            rawJsonObject.addProperty("ProductId", product_name);
            rawJsonObject.addProperty("AreaId", area);
            rawJsonObject.addProperty("SalemanId", Saleman);
            rawJsonObject.addProperty("CustomerId", Customer);
            rawJsonObject.addProperty("CMPName", cmp_name);
            rawJsonObject.addProperty("DueDays", dueDays);
            String accessToken = Utilities.getPref(getActivity(), "access_token", "");
            call_receivablesGraph = apiService.getReceivableData(accessToken
                    , rawJsonObject);

            call_receivablesGraph.enqueue(new Callback<List<ReceivablesGraphData>>() {
                @Override
                public void onResponse(Call<List<ReceivablesGraphData>> call, Response<List<ReceivablesGraphData>> response) {
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }

                    // A null body, which Retrofit gives for unsuccessful responses, an empty list
                    // and a failed call all end the same way: "0.00" and an empty chart.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            // Both totals restart at zero so an earlier answer is not added in.
                            totalAmountValue = 0;
                            totalBills = 0;
                            for (int i = 0; i < response.body().size(); i++) {


                                // Both sums skip null and empty amounts. The displayed total is
                                // rounded, e.g. "1200.50" and "300.25" give 1500.75, shown as 1501.
                                if (response.body().get(i).getAmount() != null && !response.body().get(i).getAmount().equalsIgnoreCase("")) {
                                    totalBills = totalBills + Double.parseDouble(response.body().get(i).getAmount());
                                    totalAmountValue = totalAmountValue + Double.parseDouble(response.body().get(i).getAmount());
                                }
                            }
                            total_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));
                            setData(response.body());
                            // Scrolls back to the top so the redrawn chart is in view.
                            scroll_view.smoothScrollTo(0, 0);

                        } else {
                            total_amount_value.setText("0.00");
                            scroll_view.smoothScrollTo(0, 0);
                            setData(new ArrayList<>());
                        }

                    } else {
                        total_amount_value.setText("0.00");
                        scroll_view.smoothScrollTo(0, 0);
                        setData(new ArrayList<>());
                    }
                }

                @Override
                public void onFailure(Call<List<ReceivablesGraphData>> call, Throwable t) {
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    total_amount_value.setText("0.00");
                    scroll_view.smoothScrollTo(0, 0);
                    setData(new ArrayList<>());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Bar i sits at x = i with the amount parsed as a float, and xLabels[i] holds its range, so
     * the label index matches the bar x. A null or empty amount, which the totals skip, is a bar
     * of 0. A non-numeric amount throws and is caught, leaving the chart as it was.
     */
    private void setData(List<ReceivablesGraphData> values) {

        try {
            ArrayList<BarEntry> val1 = new ArrayList<>();
            ArrayList<String> xLabels = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                val1.add(new BarEntry(i, TextUtils.isEmpty(values.get(i).getAmount()) ? 0 : Float.parseFloat(values.get(i).getAmount())));
                xLabels.add(values.get(i).getRange());
            }

            // The data set label is never seen, as the legend is turned off in setUpUI.
            dataset = new BarDataSet(val1, "New DataSet " + values.size());
            dataset.setColors(new int[]{Color.rgb(70, 195, 95)});
            dataset.setDrawValues(true);
            dataset.setValueFormatter(new MyDatasetValueFormatter());

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataset);

            BarData data = new BarData(dataSets);
            // Granularity 1 with one label per bar keeps the x labels on whole numbers, matching
            // the bar indexes that DailyData looks up.
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(xLabels.size(), false);
            xAxis.setValueFormatter(new DailyData(xLabels));
            // Fewer bars get thinner bars, e.g. 3 ranges use width 0.2 of a slot and 4 or more use
            // 0.5.
            if (val1.size() < 4) {
                data.setBarWidth(0.2f);

            } else {
                data.setBarWidth(0.5f);
            }
            data.setValueTypeface(mTfLight);
            data.setValueTextColor(Color.BLACK);
            mChart.setData(data);
            mChart.invalidate();
            // A new renderer is attached on every call, built from the chart's current viewport, x
            // axis and left-axis transformer.
            mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));

            mChart.setExtraBottomOffset(20f);
            // With no bars the chart is cleared, so it draws the no-data text in the light font
            // instead of empty axes.
            if (val1.size() == 0){
                mChart.clear();
                mChart.setNoDataTextTypeface(mTfLight);
                mChart.setNoDataText("No data available");

            }

            mChart.animateY(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any setData, since it assigns xAxis and leftAxis.
     */
    private void setUpUI() {
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");
        int h = Utilities.screenHeight;
        // The chart height is 30% of Utilities.screenHeight as it stands at that moment, e.g. 2000
        // px gives 600 px; this method does not measure the screen itself, so the value is
        // whatever Utilities last stored.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (h * 0.3));
        para.setMargins(0, 0, 0, 10);
        mChart.setLayoutParams(para);

        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        // Values are drawn on bars only while fewer than 60 entries are visible.
        mChart.setMaxVisibleValueCount(60);
        // Zoom and scaling are off, so touches on the chart act only as bar selection.
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);

        // Bar taps go to onValueSelected, which filters the list by that bar's range.
        mChart.setOnChartValueSelectedListener(this);
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.color_black));
        xAxis.setDrawGridLines(false);
        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(mTfLight);
        // The left axis starts at 0 with about 5 labels at steps of at least 6, and 15% headroom
        // above the tallest bar.
        leftAxis.setLabelCount(5, false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(6f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(15f);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        // Legend and right axis are off; only the left axis shows amounts.
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Asks for the next page when the scroll view sits exactly at its bottom.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldx, int oldy) {
        // We take the last child in the scrollview
        View view = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);
        // diff is the part of the last child still below the visible area; e.g. child bottom 3000,
        // view height 1800 and scrollY 1200 give 0.
        int diff = (view.getBottom() - (scrollViewExt.getHeight() + scrollViewExt.getScrollY()));

        // if diff is zero, then the bottom has been reached
        if (diff == 0) {
            // The scroll keeps firing at the bottom, so fromScrollView lets only the first hit
            // send a request until scrollFinished clears it.
            if (!fromScrollView) {
                fromScrollView = true;
                // The offset is one past the rows already held, e.g. 20 loaded rows give "21"; the
                // first page is sent with "0".
                int position = 1 + receivablesSummaryDataList.size();

                // When all three ids are non-empty the stored ids and any chosen bar range are
                // kept; otherwise the page is asked unfiltered.
                if (area_id != null && !TextUtils.isEmpty(area_id) && salesman_id != null && !TextUtils.isEmpty(salesman_id) && customer_id != null && !TextUtils.isEmpty(customer_id)) {
                    getReceivablesSummary(area_id, salesman_id, customer_id, String.valueOf(position), xAxis_selected_Value);
                } else {
                    getReceivablesSummary("-1", "-1", "-1", String.valueOf(position), "");
                }

            }
        }
    }

    /**
     * Fetches one page of summaries and redraws the whole list: the page is appended to
     * receivablesSummaryDataList, a copy of all rows is sorted by party name, and a new adapter is
     * set. Callers that start over must clear receivablesSummaryDataList first, as onCreateView,
     * the filter buttons and onValueSelected do.
     */
    private void getReceivablesSummary(String area, String Saleman, String Customer, String offSet, String dueDays) {

        // The shared sorted list is emptied on every request and refilled only when an answer has
        // rows, so an empty or failed answer leaves it empty.
        if (sortedlistpdf.size() > 0) {
            sortedlistpdf.clear();
        }
         // Each call shows a new loading dialog at the bottom of the screen; the previous one is
         // no longer held in the field.
         summary_dialog = new ProgressDialog(getActivity());
        summary_dialog.getWindow().setGravity(Gravity.BOTTOM);
        summary_dialog.setMessage("Loading...");
        summary_dialog.setCanceledOnTouchOutside(false);
        summary_dialog.setCancelable(false);
        if (!summary_dialog.isShowing()) {
            summary_dialog.show();
        }

        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String Product = Utilities.getPref(getActivity(), "ProductName", "");
        String product_name = Product.split(" ")[0];

        JsonObject rawJsonObject = new JsonObject();
        rawJsonObject.addProperty("ClientId", clientId);
        rawJsonObject.addProperty("ProductId", product_name);
        rawJsonObject.addProperty("AreaId", area);
        rawJsonObject.addProperty("SalemanId", Saleman);
        rawJsonObject.addProperty("CustomerId", Customer);
        rawJsonObject.addProperty("Offset", offSet);
        rawJsonObject.addProperty("DueDays", dueDays);
        rawJsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        String accessToken = Utilities.getPref(getActivity(), "access_token", "");
        call_receivablesSummary = apiService.getReceivableSummary(accessToken
                , rawJsonObject);

        call_receivablesSummary.enqueue(new Callback<List<ReceivablesSummary>>() {
            @Override
            public void onResponse(Call<List<ReceivablesSummary>> call, Response<List<ReceivablesSummary>> response) {
                if (!isAdded()) return;
                if (summary_dialog.isShowing()) {
                    summary_dialog.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        // New rows are appended and then re-sorted with the rest, so a later
                        // page's names interleave with earlier ones rather than following them.
                        receivablesSummaryDataList.addAll(response.body());

                        // A copy is sorted because sorting reorders its argument in place, so
                        // receivablesSummaryDataList keeps arrival order for the offset count.
                        names = new ArrayList<>();
                        names.addAll(receivablesSummaryDataList);

                        sortedlist = sorting(names);

                        // Holds every loaded row in name order, not just this page.
                        sortedlistpdf.addAll(sortedlist);

                        // Nested scrolling is off so the outer ScrollViewExt does all scrolling,
                        // which is what onScrollChanged watches for the bottom.
                        receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Receivables");
                        receivableSummaryAdapter.setCallBackForScrollFinished(ReceivableFragment.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        receivables_recycle_view.setLayoutManager(mLayoutManager);
                        receivables_recycle_view.setNestedScrollingEnabled(false);
                        receivables_recycle_view.setAdapter(receivableSummaryAdapter);
                        // Paging is re-enabled two seconds after the list is redrawn; bottom hits
                        // before then are ignored.
                        new Handler().postDelayed(() -> scrollFinished(), 2000);

                    } else {

                        // An empty page while paging keeps the rows already loaded and rebuilds
                        // the adapter over them; this branch does not clear fromScrollView.
                        if (fromScrollView) {
                            receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Receivables");
                            receivableSummaryAdapter.setCallBackForScrollFinished(ReceivableFragment.this);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            receivables_recycle_view.setLayoutManager(mLayoutManager);
                            receivables_recycle_view.setNestedScrollingEnabled(false);
                            receivables_recycle_view.setAdapter(receivableSummaryAdapter);
                        } else {
                            fromScrollView = false;
                            Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                            sortedlist.clear();
                            sortedlistpdf.clear();
                            receivables_recycle_view.removeAllViews();
                        }
                    }

                } else {
                    // A null body, as Retrofit gives for an unsuccessful response, is handled
                    // exactly like an empty page.
                    if (fromScrollView) {
                        receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Receivables");
                        receivableSummaryAdapter.setCallBackForScrollFinished(ReceivableFragment.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        receivables_recycle_view.setLayoutManager(mLayoutManager);
                        receivables_recycle_view.setNestedScrollingEnabled(false);
                        receivables_recycle_view.setAdapter(receivableSummaryAdapter);
                    } else {
                        fromScrollView = false;
                        Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                        sortedlist.clear();
                        sortedlistpdf.clear();
                        receivables_recycle_view.removeAllViews();
                    }
                }
            }

            // A failed call takes the same two paths as an empty page.
            @Override
            public void onFailure(Call<List<ReceivablesSummary>> call, Throwable t) {
                if (!isAdded()) return;
                if (summary_dialog.isShowing()) {
                    summary_dialog.dismiss();
                }
                if (fromScrollView) {
                    receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Receivables");
                    receivableSummaryAdapter.setCallBackForScrollFinished(ReceivableFragment.this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    receivables_recycle_view.setLayoutManager(mLayoutManager);
                    receivables_recycle_view.setNestedScrollingEnabled(false);
                    receivables_recycle_view.setAdapter(receivableSummaryAdapter);
                } else {
                    fromScrollView = false;
                    Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                    sortedlist.clear();
                    sortedlistpdf.clear();
                    receivables_recycle_view.removeAllViews();
                }
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null) {
            return;
        }

        // The tapped bar's range label becomes DueDays. The list and totals restart from offset
        // "0" with the stored ids, which later pages send too.
        xAxis_selected_Value = mChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), mChart.getXAxis());
        // Only the list is requested again; the chart and the shown total keep their current
        // values.
        receivablesSummaryDataList.clear();

        totalAmountValue = 0;
        totalBills = 0;
        getReceivablesSummary(area_id, salesman_id, customer_id, "0", xAxis_selected_Value);
    }

    /**
     * Deselecting a bar leaves the chosen range in xAxis_selected_Value, so later pages stay
     * filtered by it.
     */
    @Override
    public void onNothingSelected() {

    }


    /**
     * ReachedLast callback, given to each summary adapter and run by the two-second timer after a
     * page; clearing the flag re-enables paging.
     */
    @Override
    public void scrollFinished() {
        if (fromScrollView) {
            fromScrollView = false;
        }
    }

    /**
     * Sorts the given list in place, ignoring case, and returns that same list; e.g. "beta",
     * "Alpha", "gamma" become Alpha, beta, gamma. Collections.sort is stable, so equal names keep
     * their arrival order.
     */
    private List<ReceivablesSummary> sorting(ArrayList<ReceivablesSummary> names) {
        Collections.sort(names, new Comparator<ReceivablesSummary>() {
            @Override
            public int compare(ReceivablesSummary s1, ReceivablesSummary s2) {
                return s1.getPartyName().compareToIgnoreCase(s2.getPartyName());
                //returns 0 if the two strings are equal,
                //      a value less than 0 if s1 is lexicographically less than s2
                //      a value greater than 0 if s1 is lexicographically greater than s2.
            }
        });
        return names;
    }

    /**
     * A loading dialog still showing goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each dialog field stays null until its first request; only the newest dialog of each
        // kind is held here.
        if (data_Dialog != null) {
            data_Dialog.dismiss();
        }
        if (summary_dialog != null) {
            summary_dialog.dismiss();
        }
        if (bill_dialog != null) {
            bill_dialog.dismiss();
        }
    }
}
