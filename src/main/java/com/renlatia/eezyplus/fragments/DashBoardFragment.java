/*
 * Shows a business dashboard in two copies of one layout, one for portrait and one for landscape,
 * and keeps both copies filled with the same figures. onCreateView binds the views, sets the date
 * labels to today and asks for the latest sync time. Then bindDataToViews loads yesterday's sales,
 * purchase, payment, receipt and gross-profit totals plus the open payables and receivables, and a
 * background task compares the installed version with the store page. The filter popup, the
 * calendar and the arrow buttons each replace the shared loading dialog and send the five dated
 * requests again through the get...Summary methods, whose Retrofit callbacks write into both
 * copies. Tapping a card swaps the activity's fragment container for that card's detail screen on
 * the back stack.
 */
package com.renlatia.eezyplus.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.BaseActivity;
import com.renlatia.eezyplus.adapters.PaymentFilterAdapter;
import com.renlatia.eezyplus.interfaces.PaymentFilter;
import com.renlatia.eezyplus.model.BillSummary;
import com.renlatia.eezyplus.model.GrossProfit;
import com.renlatia.eezyplus.model.ReceivablesGraphData;
import com.renlatia.eezyplus.model.TradingSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentFilter so that the popup's filter list, which receives this fragment through
 * setDashboard_CallBack in showFilter_Popup, can hand the picked label back to paymentFilter.
 */
public class DashBoardFragment extends Fragment implements PaymentFilter {

    private SalesFragment sales_Fragment;
    private PurchaseFragment purchaseFragment;
    private PaymentFragment payment_Fragment;
    private ReceiptFragment receipt_Fragment;
    /**
     * Built anew each time showFilter_Popup runs and null until the first open, so every close
     * path tests for null first, except paymentFilter, which expects a popup to have been opened.
     */
    private PopupWindow filterPopup;
    private FragmentManager manager;
    /**
     * Reused by loadFragment, which begins and commits a fresh transaction on every call, so
     * nothing carries over between screens.
     */
    private FragmentTransaction transaction;

    /**
     * The views below come in pairs: the plain id lives in the portrait layout and the _land id in
     * the landscape one. Both are bound and written together, and only the visibility of
     * layout_portrait and layout_land decides which copy the user sees.
     */
    @BindView(R.id.select_filter_type)
    LinearLayout select_filter_type;
    @BindView(R.id.select_filter_type_land)
    LinearLayout select_filter_type_land;

    @BindView(R.id.sales_card)
    CardView sales_card;
    @BindView(R.id.sales_card_land)
    CardView sales_card_land;
    @BindView(R.id.payables_card)
    CardView payables_card;
    @BindView(R.id.payables_card_land)
    CardView payables_card_land;
    @BindView(R.id.gross_card)
    CardView gross_card;
    @BindView(R.id.gross_card_land)
    CardView gross_card_land;
    @BindView(R.id.purchase_card)
    CardView purchase_card;
    @BindView(R.id.purchase_card_land)
    CardView purchase_card_land;
    @BindView(R.id.receivables_card)
    CardView receivables_card;
    @BindView(R.id.receivables_card_land)
    CardView receivables_card_land;
    @BindView(R.id.payments_card)
    CardView payments_card;
    @BindView(R.id.payments_card_land)
    CardView payments_card_land;
    @BindView(R.id.receipt_card)
    CardView receipt_card;
    @BindView(R.id.receipt_card_land)
    CardView receipt_card_land;

    /**
     * Shows the active period label; paymentFilter writes the same label to both copies, and
     * onCreateView starts them at "Yesterday".
     */
    @BindView(R.id.filter_txt)
    TextView filter_txt;
    @BindView(R.id.filter_txt_land)
    TextView filter_txt_land;
    /**
     * The tag, not the text, holds the selected day as dd-MM-yyyy. previousDate and nextDate parse
     * only the portrait tag, even in landscape, so both tags must always be written together or
     * the arrows would step from a stale day.
     */
    @BindView(R.id.calender_txt)
    TextView calender_txt;
    @BindView(R.id.calender_txt_land)
    TextView calender_txt_land;
    /**
     * Made visible only by the "Today" case of paymentFilter; onCreateView and every other filter
     * case hide both copies.
     */
    @BindView(R.id.date_layout)
    LinearLayout date_layout;
    @BindView(R.id.date_layout_land)
    LinearLayout date_layout_land;
    /**
     * Both layouts stay inflated the whole time; bindDataToViews and onConfigurationChanged flip
     * their visibility by orientation.
     */
    @BindView(R.id.layout_portrait)
    LinearLayout layout_portrait;
    @BindView(R.id.layout_land)
    LinearLayout layout_land;

