/*
 * Checks the dashboard fragment MainActivity shows after login: the sales, purchase, payment,
 * receipt and gross profit cards, the period filter popup, the day arrows and date picker used
 * under Today, the card taps that open other screens, and the store-version update prompt.
 * assertCards is the shared check: for one DType and date range it compares each card's amount and
 * count text with the rows expected(...) gives for that request. Ranges come from day(...),
 * Calendar and Utilities, so the expected dates follow the current date.
 */
package com.renlatia.eezyplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.DatePicker;

import com.google.gson.JsonArray;
import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The dashboard's cards, period filter, day arrows, date picker and card taps. */
public class DashboardTest extends AppTest {

    /** Asserts the sales, purchase, payment, receipt and gross profit cards show the period. */
    private static void assertCards(View dash, String dType, String from, String to) {
        // Each pair is a card's amount and count view ids, in the same order as the paths below.
        int[][] cards = {{R.id.sales_amount, R.id.sales_billcount}, {R.id.purchase_amount, R.id.purchase_billcount},
                {R.id.payment_amount, R.id.payment_billcount}, {R.id.receipts_amount, R.id.receipts_billcount}};
        String[] paths = {"SalesSummary", "PurchasesSummary", "PaymentsSummary", "ReceiptsSummary"};
        for (int i = 0; i < 4; i++) {
            JsonArray rows = expected(paths[i], "DType", dType, "FromDate", from, "ToDate", to, "BillType", "All");
            // The path is the assertion message, so a failure names the card; amounts carry a "₹ "
            // prefix and the shown() format.
            assertEquals(paths[i], "₹ " + shown(number(rows, 0, "Amount")), text(dash, cards[i][0]));
            // Counts are cast to int, so a BillsCount of 12.0 must read "# 12".
            assertEquals(paths[i], "# " + (int) number(rows, 0, "BillsCount"), text(dash, cards[i][1]));
        }
        // Gross profit is requested without a BillType field.
        JsonArray rows = expected("GrossProfit", "DType", dType, "FromDate", from, "ToDate", to);
        assertEquals("₹ " + shown(number(rows, 0, "ProfitAmt")), text(dash, R.id.gross_amount));
        // SalePercentage is shown as the server's string, with no reformatting.
        assertEquals("Sales : " + rows.get(0).getAsJsonObject().get("SalePercentage").getAsString() + " %", text(dash, R.id.sales_percentage));
    }

    /**
     * Adds every row's Amount; an empty array gives 0.
     */
    private static double sum(JsonArray rows) {
        double total = 0;
        for (int i = 0; i < rows.size(); i++) {
            total += number(rows, i, "Amount");
        }
        return total;
    }

    private static View dashboard(MainActivity main) {
        return screen(main).getView();
    }

    private static void filter(View dash, String period) {
        dash.findViewById(R.id.select_filter_type).performClick();
        settle();
        tapInPopup(period);
    }

    /**
     * Formats today moved by the given days as the calendar label; -1 gives yesterday's.
     */
    private static String label(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return Utilities.getFormatedDate(c.getTime());
    }

    @Test
    public void loadShowsYesterdaysCardsAndTheOutstandingTotals() {
        View dash = dashboard(loggedIn());
        // The dashboard opens on Yesterday, requested as one day with an empty ToDate.
        assertEquals("Yesterday", text(dash, R.id.filter_txt));
        assertCards(dash, "Daily", day(-1), "");
        // The outstanding totals are requested with AreaId, SalemanId and CustomerId all -1, and
        // each card shows the sum of every row's Amount.
        String[] noFilter = {"AreaId", "-1", "SalemanId", "-1", "CustomerId", "-1"};
        assertEquals("₹ " + shown(sum(expected("ReceivablesGraphData", noFilter))), text(dash, R.id.receivables_amount));
        assertEquals("₹ " + shown(sum(expected("PayablesGraphData", noFilter))), text(dash, R.id.payables_amount));
    }

