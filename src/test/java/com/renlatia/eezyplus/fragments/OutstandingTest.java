/*
 * Drives the Receivables and Payables screens through the logged-in main activity and compares
 * what they show with the rows that expected returns for the same request keys. Every test opens
 * its screen from the drawer, then taps the filter dialog, a chart bar, a row or one of its
 * buttons, or scrolls to the bottom, and settles before reading views. The static helpers
 * openFilter, type and pick are also used by StockScreensTest to fill its own filter dialogs. The
 * main field is set by open and read later by tests that press back or inspect started intents.
 */
package com.renlatia.eezyplus.fragments;

import static com.renlatia.eezyplus.ChartTaps.entries;
import static com.renlatia.eezyplus.ChartTaps.tap;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Receivables and Payables: ageing chart, party list, filter, bar taps, paging and row actions. */
public class OutstandingTest extends AppTest {
    /**
     * Key/value pairs for an unfiltered receivables request, which the clear button is expected to
     * return to; receivables send all three keys, while the payables tests send only AreaId and
     * SalemanId.
     */
    private static final String[] ALL = {"AreaId", "-1", "SalemanId", "-1", "CustomerId", "-1"};

    /**
     * Set by open, so tests can later press back or read the intents the activity started, which
     * the fragment's view alone does not give.
     */
    private MainActivity main;

    /**
     * Logs in, switches to the given drawer item and returns the root view of the current
     * fragment, under which every later lookup and tap happens.
     */
    private View open(int drawerItem) {
        main = loggedIn();
        drawer(main, drawerItem);
        return screen(main).getView();
    }

    private static int list(boolean receivables) {
        // Receivables and payables lists have different RecyclerView ids, so every list lookup
        // goes through this switch.
        return receivables ? R.id.receivables_recycle_view : R.id.payable_recycle_view;
    }