    @BindView(R.id.sales_amount)
    TextView sales_amount;
    @BindView(R.id.sales_amount_land)
    TextView sales_amount_land;
    @BindView(R.id.sales_billcount)
    TextView sales_billcount;
    @BindView(R.id.sales_billcount_land)
    TextView sales_billcount_land;
    @BindView(R.id.sales_percentage)
    TextView sales_percentage;
    @BindView(R.id.sales_percentage_land)
    TextView sales_percentage_land;
    @BindView(R.id.purchase_amount)
    TextView purchase_amount;
    @BindView(R.id.purchase_amount_land)
    TextView purchase_amount_land;
    @BindView(R.id.purchase_billcount)
    TextView purchase_billcount;
    @BindView(R.id.purchase_billcount_land)
    TextView purchase_billcount_land;
    @BindView(R.id.receivables_amount)
    TextView receivables_amount;
    @BindView(R.id.receivables_amount_land)
    TextView receivables_amount_land;
    @BindView(R.id.receivables_billcount)
    TextView receivables_billcount;
    @BindView(R.id.receivables_billcount_land)
    TextView receivables_billcount_land;
    @BindView(R.id.payables_amount)
    TextView payables_amount;
    @BindView(R.id.payables_amount_land)
    TextView payables_amount_land;
    @BindView(R.id.payables_billcount)
    TextView payables_billcount;
    @BindView(R.id.payables_billcount_land)
    TextView payables_billcount_land;
    @BindView(R.id.payment_amount)
    TextView payment_amount;
    @BindView(R.id.payment_amount_land)
    TextView payment_amount_land;
    @BindView(R.id.payment_billcount)
    TextView payment_billcount;
    @BindView(R.id.payment_billcount_land)
    TextView payment_billcount_land;
    @BindView(R.id.receipts_billcount)
    TextView receipts_billcount;
    @BindView(R.id.receipts_amount)
    TextView receipts_amount;
    @BindView(R.id.receipts_billcount_land)
    TextView receipts_billcount_land;
    @BindView(R.id.receipts_amount_land)
    TextView receipts_amount_land;
    @BindView(R.id.gross_amount)
    TextView gross_amount;
    @BindView(R.id.gross_amount_land)
    TextView gross_amount_land;
    /**
     * The left pair steps the day back through previousDate and the right pair forward through
     * nextDate. nextDate disables and greys the right pair at today, and any backward step or
     * picked day enables them again.
     */
    @BindView(R.id.ic_left_btn)
    ImageButton ic_left_btn;
    @BindView(R.id.ic_left_btn_land)
    ImageButton ic_left_btn_land;
    @BindView(R.id.ic_right_btn)
    ImageButton ic_right_btn;
    @BindView(R.id.ic_right_btn_land)
    ImageButton ic_right_btn_land;
    private View rootView;
    /**
     * Each get...Summary call stores its request in one of these fields and overwrites the one
     * before; earlier requests keep running and still write their results when they answer.
     */
    Call<List<TradingSummary>> tradingSummaryCall;
    Call<List<BillSummary>> billSummaryCall;
    /**
     * Shared by the payables and receivables callbacks. Each resets it to zero before summing, and
     * Retrofit runs them one at a time on the main thread, so one sum never mixes with the other.
     */
    private double totalAmountValue;
    Call<List<ReceivablesGraphData>> receivablesGraphCall;
    private Call<List<GrossProfit>> Call_SummaryGross;
    /**
     * Sent unchanged with the payables and receivables requests; nothing in this class assigns
     * other values.
     */
    private String salesman_id = "-1";
    private String area_id = "-1";
    private String customer_id = "-1";
    /**
     * Kept so that onConfigurationChanged can close an open picker when the screen turns.
     */
    DatePickerDialog calendarDialog;
    /**
     * DecimalFormat applies only the last grouping interval of a pattern, so this groups by three:
     * 1234567 prints as 1,234,567. The callers pass Math.round results, which are whole longs, so
     * 1234.56 shows as 1,235 and the .## part never appears.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,##,###.##");
    /**
     * The shared loading dialog. Every reload puts a new one here, and the callbacks dismiss
     * whichever instance the field holds at the moment they run.
     */
    private ProgressDialog data_Dialog;
    private BaseActivity baseActivity;
    private ApiInterface apiService;
    private String selectedPopupValue = "Current Month";
    /**
     * Backs the date picker: showCalender opens on its day and onDateSet writes the picked day
     * into it, so the picker reopens where it was left. onCreateView also derives todayText from
     * it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * The dd-MM-yyyy text of the day nextDate treats as the last one it may step to.
     */
    String todayText = "";
    private TextView toolbar_title;
    /**
     * Format of the calender_txt tags; onDateSet, previousDate and nextDate parse and write with
     * the same pattern, so the tags round-trip between them.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    SimpleDateFormat apiDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Read from preferences in onCreateView and used only by getSyncDetails; the summary methods
     * read ClientID again on each call.
     */
    private String clientId;
    private Call<JsonObject> asontime_Call;
    /**
     * Looked up in the activity's view tree, not in this fragment's layout, each time the sync
     * answer arrives.
     */
    public TextView as_on_time;
    /**
     * The moment onCreateView ran, time of day included; the "Today" filter loads this day and
     * nextDate compares against it.
     */
    private Date currentDate;

