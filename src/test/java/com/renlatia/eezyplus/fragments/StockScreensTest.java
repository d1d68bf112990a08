/*
 * Drives the Closing stock and Stock & Sales screens through shared test bodies picked by a
 * closing flag, comparing the header totals and table rows with what expected returns for the same
 * ItemGrpId, Offset, sort and DType keys. Tables are read by forcing a fixed-size layout, which
 * binds their rows and can make the last one ask for the next page; paged repeats settle and read
 * until two reads agree and no progress row remains. Filter dialogs are opened and filled through
 * OutstandingTest's openFilter and pick, and a period is chosen from a popup before apply. The
 * main field set by open is used later for preferences, options and back presses.
 */
package com.renlatia.eezyplus.fragments;

import static com.renlatia.eezyplus.fragments.OutstandingTest.openFilter;
import static com.renlatia.eezyplus.fragments.OutstandingTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.MainActivity;
import com.renlatia.eezyplus.custom.StockNSalePDFReport;
import com.renlatia.eezyplus.model.StockNSale;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

/** Closing stock and Stock & Sales: totals, table, filter, sorting, paging, drill-down, report. */
public class StockScreensTest extends AppTest {
    /**
     * Set by open, so tests can later change saved preferences, tap menu options or press back on
     * the activity.
     */
    private MainActivity main;

    private View open(int drawerItem) {
        main = loggedIn();
        drawer(main, drawerItem);
        return screen(main).getView();
    }

    private static int table(boolean closing) {
        // The two screens use different RecyclerView ids, so every table lookup goes through this
        // switch.
        return closing ? R.id.closing_recycle_view : R.id.stock_recycle_view;
    }

