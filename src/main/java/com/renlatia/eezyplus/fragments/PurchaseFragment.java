/*
 * Shows a purchase summary as a bar chart, a total bill count and amount, and a list, all filled
 * from one server request per period. getDailyData sends the request, and its callback fills the
 * list and passes the rows to bindDataToGraph, which totals them and calls setData to draw the
 * bars. The Daily, Weekly and Monthly buttons and taps on bars choose the period and range, and
 * three flags record which period is shown. Each path that starts a request first zeroes the
 * running totals and disables the three buttons, and the callback enables them again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.renlatia.eezyplus.adapters.PurchaseTradingSummaryAdapter;
import com.renlatia.eezyplus.custom.CustomXAxisRenderer;
import com.renlatia.eezyplus.custom.DailyData;
import com.renlatia.eezyplus.custom.MyYAxisValueFormatter;
import com.renlatia.eezyplus.custom.ScrollViewExt;
import com.renlatia.eezyplus.interfaces.ScrollViewListener;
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
 * Listens for chart value selection to drive the drill-down, and for ScrollViewExt scroll changes.
 */
public class PurchaseFragment extends Fragment implements OnChartValueSelectedListener, ScrollViewListener  {

    private View rootView;
    /**
     * A new adapter is made on each response rather than updating this one, so the list shows only
     * the rows of the last response.
     */
    private PurchaseTradingSummaryAdapter purchaseTradingSummaryAdapter;

    @BindView(R.id.bar_chart)
    BarChart mChart;
    /**
     * Loaded in setUpUI and used for axis labels, bar values and the no-data text, so setUpUI must
     * run before the first setData.
     */
    private Typeface mTfLight;
    /**
     * Rebuilt on every setData call as the chart's single data set.
     */
    private BarDataSet dataset;
    /**
     * Running totals for the current response. bindDataToGraph adds to them, so every path that
     * starts a new request resets them to zero first.
     */
    private int totalBills=0;
    private double totalAmountValue=0;
    /**
     * Styled in setUpUI; setData adds per-response label settings on top of that styling.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Filled only in onConfigurationChanged.
     */
    private DisplayMetrics dm;
    /**
     * Looked up in the activity's view, not the fragment's layout; setUpUI and
     * onConfigurationChanged call setEms on it with no null check, so the activity layout must
     * hold this id.
     */
    private TextView toolbar_title;


    @BindView(R.id.daily_data)
    TextView daily_data;


    @BindView(R.id.weekly_data)
    TextView weekly_data;


    @BindView(R.id.monthly_data)
    TextView monthly_data;
    /**
     * Captured once in onCreateView, so Daily ranges and the end of Weekly ranges are measured
     * from when the view was made, not from the time of the tap.
     */
    private Calendar currentDate;
    /**
     * Exactly one of the three flags is true at a time; each handler that changes the period sets
     * all three together, and onValueSelected reads them to pick the next, finer period.
     */
    private boolean dailyClicked=false;
    private boolean weeklyClicked=false;
    private boolean monthlyClicked=true;

    @BindView(R.id.total_value)
    TextView total_value;


    @BindView(R.id.bill_count)
    TextView bill_count;

    @BindView(R.id.purchase_recycle_view)
    RecyclerView purchase_recycle_view;

    @BindView(R.id.scroll_view)
    ScrollViewExt scroll_view;

    @BindView(R.id.details_view)
    LinearLayout details_view;

    /**
     * Built from ApiClient with the activity as context; every request goes through it.
     */
    private ApiInterface apiService;