    /**
     * Shows the layout for the current orientation, opens the loading dialog and sends seven
     * startup requests. Several of their callbacks dismiss data_Dialog, so it is assigned before
     * they are sent. The five dated requests use yesterday, matching the "Yesterday" label that
     * onCreateView writes.
     */
    private void bindDataToViews() {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout_land.setVisibility(View.GONE);
            layout_portrait.setVisibility(View.VISIBLE);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout_land.setVisibility(View.VISIBLE);
            layout_portrait.setVisibility(View.GONE);
        }
        // Pinned to the bottom of the window and made non-cancelable, so neither touch nor back
        // closes it; only the request code or onDestroyView does.
        data_Dialog = new ProgressDialog(getActivity());
        data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
        data_Dialog.setMessage("Loading...");
        data_Dialog.setCanceledOnTouchOutside(false);
        data_Dialog.setCancelable(false);
        if (!data_Dialog.isShowing()) {
            data_Dialog.show();
        }
        // Calendar.add rolls across month and year ends, so on the first of a month this gives the
        // previous month's last day.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        // Payables and receivables are fetched only here; filter changes and date steps reload the
        // other five cards, so these two stay as loaded when the view was made.
        getPayableReceivableSummary("Payables", salesman_id, area_id, customer_id);
        getPayableReceivableSummary("Receivables", salesman_id, area_id, customer_id);
        // Each dated request sends the day as FromDate with DType "Daily" and an empty ToDate.
        getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
        getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
        getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
        getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
        getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
    }

    /**
     * Asks for the client's latest sync time and writes it into the activity's as_on_time label as
     * "As on : " followed by date, time and zone, or just "As on : " when none comes back.
     * onCreateView calls it just before bindDataToViews assigns data_Dialog; the callback runs
     * later on the main thread, by which time that field is set, and it dismisses the dialog on
     * each path it takes.
     */
    private void getSyncDetails() {
        String productName = Utilities.getPref(getActivity(), "ProductName", "");
        // Only the text before the first space goes out as ProductId: a stored name "X Y" sends
        // "X". A missing name sends the empty string, because splitting an empty string yields one
        // empty element.
        String strProductName = productName.split(" ")[0];
        String access_token = Utilities.getPref(getActivity(), "access_token", "");
        JsonObject object = new JsonObject();
        object.addProperty("ClientId", clientId);
        object.addProperty("ProductId", strProductName);
        object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        asontime_Call = apiService.getClientLatestSyncDetails(access_token, object);
        asontime_Call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An answer that comes after the screen has gone is dropped.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    if (response.body() != null) {
                        // An empty LatestSyncOn counts as no sync yet and falls through to the
                        // bare "As on : " label below.
                        if (response.body().get("LatestSyncOn").getAsString().length() > 0) {
                            as_on_time = getActivity().findViewById(R.id.as_on_time);
                            // The value is split on whitespace and read as three tokens in order:
                            // a yyyy-MM-dd date, a time and a zone.
                            StringTokenizer tokens = new StringTokenizer(response.body().get("LatestSyncOn").getAsString());
                            String date_str = tokens.nextToken();
                            String time_str = tokens.nextToken();
                            String timezone = tokens.nextToken();

                            // Only the date token is reparsed, from yyyy-MM-dd into dd/MM/yyyy;
                            // the time and zone are copied as received. A date that fails to parse
                            // is logged and leaves the label as it was, and the return below still
                            // skips the fallback.
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                Date date1 = dt.parse(date_str);
                                as_on_time.setText("As on : " + dt1.format(date1) + " " + time_str + " " + timezone);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            if (data_Dialog.isShowing()) {
                                data_Dialog.dismiss();
                            }
                        }
                    } else {
                        if (data_Dialog.isShowing()) {
                            data_Dialog.dismiss();
                        }
                    }
                } else {
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                }
                // Reached on an error status, a null body or an empty LatestSyncOn; the label
                // keeps only its prefix.
                as_on_time = getActivity().findViewById(R.id.as_on_time);
                as_on_time.setText("As on : ");


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure the dialog closes, the label is left as it
                // was and only the message is logged.
                if (!isAdded()) return;
                if (data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                Log.e("Error...", String.valueOf(t.getMessage()));

            }
        });
    }

    /// Bill Summary
    private void getBillSummary(String strBillType, String dType, String fromdate, String todate) {
        // Fetches one payment or receipt total for a period and writes the bill count and rounded
        // amount into both copies of the matching card. strBillType picks the endpoint and the
        // cards, while the body always sends BillType "All". Only "Payment" and "Receipt" pick a
        // request, and those are the only values the callers pass. The try covers building and
        // sending the request; the callback runs later, outside it.
        try {
            // ClientID, ProductName, CMPName and access_token are read from preferences on every
            // call, so a change to them shows on the next reload.
            String clientId = Utilities.getPref(getActivity(), "ClientID", "");
            String productName = Utilities.getPref(getActivity(), "ProductName", "");
            String strProductName = productName.split(" ")[0];
            JsonObject object = new JsonObject();
            object.addProperty("ClientId", clientId);
            object.addProperty("ProductId", strProductName);
            object.addProperty("BillType", "All");
            object.addProperty("DType", dType);
            object.addProperty("FromDate", fromdate);
            object.addProperty("ToDate", todate);
            object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
            String access_token = Utilities.getPref(getActivity(), "access_token", "");

            switch (strBillType) {
                case "Payment":
                    billSummaryCall = apiService.getPaymentsSummary(access_token, object);
                    break;
                case "Receipt":
                    billSummaryCall = apiService.getReceiptsSummary(access_token, object);
                    break;
            }


            billSummaryCall.enqueue(new Callback<List<BillSummary>>() {
                @Override
                public void onResponse(Call<List<BillSummary>> call, Response<List<BillSummary>> response) {
                    if (!isAdded()) return;
                    // A null body, as on an error status, leaves the cards as they were and does
                    // not close the dialog.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            switch (strBillType) {

                                case "Payment":
                                    // Only the first row is read. A count of "1500" and an amount
                                    // of "98765.4" show as "# 1,500" and as the Rs string, a space
                                    // and 98,765.
                                    payment_billcount.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    payment_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    payment_billcount_land.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    payment_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    break;
                                case "Receipt":
                                    receipts_billcount.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    receipts_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));

                                    receipts_billcount_land.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    receipts_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    // With data present only the receipt answer closes the dialog
                                    // here; a non-empty payment answer leaves it to the others.
                                    if (data_Dialog.isShowing()) {
                                        data_Dialog.dismiss();
                                    }
                                    break;


                            }
                        } else {
                            // An empty list zeroes the cards; both types then close the dialog
                            // through the check after this switch.
                            switch (strBillType) {
                                case "Payment":
                                    payment_billcount.setText("# " + 0);
                                    payment_amount.setText(getString(R.string.Rs) + " " + 0);
                                    payment_billcount_land.setText("# " + 0);
                                    payment_amount_land.setText(getString(R.string.Rs) + " " + 0);
                                    break;

                                case "Receipt":
                                    receipts_billcount.setText("# " + 0);
                                    receipts_amount.setText(getString(R.string.Rs) + " " + 0);
                                    receipts_billcount_land.setText("# " + 0);
                                    receipts_amount_land.setText(getString(R.string.Rs) + " " + 0);
                                    if (data_Dialog.isShowing()) {
                                        data_Dialog.dismiss();
                                    }
                                    break;
                            }
                            if (data_Dialog.isShowing()) {
                                data_Dialog.dismiss();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<BillSummary>> call, Throwable t) {
                    // The toast is shown for any failure, not only a lost connection, and the
                    // dialog is closed.
                    if (!isAdded()) return;
                    if (data_Dialog.isShowing()) {
                        data_Dialog.dismiss();
                    }
                    Utilities.showToast(getActivity(), "Check your internet connection");
                }
            });

        } catch (Exception e) {
            // Reached if building or sending the request throws; the dialog is closed so the
            // screen is not left blocked.
            e.printStackTrace();
            if (data_Dialog.isShowing()) {
                data_Dialog.dismiss();
            }
        }
    }


    // Gross Profit Summary
    private void getGrossProfitSummary(String dType, String fromdate, String todate) {
        // Fetches the gross profit for a period, writes the rounded profit into both gross cards
        // and writes the sale percentage into both sales cards. Unlike the other summaries, it
        // closes the dialog on any answer before it looks at the status.
        String clientId = Utilities.getPref(getActivity(), "ClientID", "");
        String productName = Utilities.getPref(getActivity(), "ProductName", "");
        String strProductName = productName.split(" ")[0];
        JsonObject object = new JsonObject();
        object.addProperty("ClientId", clientId);
        object.addProperty("ProductId", strProductName);
        object.addProperty("DType", dType);
        object.addProperty("FromDate", fromdate);
        object.addProperty("ToDate", todate);
        object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
        String access_token = Utilities.getPref(getActivity(), "access_token", "");
        Call_SummaryGross = apiService.getGrossProfit(access_token, object);
        Call_SummaryGross.enqueue(new Callback<List<GrossProfit>>() {
            @Override
            public void onResponse(Call<List<GrossProfit>> call, Response<List<GrossProfit>> response) {
                if (!isAdded()) return;
                if (data_Dialog.isShowing()) {
                    data_Dialog.dismiss();
                }
                // Only status 200 fills the cards. Any other status shows the HTTP reason phrase
                // as a toast and leaves the cards untouched.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            gross_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getProfitAmt()))));

                            gross_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getProfitAmt()))));

                            // The percentage is shown as received, without parsing or rounding: a
                            // value of 12.5 shows as "Sales : 12.5 %".
                            sales_percentage.setText("Sales : " + (response.body().get(0).getSalePercentage() + " %"));
                            sales_percentage_land.setText("Sales : " + (response.body().get(0).getSalePercentage() + " %"));
                        } else {
                            gross_amount.setText(getString(R.string.Rs) + " " + 0);

                            gross_amount_land.setText(getString(R.string.Rs) + " " + 0);
                            sales_percentage.setText("Sales : " + 0 + " %");
                            sales_percentage_land.setText("Sales : " + 0 + " %");

                        }
                    } else {
                        // A 200 answer with no body is shown as zero profit and a zero percentage.
                        gross_amount.setText(getString(R.string.Rs) + " " + 0);

                        gross_amount_land.setText(getString(R.string.Rs) + " " + 0);
                        sales_percentage.setText("Sales : " + 0 + " %");
                        sales_percentage_land.setText("Sales : " + 0 + " %");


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
                Utilities.showToast(getActivity(), "Check your internet connection");
            }
        });
    }

    //// payables & receivables
    private void getPayableReceivableSummary(String strBillType, String area_id, String salesman_id, String customer_id) {
        // Fetches the outstanding payables or receivables and writes their sum into the matching
        // card pair. The request is not tied to a date: the body carries the -1 filter ids and
        // Offset 0. Failures show a toast, and neither path touches the loading dialog.
        try {
            String clientId = Utilities.getPref(getActivity(), "ClientID", "");
            String productName = Utilities.getPref(getActivity(), "ProductName", "");
            String strProductName = productName.split(" ")[0];

            JsonObject object = new JsonObject();
            object.addProperty("ClientId", clientId);
            object.addProperty("ProductId", strProductName);
            object.addProperty("AreaId", area_id);
            object.addProperty("SalemanId", salesman_id);
            object.addProperty("CustomerId", customer_id);
            object.addProperty("Offset", 0);
            object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
            String access_token = Utilities.getPref(getActivity(), "access_token", "");
            switch (strBillType) {
                case "Payables":
                    receivablesGraphCall = apiService.getPayableGraph(access_token, object);
                    break;
                case "Receivables":
                    receivablesGraphCall = apiService.getReceivableData(access_token, object);
                    break;
            }


            receivablesGraphCall.enqueue(new Callback<List<ReceivablesGraphData>>() {
                @Override
                public void onResponse(Call<List<ReceivablesGraphData>> call, Response<List<ReceivablesGraphData>> response) {
                    if (!isAdded()) return;
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            switch (strBillType) {
                                case "Payables":
                                    // Every row's amount is added, and rows with a null or empty
                                    // amount are skipped. "100.5", "" and "200.25" give 300.75,
                                    // which rounds to 301 and shows as the Rs string, a space and
                                    // 301.
                                    totalAmountValue = 0.0;
                                    for (int i = 0; i < response.body().size(); i++) {
                                        if (response.body().get(i).getAmount() != null && !response.body().get(i).getAmount().equalsIgnoreCase(""))
                                            totalAmountValue += Double.parseDouble(response.body().get(i).getAmount());
                                    }
                                    payables_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(totalAmountValue)));
                                    payables_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(totalAmountValue)));
                                    break;

                                case "Receivables":
                                    totalAmountValue = 0.0;
                                    for (int i = 0; i < response.body().size(); i++) {
                                        if (response.body().get(i).getAmount() != null && !response.body().get(i).getAmount().equalsIgnoreCase(""))
                                            totalAmountValue += Double.parseDouble(response.body().get(i).getAmount());
                                    }
                                    receivables_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(totalAmountValue)));
                                    receivables_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(totalAmountValue)));
                                    break;

                            }
                        } else {
                            // An empty list shows zero for the requested side only; the other card
                            // keeps its value.
                            switch (strBillType) {
                                case "Payables":
                                    totalAmountValue = 0.0;
                                    payables_amount.setText(getString(R.string.Rs) + " " + 0);
                                    payables_amount_land.setText(getString(R.string.Rs) + " " + 0);

                                    break;
                                case "Receivables":
                                    totalAmountValue = 0.0;
                                    receivables_amount.setText(getString(R.string.Rs) + " " + 0);

                                    receivables_amount_land.setText(getString(R.string.Rs) + " " + 0);
                                    break;

                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<ReceivablesGraphData>> call, Throwable t) {
                    // Only a toast; the card keeps whatever it showed before.
                    if (!isAdded()) return;
                    Utilities.showToast(getActivity(), "Check your internet connection");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Trading Summary
    private void getTradingSummary(String strTType, String dType, String fromdate, String todate) {
        // Fetches the sales or purchase total for a period. strTType both chooses the endpoint and
        // goes out as TType, and the first row's bill count and rounded amount go into the
        // matching card pair. Neither its answer nor its failure closes the loading dialog; that
        // is left to the payment, receipt and gross-profit answers.
        try {
            String clientId = Utilities.getPref(getActivity(), "ClientID", "");
            String productName = Utilities.getPref(getActivity(), "ProductName", "");
            String strProductName = productName.split(" ")[0];
            JsonObject object = new JsonObject();
            object.addProperty("ClientId", clientId);
            object.addProperty("ProductId", strProductName);
            object.addProperty("TType", strTType);
            object.addProperty("DType", dType);
            object.addProperty("FromDate", fromdate);
            object.addProperty("ToDate", todate);
            object.addProperty("CMPName", Utilities.getPref(getActivity(), "CMPName", ""));
            String access_token = Utilities.getPref(getActivity(), "access_token", "");
            switch (strTType) {
                case "Sales":
                    tradingSummaryCall = apiService.getSalesSummary(access_token, object);
                    break;
                case "Purchase":
                    tradingSummaryCall = apiService.getPurchasesSummary(access_token, object);
                    break;
            }


            tradingSummaryCall.enqueue(new Callback<List<TradingSummary>>() {
                @Override
                public void onResponse(Call<List<TradingSummary>> call, Response<List<TradingSummary>> response) {
                    if (!isAdded()) return;
                    // A null body leaves the cards as they were, while an empty list zeroes them.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            switch (strTType) {
                                case "Sales":
                                    sales_billcount.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    sales_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    sales_billcount_land.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    sales_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    break;
                                case "Purchase":
                                    purchase_billcount.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    purchase_amount.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));
                                    purchase_billcount_land.setText("# " + amountFormat.format(Integer.parseInt(response.body().get(0).getBillsCount())));
                                    purchase_amount_land.setText(getString(R.string.Rs) + " " + amountFormat.format(Math.round(Double.parseDouble(response.body().get(0).getAmount()))));

                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (strTType) {
                                case "Sales":
                                    sales_billcount.setText("# " + 0);
                                    sales_amount.setText(getString(R.string.Rs) + " " + 0);
                                    sales_billcount_land.setText("# " + 0);
                                    sales_amount_land.setText(getString(R.string.Rs) + " " + 0);
                                    break;

                                case "Purchase":
                                    purchase_billcount.setText("# " + 0);
                                    purchase_amount.setText(getString(R.string.Rs) + " " + 0);
                                    purchase_billcount_land.setText("# " + 0);
                                    purchase_amount_land.setText(getString(R.string.Rs) + " " + 0);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TradingSummary>> call, Throwable t) {
                    if (!isAdded()) return;
                    Utilities.showToast(getActivity(), "Check your internet connection");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///// show calender Dialog Pop up
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Runs when a day is picked in the calendar dialog. The day is stored in calendar before
        // the check, so even a rejected day becomes the picker's next starting point. On success
        // it writes both labels and tags, enables the right arrows and reloads the five dated
        // cards for that single day.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            try {
                // monthOfYear is zero-based, hence the +1. The unpadded text still parses with
                // dd-MM-yyyy: day 5 with monthOfYear 2 gives "5-3-yyyy", read as 5 March, and the
                // tag is then written padded as "05-03-yyyy".
                String Fromdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                // The check below compares getyyyyMMddFormat text with the first half of
                // getCurrentFinancialYear as plain strings, which orders them by date only while
                // both share one zero-padded year-first layout.
                Date selectedDate = sdf.parse(Fromdate);
                // A day before the current financial year's April 1 is rejected with a toast, and
                // nothing is reloaded or relabelled.
                if (Utilities.getyyyyMMddFormat(selectedDate).compareTo(Utilities.getCurrentFinancialYear().split(" ")[0]) < 0) {
                    Utilities.showToast(getActivity(), "Date not under current financial year");
                } else {
                    // The right arrows are enabled even when today is picked; the next nextDate
                    // press then greys them without loading anything.
                    ic_right_btn.setEnabled(true);
                    ic_right_btn.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                    calender_txt.setTag(sdf.format(selectedDate));
                    calender_txt.setText(Utilities.getFormatedDate(selectedDate));
                    ic_right_btn_land.setEnabled(true);
                    ic_right_btn_land.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                    calender_txt_land.setTag(sdf.format(selectedDate));
                    calender_txt_land.setText(Utilities.getFormatedDate(selectedDate));
                    // Replacing the field means the callbacks of the five requests below dismiss
                    // this dialog.
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(selectedDate), "");
                    getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(selectedDate), "");
                    getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(selectedDate), "");
                    getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(selectedDate), "");
                    getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(selectedDate), "");


                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    };

    ///// previous date
    @OnClick({R.id.ic_left_btn, R.id.ic_left_btn_land})
    public void previousDate() {
        // Steps the selected day back by one, read from the portrait tag that both tags share. A
        // step past the start of the financial year is refused with a toast. Otherwise it writes
        // the new day to both labels and tags, enables the right arrows and reloads the five dated
        // cards for that day.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date selectedDate = sdf.parse(calender_txt.getTag().toString());
            // Calendar.add crosses month and year ends: stepping back from 01-03 gives the last
            // day of February for that year.
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(selectedDate);
            currentDate.add(Calendar.DATE, -1);
            // A step that lands before the current financial year is refused. For example, stepping
            // back from its 01-04-yyyy gives 31-03-yyyy, so the date stays at 01-04-yyyy.
            if (Utilities.getyyyyMMddFormat(currentDate.getTime()).compareTo(Utilities.getCurrentFinancialYear().split(" ")[0]) < 0) {
                Utilities.showToast(getActivity(), "Date not under current financial year");
            } else {
                ic_right_btn.setEnabled(true);
                calender_txt.setTag(sdf.format(currentDate.getTime()));
                calender_txt.setText(Utilities.getFormatedDate(currentDate.getTime()));
                ic_right_btn.setEnabled(true);
                ic_right_btn.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                ic_right_btn_land.setEnabled(true);
                calender_txt_land.setTag(sdf.format(currentDate.getTime()));
                calender_txt_land.setText(Utilities.getFormatedDate(currentDate.getTime()));
                ic_right_btn_land.setEnabled(true);
                ic_right_btn_land.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                data_Dialog = new ProgressDialog(getActivity());
                data_Dialog.setMessage("Loading...");
                data_Dialog.setCanceledOnTouchOutside(false);
                data_Dialog.setCancelable(false);
                if (!data_Dialog.isShowing()) {
                    data_Dialog.show();
                }
                getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    ///// next date
    @OnClick({R.id.ic_right_btn, R.id.ic_right_btn_land})
    public void nextDate() {
        // Steps the selected day forward by one, but never past today. Like previousDate, it reads
        // only the portrait tag and writes both copies before reloading the five dated cards.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date selectedDate = sdf.parse(calender_txt.getTag().toString());
            // currentDate keeps the time of day from onCreateView while the parsed tag is at
            // midnight, so this is true only for a later day; the same day falls through to the
            // next test.
            if (selectedDate.after(currentDate)) {
                Utilities.showToast(getActivity(), "there is no data for future dates");
            } else if (selectedDate.equals(sdf.parse(todayText))) {
                ic_right_btn.setEnabled(false);
                ic_right_btn.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow_blur));
                ic_right_btn_land.setEnabled(false);
                ic_right_btn_land.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow_blur));

            } else {
                ic_right_btn.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                ic_right_btn_land.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_arrow));
                // This local Calendar shadows the currentDate field inside this branch only; the
                // field itself is not changed.
                Calendar currentDate = Calendar.getInstance();
                currentDate.setTime(selectedDate);
                currentDate.add(Calendar.DATE, 1);
                calender_txt.setTag(sdf.format(currentDate.getTime()));
                calender_txt.setText(Utilities.getFormatedDate(currentDate.getTime()));
                calender_txt_land.setTag(sdf.format(currentDate.getTime()));
                calender_txt_land.setText(Utilities.getFormatedDate(currentDate.getTime()));
                data_Dialog = new ProgressDialog(getActivity());
                data_Dialog.setMessage("Loading...");
                data_Dialog.setCanceledOnTouchOutside(false);
                data_Dialog.setCancelable(false);
                if (!data_Dialog.isShowing()) {
                    data_Dialog.show();
                }
                getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");
                getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(currentDate.getTime()), "");

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches which layout copy is visible and the toolbar title width in ems, 12 for portrait
     * and 25 for landscape. The filter popup is closed because its width and anchor came from the
     * other orientation's filter row, and the calendar picker is closed too. Nothing is reloaded,
     * since both copies already hold the same figures.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout_land.setVisibility(View.GONE);
            layout_portrait.setVisibility(View.VISIBLE);
            toolbar_title.setEms(12);
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }

        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout_land.setVisibility(View.VISIBLE);
            layout_portrait.setVisibility(View.GONE);
            toolbar_title.setEms(25);
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        }
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
    }

    /**
     * Binds the views and builds the API service before anything uses them, then sets both date
     * labels to today. The filter label starts at "Yesterday" with the date row hidden, matching
     * what bindDataToViews loads. The installed version is read before GetVersionCode starts,
     * because onPostExecute compares the store's version against it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard_fragment_new, container, false);
        ButterKnife.bind(this, rootView);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // Both tags get the dd-MM-yyyy text of this moment, and the arrows later read them back as
        // the day shown.
        currentDate = Calendar.getInstance().getTime();
        calender_txt.setTag(displayDateFormat.format(currentDate));
        calender_txt.setText(Utilities.getFormatedDate(currentDate));
        calender_txt_land.setTag(displayDateFormat.format(currentDate));
        calender_txt_land.setText(Utilities.getFormatedDate(currentDate));
        todayText = displayDateFormat.format(calendar.getTime());
        // The toolbar title belongs to the activity; its width in ems follows the orientation here
        // and in onConfigurationChanged.
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar_title.setEms(12);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar_title.setEms(25);
        }

        // The manager whose transactions loadFragment uses to swap in the detail screens.
        manager = getFragmentManager();
        filter_txt.setText("Yesterday");
        filter_txt_land.setText("Yesterday");
        date_layout.setVisibility(View.INVISIBLE);
        date_layout_land.setVisibility(View.INVISIBLE);

        // clientId must be set before getSyncDetails, which sends it as ClientId.
        clientId = Utilities.getPref(getActivity(), "ClientID", "");
        getSyncDetails();
        bindDataToViews();
        // for version update pop up
        try {
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A new store check runs for each new view; onDestroyView cancels it when the view goes.
        getVersionCode = new GetVersionCode();
        getVersionCode.execute();
        return rootView;
    }

    /**
     * Opens the date picker on the day held in calendar and caps it at the present moment, so no
     * future day can be chosen. The lower financial-year bound is checked only after a pick, in
     * onDateSet.
     */
    @OnClick({R.id.calender_txt, R.id.calender_txt_land})
    public void showCalender() {
        calendarDialog = new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendarDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        calendarDialog.show();
    }

    /**
     * Receives a label from the popup list, closes the popup, shows the label in both filter texts
     * and reloads the five dated cards for that period. The labels must match the strings in
     * showFilter_Popup exactly: an unknown label updates the text but sends no request. A null
     * label only closes the popup.
     */
    @Override
    public void paymentFilter(String v) {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        if (v != null) {
            selectedPopupValue = v;
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                filter_txt.setText(v);
                filter_txt_land.setText(v);
            }
            String fromDate = "";
            String toDate = "";
            Calendar cal = Calendar.getInstance();
            switch (v) {
                case "Yesterday":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Yesterday is sent as a single day with DType "Daily", just as in
                    // bindDataToViews.
                    cal.add(Calendar.DATE, -1);
                    getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
                    getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
                    getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
                    getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
                    getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(cal.getTime()), "");
                    break;

                case "Today":
                    date_layout.setVisibility(View.VISIBLE);
                    date_layout_land.setVisibility(View.VISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Uses currentDate captured in onCreateView, and puts it back on the date label
                    // and its tag, which the arrows may have moved.
                    calender_txt.setTag(displayDateFormat.format(currentDate));
                    calender_txt.setText(Utilities.getFormatedDate(currentDate));
                    calender_txt_land.setTag(displayDateFormat.format(currentDate));
                    calender_txt_land.setText(Utilities.getFormatedDate(currentDate));
                    getTradingSummary("Purchase", "Daily", Utilities.getyyyyMMddFormat(currentDate), "");
                    getTradingSummary("Sales", "Daily", Utilities.getyyyyMMddFormat(currentDate), "");
                    getBillSummary("Payment", "Daily", Utilities.getyyyyMMddFormat(currentDate), "");
                    getBillSummary("Receipt", "Daily", Utilities.getyyyyMMddFormat(currentDate), "");
                    getGrossProfitSummary("Daily", Utilities.getyyyyMMddFormat(currentDate), "");
                    break;

                case "Current Month":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Spans the first to the last day of the current month in yyyy-MM-dd: in a
                    // 30-day month, days 01 and 30, sent with DType "Monthly".
                    cal = Calendar.getInstance();  // this takes current date
                    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    fromDate = sdf.format(cal.getTime());
                    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    toDate = sdf.format(cal.getTime());
                    getTradingSummary("Purchase", "Monthly", fromDate, toDate);
                    getTradingSummary("Sales", "Monthly", fromDate, toDate);
                    getBillSummary("Payment", "Monthly", fromDate, toDate);
                    getBillSummary("Receipt", "Monthly", fromDate, toDate);
                    getGrossProfitSummary("Monthly", fromDate, toDate);
                    break;
                case "Last Month":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Stepping the month back first clamps the day: on the 31st, after a 30-day
                    // month, it lands on day 30. Setting DATE to 1 and then to getActualMaximum
                    // gives that month's full span, 28 or 29 days for February depending on the
                    // year.
                    cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -1);
                    cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    fromDate = sdf1.format(cal.getTime());
                    cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    toDate = sdf1.format(cal.getTime());

                    getTradingSummary("Purchase", "Monthly", fromDate, toDate);
                    getTradingSummary("Sales", "Monthly", fromDate, toDate);
                    getBillSummary("Payment", "Monthly", fromDate, toDate);
                    getBillSummary("Receipt", "Monthly", fromDate, toDate);
                    getGrossProfitSummary("Monthly", fromDate, toDate);
                    break;


                case "Year to Date":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // The two space-separated halves of this value go out as FromDate and ToDate
                    // with DType "Yearly"; previousDate and onDateSet use the same first half as
                    // their lower bound.
                    String currentFinancialYear = Utilities.getCurrentFinancialYear();
                    // Splitting the range into its from and to dates.
                    String firstFinancialYear = currentFinancialYear.split(" ")[0];
                    String secondFyearToDate = currentFinancialYear.split(" ")[1];
                    getTradingSummary("Purchase", "Yearly", firstFinancialYear, secondFyearToDate);
                    getTradingSummary("Sales", "Yearly", firstFinancialYear, secondFyearToDate);
                    getBillSummary("Payment", "Yearly", firstFinancialYear, secondFyearToDate);
                    getBillSummary("Receipt", "Yearly", firstFinancialYear, secondFyearToDate);
                    getGrossProfitSummary("Yearly", firstFinancialYear, secondFyearToDate);
                    break;

                case "Current Quarter":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Calendar.MONTH is zero-based, so the +1 passes 1 to 12 to
                    // Utilities.getQuarter. Its result is split on a space into the from and to
                    // dates and sent with DType "Quarterly".
                    int months = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    String currentQuarter = Utilities.getQuarter("CurrentQuarter", months);
                    getTradingSummary("Purchase", "Quarterly", currentQuarter.split(" ")[0], currentQuarter.split(" ")[1]);
                    getTradingSummary("Sales", "Quarterly", currentQuarter.split(" ")[0], currentQuarter.split(" ")[1]);
                    getBillSummary("Payment", "Quarterly", currentQuarter.split(" ")[0], currentQuarter.split(" ")[1]);
                    getBillSummary("Receipt", "Quarterly", currentQuarter.split(" ")[0], currentQuarter.split(" ")[1]);
                    getGrossProfitSummary("Quarterly", currentQuarter.split(" ")[0], currentQuarter.split(" ")[1]);

                    break;

                case "Last Quarter":
                    date_layout.setVisibility(View.INVISIBLE);
                    date_layout_land.setVisibility(View.INVISIBLE);
                    data_Dialog = new ProgressDialog(getActivity());
                    data_Dialog.getWindow().setGravity(Gravity.BOTTOM);
                    data_Dialog.setMessage("Loading...");
                    data_Dialog.setCanceledOnTouchOutside(false);
                    data_Dialog.setCancelable(false);
                    if (!data_Dialog.isShowing()) {
                        data_Dialog.show();
                    }
                    // Built the same way as the current quarter, but getQuarter is asked for
                    // "LastQuarter".
                    int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    String currentQuarterValue = Utilities.getQuarter("LastQuarter", currentMonth);
                    getTradingSummary("Purchase", "Quarterly", currentQuarterValue.split(" ")[0], currentQuarterValue.split(" ")[1]);
                    getTradingSummary("Sales", "Quarterly", currentQuarterValue.split(" ")[0], currentQuarterValue.split(" ")[1]);
                    getBillSummary("Payment", "Quarterly", currentQuarterValue.split(" ")[0], currentQuarterValue.split(" ")[1]);
                    getBillSummary("Receipt", "Quarterly", currentQuarterValue.split(" ")[0], currentQuarterValue.split(" ")[1]);
                    getGrossProfitSummary("Quarterly", currentQuarterValue.split(" ")[0], currentQuarterValue.split(" ")[1]);

                    break;
            }
        }

    }

    /**
     * Builds a new popup on each call, as wide as the visible filter row. It lists the seven
     * period labels through PaymentFilterAdapter with this fragment as callback and drops the list
     * below that row.
     */
    private void showFilter_Popup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are not applied; the width
        // and height passed to PopupWindow below decide its size.
        View layout = inflater.inflate(R.layout.payment_filter_lyt, null);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getMeasuredWidth comes from the last layout pass of the tapped row, so the popup
            // lines up with that row's width.
            filterPopup = new PopupWindow(layout, select_filter_type.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filterPopup = new PopupWindow(layout, select_filter_type_land.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // A background drawable is set so the popup can draw its elevation shadow on versions that
        // support it.
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // If API level 21 and above then set elevation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterPopup.setElevation(10);
        }
        // These labels are both the text shown in the list and the keys that paymentFilter
        // switches on, so a renamed label also needs its case there.
        ArrayList<String> filter_list = new ArrayList<>();
        filter_list.add("Yesterday");
        filter_list.add("Today");
        filter_list.add("Current Month");
        filter_list.add("Last Month");
        filter_list.add("Current Quarter");
        filter_list.add("Last Quarter");
        filter_list.add("Year to Date");


        if (filter_list.size() > 0) {
            PaymentFilterAdapter paymentFilterAdapter = new PaymentFilterAdapter(getActivity(), filter_list, "DashBoard");
            paymentFilterAdapter.setDashboard_CallBack(this);
            RecyclerView payment_filter_recycleview = layout.findViewById(R.id.payment_filter_recycleview);
            payment_filter_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            payment_filter_recycleview.setAdapter(paymentFilterAdapter);
        }
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            filterPopup.showAsDropDown(select_filter_type, 0, 0, Gravity.START);
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filterPopup.showAsDropDown(select_filter_type_land, 0, 0, Gravity.START);
        }
    }

    /**
     * Each card id and its _land twin open the same detail screen, and either filter row toggles
     * the popup open or shut.
     */
    @OnClick({R.id.sales_card, R.id.receipt_card, R.id.payments_card, R.id.purchase_card, R.id.gross_card, R.id.payables_card, R.id.receivables_card, R.id.sales_card_land, R.id.receipt_card_land, R.id.payments_card_land, R.id.purchase_card_land, R.id.gross_card_land, R.id.payables_card_land, R.id.receivables_card_land, R.id.select_filter_type, R.id.select_filter_type_land})
    public void cardClick(View view) {
        switch (view.getId()) {
            case R.id.sales_card:
            case R.id.sales_card_land:
                loadFragment("Sales");
                break;
            case R.id.receipt_card:
            case R.id.receipt_card_land:
                loadFragment("Receipt");
                break;
            case R.id.payments_card:
            case R.id.payments_card_land:
                loadFragment("Payment");
                break;
            case R.id.purchase_card:
            case R.id.purchase_card_land:
                loadFragment("Purchase");
                break;
            case R.id.gross_card:
            case R.id.gross_card_land:
                loadFragment("GrossProfit");
                break;
            case R.id.payables_card:
            case R.id.payables_card_land:
                loadFragment("Payables");
                break;
            case R.id.receivables_card:
            case R.id.receivables_card_land:
                loadFragment("Receivables");
                break;
            // A second tap on the row while the popup is up closes it instead of stacking a new
            // one.
            case R.id.select_filter_type:
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    showFilter_Popup();
                }
                break;
            case R.id.select_filter_type_land:
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    showFilter_Popup();
                }
                break;
        }

    }

    /**
     * Swaps the activity's fragment_container for a new detail screen, adding a back stack entry
     * named after it so that back returns to this dashboard. An unknown name does nothing beyond
     * closing the popup.
     */
    public void loadFragment(String selectedFragment) {
        // Close filter popup before opening another screen.
        if (filterPopup != null && filterPopup.isShowing())
            filterPopup.dismiss();

        switch (selectedFragment) {
            case "Sales":
                sales_Fragment = new SalesFragment();
                transaction = manager.beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit, so going back plays
                // the reverse slide.
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, sales_Fragment);
                transaction.addToBackStack("SalesFragment");
                transaction.commit();
                break;

            case "Purchase":
                purchaseFragment = new PurchaseFragment();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, purchaseFragment);
                transaction.addToBackStack("PurchaseFragment");
                transaction.commit();
                break;
            case "Payables":
                PayableFragment payableFragment = new PayableFragment();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, payableFragment);
                transaction.addToBackStack("PayableFragment");
                transaction.commit();
                break;
            case "Receivables":
                ReceivableFragment receivableFragment = new ReceivableFragment();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, receivableFragment);
                transaction.addToBackStack("ReceivableFragment");
                transaction.commit();
                break;

            case "Payment":
                payment_Fragment = new PaymentFragment();
                // dismissFilterPopup is called before commit, so it runs before the fragment is attached.
                payment_Fragment.dismissFilterPopup();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, payment_Fragment);
                transaction.addToBackStack("PaymentFragment");
                transaction.commit();
                break;

            case "Receipt":
                receipt_Fragment = new ReceiptFragment();
                receipt_Fragment.dismissFilterPopup();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, receipt_Fragment);
                transaction.addToBackStack("ReceiptFragment");
                transaction.commit();
                break;

            case "GrossProfit":
                GrossProfitFragment grossProfitFragment = new GrossProfitFragment();
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
                transaction.replace(R.id.fragment_container, grossProfitFragment);
                transaction.addToBackStack("GrossProfitFragment");
                transaction.commit();
                break;
        }

    }


    public void setCallBack(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Public so the host can close the popup; it does nothing when the popup was never opened or
     * is already closed.
     */
    public void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /// for new version update
    private String currentVersion;
    /**
     * Set by doInBackground; the popup shows the value handed to onPostExecute.
     */
    private String onlineVersion;
    private GetVersionCode getVersionCode;
    /**
     * The update popup and its views are kept in fields so the button listeners can dismiss the
     * same dialog they belong to.
     */
    private Dialog version_popup;
    private TextView latest_version, old_version;
    private Button update, cancel;

    /**
     * Checks the store page for the published version off the main thread, then on the main thread
     * offers an update popup when it differs from the installed one.
     */
    @SuppressLint("StaticFieldLeak")
    class GetVersionCode extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Reset first, so a failed or empty scrape returns null and no popup follows.
            onlineVersion = null;

            String packageName = getActivity().getApplicationContext().getPackageName();
            try {
                //It retrieves the latest version by scraping the content of current version from the store page (store_url) at runtime
                Document doc = Jsoup.connect(getActivity().getString(R.string.store_url) + packageName + "&hl=en")
                        .timeout(3000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (doc != null) {
                    // Finds every element whose own text contains "Current Version" and takes the
                    // text of its siblings. The loops overwrite onlineVersion, so the last sibling
                    // of the last match wins, and no match leaves it null.
                    Elements versionElements = doc.getElementsContainingOwnText("Current Version");
                    for (Element v : versionElements) {
                        if (v.siblingElements() != null) {
                            Elements ve = v.siblingElements();
                            for (Element ver : ve) {
                                onlineVersion = ver.text();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including the 3000 ms timeout, is logged and ends the check with
                // whatever onlineVersion holds, which is null unless a match was already read.
                e.printStackTrace();
            }
            return onlineVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result does nothing, not even the log line below.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // The two versions are compared by string equality, so any text that differs from
                // currentVersion opens the popup.
                if (!onlineVersion.equals(currentVersion)) {

                    final String packageName = getActivity().getApplicationContext().getPackageName();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View version_layout = inflater.inflate(R.layout.version_lyt, null);
                    version_popup = new Dialog(getActivity());
                    version_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    version_popup.setContentView(version_layout);
                    version_popup.setCanceledOnTouchOutside(false);
                    version_popup.setCancelable(true);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(version_popup.getWindow().getAttributes());
                    // The popup is 90% of Utilities.screenWidth, cast to int: a width of 1080
                    // gives 972.
                    lp.width = (int) (Utilities.screenWidth * 0.90);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    version_popup.getWindow().setAttributes(lp);
                    latest_version = version_layout.findViewById(R.id.latest_version);
                    old_version = version_layout.findViewById(R.id.old_version);
                    String htmlString1 = "<font color=#000> Latest Version : </font> <font color=#21767a>" + onlineVersion + " </font> ";
                    latest_version.setText(Html.fromHtml(htmlString1));
                    String htmlString = "<font color=#000> Current Version : </font> <font color=#21767a>" + currentVersion + " </font>";
                    old_version.setText(Html.fromHtml(htmlString));
                    update = version_layout.findViewById(R.id.update);
                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Tries the market scheme first; if no installed app handles it,
                                // ActivityNotFoundException leads to the store's web page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            version_popup.dismiss();
                        }
                    });
                    cancel = version_layout.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            version_popup.dismiss();
                        }
                    });
                    version_popup.show();
                }
                // Logged whenever a version was read, whether or not the popup was shown.
                Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
            }
        }
    }

    /**
     * A loading dialog still showing goes with the view, and so does its store check; a new
     * view starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (data_Dialog != null) {
            data_Dialog.dismiss();
        }
        // cancel(true) may interrupt the page download, and a cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so no popup is built for a view that is gone.
        if (getVersionCode != null) {
            getVersionCode.cancel(true);
        }
    }
}