    @Test
    public void periodFilterReloadsTheCardsForEachPeriod() {
        View dash = dashboard(loggedIn());
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        // The last day comes from getActualMaximum, so April gives 30 and February 28 or 29.
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        filter(dash, "Current Month");
        assertCards(dash, "Monthly", ymd.format(first.getTime()), ymd.format(last.getTime()));
        // first moves back one month before last is rebuilt from it, so January 1 becomes December
        // 1 of the year before and the month's own length is used.
        first.add(Calendar.MONTH, -1);
        last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        filter(dash, "Last Month");
        assertCards(dash, "Monthly", ymd.format(first.getTime()), ymd.format(last.getTime()));
        // Calendar months are 0-based while getQuarter takes 1-based ones, hence the +1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String[] quarter = Utilities.getQuarter("CurrentQuarter", month).split(" ");
        filter(dash, "Current Quarter");
        assertCards(dash, "Quarterly", quarter[0], quarter[1]);
        quarter = Utilities.getQuarter("LastQuarter", month).split(" ");
        filter(dash, "Last Quarter");
        assertCards(dash, "Quarterly", quarter[0], quarter[1]);
        String[] year = Utilities.getCurrentFinancialYear().split(" ");
        filter(dash, "Year to Date");
        assertCards(dash, "Yearly", year[0], year[1]);
        // Year to Date hides the date row with its arrows; INVISIBLE keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, dash.findViewById(R.id.date_layout).getVisibility());
        filter(dash, "Today");
        assertCards(dash, "Daily", day(0), "");
        // Switching to Today shows the date row again.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.date_layout).getVisibility());
        assertEquals("Today", text(dash, R.id.filter_txt));
    }

    @Test
    public void dayArrowsStepTheCardsAndStopAtToday() {
        View dash = dashboard(loggedIn());
        filter(dash, "Today");
        dash.findViewById(R.id.ic_left_btn).performClick();
        settle();
        assertEquals(label(-1), text(dash, R.id.calender_txt));
        assertCards(dash, "Daily", day(-1), "");
        dash.findViewById(R.id.ic_right_btn).performClick();
        settle();
        assertEquals(label(0), text(dash, R.id.calender_txt));
        assertCards(dash, "Daily", day(0), "");
        // A second right press at today must not pass today, and the right arrow ends disabled.
        dash.findViewById(R.id.ic_right_btn).performClick();
        settle();
        assertEquals(label(0), text(dash, R.id.calender_txt));
        assertFalse(dash.findViewById(R.id.ic_right_btn).isEnabled());
    }

    @Test
    public void todayAfterSteppingShowsTodaysDate() {
        View dash = dashboard(loggedIn());
        filter(dash, "Today");
        dash.findViewById(R.id.ic_left_btn).performClick();
        settle();
        dash.findViewById(R.id.ic_left_btn).performClick();
        settle();
        filter(dash, "Current Month");
        // Two steps back, another period and Today again must reset the day to today, not keep the
        // stepped date.
        filter(dash, "Today");
        assertCards(dash, "Daily", day(0), "");
        assertEquals(label(0), text(dash, R.id.calender_txt));
    }

    /** Opens the date picker and returns it. */
    private static DatePickerDialog picker(View dash) {
        dash.findViewById(R.id.calender_txt).performClick();
        settle();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void datePickerOpensOnTodayAndReloadsTheCardsForThePickedDay() {
        View dash = dashboard(loggedIn());
        filter(dash, "Today");
        Calendar today = Calendar.getInstance();
        DatePicker shown = picker(dash).getDatePicker();
        // The picker first opens on today's month and day.
        assertEquals(today.get(Calendar.MONTH), shown.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), shown.getDayOfMonth());
        Calendar pick = Calendar.getInstance();
        pick.add(Calendar.DATE, -8);
        // A day in January to March falls back to today, which keeps the pick in the current
        // financial year; on April 5 eight days back is March 28, in the year before, so today is
        // used.
        if (pick.get(Calendar.MONTH) < Calendar.APRIL) {
            pick = Calendar.getInstance();
        }
        DatePickerDialog dialog = picker(dash);
        dialog.updateDate(pick.get(Calendar.YEAR), pick.get(Calendar.MONTH), pick.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the updated date to the fragment as the picked day.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Utilities.getFormatedDate(pick.getTime()), text(dash, R.id.calender_txt));
        assertCards(dash, "Daily", Utilities.getyyyyMMddFormat(pick.getTime()), "");
        // Reopening the picker starts on the last picked day, not on today.
        DatePicker again = picker(dash).getDatePicker();
        assertEquals(pick.get(Calendar.MONTH), again.getMonth());
        assertEquals(pick.get(Calendar.DAY_OF_MONTH), again.getDayOfMonth());
    }

