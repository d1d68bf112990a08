/*
 * Shows payables for the signed-in client in two parts: an ageing bar chart with a total, and
 * below it a list of party summaries sorted by name that loads more rows when the scroll view
 * reaches its end. onCreateView sets up the chart and sends two async requests, one for the graph
 * buckets and one for page 1 of the summary. Both carry the same area, salesman, offset and
 * due-days fields, plus client, product and company values read from saved preferences. Area and
 * salesman pickers in a filter popup set area_id and salesman_id, and Apply or Clear turn these
 * into a fresh pair of requests. Tapping a bar stores its label in dueDaysRange and re-queries
 * only the summary, and later pages reuse that label and the filter ids. The fromScrollView flag
 * stops a second page request while one is pending, and receivablesSummaryDataList keeps every
 * fetched row until a page-1 request clears it.
 */
package com.renlatia.eezyplus.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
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
import androidx.annotation.RequiresApi;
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
import com.renlatia.eezyplus.adapters.ReceivableSummaryAdapter;
import com.renlatia.eezyplus.adapters.SalesmanFilterAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyDatasetValueFormatter;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.custom.ScrollViewExt;
import com.renlatia.eezyplus.interfaces.AreaFilter;
import com.renlatia.eezyplus.interfaces.ReachedLast;
import com.renlatia.eezyplus.interfaces.SalesmanFilter;
import com.renlatia.eezyplus.interfaces.ScrollViewListener;
import com.renlatia.eezyplus.model.Areas;
import com.renlatia.eezyplus.model.ReceivablesGraphData;
import com.renlatia.eezyplus.model.ReceivablesSummary;
import com.renlatia.eezyplus.model.Salesmanlist;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for chart taps, both filter pickers, the scroll view and the adapter's
 * ReachedLast callback, so picker choices, taps and scroll events all land on this fragment's
 * fields.
 */
public class PayableFragment extends Fragment implements OnChartValueSelectedListener, AreaFilter,ReachedLast, SalesmanFilter, ScrollViewListener {
    // Butter Knife Declaration
    @BindView(R.id.bar_chart)            BarChart mChart;
    /**
     * Custom scroll view whose onScrollChanged callback drives paging; the recycler inside it has
     * nested scrolling turned off, so this view is the one that scrolls.
     */
    @BindView(R.id.scroll_view)          ScrollViewExt scroll_view;
    @BindView(R.id.payable_recycle_view) RecyclerView payable_recycle_view;
    @BindView(R.id.filter_btn)           ImageView filter_btn;
    @BindView(R.id.total_amount_value)   TextView total_amount_value;

    // Recycle View
    private ReceivableSummaryAdapter receivableSummaryAdapter;

    // Popup
    private ImageView close_btn;
    private Button clear_btn,apply_btn;

    // Others
    private View rootView;
    private TextView toolbar_title;
    private Dialog filter_dialog;
    private ProgressDialog data_Dialog, summary_dialog;
    private YAxis leftAxis, rightAxis;
    private XAxis xAxis;
    private Typeface mTfLight;
    private Call<List<Areas>> call_Arealist;
    private AutoCompleteTextView area_auto, salesman_auto;
    private List<Salesmanlist> salesmanlists;
    private List<Areas> arealists;
    private Call<List<Salesmanlist>> call_Salesmanlist;
    private Calendar currentDate;
    /**
     * Holds every summary row fetched across pages. It is cleared whenever page 1 is asked again.
     */
    private List<ReceivablesSummary> receivablesSummaryDataList = new ArrayList<>();
    /**
     * Range label of the tapped bar, sent as DueDays by page 1 and the pages after it; "" for all.
     */
    private String dueDaysRange = "";
    private Call<List<ReceivablesSummary>> call_receivablesSummary;
    private Call<List<ReceivablesGraphData>> call_payablesGraph;
    /**
     * True while a next-page request is pending, and it blocks further page requests. It is reset
     * by scrollFinished, which runs 2000 ms after a non-empty page arrives or when the adapter
     * calls it back.
     */
    private boolean fromScrollView;
    /**
     * Sum of the graph bucket amounts, rebuilt on each graph reply and shown rounded.
     * onValueSelected sets it to zero without changing the shown text.
     */
    private double totalAmountValue;
    /**
     * A fresh copy of all fetched rows, made for each non-empty page and then sorted in place, so
     * the list kept in fetch order is left untouched.
     */
    private ArrayList<ReceivablesSummary> names;
    /**
     * Rows the adapter shows. After a non-empty page it is the sorted copy, and an empty or failed
     * first-page reply clears it.
     */
    private List<ReceivablesSummary> sortedlist;
    /**
     * "-1" is the value the code sends for no filter. Clear resets both ids to it, and a picker
     * choice replaces it with the picked id.
     */
    private String  salesman_id = "-1", area_id = "-1";
    /**
     * Display names of the picked area and salesman, used to refill the text boxes each time the
     * popup is rebuilt.
     */
    private String salesman_name,area_Name;

