/*
 * Shows gross profit for the current financial year as a bar chart, a total and a list.
 * onCreateView binds the views, sizes and styles the chart in setUpUI, then getDailyData posts a
 * request built from stored preferences while a blocking progress dialog shows. The asynchronous
 * answer fills the list adapter and goes through bindDataToGraph, which sums the amounts, into
 * setData, which builds the bars, colours and labels. A null or empty body and a failed call both
 * fall back to an empty chart and list. The chart height depends on orientation and on the shared
 * Utilities.screenHeight, which onConfigurationChanged refreshes before resizing.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.adapters.GrossProfitAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.custom.ScrollViewExt;
import com.renlatia.eezyplus.interfaces.ScrollViewListener;
import com.renlatia.eezyplus.model.GrossProfit;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ScrollViewListener lets scroll_view report its scrolling to onScrollChanged once
 * onCreateView registers this fragment.
 */
public class GrossProfitFragment extends Fragment implements ScrollViewListener {

    /**
     * Loaded in setUpUI and reused for the axes, the bar values and the no-data text, so setUpUI
     * must run before setData.
     */
    private Typeface mTfLight;
    /**
     * Set in setUpUI. setData writes granularity, label count and formatter on it at each load, so
     * setData needs setUpUI to have run first.
     */
    private XAxis xAxis;
    private YAxis leftAxis, rightAxis;
    private Calendar currentDate;
    private View rootView;
    @BindView(R.id.bar_chart)
    BarChart bar_chart;
    @BindView(R.id.total_amount_value)
    TextView total_amount_value;
    @BindView(R.id.scroll_view)
    ScrollViewExt scroll_view;
    @BindView(R.id.gross_recycle_view)
    RecyclerView gross_recycle_view;

    /**
     * Recomputed from zero on every bindDataToGraph call, so it holds only the last loaded list's
     * sum.
     */
    private double totalAmountValue;
    private Call<List<GrossProfit>> call_grossProfit;
    private GrossProfitAdapter grossProfitAdapter;
    /**
     * Starts empty and is replaced by each non-empty response body, which then backs both the
     * adapter and the chart.
     */
    private List<GrossProfit> grossProfitList = new ArrayList<>();
    private ApiInterface apiService;
    /**
     * A new dialog is made for each load. The callbacks and onDestroyView dismiss whichever dialog
     * this field holds at that moment.
     */
    private ProgressDialog data_Dialog;
    private DisplayMetrics dm;
    private TextView toolbar_title;
    /**
     * Rebuilt by every setData call from that call's list.
     */
    private BarDataSet dataset;