    @Test
    public void aDayOutsideTheFinancialYearIsRefused() {
        View dash = dashboard(loggedIn());
        filter(dash, "Today");
        // The first four characters of the financial year are its start year, e.g. 2025 for a year
        // starting April 2025.
        int fyStartYear = Integer.parseInt(Utilities.getCurrentFinancialYear().substring(0, 4));
        // Both dates lie in the year before the start year, e.g. 10 February and 10 May 2024 for
        // April 2025 to March 2026, so each is in an earlier financial year.
        for (int month : new int[]{Calendar.FEBRUARY, Calendar.MAY}) {
            // Clears earlier toasts so each pass reads only its own message.
            ShadowToast.reset();
            DatePickerDialog dialog = picker(dash);
            // setMinDate(0) removes the picker's own lower bound, so the old date can be set and
            // the fragment's check is what refuses it.
            dialog.getDatePicker().setMinDate(0);
            dialog.updateDate(fyStartYear - 1, month, 10);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("Date not under current financial year", ShadowToast.getTextOfLatestToast());
            // A refused date leaves the label on today.
            assertEquals(label(0), text(dash, R.id.calender_txt));
        }
    }

    @Test
    public void eachCardOpensItsScreen() {
        MainActivity main = loggedIn();
        // Each pair is a card id and the fragment class its tap must show.
        Object[][] cards = {{R.id.sales_card, SalesFragment.class}, {R.id.receipt_card, ReceiptFragment.class},
                {R.id.payments_card, PaymentFragment.class}, {R.id.purchase_card, PurchaseFragment.class},
                {R.id.gross_card, GrossProfitFragment.class}, {R.id.payables_card, PayableFragment.class},
                {R.id.receivables_card, ReceivableFragment.class}};
        for (Object[] card : cards) {
            dashboard(main).findViewById((Integer) card[0]).performClick();
            settle();
            assertEquals(card[1], screen(main).getClass());
            // Back after each card must return to the dashboard before the next card is tapped.
            main.onBackPressed();
            settle();
            assertTrue(screen(main) instanceof DashBoardFragment);
        }
    }

    private static List<Dialog> updatePrompts() {
        // Update prompts are told apart from other dialogs by containing an R.id.update view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.update) != null).collect(Collectors.toList());
    }

    @Test
    public void anotherStoreVersionOpensTheUpdatePrompt() {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Set before login, so the dashboard's first check sees 0.9 against the store's 1.0.
        installed.versionName = "0.9";
        MainActivity main = loggedIn();
        List<Dialog> prompts = updatePrompts();
        assertFalse("no update prompt", prompts.isEmpty());
        // The newest matching dialog is the one checked.
        Dialog prompt = prompts.get(prompts.size() - 1);
        assertTrue(prompt.isShowing());
        View content = prompt.findViewById(android.R.id.content);
        // Whitespace is collapsed so line breaks or padding inside the text do not matter.
        assertEquals("Latest Version : 1.0", text(content, R.id.latest_version).replaceAll("\\s+", " ").trim());
        assertEquals("Current Version : 0.9", text(content, R.id.old_version).replaceAll("\\s+", " ").trim());
        prompt.findViewById(R.id.update).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The update button must open the market details view for the app's own package and close
        // the prompt.
        assertEquals("market://details?id=com.renlatia.eezyplus", market.getDataString());
        assertFalse(prompt.isShowing());

        // With the versions now equal, leaving the dashboard and coming back must not open another
        // prompt.
        installed.versionName = "1.0";
        dashboard(main).findViewById(R.id.sales_card).performClick();
        settle();
        main.onBackPressed();
        settle();
        assertTrue(screen(main) instanceof DashBoardFragment);
        assertEquals(prompts.size(), updatePrompts().size());
    }
}
