/*
 * Drives MainActivity after a login through its navigation drawer, options menu and back button,
 * checking which fragment is on screen, what the toolbar and preferences hold, and which activity
 * is started next. Most tests start from loggedIn() and call settle() after each action before
 * asserting. The last two tests build the activity through a controller instead, so they can stop
 * or destroy it while its first requests are still unanswered.
 */
package com.renlatia.eezyplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.fragments.ClosingStockFragment;
import com.renlatia.eezyplus.fragments.DashBoardFragment;
import com.renlatia.eezyplus.fragments.PayableFragment;
import com.renlatia.eezyplus.fragments.PaymentFragment;
import com.renlatia.eezyplus.fragments.PurchaseFragment;
import com.renlatia.eezyplus.fragments.ReceiptFragment;
import com.renlatia.eezyplus.fragments.ReceivableFragment;
import com.renlatia.eezyplus.fragments.SalesFragment;
import com.renlatia.eezyplus.fragments.StockNSalesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The drawer, the options menu and back, on MainActivity. */
public class MainShellTest extends AppTest {

    @Test
    public void eachDrawerItemShowsItsScreen() {
        MainActivity main = loggedIn();
        // Each pair is a drawer menu id and the fragment class that item must put on screen.
        Object[][] items = {{R.id.sales, SalesFragment.class}, {R.id.purchases, PurchaseFragment.class},
                {R.id.receipts, ReceiptFragment.class}, {R.id.payments, PaymentFragment.class},
                {R.id.receivables, ReceivableFragment.class}, {R.id.payables, PayableFragment.class},
                {R.id.stock_indents, StockNSalesFragment.class}, {R.id.item_wise_closing_stock, ClosingStockFragment.class},
                {R.id.dashboard, DashBoardFragment.class}};
        for (Object[] item : items) {
            drawer(main, (Integer) item[0]);
            // Class equality rather than instanceof, so a subclass on screen would fail.
            assertEquals(item[1], screen(main).getClass());
            assertTrue(screen(main).isVisible());
        }
    }

    @Test
    public void changeCompanyReloadsTheScreenForIt() {
        MainActivity main = loggedIn();
        drawer(main, R.id.sales);
        Object sales = screen(main);
        tapOption(main, "Change company");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView companies = dialog.findViewById(R.id.company_recycleview);
        // The company list must offer exactly two companies; the second, at position 1, is picked
        // below.
        assertEquals(2, companies.getAdapter().getItemCount());
        // findViewByPosition returns only rows already laid out, so row 1 must be laid out in the
        // dialog.
        View second = companies.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.company_name).performClick();
        settle();
        // Picking a company must update both the toolbar title and the saved CMPName preference.
        assertEquals("Ganesh Medicals", text(main, R.id.toolbar_title));
        assertEquals("Ganesh Medicals", Utilities.getPref(main, "CMPName", ""));
        assertTrue(screen(main) instanceof SalesFragment);
        // The screen type stays Sales, but assertNotSame requires a new fragment instance for the
        // new company.
        assertNotSame(sales, screen(main));
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() {
        MainActivity main = loggedIn();
        tapOption(main, "Logout");
        // The token must read as empty and the logged-in flag as false, whether cleared or
        // removed.
        assertEquals("", Utilities.getPref(main, "access_token", ""));
        assertFalse(Utilities.getBooleanPref(main, "HasLogged_In", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Login is started and MainActivity finishes, so back cannot return to the old session.
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportItemShowsOnlyOnTheStockScreens() {
        MainActivity main = loggedIn();
        // Report is absent on the dashboard, present on both stock screens and gone again on
        // receivables, so the menu must follow each screen change.
        assertFalse(optionsMenu(main).contains("Report"));
        drawer(main, R.id.stock_indents);
        assertTrue(optionsMenu(main).contains("Report"));
        drawer(main, R.id.item_wise_closing_stock);
        assertTrue(optionsMenu(main).contains("Report"));
        drawer(main, R.id.receivables);
        assertFalse(optionsMenu(main).contains("Report"));
    }

    @Test
    public void backReturnsToThePreviousScreenAndAsksBeforeExitingOnTheDashboard() {
        MainActivity main = loggedIn();
        drawer(main, R.id.sales);
        main.onBackPressed();
        settle();
        assertTrue(screen(main) instanceof DashBoardFragment);
        // On the dashboard back opens a confirmation instead of finishing; only its positive
        // button finishes the activity.
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit from App?", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    /** Logs in and starts MainActivity, whose first requests are then still unanswered. */
    private static ActivityController<MainActivity> starting() {
        // With the right password login(...) returns the Intent for MainActivity, which is then
        // built from it.
        Intent main = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), PASSWORD);
        // visible() is left out here, so callers that need an attached window add it themselves.
        return Robolectric.buildActivity(MainActivity.class, main).create().start().postCreate(null).resume();
    }

    @Test
    public void companiesArrivingInTheBackgroundStillOpenTheirDashboard() {
        ActivityController<MainActivity> app = starting();
        // The activity is saved and stopped while requests are outstanding; the settle() that
        // follows runs while it is in the background.
        app.pause().saveInstanceState(new Bundle()).stop();
        settle();
        app.start().resume();
        settle();
        // After returning, the first company's name and dashboard must be shown, so work finished
        // while stopped must not be lost.
        assertEquals(COMPANY, text(app.get(), R.id.toolbar_title));
        assertTrue(screen(app.get()) instanceof DashBoardFragment);
    }

    @Test
    public void closingTheAppWhileAScreenLoadsCrashesNothing() {
        // The store shows another version, so the dashboard's store check would open its prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // A first activity is torn down right after starting, before its pending work is settled.
        starting().pause().stop().destroy();
        settle();
        // Every drawer screen is opened on a fresh activity that is destroyed at once.
        int[] items = {R.id.sales, R.id.purchases, R.id.receipts, R.id.payments, R.id.receivables,
                R.id.payables, R.id.stock_indents, R.id.item_wise_closing_stock, R.id.dashboard};
        for (int item : items) {
            // visible() attaches the window so the drawer action can show fragments and dialogs.
            ActivityController<MainActivity> app = starting().visible();
            settle();
            ((NavigationView) app.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
            // Runs the fragment transaction now, so the screen starts loading before the activity
            // is destroyed.
            app.get().getSupportFragmentManager().executePendingTransactions();
            app.pause().stop().destroy();
            // The loop has no assertions: it passes as long as nothing throws while settle() runs
            // after each destroy.
            settle();
        }
    }
}