    /** The party names the list shows, in order. */
    private static List<String> shownParties(View screen, boolean receivables) {
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.findViewById(list(receivables));
        // The adapter is checked for null on each pass, so a list that has no adapter yet yields
        // an empty name list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(screen, list(receivables), i), R.id.billcount_value));
        }
        return names;
    }

    /** The parties the stand-in lists for these keys and values, first page or (Offset -1) all. */
    private static List<String> parties(boolean receivables, String... keysAndValues) {
        // Names are collected in row order, so comparing this list with shownParties checks the
        // order as well as the members.
        JsonArray rows = expected(receivables ? "ReceivablesSummary" : "PayablesSummary", keysAndValues);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            names.add(rows.get(i).getAsJsonObject().get("PartyName").getAsString());
        }
        return names;
    }

    private static String[] with(String[] base, String... more) {
        // Appends further pairs after base; for example with(ALL, "Offset", "0", "DueDays", "")
        // gives the ten-entry array for the first unfiltered page.
        return TradingScreensTest.concat(base, more);
    }

    private static void assertChart(View screen, boolean receivables, String... filter) {
        // The chart must have one bar per ageing range in the graph answer, each bar's height
        // equal to that range's Amount within 0.01, and the total label must show their sum;
        // ranges of 100 and 250 give bars of 100 and 250 and a total of shown(350).
        JsonArray ranges = expected(receivables ? "ReceivablesGraphData" : "PayablesGraphData", filter);
        List<? extends Entry> bars = entries(screen.findViewById(R.id.bar_chart));
        double total = 0;
        // Counts are compared first so the per-index loop cannot run past the chart's entries.
        assertEquals(ranges.size(), bars.size());
        for (int i = 0; i < ranges.size(); i++) {
            assertEquals(number(ranges, i, "Amount"), bars.get(i).getY(), 0.01);
            total += number(ranges, i, "Amount");
        }
        assertEquals(shown(total), text(screen, R.id.total_amount_value));
    }

    private static void scrollToBottom(View screen) {
        View scroll = screen.findViewById(R.id.scroll_view);
        // Scrolls so the bottom of the scroll view's first child meets the bottom of the viewport,
        // child height minus view height, for example 3000 - 800 = 2200; settle and later(3) then
        // let the next-page load that the paging tests expect finish before the list is read.
        scroll.scrollTo(0, ((android.view.ViewGroup) scroll).getChildAt(0).getHeight() - scroll.getHeight());
        settle();
        later(3);
    }

    /** Taps the screen's filter button and returns the filter dialog it shows. */
    static Dialog openFilter(View screen) {
        screen.findViewById(R.id.filter_btn).performClick();
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Shown dialogs are searched from the newest back, and the first one still showing that
        // has an apply button is returned, so closed or unrelated dialogs are skipped; if none
        // matches, the test fails.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.apply_btn) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no filter dialog");
    }

    /** Types into a filter field and returns the suggestions its adapter then holds. */
    static List<String> type(Dialog filter, int field, String typed) {
        AutoCompleteTextView view = filter.findViewById(field);
        // The field's adapter must be a BaseAdapter that is also Filterable, or these casts throw
        // ClassCastException.
        BaseAdapter adapter = (BaseAdapter) view.getAdapter();
        // Filtering finishes asynchronously; the lambda sets this one-element flag when results
        // are published, and waitUntil blocks on it so the adapter is read only after it holds the
        // new suggestions.
        boolean[] done = {false};
        ((Filterable) adapter).getFilter().filter(typed, count -> done[0] = true);
        waitUntil("the suggestions", () -> done[0]);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each suggestion is read through String.valueOf, so the list holds the items'
            // toString texts.
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }

    /** Types and taps the suggestion that is that name. */
    static void pick(Dialog filter, int field, String typed, String name) {
        int position = type(filter, field, typed).indexOf(name);
        // indexOf gives -1 when the name is not among the suggestions, which this assertion turns
        // into a readable failure.
        assertTrue(name + " is not suggested for " + typed, position >= 0);
        AutoCompleteTextView view = filter.findViewById(field);
        // A fresh row view for that position is built straight from the adapter instead of the
        // dropdown popup, and its salesman_txt child is clicked; every field this helper is used
        // with, including area, customer and company, is picked through that child.
        View suggestion = ((BaseAdapter) view.getAdapter()).getView(position, null, (android.view.ViewGroup) view.getParent());
        suggestion.findViewById(R.id.salesman_txt).performClick();
        settle();
    }

    @Test
    public void receivablesLoadTheAgeingChartAndTheFirstPageByName() {
        View screen = open(R.id.receivables);
        assertChart(screen, true, ALL);
        // The first page is Offset 0 with an empty DueDays, meaning no ageing range has been
        // chosen.
        assertEquals(parties(true, with(ALL, "Offset", "0", "DueDays", "")), shownParties(screen, true));
        JsonArray first = expected("ReceivablesSummary", with(ALL, "Offset", "0", "DueDays", ""));
        View row = row(screen, R.id.receivables_recycle_view, 0);
        for (String[] pair : new String[][]{{"Date", ""}, {"DueDays", ""}, {"Town", ""}, {"PhoneNo", ""}}) {
            // Each pair's first element names a summary field, and the chained conditional maps it
            // to the row view that shows it; the pair's second element is never read.
            int id = pair[0].equals("Date") ? R.id.data_text : pair[0].equals("DueDays") ? R.id.due_days : pair[0].equals("Town") ? R.id.town : R.id.mobile_number;
            assertEquals(first.get(0).getAsJsonObject().get(pair[0]).getAsString(), text(row, id));
        }
        assertEquals(shown(number(first, 0, "Amount")), text(row, R.id.total_amount_value));
        // Receivables rows show the phone layout, whereas the payables test expects it GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mobile_no_lyt).getVisibility());
    }

    @Test
    public void theLastRowKeepsItsPhoneActions() {
        View screen = open(R.id.receivables);
        JsonArray first = expected("ReceivablesSummary", with(ALL, "Offset", "0", "DueDays", ""));
        // The index comes from the first page's size, so this checks the final row of that page is
        // bound with its phone number and has a call listener.
        View last = row(screen, R.id.receivables_recycle_view, first.size() - 1);
        assertEquals(first.get(first.size() - 1).getAsJsonObject().get("PhoneNo").getAsString(), text(last, R.id.mobile_number));
        assertTrue(last.findViewById(R.id.make_call).hasOnClickListeners());
    }

    @Test
    public void aRowUsedAgainShowsNoNumberForAPartyWithoutOne() {
        View screen = open(R.id.receivables);
        // Scrolling first loads every page, so the named party is in the adapter before the holder
        // is bound to it.
        scrollToBottom(screen);
        RecyclerView list = screen.findViewById(R.id.receivables_recycle_view);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        // One holder is bound to row 0 and then reused for another party; the empty number
        // afterwards shows that the second bind clears the number left by the first.
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, shownParties(screen, true).indexOf("Jain Medicos"));
        assertEquals("", text(holder.itemView, R.id.mobile_number));
    }

    @Test
    public void receivablesFilterByTypedAreaAndClearReturnsToAll() {
        View screen = open(R.id.receivables);
        Dialog filter = openFilter(screen);
        // Typing a prefix and picking the area suggestion leads to chart and list requests with
        // AreaId 1 once apply is pressed.
        pick(filter, R.id.area_auto, "Del", "Delhi");
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
        assertChart(screen, true, "AreaId", "1", "SalemanId", "-1", "CustomerId", "-1");
        assertEquals(parties(true, "AreaId", "1", "SalemanId", "-1", "CustomerId", "-1", "Offset", "0", "DueDays", ""), shownParties(screen, true));
        filter = openFilter(screen);
        // Reopening the dialog must still show the picked area in its field.
        assertEquals("Delhi", text(filter.findViewById(android.R.id.content), R.id.area_auto));
        // Clear takes effect immediately, without apply, restoring the unfiltered chart and first
        // page while the dialog stays open; close then hides it.
        filter.findViewById(R.id.clear_btn).performClick();
        settle();
        assertChart(screen, true, ALL);
        assertEquals(parties(true, with(ALL, "Offset", "0", "DueDays", "")), shownParties(screen, true));
        filter.findViewById(R.id.close_btn).performClick();
        assertFalse(filter.isShowing());
    }

    @Test
    public void reopeningTheFilterShowsTheCustomerStillApplied() {
        View screen = open(R.id.receivables);
        Dialog filter = openFilter(screen);
        // The customer and the salesman are both picked before apply and sent together, with
        // AreaId left at -1.
        pick(filter, R.id.customer_auto, "Apo", "Apollo Chemists");
        pick(filter, R.id.salesman_auto, "Ram", "Ramesh Kumar");
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
        assertEquals(parties(true, "AreaId", "-1", "SalemanId", "1", "CustomerId", "1", "Offset", "0", "DueDays", ""), shownParties(screen, true));
        filter = openFilter(screen);
        assertEquals("Ramesh Kumar", text(filter.findViewById(android.R.id.content), R.id.salesman_auto));
        assertEquals("Apollo Chemists", text(filter.findViewById(android.R.id.content), R.id.customer_auto));
    }

    @Test
    public void receivablesBarTapListsThatRange() {
        View screen = open(R.id.receivables);
        // Tapping the first bar reloads the list from Offset 0 with DueDays "0-30", the range of
        // that bar.
        tap(screen.findViewById(R.id.bar_chart), 0);
        assertEquals(parties(true, with(ALL, "Offset", "0", "DueDays", "0-30")), shownParties(screen, true));
    }

    @Test
    public void receivablesScrollToTheBottomLoadsTheNextPage() {
        View screen = open(R.id.receivables);
        scrollToBottom(screen);
        List<String> all = parties(true, with(ALL, "Offset", "-1", "DueDays", ""));
        // The all-pages list must be larger than one page, or the equality below would hold
        // without any paging having happened.
        assertTrue(all.size() > StandInServer.PAGE);
        assertEquals(all, shownParties(screen, true));
    }

    @Test
    public void receivablesPagesAfterClearAskWhatThePageBeforeThemAsked() {
        View screen = open(R.id.receivables);
        Dialog filter = openFilter(screen);
        pick(filter, R.id.area_auto, "del", "Delhi");
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
        // An area filter and a bar range are both applied before clear, so the later page request
        // has stale area and range values it must not carry over.
        tap(screen.findViewById(R.id.bar_chart), 0);
        assertEquals(parties(true, "AreaId", "1", "SalemanId", "-1", "CustomerId", "-1", "Offset", "0", "DueDays", "0-30"), shownParties(screen, true));
        filter = openFilter(screen);
        filter.findViewById(R.id.clear_btn).performClick();
        settle();
        filter.findViewById(R.id.close_btn).performClick();
        scrollToBottom(screen);
        // After clear and close, scrolling must give the full unfiltered list with an empty
        // DueDays, so the next page is asked with the cleared keys.
        assertEquals(parties(true, with(ALL, "Offset", "-1", "DueDays", "")), shownParties(screen, true));
    }

    /** Taps the first party's row and returns the bill-wise dialog it opens. */
    private Dialog billWise(View screen) {
        // Clicks the whole row layout of the first party; the newest dialog afterwards is taken to
        // be the bill-wise dialog.
        row(screen, R.id.receivables_recycle_view, 0).findViewById(R.id.receivables_layout).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRowOpensItsBillWiseDetails() {
        View screen = open(R.id.receivables);
        JsonArray first = expected("ReceivablesSummary", with(ALL, "Offset", "0", "DueDays", ""));
        String party = first.get(0).getAsJsonObject().get("PartyName").getAsString();
        Dialog dialog = billWise(screen);
        View content = dialog.findViewById(android.R.id.content);
        assertEquals(party, text(content, R.id.customer_name));
        assertEquals(shown(number(first, 0, "Amount")), text(content, R.id.tot_due));
        // Bills are requested by the first party's AccountId, sent under the key Accountid.
        JsonArray bills = expected("GetCustomerOutstandingDetails", "Accountid", first.get(0).getAsJsonObject().get("AccountId").getAsString());
        RecyclerView list = content.findViewById(R.id.billwise_recycleview);
        assertEquals(bills.size(), list.getAdapter().getItemCount());
        View bill = row(content, R.id.billwise_recycleview, 0);
        assertEquals(bills.get(0).getAsJsonObject().get("BillDate").getAsString(), text(bill, R.id.bill_data));
        assertEquals(bills.get(0).getAsJsonObject().get("BillNo").getAsString(), text(bill, R.id.bill_no));
        // Bill amounts and balances are formatted with Utilities.getFormatedFloatNumber on a
        // float, not with shown as the summary amounts are.
        assertEquals(Utilities.getFormatedFloatNumber((float) number(bills, 0, "BillAmount")), text(bill, R.id.bill_value));
        assertEquals(Utilities.getFormatedFloatNumber((float) number(bills, 0, "Balance")), text(bill, R.id.due_value));
        assertEquals(bills.get(0).getAsJsonObject().get("Age").getAsString(), text(bill, R.id.age));
        // Clicking the customer name opens a popup whose content view is a TextView holding the
        // full party name.
        content.findViewById(R.id.customer_name).performClick();
        settle();
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(party, ((TextView) tip).getText().toString());
    }

    @Test
    public void theBillWisePdfIsWrittenAndSharedThoughTheUserLeftTheScreen() throws Exception {
        View screen = open(R.id.receivables);
        billWise(screen).findViewById(R.id.pdf_generation).performClick();
        // Pressing back right after the PDF tap leaves the screen while the work is still pending;
        // later(6) lets it finish, and assertSharedPdf checks the PDF was still written and
        // shared.
        main.onBackPressed();
        later(6);
        assertSharedPdf(main);
    }

    @Test
    public void callSmsAndWhatsAppReachTheParty() {
        // The call permission is granted before the screen opens, so pressing the call button can
        // start an ACTION_CALL intent with the party's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View screen = open(R.id.receivables);
        JsonArray first = expected("ReceivablesSummary", with(ALL, "Offset", "0", "DueDays", ""));
        String phone = first.get(0).getAsJsonObject().get("PhoneNo").getAsString();
        View row = row(screen, R.id.receivables_recycle_view, 0);
        row.findViewById(R.id.make_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        // SMS goes through the server rather than an intent: both the toast and the newest entry
        // in StandInServer.SENT_MESSAGES must carry the party's phone number.
        row.findViewById(R.id.send_sms).performClick();
        settle();
        assertEquals("Message sent to " + phone, ShadowToast.getTextOfLatestToast());
        assertEquals(phone, StandInServer.SENT_MESSAGES.get(StandInServer.SENT_MESSAGES.size() - 1).get("PhoneNo").getAsString());
        row.findViewById(R.id.whats_app).performClick();
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The third button must start an intent for the com.whatsapp package whose send link
        // begins with the phone parameter, the +91 prefix and the party's number.
        assertTrue(whatsApp.getDataString().startsWith("https://api.whatsapp.com/send?phone=+91" + phone));
    }

    @Test
    public void payablesLoadTheAgeingChartAndTheFirstPageByName() {
        View screen = open(R.id.payables);
        // Payables requests carry only AreaId and SalemanId, with no CustomerId.
        assertChart(screen, false, "AreaId", "-1", "SalemanId", "-1");
        assertEquals(parties(false, "AreaId", "-1", "SalemanId", "-1", "Offset", "0", "DueDays", ""), shownParties(screen, false));
        assertEquals(View.GONE, row(screen, R.id.payable_recycle_view, 0).findViewById(R.id.mobile_no_lyt).getVisibility());
    }

    @Test
    public void payablesFilterReplacesTheListAndClearReturnsToAll() {
        View screen = open(R.id.payables);
        Dialog filter = openFilter(screen);
        // Picking an area and a salesman sends AreaId 2 and SalemanId 3 to both chart and list
        // after apply.
        pick(filter, R.id.area_auto, "noi", "Noida");
        pick(filter, R.id.salesman_auto, "Anil", "Anil Sharma");
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
        assertChart(screen, false, "AreaId", "2", "SalemanId", "3");
        assertEquals(parties(false, "AreaId", "2", "SalemanId", "3", "Offset", "0", "DueDays", ""), shownParties(screen, false));
        filter = openFilter(screen);
        filter.findViewById(R.id.clear_btn).performClick();
        settle();
        assertEquals(parties(false, "AreaId", "-1", "SalemanId", "-1", "Offset", "0", "DueDays", ""), shownParties(screen, false));
        filter.findViewById(R.id.close_btn).performClick();
        assertFalse(filter.isShowing());
    }

    @Test
    public void payablesBarTapListsThatRangeAndItsNextPageStaysInIt() {
        View screen = open(R.id.payables);
        tap(screen.findViewById(R.id.bar_chart), 0);
        // The first page after the bar tap must already equal the range's full list, and scrolling
        // must leave it unchanged, so the next-page request keeps DueDays "0-30" and appends
        // nothing outside the range.
        List<String> range = parties(false, "AreaId", "-1", "SalemanId", "-1", "Offset", "-1", "DueDays", "0-30");
        assertEquals(range, shownParties(screen, false));
        scrollToBottom(screen);
        assertEquals(range, shownParties(screen, false));
    }

    @Test
    public void payablesScrollToTheBottomLoadsTheNextPage() {
        View screen = open(R.id.payables);
        scrollToBottom(screen);
        List<String> all = parties(false, "AreaId", "-1", "SalemanId", "-1", "Offset", "-1", "DueDays", "");
        // The all-pages list must be larger than one page, or the equality below would hold
        // without any paging having happened.
        assertTrue(all.size() > StandInServer.PAGE);
        assertEquals(all, shownParties(screen, false));
    }
}
