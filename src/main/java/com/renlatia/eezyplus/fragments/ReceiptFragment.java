/*
 * Shows a receipts summary for the chosen payment kind as a line chart, a bill count, a rounded
 * total and a list, and each view is loaded by one Retrofit request in getDailyData. The Daily,
 * Weekly and Monthly buttons, a tap on a chart point and a pick in the Bank/Cash/Both popup each
 * reset the running totals and call getDailyData with a period name and a date range; "Both" is
 * sent as "All". The buttons and the tap also set which of the three period flags is on. The
 * answer, or a failure, fills the list and passes the rows to bindDataToGraph, which sums them and
 * then hands them to setData and prepareEntries to draw the chart. Tapping a point moves down from
 * months to weeks and from weeks to days, using the date range read back from that point's label.
 */
package com.renlatia.eezyplus.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.adapters.PaymentFilterAdapter;
import com.renlatia.eezyplus.adapters.PaymentSummaryAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.interfaces.PaymentFilter;
import com.renlatia.eezyplus.model.BillSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the chart's selection listener and as the PaymentFilter that the popup's adapter is
 * given. Both roles share the fields below, and every load rewrites them.
 */
public class ReceiptFragment extends Fragment implements OnChartValueSelectedListener, PaymentFilter {
    /**
     * Inflated in onCreateView and returned from it; ButterKnife binds the annotated fields into
     * this view.
     */
    private View rootView;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.line_chart)
    LineChart line_chart;

    @BindView(R.id.bill_count)
    TextView bill_count;

    @BindView(R.id.total_value)
    TextView total_value;

    @BindView(R.id.receipt_recycle_view)
    RecyclerView receipt_recycle_view;

    @BindView(R.id.daily_data)
    TextView daily_data;

    @BindView(R.id.weekly_data)
    TextView weekly_data;

    @BindView(R.id.monthly_data)
    TextView monthly_data;

    @BindView(R.id.filter_txt)
    TextView filter_txt;

    @BindView(R.id.selct_filter_type)
    LinearLayout selct_filter_type;

    @BindView(R.id.details_view)
    LinearLayout details_view;

    /**
     * Looked up in the activity's view tree, not in this fragment's layout; its em width is set
     * for each orientation.
     */
    private TextView toolbar_title;
    private Typeface mTfLight;
    private PopupWindow filterPopup;

    /**
     * Filled again on each configuration change to refresh the screen size stored in Utilities.
     */
    private DisplayMetrics dm;

    /**
     * Running totals. bindDataToGraph adds onto them, so every path that starts a load sets both
     * back to zero first.
     */
    private int totalBills = 0;
    private double totalAmountValue = 0;

    /**
     * The period on show. Each button handler and each drill-down sets exactly one of these to
     * true. callService reads them to reload the same period after a filter change, and
     * onValueSelected reads them to choose the next level down.
     */
    private boolean dailyClicked = false;
    private boolean weeklyClicked = false;
    private boolean monthlyClicked = true;

    /**
     * Starts as "All" and afterwards holds the popup's pick. "Both" and "All" are drawn the same
     * way in setData, and requests send "All" for "Both".
     */
    private String selectedLevel = "All";

    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    private ApiInterface apiService;

    /*API Call Back*/
    private Call<List<BillSummary>> call_receiptsSummary;

    /**
     * Rebuilt on every answer, so the list never keeps rows from an earlier load.
     */
    private PaymentSummaryAdapter payment_adapter;
    /**
     * Replaced by the response body whenever a non-empty answer arrives.
     */
    List<BillSummary> billSummaries = new ArrayList<>();
    /**
     * One loading dialog, made in setUpUI. getDailyData shows it only if it is not already up, and
     * each callback dismisses it.
     */
    private ProgressDialog data_Dialog;
    /**
     * Taken once when the view is created and not refreshed, so "today" in every range below is
     * the day the view was built.
     */
    private Calendar currentDate;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads the screen size into the Utilities fields that setUpUI also sizes from. The
        // chart then gets 30% of the height in portrait and 50% in landscape, and the details
        // block gets 18% or 26%. On a 2000 px tall portrait screen that is 600 px and 360 px; the
        // int casts drop any fraction.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Utilities.screenWidth = dm.widthPixels;
        Utilities.screenHeight = dm.heightPixels;
        // Any orientation other than portrait or landscape leaves the sizes as they were.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.3));

            params.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(params);

            LinearLayout.LayoutParams dates_view_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.18));
            details_view.setLayoutParams(dates_view_params);
            // The toolbar title is allowed 12 ems in portrait and 25 in landscape.
            toolbar_title.setEms(12);

        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.5));

            params.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(params);

            LinearLayout.LayoutParams dates_view_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.26));
            details_view.setLayoutParams(dates_view_params);
            toolbar_title.setEms(25);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_receipt, container, false);
        // Must run before setUpUI, which configures the bound views.
        ButterKnife.bind(this, rootView);

        // A fresh service proxy is made for each view creation and used by every load.
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        currentDate = Calendar.getInstance();

        setUpUI();

        // The financial year string is split on a space into a start date and an end date, which
        // go to the request unchanged. A value with no space leaves index 1 out of range.
        String[] fin_year_dates = Utilities.getCurrentFinancialYear().split(" ");
        // A view made again from the back stack starts as a new one does: the year by month,
        // with no totals carried over and Both, as its filter shows.
        totalBills = 0;
        totalAmountValue = 0;
        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;
        selectedLevel = "All";
        getDailyData(selectedLevel, "Monthly", fin_year_dates[0], fin_year_dates[1]);

        return rootView;

    }

    @OnClick(R.id.daily_data)
    public void getDailyReceiptData() {
        // Closes the filter popup so it does not stay open over a view whose data is about to
        // change.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        // Marks Daily as the chosen button. Weekly takes a plain color, while the two end buttons
        // take drawables.
        daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        // All three buttons stay disabled until the request's callback turns them back on, so a
        // second period cannot be requested while one is loading.
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        weekly_data.setEnabled(false);

        // Must be reset before every load because bindDataToGraph adds onto these totals instead
        // of replacing them.
        totalBills = 0;
        totalAmountValue = 0;

        // Exactly one flag is on, which tells callService and onValueSelected that days are shown.
        dailyClicked = true;
        weeklyClicked = false;
        monthlyClicked = false;

        // Daily asks for currentDate alone, as both the start and the end of the range. The daily
        // reload in callService instead spans the eleven days before now up to currentDate.
        getDailyData(selectedLevel.equalsIgnoreCase("Both") ? "All" : selectedLevel, "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()),
                Utilities.getyyyyMMddFormat(currentDate.getTime()));

    }

    @OnClick(R.id.weekly_data)
    public void getWeeklyReceiptData() {

        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        weekly_data.setEnabled(false);
        monthly_data.setEnabled(false);
        daily_data.setEnabled(false);

        totalBills = 0;
        totalAmountValue = 0;

        dailyClicked = false;
        weeklyClicked = true;
        monthlyClicked = false;

        // Counts back from the present moment, not from currentDate. Calendar.add with
        // WEEK_OF_MONTH moves by whole seven-day weeks.
        Calendar startDay = Calendar.getInstance();
        startDay.add(Calendar.WEEK_OF_MONTH, -11);
        // The range starts at whatever Utilities.getFirstDayOfWeek returns for the day eleven
        // weeks back and ends at Utilities.getLastDayOfWeek of currentDate.
        String fromDate = Utilities.getyyyyMMddFormat(Utilities.getFirstDayOfWeek(startDay).getTime());
        String toDate = Utilities.getyyyyMMddFormat(Utilities.getLastDayOfWeek(currentDate).getTime());

        getDailyData(selectedLevel.equalsIgnoreCase("Both") ? "All" : selectedLevel, "Weekly",
               fromDate, toDate);

    }

    @OnClick(R.id.monthly_data)
    public void getMonthlyReceiptData() {

        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_selected);

        weekly_data.setEnabled(false);
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);

        totalBills = 0;
        totalAmountValue = 0;

        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;

        // Monthly always loads the whole current financial year, as onCreateView does.
        String[] fin_year_dates = Utilities.getCurrentFinancialYear().split(" ");

        getDailyData(selectedLevel.equalsIgnoreCase("Both") ? "All" : selectedLevel, "Monthly",
                fin_year_dates[0], fin_year_dates[1]);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpUI() {

        //Updating Progress Dialog
        data_Dialog = new ProgressDialog(getActivity());
        // The dialog is shown at the bottom of the window rather than in the centre.
        data_Dialog.getWindow().setGravity(Gravity.BOTTOM);

        // The light typeface is used for axis labels, chart values and the no-data text.
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");

        // The layout sizes below come from Utilities.screenHeight. This class sets that value only
        // in onConfigurationChanged, so the first sizes use whatever value it already holds.
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        // Gives the same heights and title widths as onConfigurationChanged: 30% and 18% of the
        // screen height in portrait, 50% and 26% in landscape.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.3));

            params.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(params);

            LinearLayout.LayoutParams dates_view_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.18));
            details_view.setLayoutParams(dates_view_params);
            toolbar_title.setEms(12);

        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.5));

            params.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(params);

            LinearLayout.LayoutParams dates_view_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * 0.26));
            details_view.setLayoutParams(dates_view_params);
            toolbar_title.setEms(25);
        }

        line_chart.setDrawGridBackground(false);

        Description description = line_chart.getDescription();
        description.setEnabled(false);
        line_chart.setMaxVisibleValueCount(60);
        line_chart.setPinchZoom(false);
        // Sends point taps to onValueSelected, which drives the drill-down.
        line_chart.setOnChartValueSelectedListener(this);
        // With scaling, pinch zoom and double-tap zoom off, the chart always shows the whole range
        // that was loaded.
        line_chart.setScaleEnabled(false);
        line_chart.setDoubleTapToZoomEnabled(false);

        line_chart.setDrawGridBackground(false);

        xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10);

        xAxis.setTypeface(mTfLight);
        xAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));

        leftAxis = line_chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        // Asks for about eight labels without forcing exactly eight. With granularity on, ticks
        // stay at least one unit apart, so small totals do not repeat a label.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularityEnabled(true);
        // The axis always starts at zero and leaves 10% headroom above the highest point.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(10);
        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();
        leftAxis.setValueFormatter(custom);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));

        Legend l = line_chart.getLegend();
        // The legend is hidden because the chart draws a single data set.
        l.setEnabled(false);

        rightAxis = line_chart.getAxisRight();
        // Only the left axis carries amounts; the right one is hidden.
        rightAxis.setEnabled(false);

        // View.setOnScrollChangeListener needs API 23, which is why this method and onCreateView
        // carry RequiresApi M. Any scroll of the page closes an open filter popup.
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
    }

    /**
     * type is the bill type ("All", "Bank" or "Cash" from the callers), dType is the period name
     * that also picks the label style in prepareEntries, and the two dates bound the range.
     * Callers have already reset the totals, and every branch of the callback re-enables the
     * buttons.
     */
    private void getDailyData(String type, String dType, String fromDate, String toDate) {
        try {
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }

            // Preferences default to empty strings. Only the first space-separated token of the
            // product preference is sent, so "P1 Name" sends "P1"; an empty value sends "".
            String ClientId = Utilities.getPref(getActivity(), "ClientID", "");
            String ProductId = Utilities.getPref(getActivity(), "ProductName", "");
            String ActualProductId = ProductId.split(" ")[0];

            JsonObject postParam = new JsonObject();
            postParam.addProperty("ClientId", ClientId);
            postParam.addProperty("ProductId", ActualProductId);
            postParam.addProperty("BillType", type);
            postParam.addProperty("DType", dType);
            postParam.addProperty("FromDate", fromDate);
            postParam.addProperty("ToDate", toDate);
            postParam.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

            String access_token = Utilities.getPref(getActivity(), "access_token", "");

            call_receiptsSummary = apiService.getReceiptsSummary(access_token, postParam);

            // enqueue runs the request in the background and, on Android, delivers onResponse or
            // onFailure later on the main thread. The try/catch around this block therefore covers
            // only building and queuing the request, not the callbacks.
            call_receiptsSummary.enqueue(new Callback<List<BillSummary>>() {
                @Override
                public void onResponse(Call<List<BillSummary>> call, Response<List<BillSummary>> response) {
                    // An answer that comes after the screen has gone is dropped.
                    if (!isAdded()) return;

                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }

                    LinearLayoutManager layoutManager;
                    // body() is null for a non-2xx answer or a missing body. That case is handled
                    // like a failure: zero totals and an empty list.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            // The same rows feed both the list and the totals; bindDataToGraph
                            // also draws the chart from them.
                            billSummaries = response.body();
                            payment_adapter = new PaymentSummaryAdapter(getActivity(), billSummaries);
                            layoutManager = new LinearLayoutManager(getActivity());
                            receipt_recycle_view.setLayoutManager(layoutManager);
                            // Nested scrolling is off so the list scrolls with the outer
                            // ScrollView instead of on its own.
                            receipt_recycle_view.setNestedScrollingEnabled(false);
                            receipt_recycle_view.setAdapter(payment_adapter);
                            bindDataToGraph(dType, billSummaries);

                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);

                            // Only a load that returns rows scrolls the page back to the top.
                            scroll_view.smoothScrollTo(0, 0);
                        } else {

                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);

                            // An empty answer still goes through bindDataToGraph so the chart is
                            // cleared to its no-data text. The two labels are then overwritten
                            // with zero, and the amount is shown without number formatting.
                            bindDataToGraph(dType, new ArrayList<BillSummary>());
                            bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                            total_value.setText(getString(R.string.Rs) + " " + 0);
                            payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                            layoutManager = new LinearLayoutManager(getActivity());
                            receipt_recycle_view.setLayoutManager(layoutManager);
                            receipt_recycle_view.setNestedScrollingEnabled(false);
                            receipt_recycle_view.setAdapter(payment_adapter);

                        }
                    } else {
                        weekly_data.setEnabled(true);
                        daily_data.setEnabled(true);
                        monthly_data.setEnabled(true);

                        bindDataToGraph(dType, new ArrayList<BillSummary>());
                        bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                        total_value.setText(getString(R.string.Rs) + " " + 0);

                        payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                        layoutManager = new LinearLayoutManager(getActivity());
                        receipt_recycle_view.setLayoutManager(layoutManager);
                        receipt_recycle_view.setNestedScrollingEnabled(false);
                        receipt_recycle_view.setAdapter(payment_adapter);
                    }
                }

                @Override
                public void onFailure(Call<List<BillSummary>> call, Throwable t) {
                    // As in onResponse, an answer that arrives after the fragment has been
                    // detached changes nothing.
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }

                    LinearLayoutManager layoutManager;
                    weekly_data.setEnabled(true);
                    daily_data.setEnabled(true);
                    monthly_data.setEnabled(true);

                    // A failed request ends in the same empty state as an empty or missing body.
                    bindDataToGraph(dType, new ArrayList<BillSummary>());
                    bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                    total_value.setText(getString(R.string.Rs) + " " + 0);

                    payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                    layoutManager = new LinearLayoutManager(getActivity());
                    receipt_recycle_view.setLayoutManager(layoutManager);
                    receipt_recycle_view.setNestedScrollingEnabled(false);
                    receipt_recycle_view.setAdapter(payment_adapter);
                }
            });

        } catch (Exception e) {
            // Only reached if something throws while the request is being built or queued. The
            // dialog that was just shown and the buttons disabled by the caller are then left as
            // they are.
            e.printStackTrace();
        }
    }

    /**
     * Adds each row's bill count and amount onto the running totals, skipping null counts and null
     * or empty amounts. A non-numeric value makes Integer.parseInt or parseDouble throw. For
     * example, rows with counts 3 and 5 and amounts "100.4" and "200.2" show "# 8" and an amount
     * rounded from 300.6 to 301.
     */
    private void bindDataToGraph(String dType, List<BillSummary> billSummaries) {
        for (int i = 0; i < billSummaries.size(); i++) {
            if (billSummaries.get(i).getBillsCount() != null)
                totalBills = totalBills + Integer.parseInt(billSummaries.get(i).getBillsCount());

            if (billSummaries.get(i).getAmount() != null && !billSummaries.get(i).getAmount().equalsIgnoreCase(""))
                totalAmountValue = totalAmountValue + Double.parseDouble(billSummaries.get(i).getAmount());
        }


        bill_count.setText("# " + Utilities.getFormatedDecimalNumber(totalBills));
        // Math.round turns the double total into a long, so the amount is shown as a whole number
        // through the same formatter as the count.
        total_value.setText(getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));
        // setData draws the chart from the same rows that were just summed.
        setData(dType, billSummaries);
    }

    private void setData(String dType, List<BillSummary> billSummaries) {
        ArrayList<Entry> cashBillSummary = new ArrayList<>();
        ArrayList<Entry> bankBillSummary = new ArrayList<>();
        final ArrayList<String> yValues = new ArrayList<>();
        List<BillSummary> newBillSummary;

        // "Both" and "All" work on a copy of the rows; "Bank" or "Cash" use the list as passed.
        // Either way, the final prepareEntries call below is the one whose data stays on the
        // chart.
        if (selectedLevel.equalsIgnoreCase("Both") || selectedLevel.equalsIgnoreCase("All")) {
            List<BillSummary> cashList = new ArrayList<>();
            newBillSummary = new ArrayList<>();

            for (int i = 0; i < billSummaries.size(); i++) {
                newBillSummary.add(billSummaries.get(i));
            }

            prepareEntries(dType, cashBillSummary, bankBillSummary, yValues, cashList);

        } else {
            newBillSummary = billSummaries;
        }

        prepareEntries(dType, cashBillSummary, bankBillSummary, yValues, newBillSummary);

    }

    /**
     * Builds one point per row with x equal to the row index and y equal to the amount. A null or
     * empty amount, which the totals skip, is a point at 0; any other must parse as a float. Each date name, or its formatted
     * form for daily data, needs at least two space-separated tokens, and the first two become a
     * two-line label, e.g. "A B C" becomes "A\nB". Labels are de-duplicated, so label positions
     * match point indices only while no two rows share a label.
     */
    private void prepareEntries(String dType, ArrayList<Entry> cashBillSummary, ArrayList<Entry> bankBillSummary, ArrayList<String> yValues, List<BillSummary> newBillSummary) {
        for (int k = 0; k < newBillSummary.size(); k++) {

            // A dType other than the three names adds no points, so the chart falls through to its
            // no-data text.
            switch (dType) {
                case "Daily":
                    /*
                     * Daily Days Values
                     * */
                    cashBillSummary.add(new Entry(k, TextUtils.isEmpty(newBillSummary.get(k).getAmount()) ? 0 : Float.parseFloat(newBillSummary.get(k).getAmount())));
                    // Daily labels are built from the result of Utilities.formatedDate on the date
                    // name, while weekly and monthly labels split the raw date name.
                    if (!yValues.contains(Utilities.formatedDate(newBillSummary.get(k).getDateName()).split(" ")[0] + "\n" +
                            Utilities.formatedDate(newBillSummary.get(k).getDateName()).split(" ")[1])) {
                        yValues.add(Utilities.formatedDate(newBillSummary.get(k).getDateName()).split(" ")[0] + "\n" +
                                Utilities.formatedDate(newBillSummary.get(k).getDateName()).split(" ")[1]);
                    }
                    break;

                case "Weekly":
                    /*
                     * Weekly Days Values
                     * */
                    cashBillSummary.add(new Entry(k, TextUtils.isEmpty(newBillSummary.get(k).getAmount()) ? 0 : Float.parseFloat(newBillSummary.get(k).getAmount())));
                    if (!yValues.contains(newBillSummary.get(k).getDateName().split(" ")[0] + "\n" +
                            newBillSummary.get(k).getDateName().split(" ")[1])) {
                        yValues.add(newBillSummary.get(k).getDateName().split(" ")[0] + "\n" +
                                newBillSummary.get(k).getDateName().split(" ")[1]);
                    }
                    break;

                case "Monthly":
                    /*
                     * Monthly Days Values
                     * */
                    cashBillSummary.add(new Entry(k, TextUtils.isEmpty(newBillSummary.get(k).getAmount()) ? 0 : Float.parseFloat(newBillSummary.get(k).getAmount())));
                    if (!yValues.contains(newBillSummary.get(k).getDateName().split(" ")[0] + "\n" +
                            newBillSummary.get(k).getDateName().split(" ")[1])) {
                        yValues.add(newBillSummary.get(k).getDateName().split(" ")[0] + "\n" +
                                newBillSummary.get(k).getDateName().split(" ")[1]);
                    }
                    break;
            }
        }

        LineDataSet set;

        // create a dataset and giving it a type
        set = new LineDataSet(cashBillSummary, "New DataSet 2");
        // The line color is read through the activity, so this runs only while the fragment is
        // attached, which the callbacks check.
        set.setColor(getActivity().getResources().getColor(R.color.gross_tile_color));
        set.setCircleColor(Color.GRAY);
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawCircleHole(true);
        set.setValueTextSize(9f);
        set.setDrawFilled(true);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
        set.setDrawValues(false);

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_orange);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setValueTypeface(mTfLight);
        data.setValueTextColor(Color.BLACK);
        // Granularity 1 gives at most one label per whole x value, matching the row indices used
        // as x. The label count is a hint and is not forced.
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(yValues.size(), false);
        // DailyData turns an x index into a yValues entry. onValueSelected reads labels back
        // through this same formatter to find a date range.
        xAxis.setValueFormatter(new DailyData(yValues));
        // set data
        line_chart.setData(data);
        line_chart.invalidate();

        // The custom renderer and the offsets are set after invalidate. animateX below redraws the
        // chart over 500 ms, so they take effect on that pass.
        line_chart.setXAxisRenderer(new CustomXAxisRenderer(line_chart.getViewPortHandler(),
                line_chart.getXAxis(), line_chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Adds 20 dp above and below the plot area.
        line_chart.setExtraTopOffset(20);
        line_chart.setExtraBottomOffset(20);

        // When no row produced a point, clearing the data makes the chart draw the no-data text in
        // the light typeface.
        if (cashBillSummary.size() == 0 && bankBillSummary.size() == 0) {
            line_chart.clear();
            line_chart.setNoDataTextTypeface(mTfLight);
            line_chart.setNoDataText("No data available");
        }

        line_chart.animateX(500);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;

        // The tapped point's label is read back through the axis formatter at its x value, so the
        // drill-down depends on the label text and not on the row behind it.
        String xAxisValue = line_chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), line_chart.getXAxis());

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // From the monthly view a tap loads weeks for the tapped label's range, and from the
        // weekly view it loads days. On the daily view neither branch runs, so a tap changes
        // nothing.
        if (monthlyClicked) {
            daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
            weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
            monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

            weekly_data.setEnabled(false);
            monthly_data.setEnabled(false);
            daily_data.setEnabled(false);

            totalBills = 0;
            totalAmountValue = 0;

            dailyClicked = false;
            weeklyClicked = true;
            monthlyClicked = false;
            try {
                // The label must contain, between its first and second colon, two dd/MM/yyyy dates
                // joined by a hyphen. Each date is parsed and re-formatted by getyyyyMMddFormat. A
                // label without a colon or hyphen throws ArrayIndexOutOfBoundsException, which
                // this catch does not handle.
                getDailyData(selectedLevel.equalsIgnoreCase("Both") ? "All" : selectedLevel, "Weekly",
                        Utilities.getyyyyMMddFormat(sdf.parse(xAxisValue.split(":")[1].split("-")[0])),
                        Utilities.getyyyyMMddFormat(sdf.parse(xAxisValue.split(":")[1].split("-")[1])));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

        } else if (weeklyClicked) {
            daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
            weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
            monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

            daily_data.setEnabled(false);
            monthly_data.setEnabled(false);
            weekly_data.setEnabled(false);

            totalBills = 0;
            totalAmountValue = 0;

            dailyClicked = true;
            weeklyClicked = false;
            monthlyClicked = false;

            try {
                // Reads the same colon and hyphen layout as the monthly branch, here to load one
                // day per point across the tapped week.
                getDailyData(selectedLevel.equalsIgnoreCase("Both") ? "All" : selectedLevel, "Daily", Utilities.getyyyyMMddFormat(sdf.parse(xAxisValue.split(":")[1].split("-")[0])),
                        Utilities.getyyyyMMddFormat(sdf.parse(xAxisValue.split(":")[1].split("-")[1])));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Clearing a selection leaves the view as it is.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void paymentFilter(String mode) {
        // Called with the mode picked in the popup. The chart is cleared before the null check, so
        // a null mode only closes the popup and empties the chart.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        line_chart.clear();
        if (mode != null) {
            filter_txt.setText(mode);
            selectedLevel = mode;

            // The totals are reset here, but the period buttons stay enabled while this reload
            // runs.
            totalBills = 0;
            totalAmountValue = 0;

            // Reloads the period already on show under the new payment kind.
            callService();

        }
    }

    /**
     * Daily spans from eleven days before now to currentDate, twelve days counting both ends.
     * Weekly runs from eleven weeks before now to currentDate, without the week-boundary alignment
     * used in getWeeklyReceiptData. Any other flag combination, including the monthly default,
     * loads the financial year.
     */
    private void callService() {
        Calendar startDay = Calendar.getInstance();
        startDay.add(Calendar.DATE, -11);

        Calendar startWeek = Calendar.getInstance();
        startWeek.add(Calendar.WEEK_OF_MONTH, -11);

        String[] fin_year_dates = Utilities.getCurrentFinancialYear().split(" ");

        // The two branches differ only in the bill type: "Both" is sent as "All", and any other
        // level is sent unchanged.
        if (selectedLevel.equalsIgnoreCase("Both")) {
            if (dailyClicked && !weeklyClicked && !monthlyClicked) {
                getDailyData("All", "Daily", Utilities.getyyyyMMddFormat(startDay.getTime()),
                        Utilities.getyyyyMMddFormat(currentDate.getTime()));
            } else if (!dailyClicked && weeklyClicked && !monthlyClicked) {
                getDailyData("All", "Weekly", Utilities.getyyyyMMddFormat(startWeek.getTime()),
                        Utilities.getyyyyMMddFormat(currentDate.getTime()));
            } else {
                getDailyData("All", "Monthly", fin_year_dates[0], fin_year_dates[1]);
            }
        } else {
            if (dailyClicked && !weeklyClicked && !monthlyClicked) {
                getDailyData(selectedLevel, "Daily", Utilities.getyyyyMMddFormat(startDay.getTime()),
                        Utilities.getyyyyMMddFormat(currentDate.getTime()));
            } else if (!dailyClicked && weeklyClicked && !monthlyClicked) {
                getDailyData(selectedLevel, "Weekly", Utilities.getyyyyMMddFormat(startWeek.getTime()),
                        Utilities.getyyyyMMddFormat(currentDate.getTime()));
            } else {
                getDailyData(selectedLevel, "Monthly", fin_year_dates[0], fin_year_dates[1]);
            }
        }
    }

    /**
     * Does nothing when no popup has been created yet or the popup is already closed.
     */
    public void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @OnClick(R.id.selct_filter_type)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showFilter() {
        // A second tap on the selector closes an open popup instead of opening another.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            showFilter_Popup();
        }
    }

    /**
     * showAsDropDown with a gravity argument needs API 19, hence RequiresApi KITKAT here and on
     * showFilter.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showFilter_Popup() {
        //Create a View object yourself through inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the width and height given to
        // PopupWindow below.
        View popupView = inflater.inflate(R.layout.payment_filter_lyt, null);

        //Popup width excludes the third child of the filter selector
        int width = selct_filter_type.getMeasuredWidth() - selct_filter_type.getChildAt(2).getMeasuredWidth();
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        //Create a window with our parameters
        filterPopup = new PopupWindow(popupView, width, height);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterPopup.setElevation(10.0f);
        }

        ArrayList<String> payment_list = new ArrayList<>();
        payment_list.add("Bank");
        payment_list.add("Cash");
        payment_list.add("Both");

        if (payment_list.size() > 0) {
            // The adapter receives the three fixed options and the "Receipt" tag, and
            // setReceiptCallBack hands it this fragment as the PaymentFilter to call with the
            // pick.
            PaymentFilterAdapter filter_adapter = new PaymentFilterAdapter(getActivity(), payment_list, "Receipt");
            filter_adapter.setReceiptCallBack(this);
            RecyclerView filter_list = popupView.findViewById(R.id.payment_filter_recycleview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            filter_list.setLayoutManager(linearLayoutManager);
            filter_list.setAdapter(filter_adapter);
        }
        // The popup opens directly below the filter selector, aligned to its start edge.
        filterPopup.showAsDropDown(selct_filter_type, 0, 0, Gravity.START);
    }

    /**
     * A loading dialog still showing goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before setUpUI has created the dialog.
        if (data_Dialog != null) {
            data_Dialog.dismiss();
        }
    }
}
