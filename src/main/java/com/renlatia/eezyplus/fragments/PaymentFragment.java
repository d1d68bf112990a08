/*
 * Shows payment summaries for a chosen period and bill type as a line chart, a bill count, a
 * rounded amount total and a list. Every load goes through getDailyData, which posts a JSON
 * request to the payments-summary service. When the answer arrives it fills the list and calls
 * bindDataToGraph, which adds the rows into the running totals and passes them to setData and
 * prepareEntries to draw the chart. Three inputs share the mode flags, selectedLevel and the
 * totals, and each sets them before loading: the period buttons, taps on chart points and the
 * filter popup. The period buttons stay disabled from each request until its callback enables them
 * again. Chart and details heights follow the screen orientation.
 */
package com.renlatia.eezyplus.fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
 * Receives chart taps through OnChartValueSelectedListener, which it uses to drill down from
 * months to weeks and from weeks to days. Receives filter choices through PaymentFilter from the
 * popup's adapter.
 */
public class PaymentFragment extends Fragment implements OnChartValueSelectedListener, PaymentFilter{

    /**
     * The three period buttons. Every load disables all three, and only the service callback
     * enables them again, so a second request cannot start from them while one is pending.
     */
    @BindView(R.id.weekly_data)
    TextView weekly_data;
    @BindView(R.id.daily_data)
    TextView daily_data;
    @BindView(R.id.monthly_data)
    TextView monthly_data;
    /**
     * Scrolled back to the top after a non-empty load. Its scroll listener closes the filter
     * popup.
     */
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    private View rootView;
    @BindView(R.id.line_chart)
    LineChart line_chart;
    /**
     * A single dialog is reused for every load. It is shown only when not already showing, so
     * back-to-back loads share one dialog, and the first callback to arrive dismisses it.
     */
    private ProgressDialog data_Dialog;
    private DisplayMetrics dm;
    @BindView(R.id.details_view)
    LinearLayout details_view;

    private TextView toolbar_title;
    @BindView(R.id.bill_count)
    TextView bill_count;
    @BindView(R.id.total_value)
    TextView total_value;
    /**
     * These are running sums, because bindDataToGraph adds each response into them. Every path
     * that starts a new load resets both to zero first; otherwise the next response would be added
     * to the previous period's totals.
     */
    private int totalBills        = 0;
    private double totalAmountValue        = 0.00;
    @BindView(R.id.selct_filter_type)
    LinearLayout selct_filter_type;
    @BindView(R.id.payment_recycle_view)
    RecyclerView payment_recycle_view;
    /**
     * Stays null until the filter is first opened. Each opening builds a new PopupWindow, so this
     * always refers to the latest one.
     */
    private PopupWindow filterPopup;
    /**
     * These flags record the current period view. Each load path sets exactly one of them to true.
     * onValueSelected reads them to choose the drill-down step, and callService reads them to
     * reload the same period after a filter change.
     */
    private boolean dailyClicked     = false;
    private boolean weeklyClicked    = false;
    private boolean monthlyClicked   = true;
    /**
     * Holds the bill type sent as BillType. It starts as "All", and the popup offers Bank, Cash
     * and Both. Before a request, "Both" is turned into "All", and setData treats both values
     * alike.
     */
    private String  selectedLevel	 = "All";
    /**
     * Captured once in onCreateView. The daily, weekly and callService ranges all end at this
     * fixed moment for as long as the view lives.
     */
    private Calendar currentDate;
    private ApiInterface apiService;
    private Call<List<BillSummary>> call_paymentsSummary;
    private PaymentSummaryAdapter payment_adapter;

    @BindView(R.id.filter_txt)
    TextView filter_txt;