    // RetroFit Interface
    private ApiInterface apiService;

    /**
     * Starts the lists empty, so code that reads them before any reply has arrived sees no rows
     * rather than null.
     */
    public PayableFragment() {
        // Required empty public constructor
        arealists = new ArrayList<>();
        salesmanlists = new ArrayList<>();
        sortedlist = new ArrayList<>();
    }


    /**
     * Builds a new dialog on each call, sizes it to the screen, refills the boxes with the last
     * picked names, and starts fresh area and salesman lookups for their suggestion lists. The
     * dialog cannot be closed by the back key or an outside touch; only Close, Apply or the filter
     * button close it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showFilter_Popup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.receivable_filter_popup, null);
        filter_dialog = new Dialog(getActivity());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(popupView);
        filter_dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(filter_dialog.getWindow().getAttributes());
        // The width follows orientation: 80% of the screen in portrait and 90% in landscape, e.g.
        // 1080 px wide gives 864 px. The measured size is also written to the shared Utilities
        // fields, which setUpUI reads for the chart height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            Utilities.screenWidth = width;
            Utilities.screenHeight = height;
            layoutParams.width = (int) ((Utilities.screenWidth)*(0.8));
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            Utilities.screenWidth = width;
            Utilities.screenHeight = height;
            layoutParams.width = (int) ((Utilities.screenWidth)*(0.9));
        }
        layoutParams.gravity = Gravity.CENTER;
        filter_dialog.getWindow().setAttributes(layoutParams);
        clear_btn = filter_dialog.findViewById(R.id.clear_btn);
        apply_btn = filter_dialog.findViewById(R.id.apply_btn);
        salesman_auto = filter_dialog.findViewById(R.id.salesman_auto);
        area_auto = filter_dialog.findViewById(R.id.area_auto);
        close_btn = filter_dialog.findViewById(R.id.close_btn);
        // The saved names are shown in the boxes, but the ids behind them live in area_id and
        // salesman_id and are never read back from the text.
        salesman_auto.setText(salesman_name);
        area_auto.setText(area_Name);
        // Both lookups run every time the popup opens; their adapters are attached only when a
        // non-empty list comes back.
        getAreas();
        getSalesMan();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter_dialog.isShowing()) {
                    filter_dialog.dismiss();
                }
            }
        });
        // Clear always empties the boxes and names, but re-fetches only when a filter id was in
        // force. It also drops the selected bar range, so graph and summary both return to the
        // unfiltered view, and the dialog stays open.
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salesman_auto.setText("");
                area_auto.setText("");
                salesman_name = "";
                area_Name = "";
                if(!salesman_id.equalsIgnoreCase("-1") || !area_id.equalsIgnoreCase("-1")){
                    salesman_id = "-1";
                    area_id = "-1";
                    dueDaysRange = "";
                    receivablesSummaryDataList.clear();
                    getPayable_GraphData(area_id, salesman_id,"0","");
                    getPayableSummary(area_id, salesman_id, "0","");
                }
            }
        });
        // Apply re-queries graph and summary from page 1 with the ids currently held, drops any
        // bar range, then closes the dialog. If both ids are empty it only shows a warning and
        // changes nothing.
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (salesman_id.equalsIgnoreCase("") && area_id.equalsIgnoreCase("")) {
                    Utilities.showToast(getActivity(),"Please enter atleast one filter");
                } else {
                    // Only one empty id is turned into "-1": because of the else-if, the area id
                    // is checked only when the salesman id is not empty.
                    if (salesman_id.equalsIgnoreCase("")) {
                        salesman_id = "-1";
                    } else if (area_id.equalsIgnoreCase("")) {
                        area_id = "-1";
                    }
                    dueDaysRange = "";
                    receivablesSummaryDataList.clear();
                    getPayable_GraphData(area_id, salesman_id,"0","");
                    getPayableSummary(area_id, salesman_id, "0","");
                    if (filter_dialog.isShowing()) {
                        filter_dialog.dismiss();
                    }
                }
            }
        });
        filter_dialog.show();
    }


    /**
     * Requests one page of party summaries. Offset "0" means page 1, and the caller must clear
     * receivablesSummaryDataList first, because replies are appended to it; later pages pass the
     * row count plus one. DueDays "" asks for all ranges. A loading dialog stays at the bottom of
     * the screen until the reply or a failure arrives.
     */
    private void getPayableSummary(final String Area_ID,final String SalesMan_ID,final String Offset,final String DueDays) {
        summary_dialog = new ProgressDialog(getActivity());
        summary_dialog.getWindow().setGravity(Gravity.BOTTOM);
        summary_dialog.setMessage("Loading...");
        summary_dialog.setCanceledOnTouchOutside(false);
        summary_dialog.setCancelable(false);
        if(!summary_dialog.isShowing()){
            summary_dialog.show();
        }
        final String ClientID = Utilities.getPref(getActivity(), "ClientID", "");
        // The product id is the first space-separated word of the saved product name, e.g. "Alpha
        // Beta" gives "Alpha"; an empty name gives "".
        final String ProductID = Utilities.getPref(getActivity(), "ProductName", "").split(" ")[0];
        // The body keys, SalemanId included, are sent exactly as written, and the graph request
        // builds the same shape.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ClientId", ClientID);
        jsonObject.addProperty("ProductId", ProductID);
        jsonObject.addProperty("AreaId", Area_ID);
        jsonObject.addProperty("SalemanId", SalesMan_ID);
        jsonObject.addProperty("Offset", Offset);
        jsonObject.addProperty("DueDays", DueDays);
        jsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

        String Token = Utilities.getPref(getActivity(), "access_token", "");
        call_receivablesSummary = apiService.getPayableSummary(Token, jsonObject);
        call_receivablesSummary.enqueue(new Callback<List<ReceivablesSummary>>() {
            @Override
            public void onResponse(@NonNull Call<List<ReceivablesSummary>> call, Response<List<ReceivablesSummary>> response) {
                // An answer that comes after the screen has gone is dropped.
                if (!isAdded()) return;
                if(summary_dialog.isShowing()){
                    summary_dialog.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().size() > 0) {

                        // New rows are appended to everything fetched so far, and the whole list
                        // is then re-sorted. A later page's rows are therefore merged in by party
                        // name rather than added at the bottom.
                        receivablesSummaryDataList.addAll(response.body());
                        names = new ArrayList<>();
                        names.addAll(receivablesSummaryDataList);
                        sortedlist = sorting(names);
                        // A new adapter and layout manager are set on every page, which redraws
                        // the list from the full sorted set; the adapter gets this fragment as its
                        // ReachedLast callback.
                        receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Payables");
                        receivableSummaryAdapter.setCallBackForScrollFinished(PayableFragment.this);
                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        payable_recycle_view.setLayoutManager(mLayoutManager);
                        payable_recycle_view.setNestedScrollingEnabled(false);
                        payable_recycle_view.setAdapter(receivableSummaryAdapter);

                        // Releases the paging lock 2000 ms later rather than at once, so another
                        // end-of-scroll event cannot ask for the next page straight away. The
                        // Handler uses the current thread's looper, which on Android is the main
                        // thread because Retrofit delivers callbacks there.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollFinished();
                            }
                        }, 2000);

                    } else {
                        // An empty page while paging means there are no more rows. The list is
                        // rebuilt from the rows already held, and fromScrollView stays true in
                        // this branch. An empty reply to a first-page request instead clears the
                        // shown rows and shows a "No Data" toast.
                        if(fromScrollView){
                            receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Payables");
                            receivableSummaryAdapter.setCallBackForScrollFinished(PayableFragment.this);
                            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            payable_recycle_view.setLayoutManager(mLayoutManager);
                            payable_recycle_view.setNestedScrollingEnabled(false);
                            payable_recycle_view.setAdapter(receivableSummaryAdapter);

                        } else{
                            fromScrollView = false;
                            Toast.makeText(getActivity(),"No Data",Toast.LENGTH_SHORT).show();
                            sortedlist.clear();
                            payable_recycle_view.removeAllViews();
                        }

                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx reply, is handled the same way
                    // as an empty page.
                    if(fromScrollView){
                        receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Payables");
                        receivableSummaryAdapter.setCallBackForScrollFinished(PayableFragment.this);
                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        payable_recycle_view.setLayoutManager(mLayoutManager);
                        payable_recycle_view.setNestedScrollingEnabled(false);
                        payable_recycle_view.setAdapter(receivableSummaryAdapter);

                    } else{
                        fromScrollView = false;
                        Toast.makeText(getActivity(),"No Data",Toast.LENGTH_SHORT).show();
                        sortedlist.clear();
                        payable_recycle_view.removeAllViews();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ReceivablesSummary>> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                if(summary_dialog.isShowing()){
                    summary_dialog.dismiss();
                }
                // A failed request takes the same two paths: while paging it keeps the rows
                // already held, and for a first page it clears the list.
                if(fromScrollView){
                    receivableSummaryAdapter = new ReceivableSummaryAdapter(getActivity(), sortedlist,"Payables");
                    receivableSummaryAdapter.setCallBackForScrollFinished(PayableFragment.this);
                    final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    payable_recycle_view.setLayoutManager(mLayoutManager);
                    payable_recycle_view.setNestedScrollingEnabled(false);
                    payable_recycle_view.setAdapter(receivableSummaryAdapter);

                } else{
                    fromScrollView = false;
                    Toast.makeText(getActivity(),"No Data",Toast.LENGTH_SHORT).show();
                    sortedlist.clear();
                    payable_recycle_view.removeAllViews();
                }            }
        });
    }


    /**
     * Sorts the given list in place by party name, ignoring case, and returns that same list; e.g.
     * "beta", "Alpha" becomes "Alpha", "beta". Collections.sort is stable, so rows with equal
     * names keep their fetch order.
     */
    private List<ReceivablesSummary> sorting(ArrayList<ReceivablesSummary> objectList) {
        Collections.sort(objectList, new Comparator<ReceivablesSummary>() {
            @Override
            public int compare(ReceivablesSummary lhs, ReceivablesSummary rhs) {
                return lhs.getPartyName().compareToIgnoreCase(rhs.getPartyName());
            }
        });
        return objectList;
    }

    /**
     * The only place in this class that releases the paging lock. It is called by the delayed
     * runnable after a non-empty page and is also given to the adapter as its ReachedLast
     * callback.
     */
    @Override
    public void scrollFinished() {
        fromScrollView = false;
    }

    /**
     * Called by the salesman suggestion adapter when a row is picked. It stores the id and name
     * and hides the keyboard but fetches nothing; the new id is used by Apply, the next page or
     * the next bar tap.
     */
    @Override
    public void salesmanFilter(Salesmanlist s) {
        salesman_name = s.getName();
        salesman_auto.setText(s.getName());
        salesman_auto.setTag(s.getSalemanId());
        salesman_id = s.getSalemanId();
        Utilities.hideKeyboard(salesman_auto);

    }

    // Get Salesman
    private void getSalesMan() {
        // Loads the salesman list for this client, product and company, passed as separate
        // arguments rather than as a JSON body.
        String ProductID = Utilities.getPref(getActivity(), "ProductName", "").split(" ")[0];
        String ClientID = Utilities.getPref(getActivity(), "ClientID", "");
        String CMPName = Utilities.getPref(getActivity(), "CMPName", "");
        String Token = Utilities.getPref(getActivity(), "access_token", "");
        call_Salesmanlist = apiService.getSalesman(Token, ClientID, ProductID, CMPName);
        call_Salesmanlist.enqueue(new Callback<List<Salesmanlist>>() {
            @Override
            public void onResponse(@NonNull Call<List<Salesmanlist>> call, Response<List<Salesmanlist>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        salesmanlists = response.body();
                        // Suggestions appear after one typed character, and picking one calls
                        // salesmanFilter through the callback set here. An empty or unsuccessful
                        // reply leaves the box's previous adapter, if any, in place.
                        SalesmanFilterAdapter salesmanFilterAdapter = new SalesmanFilterAdapter(getActivity(), salesmanlists, "Payable");
                        salesman_auto.setThreshold(1);
                        salesmanFilterAdapter.setPayableCallback(PayableFragment.this);
                        salesman_auto.setAdapter(salesmanFilterAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Salesmanlist>> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // Runs on every scroll step but acts only when the last child's bottom equals the visible
        // bottom, i.e. the view is scrolled to its end. For example, child bottom 2400, height
        // 1600 and scrollY 800 give 0.
        if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == 0) {
            // The lock stops a burst of end-of-scroll events from sending several requests for the
            // same page.
            if (!fromScrollView) {
                fromScrollView = true;
                // The offset is the number of rows held plus one, e.g. 20 rows fetched so far
                // sends "21", while page 1 uses "0".
                int offset = receivablesSummaryDataList.size() + 1;
                String area_id_value = "-1";
                String salesman_id_value = "-1";
                // If either id is null or empty, both are sent as "-1", so a half-set filter is
                // dropped entirely for later pages. The current bar range is always sent.
                if (!((area_id == null) || (TextUtils.isEmpty(area_id)) || (salesman_id == null) || (TextUtils.isEmpty(salesman_id)))) {
                    area_id_value = area_id;
                    salesman_id_value = salesman_id;
                }
                getPayableSummary(area_id_value,salesman_id_value, String.valueOf(offset),dueDaysRange);
            }
        }
    }

    /**
     * Draws one bar per entry at x = index, labelled with that entry's range. A null or empty
     * amount, which the total skips, is a bar of 0. Another amount that does not parse as a float
     * throws. That is caught here, so the chart is left as it was.
     */
    private void setData(List<ReceivablesGraphData> receivablesGraphDataList) {
        try {
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            ArrayList<String> labels = new ArrayList<>();
            for (int i = 0; i < receivablesGraphDataList.size(); i++) {
                float val1 = TextUtils.isEmpty(receivablesGraphDataList.get(i).getAmount()) ? 0 : Float.parseFloat(receivablesGraphDataList.get(i).getAmount());
                yVals1.add(new BarEntry(i, val1));
                labels.add(receivablesGraphDataList.get(i).getRange());
            }
            // This label never shows, because setUpUI turns the legend off.
            BarDataSet set1 = new BarDataSet(yVals1, "New DataSet " + receivablesGraphDataList.size());
            set1.setColors(new int[]{Color.rgb(70, 195, 95)});
            set1.setBarShadowColor(Color.rgb(203, 203, 203));
            set1.setDrawValues(true);
            set1.setValueFormatter(new MyDatasetValueFormatter());

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            // custom x-axis labels
            xAxis.setGranularityEnabled(true);
            // Granularity 1 keeps one label per whole-number x, which matches bars placed at x =
            // 0, 1, 2 and so on; DailyData maps each x back to its label.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(labels.size(), false);
            xAxis.setValueFormatter(new DailyData(labels));
            // Fewer than four bars are drawn narrow and four or more wider; e.g. 3 ranges give a
            // bar width of 0.2 of each slot, and 4 give 0.5.
            if (yVals1.size() < 4) {
                data.setBarWidth(0.2f);
            } else {
                data.setBarWidth(0.5f);
            }

            data.setValueTypeface(mTfLight);
            data.setValueTextColor(Color.BLACK);
            mChart.setData(data);
            mChart.invalidate();
            // The custom x-axis renderer is built from the chart's own viewport and left-axis
            // transformer. The extra offset adds 20 dp below the plot area.
            mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));
            mChart.setExtraBottomOffset(20f);
            // With no bars the chart is cleared, so its no-data text shows instead of an empty
            // grid.
            if (yVals1.size() == 0) {
                mChart.clear();
                mChart.setNoDataTextTypeface(mTfLight);
                mChart.setNoDataText("No data available");
            }
            // Bars grow upward from zero over 500 ms.
            mChart.animateY(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the chart once. It must run before any graph reply arrives, because setData
     * relies on xAxis and mTfLight being set here.
     */
    private void setUpUI() {
        // setting toolbar title textview size
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // The light typeface is loaded from the app's assets and reused for axis labels, bar
        // values and the no-data text.
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");
        // The chart height is 30% of the shared Utilities.screenHeight, e.g. 1920 px gives 576 px,
        // with a 10 px bottom margin. The value comes from whatever code last stored the screen
        // size.
        LinearLayout.LayoutParams lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utilities.screenHeight*(0.3)));
        lv.setMargins(0,0,0,10);
        mChart.setLayoutParams(lv);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        // Bar values are drawn only while no more than 60 are visible.
        mChart.setMaxVisibleValueCount(60);
        // Tapping a bar calls onValueSelected, which filters the summary by that bar's range.
        mChart.setOnChartValueSelectedListener(this);
        mChart.setPinchZoom(false);
        // Zoom and scaling are off, so the chart always shows its full data range.
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);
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
        // The left axis starts at zero with 15% headroom above the tallest bar and steps of at
        // least 6, using about five labels formatted by MyYAxisValueFormatter.
        leftAxis.setLabelCount(5, false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(6f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(15f);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        Legend l = mChart.getLegend();
        // The legend and right axis are hidden, so only the left axis carries values.
        l.setEnabled(false);
        rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Requests the due-day buckets for the chart with the same body as the summary request, then
     * shows their total and redraws the bars. A null body, an empty list or a failure shows "0.00"
     * and an empty chart instead.
     */
    private void getPayable_GraphData(final String Area_ID,final String SalesMan_ID,final String Offset,final String DueDays) {
        try {

            data_Dialog = new ProgressDialog(getActivity());
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if(!data_Dialog.isShowing()){
                data_Dialog.show();
            }
            final String ClientID = Utilities.getPref(getActivity(), "ClientID", "");
            final String ProductID = Utilities.getPref(getActivity(), "ProductName", "").split(" ")[0];
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ClientId", ClientID);
            jsonObject.addProperty("ProductId", ProductID);
            jsonObject.addProperty("AreaId", Area_ID);
            jsonObject.addProperty("SalemanId", SalesMan_ID);
            jsonObject.addProperty("Offset", Offset);
            jsonObject.addProperty("DueDays", DueDays);
            jsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

            String Token = Utilities.getPref(getActivity(), "access_token", "");

            call_payablesGraph = apiService.getPayableGraph(Token, jsonObject);
            call_payablesGraph.enqueue(new Callback<List<ReceivablesGraphData>>() {
                @Override
                public void onResponse(@NonNull Call<List<ReceivablesGraphData>> call, Response<List<ReceivablesGraphData>> response) {
                    if (!isAdded()) return;
                    if(data_Dialog.isShowing()){
                        data_Dialog.dismiss();
                    }
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            // The total is rebuilt from zero, and null or empty amounts are
                            // skipped; e.g. "1200.5", "" and "300.25" sum to 1500.75.
                            totalAmountValue = 0;
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getAmount() != null) {
                                    if (!response.body().get(i).getAmount().equalsIgnoreCase("")) {
                                        totalAmountValue = totalAmountValue + Double.parseDouble(response.body().get(i).getAmount());
                                    }
                                }
                            }
                            // Math.round makes the sum a whole number before formatting, so a sum
                            // of 1500.75 is shown as 1501.
                            total_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));
                            setData(response.body());
                        } else {
                            total_amount_value.setText("0.00");
                            setData(new ArrayList<ReceivablesGraphData>());
                        }
                        // Only a non-null reply scrolls back to the top to bring the new chart
                        // into view; a null body or a failure leaves the scroll position as it is.
                        scroll_view.smoothScrollTo(0, 0);
                    } else {
                        total_amount_value.setText("0.00");
                        setData(new ArrayList<ReceivablesGraphData>());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ReceivablesGraphData>> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    if(data_Dialog.isShowing()){
                        data_Dialog.dismiss();
                    }
                    total_amount_value.setText("0.00");
                    setData(new ArrayList<ReceivablesGraphData>());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get Area
    private void getAreas() {
        // Works like getSalesMan but for areas: a non-empty successful reply replaces the
        // suggestion adapter, and picking a row calls areaFilter.
        final String ProductID = Utilities.getPref(getActivity(), "ProductName", "").split(" ")[0];
        final String ClientID = Utilities.getPref(getActivity(), "ClientID", "");
        final String CMPName = Utilities.getPref(getActivity(), "CMPName", "");
        final String Token = Utilities.getPref(getActivity(), "access_token", "");
        call_Arealist = apiService.getArea(Token, ClientID, ProductID, CMPName);
        call_Arealist.enqueue(new Callback<List<Areas>>() {
            @Override
            public void onResponse(@NonNull Call<List<Areas>> call, Response<List<Areas>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if ((response.body() != null) && (response.body().size() > 0)) {
                        arealists = response.body();
                        AreaFilterAdapter areaFilterAdapter = new AreaFilterAdapter(getActivity(), arealists, "Payable");
                        area_auto.setThreshold(1);
                        areaFilterAdapter.setPayableCallBack(PayableFragment.this);
                        area_auto.setAdapter(areaFilterAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Areas>> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                Utilities.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Called by the area suggestion adapter. Like salesmanFilter it only records the id and name
     * and hides the keyboard; nothing is fetched until Apply, a bar tap or the next page.
     */
    @Override
    public void areaFilter(Areas area) {
        area_Name = area.getName();
        area_auto.setText(area.getName());
        area_auto.setTag(area.getAreaId());
        area_id = area.getAreaId();
        Utilities.hideKeyboard(area_auto);
    }

    /**
     * Clearing the chart highlight leaves the current range filter and the list as they are.
     */
    @Override
    public void onNothingSelected() {
    }

    /**
     * The filter button toggles the popup: it closes an open one, or else builds and shows a new
     * one.
     */
    @OnClick(R.id.filter_btn)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void filterAction() {
        if((filter_dialog!=null)&&(filter_dialog.isShowing())){
            filter_dialog.dismiss();
        }else{
            showFilter_Popup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order here matters. Views are bound before setUpUI touches the chart, apiService
        // exists before either request is sent, and toolbar_title is found in the activity before
        // setUpUI sizes it. Both first requests use the "-1" ids, offset "0" and no range.
        rootView = inflater.inflate(R.layout.fragment_payable, container, false);
        ButterKnife.bind(this, rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        currentDate = Calendar.getInstance();
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        setUpUI();
        getPayable_GraphData(area_id, salesman_id,"0","");
        getPayableSummary(area_id, salesman_id,"0","");
        // Scroll paging starts working here. Until page 1 returns, an end-of-scroll event would
        // send offset "1", since no rows are held yet.
        scroll_view.setScrollViewListener(this);
        return rootView;
    }

    /**
     * A tapped bar re-queries the summary with the area and salesman filter in force. The bar's
     * x-axis label is sent as DueDays, and kept for the pages after it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        // The label is read back through the x-axis formatter at the tapped bar's x, so the bar at
        // x = 2 gives the third range label.
        dueDaysRange = mChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), mChart.getXAxis());
        // The list must be cleared first because the reply is appended to it. The graph is not
        // requested again.
        receivablesSummaryDataList.clear();
        totalAmountValue = 0;
        getPayableSummary(area_id, salesman_id,"0",dueDaysRange);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Adjust the toolbar title width and the filter popup width to the current orientation
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // Only a dialog that has been built is resized, with the same 80% and 90% widths, and the
        // shared screen size is refreshed for later readers.
        if(filter_dialog!=null){
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(filter_dialog.getWindow().getAttributes());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                Utilities.screenWidth = width;
                Utilities.screenHeight = height;
                layoutParams.width = (int) ((Utilities.screenWidth)*(0.8));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                Utilities.screenWidth = width;
                Utilities.screenHeight = height;
                layoutParams.width = (int) ((Utilities.screenWidth)*(0.9));
            }
            layoutParams.gravity = Gravity.CENTER;
            filter_dialog.getWindow().setAttributes(layoutParams);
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
        if (summary_dialog != null) {
            summary_dialog.dismiss();
        }
    }
}