    private Call<List<TradingSummary>> call_purchaseSummary;
    /**
     * A new dialog is made for each request and this field keeps only the latest, which the
     * callbacks and onDestroyView dismiss.
     */
    private ProgressDialog data_Dialog;
    /**
     * After a non-empty response this points at that response's body.
     */
    List<TradingSummary> tradingSummaries= new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.purchase_fragment,container,false);
        // Binding has to come before setUpUI and the first request, because both use the bound
        // views.
        ButterKnife.bind(this,rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        currentDate=Calendar.getInstance();
        setUpUI();

        // The financial-year string is split on a space; its first word goes as FromDate and its
        // second as ToDate.
        String[] s1=Utilities.getCurrentFinancialYear().split(" ");

        // The initial load is Monthly, and the flags and totals are set for it: a view made again
        // from the back stack would keep the last ones.
        totalBills = 0;
        totalAmountValue = 0;
        dailyClicked = false;
        weeklyClicked = false;
        monthlyClicked = true;
        getDailyData("Monthly",s1[0],s1[1]);
        scroll_view.setScrollViewListener(this);

        return rootView;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        // We take the last son in the scrollview
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // Pixels between the bottom of the last child and the bottom of the visible area; for
        // example, a child bottom of 3000, a view height of 1000 and a scroll of 2000 give 0,
        // meaning the end is in view.
        int distanceToEnd = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

    }


    /**
     * Sends one summary request for period dType over fromDate to toDate and updates the screen
     * from the callback. The body carries client, product and company from saved preferences, and
     * the access token is passed as a separate argument. An exception while building or sending
     * the request is printed and no callback runs, so the buttons stay as the caller set them.
     */
    private void getDailyData(String dType, String fromDate, String toDate) {

        try{
            data_Dialog=new ProgressDialog(getActivity());
            // The dialog sits at the bottom of the window and cannot be dismissed by the user;
            // only the callbacks or onDestroyView close it.
            data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
            data_Dialog.setMessage("Loading...");
            data_Dialog.setCanceledOnTouchOutside(false);
            data_Dialog.setCancelable(false);

            if(!data_Dialog.isShowing()){
                data_Dialog.show();
            }

            String clientId=Utilities.getPref(getActivity(),"ClientID","");
            // Only the first space-separated word of the stored product name is sent as ProductId.
            String productId=Utilities.getPref(getActivity(),"ProductName","").split(" ")[0];

            JsonObject object=new JsonObject();
            object.addProperty("ClientId",clientId);
            object.addProperty("ProductId",productId);
            object.addProperty("DType",dType);
            object.addProperty("FromDate",fromDate);
            object.addProperty("ToDate",toDate);
            object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));

            String accessToken=Utilities.getPref(getActivity(),"access_token","");

            call_purchaseSummary=apiService.getPurchasesSummary(accessToken,object);
            // Retrofit's enqueue runs the call in the background and on Android delivers
            // onResponse or onFailure on the main thread, which is why these callbacks may touch
            // views directly.
            call_purchaseSummary.enqueue(new Callback<List<TradingSummary>>() {
                @Override
                public void onResponse(Call<List<TradingSummary>> call, Response<List<TradingSummary>> response) {
                    // An answer that comes after the screen has gone is dropped.
                    if (!isAdded()) return;
                    if(data_Dialog.isShowing()){
                        data_Dialog.dismiss();
                    }

                    // Only HTTP 200 counts as success; any other code keeps the chart, list and
                    // totals from the previous load and just shows the status message.
                    if(response.code()== 200){

                        if(response.body()!=null) {

                            // A non-empty body fills the list and chart, and bindDataToGraph adds
                            // onto the totals that the caller zeroed.
                            if(response.body().size()>0){
                                tradingSummaries.clear();
                                tradingSummaries = response.body();

                                purchaseTradingSummaryAdapter = new PurchaseTradingSummaryAdapter(getActivity(), tradingSummaries);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                purchase_recycle_view.setLayoutManager(mLayoutManager);
                                // Nested scrolling is off so the list moves with the outer scroll
                                // view instead of scrolling on its own.
                                purchase_recycle_view.setNestedScrollingEnabled(false);
                                purchase_recycle_view.setAdapter(purchaseTradingSummaryAdapter);

                                bindDataToGraph(dType,tradingSummaries);
                                weekly_data.setEnabled(true);
                                daily_data.setEnabled(true);
                                monthly_data.setEnabled(true);

                                // Returns the outer scroll view to the top after each successful
                                // load.
                                scroll_view.smoothScrollTo(0,0);

                            }
                            else{
                                // An empty list is shown as zero bills, zero amount, a chart with
                                // the no-data text and an empty list.
                                weekly_data.setEnabled(true);
                                daily_data.setEnabled(true);
                                monthly_data.setEnabled(true);

                                bill_count.setText("# "+Utilities.getFormatedDecimalNumber(0));
                                total_value.setText(getString(R.string.Rs)+" "+0);

                                setData(dType, new ArrayList<TradingSummary>());

                                purchaseTradingSummaryAdapter = new PurchaseTradingSummaryAdapter(getActivity(), new ArrayList<TradingSummary>());
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                purchase_recycle_view.setLayoutManager(mLayoutManager);
                                purchase_recycle_view.setNestedScrollingEnabled(false);
                                purchase_recycle_view.setAdapter(purchaseTradingSummaryAdapter);
                            }

                        }
                        else{
                            // A 200 response with a null body is shown the same way as an empty
                            // list.
                            weekly_data.setEnabled(true);
                            daily_data.setEnabled(true);
                            monthly_data.setEnabled(true);

                            bill_count.setText("# "+Utilities.getFormatedDecimalNumber(0));
                            total_value.setText(getString(R.string.Rs)+" "+0);

                            setData(dType, new ArrayList<TradingSummary>());

                            purchaseTradingSummaryAdapter = new PurchaseTradingSummaryAdapter(getActivity(), new ArrayList<TradingSummary>());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            purchase_recycle_view.setLayoutManager(mLayoutManager);
                            purchase_recycle_view.setNestedScrollingEnabled(false);
                            purchase_recycle_view.setAdapter(purchaseTradingSummaryAdapter);

                        }
                    }
                    else{
                        weekly_data.setEnabled(true);
                        daily_data.setEnabled(true);
                        monthly_data.setEnabled(true);
                        // response.message() is the HTTP status text of the reply.
                        Utilities.showToast(getActivity(),response.message());
                    }
                }

                @Override
                public void onFailure(Call<List<TradingSummary>> call, Throwable t) {
                    if (!isAdded()) return;
                    if(data_Dialog.isShowing()){
                        data_Dialog.dismiss();
                    }
                    Utilities.showToast(getActivity(),t.getMessage());

                    weekly_data.setEnabled(true);
                    daily_data.setEnabled(true);
                    monthly_data.setEnabled(true);

                    // A failed call clears the chart, but the list is emptied only for Daily; for
                    // Weekly and Monthly the list keeps its previous rows.
                    setData(dType, new ArrayList<TradingSummary>());

                    if(dType.equalsIgnoreCase("Daily")){
                        purchaseTradingSummaryAdapter = new PurchaseTradingSummaryAdapter(getActivity(), new ArrayList<TradingSummary>());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        purchase_recycle_view.setLayoutManager(mLayoutManager);
                        purchase_recycle_view.setNestedScrollingEnabled(false);
                        purchase_recycle_view.setAdapter(purchaseTradingSummaryAdapter);
                    }
                }
            });
        }

        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Adds each row's bill count and amount onto totalBills and totalAmountValue, shows both, then
     * draws the chart. A null bill count is skipped, and so is a null or empty amount. For
     * example, amounts "10.4" and "20.3" add to 30.7, which Math.round shows as 31, and bill
     * counts "2" and "5" show as 7.
     */
    private void bindDataToGraph(String dType, List<TradingSummary> summaries) {

        for (int i=0;i<summaries.size();i++){
            if(summaries.get(i).getBillsCount()!=null){
                totalBills=totalBills+Integer.parseInt(summaries.get(i).getBillsCount());
            }
            if(summaries.get(i).getAmount()!=null && !summaries.get(i).getAmount().equalsIgnoreCase("")){
                totalAmountValue=totalAmountValue+Double.parseDouble(summaries.get(i).getAmount());
            }
        }
        bill_count.setText("# "+Utilities.getFormatedDecimalNumber(totalBills));
        total_value.setText(getString(R.string.Rs)+" "+Utilities.getFormatedDecimalNumber(Math.round(totalAmountValue)));

        setData(dType, summaries);

    }

    /**
     * Builds one bar per row, with x equal to the row index, and one label per row. The labels
     * list is indexed by that same x, so both must stay in row order. A null or empty amount,
     * which the totals skip, is a bar of 0.
     */
    private void setData(String dType, List<TradingSummary> summaries) {
        try{
            ArrayList<BarEntry> barEntries=new ArrayList<>();
            ArrayList<String> labels=new ArrayList<>();

            // Daily rows carry dateName as a timestamp in this pattern; Weekly and Monthly names
            // are not parsed.
            DateFormat formatter=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            for (int i=0; i<summaries.size();i++){

                  barEntries.add(new BarEntry(i, TextUtils.isEmpty(summaries.get(i).getAmount()) ? 0 : Float.parseFloat(summaries.get(i).getAmount())));

              switch (dType) {
                case "Daily":
                { Date date=formatter.parse(summaries.get(i).getDateName());
                // The formatted date is split on spaces, and its first two words become the two
                // lines of the label.
                String sInput= Utilities.getFormatedMonthDate(date).split(" ")[0]
                          + "\n" + Utilities.getFormatedMonthDate(date).split(" ")[1];
                  labels.add(sInput);
                  break;
              }
              case "Weekly": {
                  // dateName needs at least two space-separated words; the first two go on
                  // separate label lines and any further words are dropped.
                  String sInput=summaries.get(i).getDateName().split(" ")[0]
                          + "\n" +summaries.get(i).getDateName().split(" ")[1];
                  labels.add(sInput);
                  break;
              }
              case "Monthly": {
                  String sInput=summaries.get(i).getDateName().split(" ")[0]
                          + "\n" +summaries.get(i).getDateName().split(" ")[1];
                  labels.add(sInput);
                  break;
              }}


            }

            dataset = new BarDataSet(barEntries, "New DataSet "+ summaries.size());
            dataset.setColors(new int[]{Color.rgb(70, 195, 95)});
            dataset.setDrawValues(false);
            // Highlight alpha is on a 0 to 255 scale, so 3 leaves the highlight on a tapped bar
            // almost invisible.
            dataset.setHighLightAlpha(3);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataset);

            BarData data = new BarData(dataSets);
            xAxis.setGranularityEnabled(true);
            // Granularity 1 keeps x labels on whole values, which are the row indexes, so each
            // label index maps to exactly one row.
            xAxis.setGranularity(1);
            // Asks for one label per bar without forcing that count.
            xAxis.setLabelCount(labels.size(), false);

            // DailyData turns an x value into text from this list, so the label order must match
            // the bar order.
            xAxis.setValueFormatter(new DailyData(labels));

            // Bar width is a fraction of the one-unit slot per bar. With 3 bars each is 0.2 wide;
            // with 4 or more each is 0.5.
            if(barEntries.size()<4){
                data.setBarWidth(0.2f);
            }

            else{
                data.setBarWidth(0.5f);
            }

            data.setValueTypeface(mTfLight);
            data.setValueTextColor(Color.BLACK);

            mChart.setData(data);
            mChart.invalidate();

            // The x-axis renderer is rebuilt after each setData from the chart's view port and
            // left-axis transformer, and the extra bottom offset of 20 leaves room for labels that
            // hold a line break.
            mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));
            mChart.setExtraBottomOffset(20f);

            // With no bars the chart's data is removed so it draws the no-data text instead of an
            // empty grid.
            if(barEntries.size()==0){
                mChart.clear();
                mChart .setNoDataTextTypeface(mTfLight);
                mChart .setNoDataText("No data available");
            }

            mChart.animateY(500);

        }
        catch (ParseException e){
            // A Daily date that fails to parse ends here before mChart.setData runs, so the chart
            // keeps what it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Sizes the chart and details panel from Utilities.screenHeight by orientation, then applies
     * the fixed chart and axis styling. For example, in portrait with a 2000 px screen height the
     * chart is 600 px tall and the details panel 360 px; in landscape with 1000 px they are 500
     * and 260.
     */
    private void setUpUI() {
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_light.TTF");
        toolbar_title=getActivity().findViewById(R.id.toolbar_title);

        if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.30));
            parms.setMargins(0,0,0,10);
            mChart.setLayoutParams(parms);

            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.18));
            details_view.setLayoutParams(parms1);
            toolbar_title.setEms(12);

        }
        else if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.50));
            parms.setMargins(0,0,0,10);
            mChart.setLayoutParams(parms);

            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.26));
            details_view.setLayoutParams(parms1);
            toolbar_title.setEms(25);
        }

        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);

        mChart.setPinchZoom(false);
        // Zoom and scaling are off, so a tap on a bar only selects it and reaches onValueSelected.
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawValueAboveBar(true);
        mChart.setDrawGridBackground(false);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(10);
        xAxis.setTextColor(getResources().getColor(R.color.color_black));
        xAxis.setDrawGridLines(false);

        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(getResources().getColor(R.color.color_black));
        // The left axis asks for about five labels at steps of at least 6, starts at 0 and leaves
        // 15 percent of the range free above the tallest bar.
        leftAxis.setLabelCount(5, false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(6f);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(15f);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setGridColor(getResources().getColor(R.color.colorAccent_pharmaretail));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorAccent_pharmaretail));


        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        rightAxis = mChart.getAxisRight();
        // Only the left axis is shown.
        rightAxis.setEnabled(false);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Utilities.screenWidth = dm.widthPixels;
        Utilities.screenHeight = dm.heightPixels;

        if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.30));
            parms.setMargins(0,0,0,10);
            mChart.setLayoutParams(parms);

            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.18));
            details_view.setLayoutParams(parms1);

            toolbar_title.setEms(12);
        }
        else if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.50));
            parms.setMargins(0,0,0,10);
            mChart.setLayoutParams(parms);

            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(Utilities.screenHeight*0.26));
            details_view.setLayoutParams(parms1);

            toolbar_title.setEms(25);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    if (e == null) {
      return;
    }

    // The formatter's text must hold a colon followed by two dd/MM/yyyy dates joined by a hyphen.
    // The part after the first colon is split on the hyphen into start and end, and text without
    // that shape throws before it reaches the ParseException catch.
    String getxValue = mChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(),mChart.getXAxis());
    // Reads the label dates, which getyyyyMMddFormat then turns into the request format.
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");


    if(monthlyClicked){

        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        // Gives the buttons the same look as a Weekly button click.
        weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);



        weekly_data.setEnabled(false);
        monthly_data.setEnabled(false);
        daily_data.setEnabled(false);
        // Reset before the request because bindDataToGraph adds onto these fields.
        totalBills=0;
        totalAmountValue=0.0;
        dailyClicked=false;
        weeklyClicked=true;
        monthlyClicked=false;

        try {

          getDailyData("Weekly",
              Utilities.getyyyyMMddFormat((Date) format.parse(getxValue.split(":")[1].split("-")[0])),
              Utilities.getyyyyMMddFormat((Date) format.parse(getxValue.split(":")[1].split("-")[1])));
        }catch (ParseException e1){
          e1.printStackTrace();
        }
        }
    else if(weeklyClicked){

      // Gives the buttons the same look as a Daily button click.
      daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
      weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
      monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

      daily_data.setEnabled(false);
      monthly_data.setEnabled(false);
      weekly_data.setEnabled(false);
      totalBills=0;
      totalAmountValue=0.0;
      dailyClicked=true;
      weeklyClicked=false;
      monthlyClicked=false;

      try {
        getDailyData("Daily",
            Utilities.getyyyyMMddFormat((Date) format.parse(getxValue.split(":")[1].split("-")[0])),
            Utilities.getyyyyMMddFormat((Date) format.parse(getxValue.split(":")[1].split("-")[1])));

      }catch (ParseException e1){
        e1.printStackTrace();
      }
    }

  }

    @Override
    public void onNothingSelected() {
    }


    @OnClick(R.id.daily_data)
    public void getDailyPurchaseData(){

        daily_data.setBackgroundResource(R.drawable.daily_btn_selected);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        weekly_data.setEnabled(false);
        totalBills=0;
        totalAmountValue=0.0;
        dailyClicked=true;
        weeklyClicked=false;
        monthlyClicked=false;

        getDailyData("Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()),Utilities.getyyyyMMddFormat(currentDate.getTime()));
    }

    @OnClick(R.id.weekly_data)
    public void getWeeklyPurchaseData(){

        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.data_selected_color));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_normal);

        weekly_data.setEnabled(false);
        monthly_data.setEnabled(false);
        daily_data.setEnabled(false);
        totalBills=0;
        totalAmountValue=0.0;
        dailyClicked=false;
        weeklyClicked=true;
        monthlyClicked=false;

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.WEEK_OF_MONTH, -11);

        getDailyData("Weekly",Utilities.getyyyyMMddFormat(Utilities.getFirstDayOfWeek(cal).getTime()),Utilities.getyyyyMMddFormat(Utilities.getLastDayOfWeek(currentDate).getTime()));

    }

    @OnClick(R.id.monthly_data)
    public void getMonthlyPurchaseData(){
        daily_data.setBackgroundResource(R.drawable.daily_btn_normal);
        weekly_data.setBackgroundColor(getResources().getColor(R.color.white));
        monthly_data.setBackgroundResource(R.drawable.monthly_btn_selected);

        weekly_data.setEnabled(false);
        daily_data.setEnabled(false);
        monthly_data.setEnabled(false);
        totalBills=0;
        totalAmountValue=0.0;
        dailyClicked=false;
        weeklyClicked=false;
        monthlyClicked=true;
        String[] s1=Utilities.getCurrentFinancialYear().split(" ");
        getDailyData("Monthly",s1[0],s1[1]);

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
