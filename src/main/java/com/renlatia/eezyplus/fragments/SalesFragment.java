/*
 * Shows sales for one period as a bar chart, two totals (bill count and amount) and a list, all
 * filled from one server request per period. Each of the three period buttons zeroes the running
 * totals, disables the buttons, records the mode in the three flags and calls getDailyData with a
 * period type and date range. A successful answer fills the list, then bindDataToGraph adds up the
 * totals and hands the same list to setData for the bars. Tapping a bar moves one level down: from
 * monthly to weekly for the range in that bar's label, and from weekly to daily. The view opens on
 * the monthly view of the current financial year, and setUpUI must run before any setData because
 * it assigns the axis fields that setData reads.
 */
package com.renlatia.eezyplus.fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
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
import com.renlatia.eezyplus.adapters.SalesTradingSummaryAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.model.TradingSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own chart tap listener; setUpUI registers it, and onValueSelected uses the
 * mode flags to choose the next request.
 */
public class SalesFragment extends Fragment implements OnChartValueSelectedListener {

    private View rootView;
    /**
     * Its height is set as a fraction of Utilities.screenHeight in setUpUI and again in
     * onConfigurationChanged.
     */
    @BindView(R.id.details_view)
    LinearLayout details_view;
    @BindView(R.id.bar_chart)
    BarChart mChart;
    /**
     * The three period buttons are disabled before each request, and every callback path except an
     * exception at enqueue time re-enables them.
     */
    @BindView(R.id.weekly_data)
    TextView weekly_data;
    @BindView(R.id.monthly_data)
    TextView monthly_data;
    @BindView(R.id.daily_data)
    TextView daily_data;
    /**
     * Shows the amount total rounded to a whole number and prefixed with the currency string.
     */
    @BindView(R.id.total_value)
    TextView total_value;
    @BindView(R.id.bill_count)
    TextView bill_count;
    @BindView(R.id.sales_recycle_view)
    RecyclerView sales_recycle_view;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * Created in onCreateView before the first fetch, which getDailyData needs.
     */
    private ApiInterface apiService;
    /**
     * A new dialog is built on each fetch; the callbacks dismiss whatever dialog this field holds
     * when they run.
     */
    private ProgressDialog data_Dialog;

    /**
     * Assigned once in setUpUI; setData sets granularity, label count and formatter on it on every
     * redraw.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Holds the most recently enqueued request.
     */
    private Call<List<TradingSummary>> call_salesSummary;
    private SalesTradingSummaryAdapter salesSummaryAdapter;
    /**
     * Loaded from assets in setUpUI and used for the axis text, the data text and the no-data
     * text.
     */
    private Typeface mTfLight;
    /**
     * Belongs to the activity's layout, so it is looked up through getActivity() and not through
     * rootView.
     */
    private TextView toolbar_title;
    /**
     * Fixed at view creation, so the daily request and the end of the weekly range use that moment
     * and not the time of the tap.
     */
    private Calendar currentDate;
    private DisplayMetrics dm;


    /**
     * These totals are added to in bindDataToGraph and are never cleared there. Every path that
     * starts a fetch must zero them first, or the new period's sums land on top of the old ones.
     */
    private int totalBills = 0;
    private double totalAmountValue = 0.0;

    /**
     * After each button press or drill-down only one of these is true; onValueSelected reads
     * monthlyClicked first, then weeklyClicked. monthlyClicked starts true to match the first
     * request.
     */
    private boolean dailyClicked = false;
    private boolean weeklyClicked = false;
    private boolean monthlyClicked = true;

    /**
     * Replaced by the response body when an answer has rows; it is the list handed to the adapter.
     */
    List<TradingSummary> tradingSummaries = new ArrayList<>();