    /**
     * Replaced by the response list on each non-empty answer, and shared with the list adapter
     * built from it.
     */
    List<BillSummary> billSummaries = new ArrayList<>();
    private Typeface mTfLight;
    /**
     * Kept from setUpUI so that setData can reset granularity, label count and formatter on each
     * redraw without looking the axes up again.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the new display size into the static Utilities fields, so any other code reading
        // them also sees the rotated size.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Utilities.screenWidth = dm.widthPixels;
        Utilities.screenHeight = dm.heightPixels;

        // Portrait gives the chart 30% of the screen height and the details 18%; landscape gives
        // 50% and 26%. With a height of 1080 px in landscape, the chart gets 540 px and the
        // details (int)(280.8) = 280 px, since the cast truncates.
        if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){
            LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.30));
            line_param.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(line_param);

            LinearLayout.LayoutParams details_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.18));
            details_view.setLayoutParams(details_param);

            // The toolbar title is allowed to be 12 ems wide in portrait and 25 in landscape.
            toolbar_title.setEms(12);


        }else if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
            LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.50));
            line_param.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(line_param);

            LinearLayout.LayoutParams details_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.26));
            details_view.setLayoutParams(details_param);

            toolbar_title.setEms(25);
        }
    }

    /**
     * Requires API 23 because setUpUI calls View.setOnScrollChangeListener, which exists only from
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        // Binding has to come before setUpUI and before any load, because both use the bound
        // views.
        ButterKnife.bind(this, rootView);
        // All requests in this class go through this service object.
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        currentDate = Calendar.getInstance();
        setUpUI();
        // The financial-year string is split on spaces: token 0 becomes FromDate and token 1
        // becomes ToDate. The monthly load here therefore needs at least two tokens.
        String financial_year 	= Utilities.getCurrentFinancialYear();
        String fromDate			= financial_year.split(" ")[0];
        String toDate			= financial_year.split(" ")[1];
        // A view made again from the back stack starts as a new one does: the year by month,
        // with no totals carried over and Both, as its filter shows.
        totalBills = 0;
        totalAmountValue = 0;
        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;
        selectedLevel = "All";
        getDailyData(selectedLevel,"Monthly",fromDate,toDate);
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpUI() {
        // The dialog sits at the bottom of the window, so the chart area stays visible while data
        // loads.
        data_Dialog = new ProgressDialog(getActivity());
        data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");
        // The title view belongs to the host activity's layout, not this fragment's, so the lookup
        // goes through getActivity().
        toolbar_title =getActivity().findViewById(R.id.toolbar_title);
        if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){
            toolbar_title.setEms(12);
        }else if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
            toolbar_title.setEms(25);
        }

        if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){
            // These are the same ratios as in onConfigurationChanged. Here they use the stored
            // Utilities.screenHeight as it stands, without measuring the display again.
            LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.30));
            line_param.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(line_param);

            LinearLayout.LayoutParams details_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.18));
            details_view.setLayoutParams(details_param);
        }else if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
            LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.50));
            line_param.setMargins(0, 0, 0, 10);
            line_chart.setLayoutParams(line_param);

            LinearLayout.LayoutParams details_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.26));
            details_view.setLayoutParams(details_param);
        }

        // Set Line Chart
        line_chart.setDrawGridBackground(false);
        // no description text
        line_chart.getDescription().setEnabled(false);
        // The chart draws point values only while fewer than 60 are visible. setData also turns
        // value drawing off for the data set.
        line_chart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        line_chart.setPinchZoom(false);
        line_chart.setOnChartValueSelectedListener(this);
        // Disable Zoom
        line_chart.setScaleEnabled(false);
        line_chart.setDoubleTapToZoomEnabled(false);
        line_chart.setDrawGridBackground(false);
        xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);
        xAxis.setTypeface(mTfLight);
        xAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis = line_chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        // Asks for about 8 labels on the left axis without forcing exactly 8, so the chart may
        // choose a nearby count.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularityEnabled(true);
        // The axis always starts at zero, and 10% of the data range is added above the largest
        // value as headroom.
        leftAxis.setAxisMinimum(0);
        leftAxis.setSpaceTop(10.0f);
        // Left-axis numbers are formatted by MyYAxisValueFormatter. The right axis is switched off
        // below, so only the left one shows values.
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        Legend l = line_chart.getLegend();
        l.setEnabled(false);
        rightAxis = line_chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Dismiss the filter popup on scroll
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (null!=filterPopup && filterPopup.isShowing()){
                    filterPopup.dismiss();
                }
            }
        });
    }

    /**
     * Loads 12 weeks. The range runs from the first day of the week 11 weeks back to the last day
     * of currentDate's week, both as given by the Utilities helpers. The totals are zeroed because
     * bindDataToGraph adds to them.
     */
    @OnClick(R.id.weekly_data)
    public void getWeeklyPaymentData(){
        if (null!=filterPopup && filterPopup.isShowing()){
            filterPopup.dismiss();
        }
        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        // The weekly button is the middle one and is highlighted with a plain colour. The two
        // outer buttons switch between selected and normal drawables.
        weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);
        // These stay disabled until getDailyData's callback runs.
        weekly_data.setEnabled(false);
        monthly_data.setEnabled(false);
        daily_data.setEnabled(false);
        totalBills 		= 0;
        totalAmountValue= 0.00;
        dailyClicked	= false;
        weeklyClicked	= true;
        monthlyClicked	= false;