    /** Lays the table out as the screen would, which binds its rows (the last asks for more). */
    private static RecyclerView layoutTable(View screen, boolean closing) {
        RecyclerView table = screen.findViewById(table(closing));
        // An exact 1600 by 4000 pixel measure and layout makes the RecyclerView create and bind
        // child views for the rows that fit, so getChildAt reads freshly bound rows.
        table.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1600, 4000);
        return table;
    }

    /** Lets the table lay out and page until it shows a stable list, and returns it. */
    private static List<List<String>> paged(View screen, boolean closing) {
        List<List<String>> before = null;
        List<List<String>> now = rows(screen, closing);
        // The loop ends only when a read equals the one before and contains no progress row;
        // before starts null, so at least one settle always happens, and each read lays the table
        // out again, which may bind the last row and request more.
        while (!now.equals(before) || now.contains(LOAD)) {
            settle();
            before = now;
            now = rows(screen, closing);
        }
        return now;
    }

    /**
     * The single-cell marker rows uses for a progress row, so paged can find one with contains.
     */
    private static final List<String> LOAD = java.util.Collections.singletonList("load");

    /** The rows the laid-out table shows, each as its column texts; a progress row is "load". */
    private static List<List<String>> rows(View screen, boolean closing) {
        RecyclerView table = layoutTable(screen, closing);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            List<String> cells = new ArrayList<>();
            // A row whose first child is not a TextView counts as a progress row; any other row
            // must contain only TextViews, because every child is cast.
            if (!(((ViewGroup) row).getChildAt(0) instanceof TextView)) {
                cells.add("load");
            } else {
                for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) {
                    cells.add(((TextView) ((ViewGroup) row).getChildAt(c)).getText().toString());
                }
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The stand-in's rows for the request, as the table's columns show them. */
    private static List<List<String>> expectedRows(boolean closing, String group, String offset, String sort, String order, String dType) {
        JsonArray answer = expected(closing ? "ClosingStock" : "StockNSales", "ItemGrpId", group, "Offset", offset,
                "SortColName", sort, "SortColOrder", order, "DType", dType);
        // Closing stock shows three columns and Stock & Sales nine; the first cell is the Name
        // text, and the rest are numbers passed through shown, the formatting the table cells are
        // expected to use.
        String[] columns = closing ? new String[]{"Name", "ClosingQty", "ClosingValue"}
                : new String[]{"Name", "ClosingQty", "ClosingValue", "OpeningQty", "OpenValue", "PurchaseQty", "PurchaseValue", "SaleQty", "SaleValue"};
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < answer.size(); i++) {
            List<String> cells = new ArrayList<>();
            cells.add(answer.get(i).getAsJsonObject().get("Name").getAsString());
            for (int c = 1; c < columns.length; c++) {
                cells.add(shown(number(answer, i, columns[c])));
            }
            rows.add(cells);
        }
        return rows;
    }

    private static void assertTotals(View screen, boolean closing, String group, String dType) {
        JsonArray summary = expected(closing ? "ClosingStockSummary" : "StockNSalesSummary", "ItemGrpId", group, "DType", dType);
        // Closing stock has only a closing value label, compared without a prefix; the Stock &
        // Sales labels carry a "₹ " prefix, and each key is the assertion message so a failure
        // names its field.
        if (closing) {
            assertEquals(shown(number(summary, 0, "ClosingValue")), text(screen, R.id.closing_value));
            return;
        }
        String[] keys = {"OpenValue", "PurchaseValue", "SaleValue", "ClosingValue"};
        int[] ids = {R.id.open_value, R.id.purchase_value, R.id.sales_value, R.id.closing_value};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], "₹ " + shown(number(summary, 0, keys[i])), text(screen, ids[i]));
        }
    }

    private static String month(int back) {
        // month(0) is the current month and month(1) the one before, formatted as "MMM yyyy" in
        // the default locale; Calendar.add rolls the year, so in January month(1) falls in
        // December of the previous year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("MMM yyyy").format(c.getTime());
    }

    /** In the filter dialog: picks the period from its popup and applies. */
    private static void apply(Dialog filter, String period) {
        // select_filter_type opens a popup, the entry with the period text is tapped, and apply
        // then sends the request with that period.
        filter.findViewById(R.id.select_filter_type).performClick();
        settle();
        tapInPopup(period);
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
    }

    private static void assertLoad(View screen, boolean closing) {
        assertEquals("Company : All Company", text(screen, R.id.selected_text));
        assertEquals("Current Month : " + month(0), text(screen, R.id.selected_date_range));
        assertTotals(screen, closing, "-1", "CM");
        // Only the first PAGE rows are compared, because laying the table out to read it can
        // already have appended the next page.
        assertEquals(expectedRows(closing, "-1", "0", "Name", "asc", "CM"), paged(screen, closing).subList(0, StandInServer.PAGE));
    }

    @Test
    public void closingStockLoadsItsTotalAndFirstPage() {
        assertLoad(open(R.id.item_wise_closing_stock), true);
    }

    @Test
    public void stockAndSalesLoadsItsTotalsAndFirstPage() {
        assertLoad(open(R.id.stock_indents), false);
    }

    private void assertFilter(boolean closing) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        Dialog filter = openFilter(screen);
        // Picking the company suggestion sends ItemGrpId 1, and Last Month sends DType LM; the
        // table is compared with Offset -1 because paged keeps loading until the last page.
        pick(filter, R.id.company_txt, "cip", "Cipla");
        apply(filter, "Last Month");
        assertEquals("Company : Cipla", text(screen, R.id.selected_text));
        assertEquals("Last Month : " + month(1), text(screen, R.id.selected_date_range));
        assertTotals(screen, closing, "1", "LM");
        assertEquals(expectedRows(closing, "1", "-1", "Name", "asc", "LM"), paged(screen, closing));
        filter = openFilter(screen);
        // The cross image empties the company field inside the dialog.
        filter.findViewById(R.id.cross_image).performClick();
        assertEquals("", text(filter.findViewById(android.R.id.content), R.id.company_txt));
        // Clear restores the labels and the table right away, before apply is pressed.
        filter.findViewById(R.id.clear_btn).performClick();
        settle();
        assertEquals("Company : All Company", text(screen, R.id.selected_text));
        assertEquals("Current Month : " + month(0), text(screen, R.id.selected_date_range));
        assertEquals(expectedRows(closing, "-1", "-1", "Name", "asc", "CM"), paged(screen, closing));
        // Applying after clear must request the totals with group -1 and DType CM.
        filter.findViewById(R.id.apply_btn).performClick();
        settle();
        assertTotals(screen, closing, "-1", "CM");
        assertEquals(expectedRows(closing, "-1", "-1", "Name", "asc", "CM"), paged(screen, closing));
        assertEquals("Current Month : " + month(0), text(screen, R.id.selected_date_range));
        filter = openFilter(screen);
        // Closing the dialog must leave the table unchanged.
        filter.findViewById(R.id.close_btn).performClick();
        settle();
        assertFalse(filter.isShowing());
        assertEquals(expectedRows(closing, "-1", "-1", "Name", "asc", "CM"), paged(screen, closing));
    }

    @Test
    public void closingStockFilterPicksAGroupAndAPeriodAndClearReturnsToAll() {
        assertFilter(true);
    }

    @Test
    public void stockAndSalesFilterPicksAGroupAndAPeriodAndClearReturnsToAll() {
        assertFilter(false);
    }

    private static int arrow(View screen, int id) {
        // Reads the resource id the header's arrow drawable was created from, using Robolectric's
        // shadow of the drawable.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertSorting(boolean closing, int header, int img, String column) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        paged(screen, closing);
        // From the initial Name ascending order, the first tap on a header sorts that column
        // descending and shows the descending arrow, and a second tap switches to ascending.
        screen.findViewById(header).performClick();
        settle();
        assertEquals(R.drawable.ic_sort_desc, arrow(screen, img));
        assertEquals(expectedRows(closing, "-1", "-1", column, "desc", "CM"), paged(screen, closing));
        screen.findViewById(header).performClick();
        settle();
        assertEquals(R.drawable.ic_sort_asc, arrow(screen, img));
        assertEquals(expectedRows(closing, "-1", "-1", column, "asc", "CM"), paged(screen, closing));
    }

    /** After another period is applied, sorting keeps that period and its sort runs on every page. */
    private void assertSortingKeepsThePeriod(boolean closing, int header, String column) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        paged(screen, closing);
        // Last Month is applied first, so the header tap must keep DType LM; applying Year to Date
        // afterwards must keep the column and its descending order while sending YTD.
        apply(openFilter(screen), "Last Month");
        assertEquals(expectedRows(closing, "-1", "-1", "Name", "asc", "LM"), paged(screen, closing));
        screen.findViewById(header).performClick();
        settle();
        assertEquals("Last Month : " + month(1), text(screen, R.id.selected_date_range));
        assertEquals(expectedRows(closing, "-1", "-1", column, "desc", "LM"), paged(screen, closing));
        apply(openFilter(screen), "Year to Date");
        assertEquals(expectedRows(closing, "-1", "-1", column, "desc", "YTD"), paged(screen, closing));
    }

    @Test
    public void closingStockSortingAndApplyKeepThePeriodAndTheOrder() {
        assertSortingKeepsThePeriod(true, R.id.cls_val_sort, "ClosingValue");
    }

    @Test
    public void stockAndSalesSortingKeepsThePeriod() {
        assertSortingKeepsThePeriod(false, R.id.open_val_sort, "OpenValue");
    }

    @Test
    public void closingStockHeadersSortBothWays() {
        assertSorting(true, R.id.cls_val_sort, R.id.cls_val_sort_img, "ClosingValue");
    }

    @Test
    public void stockAndSalesHeadersSortBothWays() {
        assertSorting(false, R.id.sales_qty_sort, R.id.sal_qty_sort_img, "SaleQty");
    }

    private void assertPaging(boolean closing) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(table(closing))).getAdapter();
        // Before any paging, the adapter holds exactly one page.
        assertEquals(StandInServer.PAGE, adapter.getItemCount());
        List<Integer> inserted = new ArrayList<>();
        // The observer records the view type at the start of each insertion, so the first one can
        // be checked as a progress row by its type differing from a data row's.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(adapter.getItemViewType(start));
            }
        });
        List<List<String>> all = expectedRows(closing, "-1", "-1", "Name", "asc", "CM");
        assertTrue(all.size() > StandInServer.PAGE);
        assertEquals(all, paged(screen, closing));
        assertTrue("no progress row while loading", !inserted.isEmpty() && inserted.get(0) != adapter.getItemViewType(0));
        int asked = inserted.size();
        // Two later(1) waits after the last page must add no insertions, so reaching the end stops
        // further page requests.
        later(1);
        assertEquals(all, rows(screen, closing));
        later(1);
        assertEquals(asked, inserted.size());
    }

    @Test
    public void closingStockLoadsTheNextPageAtTheEndAndStops() {
        assertPaging(true);
    }

    @Test
    public void stockAndSalesLoadsTheNextPageAtTheEndAndStops() {
        assertPaging(false);
    }

    /** A next page the server refuses leaves the first page without its progress row. */
    private void assertRefusedPage(boolean closing) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        // Replacing the saved access token makes the next-page request fail; the first rows() call
        // binds the last row to trigger it, and after settle the table must equal the first page
        // alone.
        Utilities.savePref(main, "access_token", "expired");
        rows(screen, closing);
        settle();
        assertEquals(expectedRows(closing, "-1", "0", "Name", "asc", "CM"), rows(screen, closing));
    }

    @Test
    public void closingStockRefusedPageLeavesNoProgressRow() {
        assertRefusedPage(true);
    }

    @Test
    public void stockAndSalesRefusedPageLeavesNoProgressRow() {
        assertRefusedPage(false);
    }

    /** Taps the table row of that name. */
    private static void tapRow(View screen, boolean closing, String name) {
        List<List<String>> shown = paged(screen, closing);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).get(0).equals(name)) {
                // The child at the same index is clicked after a fresh layout; a name not found in
                // the paged rows fails the test.
                layoutTable(screen, closing).getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the table");
    }

    private void assertDrillDown(boolean closing) {
        View screen = open(closing ? R.id.item_wise_closing_stock : R.id.stock_indents);
        // With Last Month applied, tapping a group row must select that group as the company, keep
        // the period and load group 1's totals and rows.
        apply(openFilter(screen), "Last Month");
        tapRow(screen, closing, "Cipla");
        assertEquals("Company : Cipla", text(screen, R.id.selected_text));
        assertEquals("Last Month : " + month(1), text(screen, R.id.selected_date_range));
        assertTotals(screen, closing, "1", "LM");
        List<List<String>> items = expectedRows(closing, "1", "-1", "Name", "asc", "LM");
        assertEquals(items, paged(screen, closing));
        // Tapping an item row inside the group must leave the company label unchanged.
        tapRow(screen, closing, items.get(0).get(0));
        assertEquals("Company : Cipla", text(screen, R.id.selected_text));
    }

    @Test
    public void closingStockGroupRowDrillsIntoTheGroup() {
        assertDrillDown(true);
    }

    @Test
    public void stockAndSalesGroupRowDrillsIntoTheGroup() {
        assertDrillDown(false);
    }

    private void assertReport() throws Exception {
        // The Report option must return in under 5000 ms of wall-clock time; later(11) then lets
        // the report finish before the shared PDF is checked.
        long tapped = System.currentTimeMillis();
        tapOption(main, "Report");
        assertTrue("the report held the screen", System.currentTimeMillis() - tapped < 5000);
        later(11);
        assertSharedPdf(main);
    }

    @Test
    public void closingStockReportIsWrittenAndShared() throws Exception {
        open(R.id.item_wise_closing_stock);
        assertReport();
    }

    @Test
    public void stockAndSalesReportIsWrittenAndShared() throws Exception {
        open(R.id.stock_indents);
        assertReport();
    }

    @Test
    public void theReportComesFromTheVisibleScreen() throws Exception {
        View screen = open(R.id.stock_indents);
        paged(screen, false);
        // The second company is picked in the change-company dialog and back is pressed, and the
        // report must still be written and shared from the screen then visible.
        tapOption(main, "Change company");
        Dialog companies = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = companies.findViewById(R.id.company_recycleview);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.company_name).performClick();
        settle();
        main.onBackPressed();
        settle();
        assertReport();
    }

    @Test
    public void aStockFigureThatIsNoNumberFailsTheReport() {
        // PurchaseQty is parsed as an empty string, so createPDFReport is expected to return false
        // for this item.
        StockNSale item = new Gson().fromJson("{Name: 'Cetcip 10', OpeningQty: '10', OpenValue: '142', PurchaseQty: '',"
                + " PurchaseValue: '0', SaleQty: '2', SaleValue: '37', ClosingQty: '8', ClosingValue: '114'}", StockNSale.class);
        assertFalse(new StockNSalePDFReport().createPDFReport(loggedIn(), java.util.Collections.singletonList(item), "All Companies"));
    }
}