    /**
     * Adds the bill counts and amounts of each row onto the running totals, shows them, then draws
     * the bars. With bills "3" and "5" and amounts "120.5" and "79.6", totalBills becomes 8 and
     * totalAmountValue 200.1, shown as 200.
     */
    private void bindDataToGraph(String pageType, List<TradingSummary> tradingSummaries) {
        for (int i = 0; i < tradingSummaries.size(); i++) {
            // Only a null count is skipped; any other value must parse as a whole number.
            if (tradingSummaries.get(i).getBillsCount() != null) {
                totalBills += Integer.parseInt(tradingSummaries.get(i).getBillsCount());
            }
            // A null or empty amount is skipped, so it adds nothing to the total.
            if (tradingSummaries.get(i).getAmount() != null && !tradingSummaries.get(i).getAmount().equalsIgnoreCase("")) {
                totalAmountValue += Double.parseDouble(tradingSummaries.get(i).getAmount());
            }
        }
        bill_count.setText("# " + Utilities.getFormatedDecimalNumber(totalBills));
        // Math.round drops the fraction half up: 200.5 shows as 201 and 200.4 as 200.
        total_value.setText(getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));

        // The chart is drawn from the same list after the totals are shown.
        setData(pageType, tradingSummaries);
    }

    /**
     * Shows a blocking dialog, then posts the period request. Success and failure both dismiss the
     * dialog. Buttons are re-enabled on every answer and on failure. A non-200 response shows the
     * server message and leaves the chart, totals and list as they were.
     */
    private void getDailyData(String pageType, String startDate, String endDate) {
        // The try covers only building and enqueueing the request; the callbacks run later, so
        // nothing they throw is caught here.
        try {
            data_Dialog = new ProgressDialog(getActivity());
            // Places the loading dialog at the bottom of the window; the next two calls stop taps
            // and back presses from closing it.
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }
            String clientId = Utilities.getPref(getActivity(), "ClientID", "");
            // The product id sent is the first space-separated word of the stored product name, so
            // "12 Retail" sends "12".
            String productId = Utilities.getPref(getActivity(), "ProductName", "").split(" ")[0];

            // The body carries the period type as DType and the two dates exactly as the caller
            // formatted them.
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("ClientId", clientId);
            gsonObject.addProperty("ProductId", productId);
            gsonObject.addProperty("DType", pageType);
            gsonObject.addProperty("FromDate", startDate);
            gsonObject.addProperty("ToDate", endDate);
            gsonObject.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

            String accessToken = Utilities.getPref(getActivity(), "access_token", "");
            // The stored token is passed unchanged to getSalesSummary.
            call_salesSummary = apiService.getSalesSummary(accessToken, gsonObject);

            call_salesSummary.enqueue(new Callback<List<TradingSummary>>() {
                @Override
                public void onResponse(Call<List<TradingSummary>> call, Response<List<TradingSummary>> response) {
                    // An answer that comes after the screen has gone is dropped.
                    if (!isAdded()) return;
                    // The dialog is dismissed before the status is checked, so every response path
                    // closes it.
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    // Only status 200 counts as success; any other code, 204 included, goes to the
                    // message branch.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().size() > 0) {
                                tradingSummaries = response.body();

                                salesSummaryAdapter = new SalesTradingSummaryAdapter(getActivity(), tradingSummaries);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                sales_recycle_view.setLayoutManager(layoutManager);
                                sales_recycle_view.setNestedScrollingEnabled(false);
                                sales_recycle_view.setAdapter(salesSummaryAdapter);
                                // The caller zeroed the totals before this request, so the sums
                                // cover this answer alone.
                                bindDataToGraph(pageType, tradingSummaries);
                                weekly_data.setEnabled(true);
                                daily_data.setEnabled(true);
                                monthly_data.setEnabled(true);
                                // Returns the page to the top so the chart and totals are in view
                                // after new data.
                                scroll_view.smoothScrollTo(0, 0);
                            } else {
                                weekly_data.setEnabled(true);
                                daily_data.setEnabled(true);
                                monthly_data.setEnabled(true);
                                // Totals are written as zero directly instead of through
                                // bindDataToGraph, which leaves the zeroed fields as they are.
                                bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                                total_value.setText(getString(R.string.Rs) + " " + 0);
                                // An empty list makes setData clear the chart and show the no-data
                                // text.
                                setData(pageType, new ArrayList<>());
                                // The list is emptied only for Daily; for Weekly and Monthly it
                                // keeps its previous rows while the chart and totals show zero.
                                if (pageType.equalsIgnoreCase("Daily")) {
                                    salesSummaryAdapter = new SalesTradingSummaryAdapter(getActivity(), new ArrayList<>());
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    sales_recycle_view.setLayoutManager(layoutManager);
                                    sales_recycle_view.setNestedScrollingEnabled(false);
                                    sales_recycle_view.setAdapter(salesSummaryAdapter);
                                }
                            }
                        } else {
                            // A 200 answer with no body is handled like an empty list.
                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);
                            bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                            total_value.setText(getString(R.string.Rs) + " " + 0);

                            setData(pageType, new ArrayList<>() );

                            if (pageType.equalsIgnoreCase("Daily")) {
                                salesSummaryAdapter = new SalesTradingSummaryAdapter(getActivity(), new ArrayList<>());
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                sales_recycle_view.setLayoutManager(layoutManager);
                                sales_recycle_view.setNestedScrollingEnabled(false);
                                sales_recycle_view.setAdapter(salesSummaryAdapter);
                            }
                        }
                    } else {
                        weekly_data.setEnabled(true);
                        daily_data.setEnabled(true);
                        monthly_data.setEnabled(true);
                        // response.message() is the HTTP status text of the reply.
                        Utilities.showToast(getActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<List<TradingSummary>> call, Throwable t) {
                    // The same check as in onResponse: an answer that comes after the view is gone
                    // is dropped.
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    weekly_data.setEnabled(true);
                    daily_data.setEnabled(true);
                    monthly_data.setEnabled(true);
                    // A failure shows zero totals and an empty chart, unlike a non-200 answer,
                    // which keeps the old data.
                    bill_count.setText("# " + Utilities.getFormatedDecimalNumber(0));
                    total_value.setText(getString(R.string.Rs) + " " + 0);

                    setData(pageType, new ArrayList<>() );

                    if (pageType.equalsIgnoreCase("Daily")) {
                        salesSummaryAdapter = new SalesTradingSummaryAdapter(getActivity(), new ArrayList<>());
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        sales_recycle_view.setLayoutManager(layoutManager);
                        sales_recycle_view.setNestedScrollingEnabled(false);
                        sales_recycle_view.setAdapter(salesSummaryAdapter);
                    }
                }

            });

        } catch (Exception ex) {
            // An exception while building or enqueueing is only printed, and the method returns.
            ex.printStackTrace();
        }
    }

    /**
     * Draws one bar per summary at x = 0, 1, 2, ... in list order. A null or empty Amount, which
     * the totals skip, is a bar of 0; any other must parse as a float, and every DateName must
     * match the label rule for pageType. Only ParseException is caught here.
     */
    private void setData(String pageType, List<TradingSummary> tradingSummaries) {
        try {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            ArrayList<String> months = new ArrayList<>();
            // Each Daily DateName must be a date-time in this form; it is parsed with the US
            // locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            for (int i = 0; i < tradingSummaries.size(); i++) {
                // An empty or null amount gives a bar of 0, so "" draws 0 and "45.5" draws 45.5.
                float val = TextUtils.isEmpty(tradingSummaries.get(i).getAmount()) ? 0 : Float.parseFloat(tradingSummaries.get(i).getAmount());
                // Labels are added in the same loop, so months holds one label per bar in bar
                // order.
                yVals.add(new BarEntry(i, val));
                String label = null;
                // The switch matches pageType exactly, case included; any other value adds no
                // label for that bar.
                switch (pageType) {
                    case "Daily":
                        Date date = dateFormat.parse(tradingSummaries.get(i).getDateName());
                        // The label is the first two space-separated words of the formatted date,
                        // placed on two lines.
                        label = Utilities.getFormatedMonthDate(date).split(" ")[0] + "\n" + Utilities.getFormatedMonthDate(date).split(" ")[1];
                        months.add(label);
                        break;

                    case "Weekly":
                        // Weekly and Monthly both join the first two space-separated words of
                        // DateName with a line break, so each DateName needs at least two words.
                        label = tradingSummaries.get(i).getDateName().split(" ")[0] + "\n" + tradingSummaries.get(i).getDateName().split(" ")[1];
                        months.add(label);
                        break;

                    case "Monthly":
                        label = tradingSummaries.get(i).getDateName().split(" ")[0] + "\n" + tradingSummaries.get(i).getDateName().split(" ")[1];
                        months.add(label);
                        break;

                }
            }

            BarDataSet set1;

            set1 = new BarDataSet(yVals, "New DataSet " + tradingSummaries.size());
            set1.setColors(new int[]{Color.rgb(70, 195, 95)});
            set1.setDrawValues(false);
            // Highlight alpha runs from 0 to 255, so 3 leaves a tapped bar almost unchanged in
            // colour.
            set1.setHighLightAlpha(3);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            xAxis.setGranularityEnabled(true);
            // minimum axis-step (interval) is 1
            xAxis.setGranularity(1f);
            // One label slot per bar, not forced, so the library may place fewer.
            xAxis.setLabelCount(tradingSummaries.size(), false);
            xAxis.setValueFormatter(new DailyData(months));

            // Bar width is a fraction of the x step of 1: three bars are drawn at 0.2 and four or
            // more at 0.5.
            if (yVals.size() < 4) {
                data.setBarWidth(0.2f);
            } else {
                data.setBarWidth(0.5f);
            }
            data.setValueTypeface(mTfLight);
            data.setValueTextColor(Color.BLACK);
            mChart.setData(data);
            mChart.invalidate();
            // A new custom renderer is set on every redraw, built on the chart's own view port, x
            // axis and left-axis transformer.
            mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(),
                    mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));
            // The extra offset is in dp and adds room below the axis.
            mChart.setExtraBottomOffset(20);

            // For an empty list the data just set is cleared, so the chart shows the no-data text
            // instead of an empty axis.
            if (yVals.size() == 0) {
                mChart.clear();
                mChart.setNoDataTextTypeface(mTfLight);
                mChart.setNoDataText("No data available");
            }
            // The bar animation runs on both the empty path and the filled path.
            mChart.animateY(500);

        } catch (ParseException e) {
            // A Daily DateName that fails to parse ends the method before mChart.setData, so the
            // chart keeps what it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Sizes the chart and details panel for the current orientation and sets the chart's fixed
     * look once; the sizing is repeated in onConfigurationChanged.
     */
    private void setUpUI() {
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);

        // Portrait gives the chart 30% and the details panel 18% of Utilities.screenHeight: at
        // 1920 px these are 576 and 345. Landscape uses 50% and 26%; any other orientation leaves
        // the layout sizes alone.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.3)));

            // A 10 px bottom margin separates the chart from the details panel.
            layoutParams.setMargins(0, 0, 0, 10);

            mChart.setLayoutParams(layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.18)));
            details_view.setLayoutParams(layoutParams);

            // The toolbar title's width in ems is 12 in portrait and 25 in landscape.
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.5)));

            layoutParams.setMargins(0, 0, 0, 10);
            mChart.setLayoutParams(layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.26)));
            details_view.setLayoutParams(layoutParams);

            toolbar_title.setEms(25);
        }


        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);

        // Bar taps go to onValueSelected, which drives the drill-down.
        mChart.setOnChartValueSelectedListener(this);

        // Scaling and double-tap zoom are off, so a tap only selects a bar.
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
        leftAxis.setTextColor(getResources().getColor(R.color.color_black));
        // At most five left-axis labels, at steps of 6 or more, starting from 0 with 15% headroom
        // above the tallest bar.
        leftAxis.setLabelCount(5, false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(6);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(15);
        MyYAxisValueFormatter myYAxisValueFormatter = new MyYAxisValueFormatter();
        leftAxis.setValueFormatter(myYAxisValueFormatter);

        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));

        // With the legend off and the right axis disabled, only the left axis shows values.
        mChart.getLegend().setEnabled(false);

        rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Requests one day: start and end are both currentDate in the getyyyyMMddFormat form.
     */
    @OnClick(R.id.daily_data)
    public void getDailySalesData() {
        daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        weekly_data.setEnabled(false);
        totalBills = 0;
        totalAmountValue = 0.0;

        // In daily mode neither branch of onValueSelected matches, so a bar tap starts no request.
        dailyClicked = true;
        weeklyClicked = false;
        monthlyClicked = false;


        getDailyData("Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()),
                Utilities.getyyyyMMddFormat(currentDate.getTime()));
    }


    /**
     * Requests the twelve weeks up to the one that contains currentDate: from the first day of
     * the week eleven weeks back to the last day of the current week.
     */
    @OnClick(R.id.weekly_data)
    public void getWeeklySalesData() {
        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        weekly_data.setEnabled(false);
        monthly_data.setEnabled(false);
        daily_data.setEnabled(false);
        totalBills = 0;
        totalAmountValue = 0.0;

        dailyClicked = false;
        weeklyClicked = true;
        monthlyClicked = false;

        // The start comes from the present moment moved back 11 weeks (77 days), while the end
        // comes from currentDate.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.WEEK_OF_MONTH, -11);

        getDailyData("Weekly", Utilities.getyyyyMMddFormat(Utilities.getFirstDayOfWeek(cal).getTime()),
                Utilities.getyyyyMMddFormat(Utilities.getLastDayOfWeek(currentDate).getTime()));
    }


    @OnClick(R.id.monthly_data)
    public void getMonthlySalesData() {
        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_selected);

        weekly_data.setEnabled(false);
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        totalBills = 0;
        totalAmountValue = 0.0;

        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;

        // The financial year string is split at spaces: word 0 is sent as the start date and word
        // 1 as the end date.
        String financialDate[] = Utilities.getCurrentFinancialYear().split(" ");

        getDailyData("Monthly", financialDate[0], financialDate[1]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sales_fragment, container, false);

        // Binding must come before setUpUI and the first fetch, which use the bound views.
        ButterKnife.bind(this, rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Captured once here; the daily and weekly ranges are built from it.
        currentDate = Calendar.getInstance();

        setUpUI();

        String financialDate[] = Utilities.getCurrentFinancialYear().split(" ");

        // A view made again from the back stack starts as a new one does: the year by month,
        // with no totals carried over.
        totalBills = 0;
        totalAmountValue = 0;
        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;
        getDailyData("Monthly", financialDate[0], financialDate[1]);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes the shared Utilities screen size from the current display, then resizes with
        // the same fractions as setUpUI; the chart data is not fetched again.
        super.onConfigurationChanged(newConfig);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These static values are also read by setUpUI, so a later setUpUI uses the new size.
        Utilities.screenWidth = dm.widthPixels;
        Utilities.screenHeight = dm.heightPixels;

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.3)));

            layoutParams.setMargins(0, 0, 0, 10);

            mChart.setLayoutParams(layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.18)));
            details_view.setLayoutParams(layoutParams);

            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.5)));

            layoutParams.setMargins(0, 0, 0, 10);
            mChart.setLayoutParams(layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (Utilities.screenHeight * (.26)));
            details_view.setLayoutParams(layoutParams);

            toolbar_title.setEms(25);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        // The x formatter's text for the tapped bar must contain a ':' followed by two dd/MM/yyyy
        // dates joined by '-'.
        String strselectedDate = mChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), mChart.getXAxis());
        // No locale is given, so the device's default locale applies to this parse.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // A monthly bar opens that bar's weeks, and a weekly bar opens its days; button looks and
        // states match the matching button handler.
        if (monthlyClicked) {
            daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
            weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
            monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

            weekly_data.setEnabled(false);
            monthly_data.setEnabled(false);
            daily_data.setEnabled(false);
            totalBills = 0;
            totalAmountValue = 0.0;

            dailyClicked = false;
            weeklyClicked = true;
            monthlyClicked = false;

            try {
                // The text after the first ':' is split at '-' into start and end, and each part
                // is parsed as dd/MM/yyyy and reformatted by getyyyyMMddFormat.
                getDailyData("Weekly", Utilities.getyyyyMMddFormat(sdf.parse(strselectedDate.split(":")[1].split("-")[0])),
                        Utilities.getyyyyMMddFormat(sdf.parse(strselectedDate.split(":")[1].split("-")[1])));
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
            totalAmountValue = 0.0;

            dailyClicked = true;
            weeklyClicked = false;
            monthlyClicked = false;

            try {
                // The same parsing as the monthly branch, sent as a Daily request for the tapped
                // week.
                getDailyData("Daily", Utilities.getyyyyMMddFormat(sdf.parse(strselectedDate.split(":")[1].split("-")[0])),
                        Utilities.getyyyyMMddFormat(sdf.parse(strselectedDate.split(":")[1].split("-")[1])));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Clearing a selection starts no request and leaves the mode unchanged.
     */
    @Override
    public void onNothingSelected() {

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