        Calendar last_Week_date = Calendar.getInstance();
        // Calendar.add treats WEEK_OF_MONTH as a count of weeks, so this moves back 11 × 7 = 77
        // days, crossing month boundaries as needed.
        last_Week_date.add(Calendar.WEEK_OF_MONTH, -11);
        String start_Date 		= Utilities.getyyyyMMddFormat(Utilities.getFirstDayOfWeek(last_Week_date).getTime());
        String end_Date			= Utilities.getyyyyMMddFormat(Utilities.getLastDayOfWeek(currentDate).getTime());
        // Call Service
        String billTypeVal	= selectedLevel.equalsIgnoreCase("Both")?"All":selectedLevel;
        getDailyData(billTypeVal,"Weekly",start_Date,end_Date);
    }

    @OnClick(R.id.daily_data)
    public void getDailyPaymentData(){
        if (null!=filterPopup && filterPopup.isShowing()){
            filterPopup.dismiss();
        }
        // The daily view is shown by giving the left button its selected drawable and resetting
        // the others.
        daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        weekly_data.setEnabled(false);

        totalBills 		= 0;
        totalAmountValue= 0.00;
        dailyClicked	= true;
        weeklyClicked	= false;
        monthlyClicked	= false;

        // Start and end are both currentDate, so this button asks for a single day. callService's
        // daily reload asks for the 11 days before that day as well.
        String start_Date 		= Utilities.getyyyyMMddFormat(currentDate.getTime());
        String end_Date			= Utilities.getyyyyMMddFormat(currentDate.getTime());
        // Call Service
        String billTypeVal	= selectedLevel.equalsIgnoreCase("Both")?"All":selectedLevel;
        getDailyData(billTypeVal,"Daily",start_Date,end_Date);
    }

    @OnClick(R.id.monthly_data)
    public void getMonthlyPaymentData(){
        if (null!=filterPopup && filterPopup.isShowing()){
            filterPopup.dismiss();
        }
        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_selected);
        weekly_data.setEnabled(false);
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);

        totalBills 		= 0;
        totalAmountValue= 0.00;
        dailyClicked	= false;
        weeklyClicked	= false;
        monthlyClicked	= true;

        // Uses the same financial-year split as onCreateView, so this button reproduces the
        // initial view.
        String financial_year 	= Utilities.getCurrentFinancialYear();
        String fromDate			= financial_year.split(" ")[0];
        String toDate			= financial_year.split(" ")[1];
        // Call Service
        String billTypeVal	= selectedLevel.equalsIgnoreCase("Both")?"All":selectedLevel;
        getDailyData(billTypeVal,"Monthly",fromDate,toDate);
    }

    /**
     * Drills down on a tapped point. In the monthly view it loads that point's range weekly; in
     * the weekly view it loads it daily. In the daily view it only reads the label and changes
     * nothing. The range comes from the x-axis label of the tapped entry, not from the entry's
     * data.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null){
            return;
        }
        // Entry x is the row index given in prepareEntries, so this returns the formatter's text
        // for that index. Everything after the first colon must read as two dd/MM/yyyy dates
        // joined by a hyphen.
        String date_value = line_chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), line_chart.getXAxis());
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Each drill-down step sets the new mode flags and resets the totals before loading, just
        // as the period buttons do.
        if (monthlyClicked){
            daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
            weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
            monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);
            weekly_data.setEnabled(false);
            monthly_data.setEnabled(false);
            daily_data.setEnabled(false);

            totalBills 		= 0;
            totalAmountValue= 0.00;
            dailyClicked	= false;
            weeklyClicked	= true;
            monthlyClicked	= false;

            try {

                // For a label such as "W:d1-d2", the text after the colon is split on the hyphen;
                // part 0 is parsed as the start date and part 1 as the end date.
                // SimpleDateFormat.parse reads from the start of each part and ignores text that
                // follows a complete date.
                String start_Date 		= Utilities.getyyyyMMddFormat(format.parse(date_value.split(":")[1].split("-")[0]));
                String end_Date			= Utilities.getyyyyMMddFormat(format.parse(date_value.split(":")[1].split("-")[1]));
                // Call Service
                getDailyData(selectedLevel.equalsIgnoreCase("Both")?"All":selectedLevel,"Weekly",start_Date,end_Date);
            } catch (ParseException e2) {
                // A date that cannot be parsed only prints the trace, and no request is sent.
                e2.printStackTrace();
            }
        }else if (weeklyClicked){
            // Same button styling as getDailyPaymentData.
            daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
            weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
            monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);
            daily_data.setEnabled(false);
            monthly_data.setEnabled(false);
            weekly_data.setEnabled(false);

            totalBills 		= 0;
            totalAmountValue= 0.00;
            dailyClicked	= true;
            weeklyClicked	= false;
            monthlyClicked	= false;

            try {
                String start_Date 		= Utilities.getyyyyMMddFormat(format.parse(date_value.split(":")[1].split("-")[0]));
                String end_Date			= Utilities.getyyyyMMddFormat(format.parse(date_value.split(":")[1].split("-")[1]));
                // Call Service
                getDailyData(selectedLevel.equalsIgnoreCase("Both")?"All":selectedLevel,"Daily",start_Date,end_Date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Clearing a selection leaves the current view as it is.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Adds every row into totalBills and totalAmountValue, writes both texts and then draws the
     * chart. The totals are never reset here, so the caller must reset them before each new
     * period.
     */
    private void bindDataToGraph(String billType, List<BillSummary> list_Value) {
        String date_Type="";
        for (int i=0;i<list_Value.size();i++)
        {
            // Set Bill Details
            if (null!=list_Value.get(i).getBillsCount()){
                // A null count is skipped, but any other count must be a valid integer; otherwise
                // parseInt throws NumberFormatException inside the response callback.
                totalBills= totalBills+Integer.parseInt(list_Value.get(i).getBillsCount());
            }
            // Set Amount Details
            if (null!=list_Value.get(i).getAmount() && !list_Value.get(i).getAmount().equalsIgnoreCase("")){
                // Example with totals reset: rows with amounts "100.40" and "50.30" and counts "3"
                // and "5" give totalBills = 8 and totalAmountValue = 150.7.
                totalAmountValue  =  totalAmountValue+Double.parseDouble(list_Value.get(i).getAmount());
            }
        }

        bill_count.setText("# "+Utilities.getFormatedDecimalNumber(totalBills));
        // Math.round makes the displayed amount a whole number, so 150.7 is shown as 151.
        // Fractions are kept only inside totalAmountValue.
        total_value.setText(getString(R.string.Rs)+" "+Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));
        // Set Graph Data
        date_Type=billType;
        setData(date_Type,list_Value);
    }

    /**
     * Picks which list becomes the chart's rows. For Both or All it uses a new list copied element
     * by element; for Bank or Cash it uses the response list itself.
     */
    private void setData(String date_Type, List<BillSummary> list_value) {
        ArrayList<Entry> values 			= new ArrayList<>();
        ArrayList<Entry> values_Reverse 	= new ArrayList<>();
        ArrayList<String> labels			= new ArrayList<>();
        List<BillSummary> barChart_Value;

        if (selectedLevel.equalsIgnoreCase("Both") || selectedLevel.equalsIgnoreCase("All")){
            List<BillSummary> second_list 			= new ArrayList<>();
            barChart_Value = new ArrayList<>();

            for (int i=0;i<list_value.size();i++)
            {
                barChart_Value.add(list_value.get(i));
            }
            prepareEntries(date_Type, values, values_Reverse, labels, second_list);
        }else {
            barChart_Value = list_value;
        }
        // The chart is drawn from barChart_Value. The entry and label lists created above are
        // passed in to collect its points and labels.
        prepareEntries(date_Type, values, values_Reverse, labels, barChart_Value);
    }

    /**
     * The x value of each entry is its index in the list, so label i on the x-axis must describe
     * entry i. Labels already present are skipped, so repeated date names make the label list
     * shorter than the entry list and shift later labels. As in bindDataToGraph, a null or empty
     * amount counts as 0; any other must parse as a float.
     */
    private void prepareEntries(String date_Type, ArrayList<Entry> values,
                                ArrayList<Entry> values_Reverse, ArrayList<String> labels,
                                List<BillSummary> barChart_Value) {
        // Position i becomes the x value, so the chart keeps the order the service returned. A
        // date_Type other than the three cases adds no entry and no label.
        for (int i = 0; i < barChart_Value.size(); i ++) {

            switch (date_Type)
            {
                // Daily rows pass their date name through Utilities.formatedDate first. Weekly and
                // monthly rows use the date name exactly as received.
                case "Daily":
                    // Set Entry Points
                    values_Reverse.add(new Entry(i, TextUtils.isEmpty(barChart_Value.get(i).getAmount()) ? 0 : Float.parseFloat(barChart_Value.get(i).getAmount())));
                    // A label is made of the first two space-separated tokens joined by a newline;
                    // for example, a date name of "Week 1" becomes "Week\n1". A name with fewer
                    // than two tokens throws ArrayIndexOutOfBoundsException.
                    if (!labels.contains(Utilities.formatedDate(barChart_Value.get(i).getDateName()).split(" ")[0]+"\n"+Utilities.formatedDate(barChart_Value.get(i).getDateName()).split(" ")[1])){
                        labels.add(Utilities.formatedDate(barChart_Value.get(i).getDateName()).split(" ")[0]+"\n"+Utilities.formatedDate(barChart_Value.get(i).getDateName()).split(" ")[1]);
                    }

                    break;

                case "Weekly":
                    // Set Entry Points
                    values_Reverse.add(new Entry(i, TextUtils.isEmpty(barChart_Value.get(i).getAmount()) ? 0 : Float.parseFloat(barChart_Value.get(i).getAmount())));
                    // Same label rule as the daily case, applied to the raw date name.
                    if (!labels.contains(barChart_Value.get(i).getDateName().split(" ")[0]+"\n"+barChart_Value.get(i).getDateName().split(" ")[1])){
                        labels.add(barChart_Value.get(i).getDateName().split(" ")[0]+"\n"+barChart_Value.get(i).getDateName().split(" ")[1]);
                    }

                    break;

                case "Monthly":
                    // Set Entry Points
                    values_Reverse.add(new Entry(i, TextUtils.isEmpty(barChart_Value.get(i).getAmount()) ? 0 : Float.parseFloat(barChart_Value.get(i).getAmount())));
                    if (!labels.contains(barChart_Value.get(i).getDateName().split(" ")[0]+"\n"+barChart_Value.get(i).getDateName().split(" ")[1])){
                        labels.add(barChart_Value.get(i).getDateName().split(" ")[0]+"\n"+barChart_Value.get(i).getDateName().split(" ")[1]);
                    }

                    break;

            }
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values_Reverse, "New DataSet 2");
        set1.setColor(getActivity().getResources().getColor(R.color.line_chart_color));
        set1.setCircleColor(Color.GRAY);
        set1.setLineWidth(1f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleRadius(3.0f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        // From SDK 18 the area under the line is filled with the fade_blue drawable; below that a
        // plain black fill is used.
        if (Utils.getSDKInt() >= 18) {
            set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue));
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        data.setValueTypeface(mTfLight);
        data.setValueTextColor(Color.BLACK);

        // A granularity of 1 keeps x-axis labels on whole numbers, matching the integer indices
        // given to the entries. The label count follows labels.size() without being forced.
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(labels.size(), false);
        // A new formatter is built from this call's labels on every redraw, so labels from the
        // previous period never carry over.
        xAxis.setValueFormatter(new DailyData(labels));


        // set data
        line_chart.setData(data);
        // Requests a redraw with the new data. The extra 20-pixel top and bottom offsets below
        // leave room around the chart.
        line_chart.invalidate();
        line_chart.setXAxisRenderer(new CustomXAxisRenderer(line_chart.getViewPortHandler(),line_chart.getXAxis(), line_chart.getTransformer(YAxis.AxisDependency.LEFT)));
        line_chart.setExtraTopOffset(20.f);
        line_chart.setExtraBottomOffset(20.f);
        //NO DATA
        if ((values.size()==0)&&(values_Reverse.size()==0)){
            // With no entries at all, clear removes the data so that the chart shows "No data
            // available" in the light font instead of empty axes.
            line_chart.clear();
            line_chart.setNoDataTextTypeface(mTfLight);
            line_chart.setNoDataText("No data available");
        }

        // Animates the line along the x-axis over 500 ms each time the data is set.
        line_chart.animateX(500);
    }

    /**
     * Requires API 19 because showFilter_Popup uses the showAsDropDown overload that takes a
     * gravity.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.filter_txt)
    public void showFilter(){
        // A second tap on the filter text closes an open popup instead of opening another.
        if (null!=filterPopup && filterPopup.isShowing()){
            filterPopup.dismiss();
        }else {
            showFilter_Popup();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showFilter_Popup() {

        // Inflated with no parent, because the PopupWindow supplies the container.
        final View filter_view  = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_filter_lyt, null);

        RecyclerView filter_recycle_view;

        // The popup is as wide as the filter row minus the row's third child. A 600 px row whose
        // third child is 120 px gives a 480 px popup. The row must have at least three children.
        filterPopup = new PopupWindow(filter_view, (selct_filter_type.getMeasuredWidth() - selct_filter_type.getChildAt(2).getMeasuredWidth()), LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup paints white behind the list.
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if(Build.VERSION.SDK_INT>=21){
            filterPopup.setElevation(10.0f);
        }
        // Three fixed choices. The list is never empty, so the adapter is always attached.
        ArrayList<String> filter_Data =new ArrayList<>();
        filter_Data.add("Bank");
        filter_Data.add("Cash");
        filter_Data.add("Both");

        if (filter_Data.size()>0){
            PaymentFilterAdapter filter_adp = new PaymentFilterAdapter(getActivity(), filter_Data,"Payment");
            // Choosing an entry in the adapter is expected to arrive here through paymentFilter.
            filter_adp.setCallBack(this);
            filter_recycle_view= filter_view.findViewById(R.id.payment_filter_recycleview);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            filter_recycle_view.setLayoutManager(layoutManager);
            filter_recycle_view.setAdapter(filter_adp);
        }
        // Drops down from the filter row's start edge with no offset.
        filterPopup.showAsDropDown(selct_filter_type, 0, 0, Gravity.START);

    }

    /**
     * Does nothing when no popup has been made or it is already closed.
     */
    public void dismissFilterPopup(){
        if (null!=filterPopup && filterPopup.isShowing()){
            filterPopup.dismiss();
        }
    }

    /**
     * Reloads the current period after a filter change. The mode comes from the flags: daily only
     * when daily alone is set, weekly only when weekly alone is set, and monthly for every other
     * combination. The ranges differ from the period buttons: daily covers the 11 days before
     * currentDate through currentDate, and weekly starts exactly 77 days back without moving to a
     * week's first day.
     */
    private void callService(){
        Calendar last_Week_date = Calendar.getInstance();
        last_Week_date.add(Calendar.WEEK_OF_MONTH, -11);
        Calendar last_day_date = Calendar.getInstance();
        // Moving back 11 days and ending on currentDate gives a 12-day inclusive range.
        last_day_date.add(Calendar.DATE, -11);
        // Call Service
        String financial_year 	= Utilities.getCurrentFinancialYear();
        String fromDate_Month	= financial_year.split(" ")[0];
        String toDate_Month		= financial_year.split(" ")[1];
        // "Both" is sent as "All". Any other level, such as Bank or Cash, is sent as it is.
        if (selectedLevel.equalsIgnoreCase("Both")){
            if (dailyClicked && !weeklyClicked && !monthlyClicked){
                getDailyData("All","Daily",Utilities.getyyyyMMddFormat(last_day_date.getTime()),Utilities.getyyyyMMddFormat(currentDate.getTime()));
            }else if (!dailyClicked && weeklyClicked && !monthlyClicked){
                getDailyData("All","Weekly",Utilities.getyyyyMMddFormat(last_Week_date.getTime()),Utilities.getyyyyMMddFormat(currentDate.getTime()));
            }else {
                getDailyData("All","Monthly",fromDate_Month,toDate_Month);
            }
        }else {
            if (dailyClicked && !weeklyClicked && !monthlyClicked){
                getDailyData(selectedLevel,"Daily",Utilities.getyyyyMMddFormat(last_day_date.getTime()),Utilities.getyyyyMMddFormat(currentDate.getTime()));
            }else if (!dailyClicked && weeklyClicked && !monthlyClicked){
                getDailyData(selectedLevel,"Weekly",Utilities.getyyyyMMddFormat(last_Week_date.getTime()),Utilities.getyyyyMMddFormat(currentDate.getTime()));
            }else {
                getDailyData(selectedLevel,"Monthly",fromDate_Month,toDate_Month);
            }
        }
    }

    /**
     * Called with the chosen filter text. The chart is cleared at once, so no stale line shows
     * while the reload runs.
     */
    @Override
    public void paymentFilter(String select_Data) {
        if (filterPopup.isShowing()){
            filterPopup.dismiss();
        }
        line_chart.clear();
        if (null!=select_Data){
            /**
             *  Set Level Data
             */
            filter_txt.setText(select_Data);
            // The label shows the choice exactly as picked, for example "Both", even when the
            // request sends "All".
            selectedLevel 		= select_Data;
            // Reset here because callService calls getDailyData directly, without the reset the
            // period buttons do.
            totalBills 			= 0;
            totalAmountValue 	= 0.00;

            // Set Graph Data
            callService();
        }
    }

    /**
     * Sends one summary request and draws its answer. date_Type must be "Daily", "Weekly" or
     * "Monthly" for prepareEntries to plot anything. The dates are passed on unchanged, and every
     * caller supplies them in the yyyyMMdd form from Utilities or the financial-year tokens.
     */
    private void getDailyData(final String selectedLevelVal, final String date_Type, final String fromDate, final String toDate) {
        try {
            // The dialog cannot be cancelled by touch or back, so it stays up until the callback
            // dismisses it or the view is destroyed.
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);
            if (!data_Dialog.isShowing()) {
                data_Dialog.show();
            }

            // Missing preferences fall back to empty strings, which are still sent in the body.
            String clientId 		= Utilities.getPref(getActivity(), "ClientID","");
            // Only the first space-separated token of the stored product name is sent as
            // ProductId.
            String productID   		= Utilities.getPref(getActivity(), "ProductName","").split(" ")[0];

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ClientId",clientId);
            jsonObject.addProperty("ProductId",productID);
            // BillType receives the already-mapped level, so "Both" never reaches the service from
            // the callers in this class.
            jsonObject.addProperty("BillType",selectedLevelVal);
            jsonObject.addProperty("DType",date_Type);
            jsonObject.addProperty("FromDate",fromDate);
            jsonObject.addProperty("ToDate",toDate);
            jsonObject.addProperty("CMPName",Utilities.getPref(getActivity(), "CMPName",""));

            String access_token = Utilities.getPref(getActivity(), "access_token","");
            // The pending call is kept in a field, but its answer is handled only through the
            // callback below.
            call_paymentsSummary = apiService.getPaymentsSummary(access_token,jsonObject);
            // Retrofit runs this callback on the main thread, so it can touch views directly once
            // isAdded confirms the fragment is still attached.
            call_paymentsSummary.enqueue(new Callback<List<BillSummary>>() {
                @Override
                public void onResponse(Call<List<BillSummary>> call, Response<List<BillSummary>> response) {
                    // An answer that comes after the screen has gone is dropped.
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    // A null body, an empty list and a failure each end with zero texts, an empty
                    // chart and an empty list.
                    if (null!=response.body()){
                        if (response.body().size()>0){
                            // The new list replaces billSummaries and is also what the adapter
                            // shows, so the list and the chart draw from the same rows.
                            billSummaries 	= response.body();
                            // Set Bind Data
                            payment_adapter = new PaymentSummaryAdapter(getActivity(), billSummaries);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            payment_recycle_view.setLayoutManager(layoutManager);
                            payment_recycle_view.setNestedScrollingEnabled(false);
                            payment_recycle_view.setAdapter(payment_adapter);
                            // Set Graph Data
                            bindDataToGraph(date_Type,billSummaries);
                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);
                            // Brings the chart back into view after the list has been replaced.
                            scroll_view.smoothScrollTo(0, 0);
                        }else {
                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);
                            // bindDataToGraph below rewrites both texts from totalBills and
                            // totalAmountValue, so these zeros stay only if the caller reset the
                            // totals.
                            bill_count.setText("# "+Utilities.getFormatedDecimalNumber(0));
                            total_value.setText(getString(R.string.Rs)+" "+0);
                            bindDataToGraph(date_Type, new ArrayList<BillSummary>());
                            payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            payment_recycle_view.setLayoutManager(layoutManager);
                            payment_recycle_view.setNestedScrollingEnabled(false);
                            payment_recycle_view.setAdapter(payment_adapter);
                        }
                    }else {
                        // A null body is handled like an empty list.
                        weekly_data.setEnabled(true);
                        daily_data.setEnabled(true);
                        monthly_data.setEnabled(true);
                        bill_count.setText("# "+Utilities.getFormatedDecimalNumber(0));
                        total_value.setText(getString(R.string.Rs)+" "+0);
                        bindDataToGraph(date_Type, new ArrayList<BillSummary>());
                        payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        payment_recycle_view.setLayoutManager(layoutManager);
                        payment_recycle_view.setNestedScrollingEnabled(false);
                        payment_recycle_view.setAdapter(payment_adapter);
                    }
                }

                // Network or conversion failures enable the buttons again and show an empty
                // period.
                @Override
                public void onFailure(Call<List<BillSummary>> call, Throwable t) {
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    weekly_data.setEnabled(true);
                    daily_data.setEnabled(true);
                    monthly_data.setEnabled(true);
                    // Here the zero texts are written after bindDataToGraph, so zeros stay shown
                    // whatever the totals hold.
                    bindDataToGraph(date_Type, new ArrayList<BillSummary>());
                    bill_count.setText("# "+Utilities.getFormatedDecimalNumber(0));
                    total_value.setText(getString(R.string.Rs)+" "+0);
                    payment_adapter = new PaymentSummaryAdapter(getActivity(), new ArrayList<BillSummary>());
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    payment_recycle_view.setLayoutManager(layoutManager);
                    payment_recycle_view.setNestedScrollingEnabled(false);
                    payment_recycle_view.setAdapter(payment_adapter);
                }
            });

        }catch (Exception e)
        {
            // Anything thrown while building or queueing the request is only printed.
            e.printStackTrace();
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
