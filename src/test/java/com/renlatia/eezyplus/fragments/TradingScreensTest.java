/*
 * Robolectric tests for the Sales, Purchases and Gross profit screens, each reached from a
 * logged-in MainActivity through the drawer or a card. The tests compare the chart, the header
 * totals and the list with the rows that expected(...) gives for the same request keys.
 * assertPeriod is the core check: it takes a period type and a date range. assertPeriodButtons and
 * assertDrillDown tap period buttons or chart bars, then rebuild the matching dates from the
 * current calendar and call assertPeriod again. The order of taps matters, because each check
 * reads whatever period the screen is showing at that moment.
 */
package com.renlatia.eezyplus.fragments;

import static com.renlatia.eezyplus.ChartTaps.entries;
import static com.renlatia.eezyplus.ChartTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Sales, Purchases and Gross profit: chart, totals, list, period buttons and bar drill-down. */
public class TradingScreensTest extends AppTest {
    /**
     * Shared across helpers; Locale.US keeps the digits ASCII, so these strings line up with the
     * FromDate and ToDate keys passed to expected.
     */
    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Binds row position of a list through its own adapter and returns the row view. */
    static View row(View screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the position's own view type and bound straight from the
        // adapter, so the check needs no layout pass of the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Asserts the chart, the totals and the list show the stand-in's answer for the period. */
    static JsonArray assertPeriod(View screen, int listId, String path, String dType, String from, String to, String... more) {
        // The keys alternate name and value; any extra pairs in more are appended after ToDate by
        // concat.
        String[] keys = {"DType", dType, "FromDate", from, "ToDate", to};
        JsonArray rows = expected(path, concat(keys, more));
        List<? extends Entry> bars = entries(chart(screen));
        assertEquals(rows.size(), bars.size());
        double total = 0;
        int bills = 0;
        for (int i = 0; i < rows.size(); i++) {
            // Bars are compared index by index with the rows; a tolerance of 0.01 absorbs the
            // float that Entry.getY returns.
            assertEquals(number(rows, i, "Amount"), bars.get(i).getY(), 0.01);
            total += number(rows, i, "Amount");
            // Any fractional BillsCount is cut off by the int cast before it is summed.
            bills += (int) number(rows, i, "BillsCount");
        }
        assertEquals("# " + shown(bills), text(screen, R.id.bill_count));
        assertEquals("₹ " + shown(total), text(screen, R.id.total_value));
        assertEquals(rows.size(), ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount());
        // Only the last row is bound, and only its Date text is checked against the last row of
        // the answer.
        View last = row(screen, listId, rows.size() - 1);
        assertEquals(rows.get(rows.size() - 1).getAsJsonObject().get("Date").getAsString(), text(last, R.id.data_text));
        return rows;
    }

    /**
     * Keeps a first, then b; for example, {"DType","Daily"} plus {"X","1"} gives four elements in
     * that order.
     */
    static String[] concat(String[] a, String[] b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** The screen's bar or line chart. */
    static BarLineChartBase<?> chart(View screen) {
        View bars = screen.findViewById(R.id.bar_chart);
        // A screen with a bar_chart uses it; otherwise the line_chart is used.
        return (BarLineChartBase<?>) (bars != null ? bars : screen.findViewById(R.id.line_chart));
    }

    /** The first and last day of the month the date is in. */
    static String[] month(Calendar date) {
        Calendar first = (Calendar) date.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) date.clone();
        // getActualMaximum follows the month's real length, so a date in April gives the 1st and
        // the 30th.
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{YMD.format(first.getTime()), YMD.format(last.getTime())};
    }

    /** The twelve weeks up to this one, as the period buttons ask for them. */
    static String[] twelveWeeks() {
        Calendar back = Calendar.getInstance();
        // Moving back 11 weeks and counting this week gives 12 weeks, which assertPeriodButtons
        // checks as exactly 12 rows.
        back.add(Calendar.WEEK_OF_MONTH, -11);
        return new String[]{YMD.format(Utilities.getFirstDayOfWeek(back).getTime()),
                YMD.format(Utilities.getLastDayOfWeek(Calendar.getInstance()).getTime())};
    }

    /** Index of this month's bar in the financial year's months. */
    static int thisMonthsBar() {
        // Counts months from April: April gives 0, and January gives (0 + 12 - 3) % 12 = 9. The
        // added 12 keeps the sum non-negative before the modulo.
        return (Calendar.getInstance().get(Calendar.MONTH) + 12 - Calendar.APRIL) % 12;
    }

    /** A month view: tap this month's bar, then its first week's bar. */
    static void assertDrillDown(View screen, int listId, String path, String... more) {
        Calendar today = Calendar.getInstance();
        String[] month = month(today);
        // Tapping this month's bar is expected to switch the same screen to weekly bars that span
        // the month.
        tap(chart(screen), thisMonthsBar());
        assertPeriod(screen, listId, path, "Weekly", month[0], month[1], more);
        Calendar firstDay = Calendar.getInstance();
        firstDay.set(Calendar.DAY_OF_MONTH, 1);
        Calendar sunday = Utilities.getLastDayOfWeek(firstDay);
        // The first week ends at the week end after the 1st, unless that falls in another month;
        // in that case the month's last day is used instead.
        String weekEnd = sunday.get(Calendar.MONTH) == firstDay.get(Calendar.MONTH) ? YMD.format(sunday.getTime()) : month[1];
        // Bar 0 is the first week, and tapping it is expected to give that week's daily bars.
        tap(chart(screen), 0);
        assertPeriod(screen, listId, path, "Daily", month[0], weekEnd, more);
    }

    /** Checks which period button looks selected. */
    static void assertSelected(View screen, boolean daily, boolean weekly, boolean monthly) {
        // The daily and monthly buttons are checked through the drawable resource their background
        // was made from. The weekly button has a plain ColorDrawable, so it is checked by colour.
        assertEquals(daily ? R.drawable.daily_btn_selected : R.drawable.daily_btn_normal,
                shadowOf(screen.findViewById(R.id.daily_data).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(screen.getContext(), weekly ? R.color.data_selected_color : R.color.white),
                ((ColorDrawable) screen.findViewById(R.id.weekly_data).getBackground()).getColor());
        assertEquals(monthly ? R.drawable.monthly_btn_selected : R.drawable.monthly_btn_normal,
                shadowOf(screen.findViewById(R.id.monthly_data).getBackground()).getCreatedFromResId());
    }

    static void tapButton(View screen, int id) {
        screen.findViewById(id).performClick();
        // settle() runs between the click and any read of the screen.
        settle();
    }

    static void assertPeriodButtons(View screen, int listId, String path, String... more) {
        // The financial year string holds the start and end dates separated by a space; they
        // become FromDate and ToDate.
        String[] year = Utilities.getCurrentFinancialYear().split(" ");
        // The screen opens in monthly mode without a tap, so button selection is first checked
        // only after a tap.
        assertPeriod(screen, listId, path, "Monthly", year[0], year[1], more);
        tapButton(screen, R.id.daily_data);
        assertPeriod(screen, listId, path, "Daily", day(0), day(0), more);
        assertSelected(screen, true, false, false);
        tapButton(screen, R.id.weekly_data);
        String[] weeks = twelveWeeks();
        // assertPeriod returns the expected rows, so this also pins the weekly answer to 12 weeks.
        assertEquals(12, assertPeriod(screen, listId, path, "Weekly", weeks[0], weeks[1], more).size());
        assertSelected(screen, false, true, false);
        tapButton(screen, R.id.monthly_data);
        assertPeriod(screen, listId, path, "Monthly", year[0], year[1], more);
        assertSelected(screen, false, false, true);
    }

    /** A period the server refuses leaves the three period buttons working. */
    static void assertRefusedPeriod(int drawerItem) {
        View screen = open(drawerItem);
        // Replaces the stored access token before the daily tap, so the request that follows
        // carries it; only the enabled state of the buttons is checked afterwards.
        Utilities.savePref(screen.getContext(), "access_token", "expired");
        tapButton(screen, R.id.daily_data);
        for (int button : new int[]{R.id.daily_data, R.id.weekly_data, R.id.monthly_data}) {
            assertTrue(screen.findViewById(button).isEnabled());
        }
    }

    /**
     * Leaves the screen after a change (another period) and comes back to it: the view made again
     * shows the year by month, with its own totals, and its bars drill as the year's do.
     */
    static void assertComesBackOnTheYear(int drawerItem, java.util.function.Consumer<View> change, int listId, String path, String... more) {
        MainActivity main = loggedIn();
        drawer(main, drawerItem);
        change.accept(screen(main).getView());
        drawer(main, R.id.receivables);
        // Going to another drawer item and pressing back brings the screen back; its view is then
        // fetched again instead of reusing the old one.
        main.onBackPressed();
        settle();
        View screen = screen(main).getView();
        String[] year = Utilities.getCurrentFinancialYear().split(" ");
        // The monthly year view is expected whatever period the change left selected.
        assertPeriod(screen, listId, path, "Monthly", year[0], year[1], more);
        assertDrillDown(screen, listId, path, more);
    }

    static View open(int drawerItem) {
        MainActivity main = loggedIn();
        drawer(main, drawerItem);
        return screen(main).getView();
    }

    @Test
    public void salesOpensOnTheYearByMonthAndSwitchesPeriods() {
        View sales = open(R.id.sales);
        assertPeriodButtons(sales, R.id.sales_recycle_view, "SalesSummary");
        // The expected daily rows are fetched before the tap; assertPeriodButtons ended on
        // monthly, so the tap switches the screen back to daily.
        JsonArray rows = expected("SalesSummary", "DType", "Daily", "FromDate", day(0), "ToDate", day(0));
        tapButton(sales, R.id.daily_data);
        View row = row(sales, R.id.sales_recycle_view, 0);
        String[] keys = {"BillsCount", "CashAmount", "SubAmount", "CreditAmount", "Amount"};
        // Each id pairs with the key at the same index; on a sales row, Amount shows in
        // total_purchase_value.
        int[] ids = {R.id.no_of_bills_value, R.id.cash_amount_value, R.id.sub_amount_value, R.id.credit_amount_value, R.id.total_purchase_value};
        for (int i = 0; i < keys.length; i++) {
            // Each key name is passed as the assertion message, so a failure names the field.
            assertEquals(keys[i], shown(number(rows, 0, keys[i])), text(row, ids[i]));
        }
    }

    @Test
    public void salesBarsDrillFromMonthToWeeksToDays() {
        View sales = open(R.id.sales);
        assertDrillDown(sales, R.id.sales_recycle_view, "SalesSummary");
    }

    @Test
    public void salesRefusedPeriodLeavesThePeriodButtonsOn() {
        assertRefusedPeriod(R.id.sales);
    }

    @Test
    public void salesComeBackFromAnotherScreenOnTheYear() {
        assertComesBackOnTheYear(R.id.sales, s -> tapButton(s, R.id.daily_data), R.id.sales_recycle_view, "SalesSummary");
    }

    @Test
    public void purchasesOpensOnTheYearByMonthAndSwitchesPeriods() {
        View purchases = open(R.id.purchases);
        assertPeriodButtons(purchases, R.id.purchase_recycle_view, "PurchasesSummary");
        tapButton(purchases, R.id.daily_data);
        JsonArray rows = expected("PurchasesSummary", "DType", "Daily", "FromDate", day(0), "ToDate", day(0));
        View row = row(purchases, R.id.purchase_recycle_view, 0);
        assertEquals(shown(number(rows, 0, "CashAmount")), text(row, R.id.cash_amount_value));
        assertEquals(shown(number(rows, 0, "CreditAmount")), text(row, R.id.credit_amount_value));
        assertEquals(shown(number(rows, 0, "Amount")), text(row, R.id.total_amount_value));
    }

    @Test
    public void purchasesBarsDrillFromMonthToWeeksToDays() {
        View purchases = open(R.id.purchases);
        assertDrillDown(purchases, R.id.purchase_recycle_view, "PurchasesSummary");
    }

    @Test
    public void purchasesRefusedPeriodLeavesThePeriodButtonsOn() {
        assertRefusedPeriod(R.id.purchases);
    }

    @Test
    public void purchasesComeBackFromAnotherScreenOnTheYear() {
        assertComesBackOnTheYear(R.id.purchases, s -> tapButton(s, R.id.daily_data), R.id.purchase_recycle_view, "PurchasesSummary");
    }

    @Test
    public void grossProfitShowsProfitAndLossByMonth() {
        MainActivity main = loggedIn();
        // Gross profit is opened from a card on the first screen, not from the drawer.
        screen(main).getView().findViewById(R.id.gross_card).performClick();
        settle();
        View gross = screen(main).getView();
        String[] year = Utilities.getCurrentFinancialYear().split(" ");
        JsonArray rows = expected("GrossProfit", "DType", "Monthly", "FromDate", year[0], "ToDate", year[1]);
        BarChart chart = gross.findViewById(R.id.bar_chart);
        List<? extends Entry> bars = entries(chart);
        assertEquals(rows.size(), bars.size());
        double total = 0;
        for (int i = 0; i < rows.size(); i++) {
            double profit = number(rows, i, "ProfitAmt");
            total += profit;
            assertEquals(profit, bars.get(i).getY(), 0.01);
            // Positive profit is expected in green; zero and losses are expected in red.
            assertEquals(profit > 0 ? Color.rgb(70, 195, 95) : Color.rgb(242, 60, 68), chart.getData().getDataSets().get(0).getColor(i));
        }
        assertEquals("₹ " + shown(total), text(gross, R.id.total_amount_value));
        int now = thisMonthsBar();
        // The row checked is the one at this month's financial-year index, the same index as its
        // bar.
        View row = row(gross, R.id.gross_recycle_view, now);
        assertEquals(shown(number(rows, now, "ProfitAmt")), text(row, R.id.profit_amt_value));
        assertEquals(shown(number(rows, now, "SaleValue")), text(row, R.id.sales_amount_value));
        assertEquals(shown(number(rows, now, "PurchaseValue")), text(row, R.id.pur_amount_value));
        // Drawing into a bitmap runs the chart's onDraw path without checking any pixels.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        drawer(main, R.id.sales);
        main.onBackPressed();
        settle();
        // After leaving for Sales and coming back, the recreated view must show the same year
        // total.
        assertEquals("₹ " + shown(total), text(screen(main).getView(), R.id.total_amount_value));
    }
}