    /**
     * Needs the bound views and the host activity. It sizes the chart by orientation and styles
     * the chart and its axes once for each created view.
     */
    private void setUpUI() {
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");

        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        LinearLayout.LayoutParams params = null;

        // Chart height is 40% of Utilities.screenHeight in portrait and 50% in landscape, so a
        // screenHeight of 1920 gives 768 or 960 px. An orientation that is neither leaves the
        // layout params and the toolbar width unchanged.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utilities.screenHeight * 0.4));
            params.setMargins(0, 0, 0, 10);
            bar_chart.setLayoutParams(params);
            toolbar_title.setEms(12);

        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utilities.screenHeight * 0.5));
            params.setMargins(0, 0, 0, 10);
            bar_chart.setLayoutParams(params);
            toolbar_title.setEms(25);
        }

        bar_chart.setDrawGridBackground(false);
        bar_chart.setDrawBarShadow(false);
        bar_chart.getDescription().setEnabled(false);
        bar_chart.setMaxVisibleValueCount(60);
        bar_chart.setPinchZoom(false);
        // Scaling, pinch zoom and double-tap zoom are turned off, so the chart stays at a fixed
        // scale.
        bar_chart.setScaleEnabled(false);
        bar_chart.setDoubleTapToZoomEnabled(false);
        bar_chart.setDrawValueAboveBar(true);
        bar_chart.setDrawGridBackground(false);

        xAxis = bar_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.color_black));
        xAxis.setDrawGridLines(false);

        leftAxis = bar_chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(getResources().getColor(R.color.color_black));
        // Asks for about five left-axis labels without forcing that count. Granularity 6 keeps
        // neighbouring labels at least 6 units apart, and setSpaceTop(15f) adds 15% headroom above
        // the tallest bar.
        leftAxis.setLabelCount(5, false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(6f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setSpaceTop(15f);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));

        Legend legend = bar_chart.getLegend();
        // The chart has one data set, so no legend is shown, and the right axis is hidden so that
        // only the left axis carries values.
        legend.setEnabled(false);
        rightAxis = bar_chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    // Bind Data to Graph and total amount
    private void bindDataToGraph(String dataType, List<GrossProfit> dailyList) {

        // Each load's total starts from zero, so a reload does not add to the last one.
        totalAmountValue = 0;

        // Null or blank amounts are skipped. Any other value goes through Double.parseDouble,
        // which throws NumberFormatException for non-numeric text.
        for (int i = 0; i < dailyList.size(); i++) {
            if (dailyList.get(i).getProfitAmt() != null && !dailyList.get(i).getProfitAmt().equalsIgnoreCase("")) {
                totalAmountValue += Double.parseDouble(dailyList.get(i).getProfitAmt());
            }
        }

        // The sum is rounded to a whole number before formatting: amounts 1200.4 and -300.6 total
        // 899.8 and show as 900. The chart is then drawn from the same list.
        total_amount_value.setText(getString(R.string.Rs) + " " + Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));
        setData(dataType, dailyList);
    }

    /**
     * Starts one asynchronous load for the given type and date range. The result arrives later in
     * the callbacks below, which Retrofit runs on the main thread, and they update the chart, the
     * total and the list.
     */
    private void getDailyData(String dType, String fromDate, String toDate) {

        try {
            data_Dialog = new ProgressDialog(getActivity());
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            // The dialog can't be closed by touch or back, so it stays until a callback or
            // onDestroyView dismisses it.
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }

            String clientID = Utilities.getPref(getActivity(), "ClientID", "");
            String productID = Utilities.getPref(getActivity(), "ProductName", "");
            // Only the first space-separated word of the stored product name is sent: a stored "A
            // B" sends "A", and an unset value sends an empty string.
            productID = productID.split(" ")[0];


            JsonObject input = new JsonObject();
            input.addProperty("ClientId", clientID);
            input.addProperty("ProductId", productID);
            input.addProperty("DType", dType);
            input.addProperty("FromDate", fromDate);
            input.addProperty("ToDate", toDate);
            input.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

            // The stored access token goes with the body to getGrossProfit. An unset token is sent
            // as an empty string.
            String accessToken = Utilities.getPref(getActivity(), "access_token", "");

            call_grossProfit = apiService.getGrossProfit(accessToken, input);
            // enqueue returns at once, so nothing after this line can rely on the response.
            call_grossProfit.enqueue(new Callback<List<GrossProfit>>() {
                @Override
                public void onResponse(Call<List<GrossProfit>> call, Response<List<GrossProfit>> response) {
                    // An answer that comes after the screen has gone is dropped.
                    if (!isAdded()) return;

                    // The dialog is dismissed before any branch, including a status other than
                    // 200.
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    // Only status 200 fills the views, and a null or empty body gives a zero total
                    // and an empty chart and list. Any other status only shows the response
                    // message and leaves the previous chart, total and list in place.
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            if (response.body().size() > 0) {

                                grossProfitList = response.body();
                                grossProfitAdapter = new GrossProfitAdapter(getActivity(), grossProfitList);
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                gross_recycle_view.setLayoutManager(manager);
                                gross_recycle_view.setNestedScrollingEnabled(false);
                                gross_recycle_view.setAdapter(grossProfitAdapter);

                                bindDataToGraph(dType, grossProfitList);

                                // Scrolls back to the top so the new chart is in view.
                                scroll_view.smoothScrollTo(0, 0);
                            } else {

                                total_amount_value.setText(getString(R.string.Rs) + " " + 0);
                                setData(dType, new ArrayList<GrossProfit>());
                                grossProfitAdapter = new GrossProfitAdapter(getActivity(), new ArrayList<GrossProfit>());
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                gross_recycle_view.setLayoutManager(manager);
                                gross_recycle_view.setNestedScrollingEnabled(false);
                                gross_recycle_view.setAdapter(grossProfitAdapter);
                            }
                        } else {


                            total_amount_value.setText(getString(R.string.Rs) + " " + 0);
                            setData(dType, new ArrayList<GrossProfit>());
                            grossProfitAdapter = new GrossProfitAdapter(getActivity(), new ArrayList<GrossProfit>());
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            gross_recycle_view.setLayoutManager(manager);
                            gross_recycle_view.setNestedScrollingEnabled(false);
                            gross_recycle_view.setAdapter(grossProfitAdapter);

                        }


                    } else {

                        Utilities.showToast(getActivity(), response.message());

                    }
                }

                @Override
                public void onFailure(Call<List<GrossProfit>> call, Throwable t) {
                    if (!isAdded()) return;

                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    // A failed call shows the error message, then empties the chart and the list.
                    Utilities.showToast(getActivity(), t.getMessage());

                    setData(dType, new ArrayList<GrossProfit>());
                    grossProfitAdapter = new GrossProfitAdapter(getActivity(), new ArrayList<GrossProfit>());
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    gross_recycle_view.setLayoutManager(manager);
                    gross_recycle_view.setNestedScrollingEnabled(false);
                    gross_recycle_view.setAdapter(grossProfitAdapter);


                }
            });

        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole chart from the list: one bar per item at x = index, coloured by sign,
     * with labels only for the "Monthly" type. An exception in the item loop is printed, and the
     * chart keeps its previous data.
     */
    private void setData(String dataType, List<GrossProfit> trendsList) {

        try {
            ArrayList<BarEntry> dataSets = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            List<Integer> colors = new ArrayList<Integer>();
            int positive_color = Color.rgb(70, 195, 95);
            int negative_color = Color.rgb(242, 60, 68);

            String df = "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(df, Locale.US);
            for (int i = 0; i < trendsList.size(); i++) {
                // A null or blank amount, which the total skips, is a bar of 0; any other must
                // parse as a number.
                String profit = TextUtils.isEmpty(trendsList.get(i).getProfitAmt()) ? "0" : trendsList.get(i).getProfitAmt();
                // Bar i sits at x = i, which matches index i in labels.
                dataSets.add(new BarEntry(i, Float.parseFloat(profit)));
                double positiveNegative = Double.parseDouble(profit);

                // Colour follows the sign strictly: "12.5" gets the positive colour, while "-50"
                // and "0" get the negative one.
                colors.add(positiveNegative > 0 ? positive_color : negative_color);

                // Only "Monthly" adds labels. For any other type, labels stays empty and the axis
                // gets a label count of 0.
                switch (dataType) {

                    case "Monthly":
                        // The date's first two space-separated words become a two-line label, so
                        // "A B" gives "A\nB". A date with no space throws, the catch prints it,
                        // and the chart is not updated.
                        labels.add(trendsList.get(i).getDate().split(" ")[0] + "\n" + trendsList.get(i).getDate().split(" ")[1]);
                        break;
                }
            }

            // The data set's label holds the bar count, but it is not shown because the legend is
            // off.
            dataset = new BarDataSet(dataSets, "New DataSet " + dataSets.size());
            dataset.setColors(colors);
            // Highlight alpha is on a 0 to 255 scale, so 3 makes a tapped bar's highlight nearly
            // invisible. setDrawValues(false) hides the numbers above the bars.
            dataset.setHighLightAlpha(3);
            dataset.setDrawValues(false);


            ArrayList<IBarDataSet> dataSet = new ArrayList<>();
            dataSet.add(dataset);

            BarData data = new BarData(dataSet);
            // Granularity 1 keeps x labels at whole-number steps, one per bar index.
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(labels.size(), false);
            xAxis.setValueFormatter(new DailyData(labels));


            // Fewer than four bars are drawn at width 0.20 of their slot, so three bars take 0.2
            // each. Four or more bars use 0.5.
            if (dataSets.size() < 4) {
                data.setBarWidth(0.20f);
            } else {
                data.setBarWidth(0.5f);
            }

            data.setValueTypeface(mTfLight);
            data.setValueTextColor(Color.BLACK);
            // setData and invalidate draw the new data. The custom x-axis renderer and the 20-unit
            // bottom offset set afterwards apply from the next draw on, such as the frames of
            // animateY.
            bar_chart.setData(data);
            bar_chart.invalidate();
            bar_chart.setXAxisRenderer(new CustomXAxisRenderer(bar_chart.getViewPortHandler(), bar_chart.getXAxis(), bar_chart.getTransformer(YAxis.AxisDependency.LEFT)));
            bar_chart.setExtraBottomOffset(20f);

            // With no bars, clear() drops the data just set, so the chart shows the no-data text
            // instead of an empty grid.
            if (dataSets.size() == 0) {
                bar_chart.clear();
                bar_chart.setNoDataTextTypeface(mTfLight);
                bar_chart.setNoDataText("No data available");

            }
            bar_chart.animateY(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when the host handles the configuration change itself. It first reads the current
     * display size into the shared Utilities.screenWidth and screenHeight, so the 40% or 50%
     * height comes from the rotated screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Utilities.screenWidth = dm.widthPixels;
        Utilities.screenHeight = dm.heightPixels;
        LinearLayout.LayoutParams params = null;
        // Same sizing rule as setUpUI, so the two must be changed together.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utilities.screenHeight * 0.4));
            params.setMargins(0, 0, 0, 10);
            bar_chart.setLayoutParams(params);
            toolbar_title.setEms(12);

        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utilities.screenHeight * 0.5));
            params.setMargins(0, 0, 0, 10);
            bar_chart.setLayoutParams(params);
            toolbar_title.setEms(25);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gross_profit, container, false);
        ButterKnife.bind(this, rootView);
        // The API service must exist before getDailyData runs below. setUpUI must also run first,
        // because setData uses xAxis and mTfLight.
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        currentDate = Calendar.getInstance();
        setUpUI();
        // The first two space-separated parts of the current financial year string become the from
        // and to dates of the first monthly load.
        String[] financialYrArray = Utilities.getCurrentFinancialYear().split(" ");
        getDailyData("Monthly", financialYrArray[0], financialYrArray[1]);
        scroll_view.setScrollViewListener(this);
        return rootView;
    }


    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // We take the last child in the scrollview
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // diff is the distance from the visible bottom to the last child's bottom: a child bottom
        // of 2000, a height of 800 and a scrollY of 1200 give 0, meaning the end is reached.
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
    }

    /**
     * A loading dialog still showing goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // data_Dialog is still null only if no dialog was ever created.
        if (data_Dialog != null) {
            data_Dialog.dismiss();
        }
    }
}
