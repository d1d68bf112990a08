/*
 * Runs one set of checks on both the Payments and Receipts screens, which differ here only in
 * drawer item, list view id and request path. Each helper takes those three values; the period,
 * drill-down and return checks come from TradingScreensTest, with BillType as the extra request
 * field. Shown rows are compared with the rows expected(...) gives for the same request
 * parameters.
 */
package com.renlatia.eezyplus.fragments;

import static com.renlatia.eezyplus.fragments.TradingScreensTest.assertComesBackOnTheYear;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.assertDrillDown;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.assertPeriod;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.assertPeriodButtons;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.open;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.row;
import static com.renlatia.eezyplus.fragments.TradingScreensTest.tapButton;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;

import org.junit.Test;

/** Receipts and Payments: line chart, totals, list, periods, Bank / Cash / Both and drill-down. */
public class BillScreensTest extends AppTest {

    /**
     * Checks the period buttons, then switches to daily and matches the first row's amount and
     * bill count.
     */
    private static void assertOpensAndSwitches(int drawerItem, int listId, String path) {
        View screen = open(drawerItem);
        assertPeriodButtons(screen, listId, path, "BillType", "All");
        tapButton(screen, R.id.daily_data);
        // Daily covers today only: FromDate and ToDate are both day(0), and with no mode picked
        // BillType is All.
        JsonArray rows = expected(path, "DType", "Daily", "FromDate", day(0), "ToDate", day(0), "BillType", "All");
        View row = row(screen, listId, 0);
        assertEquals(shown(number(rows, 0, "Amount")), text(row, R.id.total_amount_value));
        assertEquals(shown(number(rows, 0, "BillsCount")), text(row, R.id.billcount_value));
    }

    /**
     * Opens the mode filter, taps a mode in the popup and requires the filter label to show it.
     */
    private static void pickMode(View screen, String mode) {
        screen.findViewById(R.id.selct_filter_type).performClick();
        settle();
        tapInPopup(mode);
        assertEquals(mode, text(screen, R.id.filter_txt));
    }

    /** A mode picked from the filter reloads the period shown: the year, then the last 12 days. */
    private static void assertModes(int drawerItem, int listId, String path) {
        View screen = open(drawerItem);
        // The current financial year is split on its space into start and end dates for the
        // monthly request.
        String[] year = Utilities.getCurrentFinancialYear().split(" ");
        pickMode(screen, "Cash");
        // Picking Cash keeps the monthly view of the year and adds BillType Cash to its request.
        assertPeriod(screen, listId, path, "Monthly", year[0], year[1], "BillType", "Cash");
        tapButton(screen, R.id.daily_data);
        pickMode(screen, "Bank");
        // After switching to daily the range is the 12 days from day(-11) to day(0), with Bank
        // replacing Cash.
        assertPeriod(screen, listId, path, "Daily", day(-11), day(0), "BillType", "Bank");
        pickMode(screen, "Both");
        // Both is sent as BillType All, not as a value of its own.
        assertPeriod(screen, listId, path, "Daily", day(-11), day(0), "BillType", "All");
    }

    @Test
    public void paymentsOpenOnTheYearByMonthAndSwitchPeriods() {
        assertOpensAndSwitches(R.id.payments, R.id.payment_recycle_view, "PaymentsSummary");
    }

    @Test
    public void paymentsFilterByBankCashOrBoth() {
        assertModes(R.id.payments, R.id.payment_recycle_view, "PaymentsSummary");
    }

    /**
     * Leaves the screen daily under Cash, so the return check can show it comes back on the year
     * under All.
     */
    private static void dailyCash(View screen) {
        tapButton(screen, R.id.daily_data);
        pickMode(screen, "Cash");
    }

    /** Under Both, the bars drill into the two kinds together. */
    private static void assertDrillDownUnderBoth(int drawerItem, int listId, String path) {
        View screen = open(drawerItem);
        // Both is picked first, so the drill-down requests carry BillType All.
        pickMode(screen, "Both");
        assertDrillDown(screen, listId, path, "BillType", "All");
    }

    @Test
    public void paymentsPointsDrillFromMonthToWeeksToDays() {
        assertDrillDownUnderBoth(R.id.payments, R.id.payment_recycle_view, "PaymentsSummary");
    }

    @Test
    public void paymentsComeBackFromAnotherScreenOnTheYearOfBoth() {
        assertComesBackOnTheYear(R.id.payments, BillScreensTest::dailyCash, R.id.payment_recycle_view, "PaymentsSummary", "BillType", "All");
    }

    @Test
    public void receiptsOpenOnTheYearByMonthAndSwitchPeriods() {
        assertOpensAndSwitches(R.id.receipts, R.id.receipt_recycle_view, "ReceiptsSummary");
    }

    @Test
    public void receiptsFilterByBankCashOrBoth() {
        assertModes(R.id.receipts, R.id.receipt_recycle_view, "ReceiptsSummary");
    }

    @Test
    public void receiptsPointsDrillFromMonthToWeeksToDays() {
        assertDrillDownUnderBoth(R.id.receipts, R.id.receipt_recycle_view, "ReceiptsSummary");
    }

    @Test
    public void receiptsComeBackFromAnotherScreenOnTheYearOfBoth() {
        assertComesBackOnTheYear(R.id.receipts, BillScreensTest::dailyCash, R.id.receipt_recycle_view, "ReceiptsSummary", "BillType", "All");
    }
}
