/*
 * Hosts the signed-in reporting screens. It manages a toolbar, a navigation drawer, an options
 * popup and one fragment container whose content is swapped through back-stack transactions, each
 * named after its fragment type. applyTheme wires the toolbar and drawer, pushes the dashboard and
 * requests the company list. The first company in that list becomes the selection and triggers a
 * request for the last sync time. The company dialog's adapter calls changeCompanyCallBack, which
 * saves the choice, refreshes the sync time and rebuilds whichever screen is on top of the back
 * stack. The options popup logs out or turns the visible stock screen's rows into a shared PDF,
 * with the preferences CMPName, ClientID, ProductName and access_token carrying state between
 * these steps.
 */
package com.renlatia.eezyplus.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.adapters.CompanyFilterAdapter;
import com.renlatia.eezyplus.custom.ClosingStockPDFReport;
import com.renlatia.eezyplus.custom.IconizedMenu;
import com.renlatia.eezyplus.custom.StockNSalePDFReport;
import com.renlatia.eezyplus.fragments.ClosingStockFragment;
import com.renlatia.eezyplus.fragments.DashBoardFragment;
import com.renlatia.eezyplus.fragments.GrossProfitFragment;
import com.renlatia.eezyplus.fragments.PayableFragment;
import com.renlatia.eezyplus.fragments.PaymentFragment;
import com.renlatia.eezyplus.fragments.PurchaseFragment;
import com.renlatia.eezyplus.fragments.ReceiptFragment;
import com.renlatia.eezyplus.fragments.ReceivableFragment;
import com.renlatia.eezyplus.fragments.SalesFragment;
import com.renlatia.eezyplus.fragments.StockNSalesFragment;
import com.renlatia.eezyplus.interfaces.ChangeCompany;
import com.renlatia.eezyplus.interfaces.StockNSaleData;
import com.renlatia.eezyplus.model.Companies;
import com.renlatia.eezyplus.model.ReceivablesSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the toolbar menu icon and its own drawer item
 * listener. It is also the ChangeCompany callback handed to CompanyFilterAdapter and, on one path,
 * to StockNSalesFragment.
 */
public class BaseActivity extends AppCompatActivity implements  View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, ChangeCompany {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle toggle;
    private DashBoardFragment dashBoardFragment;
    private PurchaseFragment purchaseFragment;
    private SalesFragment sales_Fragment;
    private PaymentFragment payment_Fragment;
    private ReceiptFragment receipt_Fragment;
    private ClosingStockFragment closingStockFragment;
    /**
     * This field starts with an instance, while the other fragment fields stay null until their
     * screen is first opened; that is why the dismissFilterPopup calls further down test each one
     * for null.
     */
    private ReceivableFragment receivableFragment = new ReceivableFragment();
    private StockNSalesFragment stockNSalesFragment;
    private PayableFragment payableFragment;
    private FragmentManager manager;
    /**
     * Reused for every fragment swap; each use begins a fresh transaction from manager, so it only
     * ever holds the most recent one.
     */
    private FragmentTransaction transaction;
    private ImageView menu;
    /**
     * Built anew by each showCompanyPopup call and kept afterwards, so onConfigurationChanged may
     * resize a dialog that is no longer showing.
     */
    private Dialog filter_dialog;
    private RecyclerView company_recycleview;
    private TextView app_version_text;
    /**
     * Replaced by the non-empty body of the companies response. Its size picks the dialog height:
     * fewer than 10 entries gives the shorter dialog. It is also the list given to the company
     * adapter.
     */
    private List<Companies> companiesList = new ArrayList<>();
    private TextView customer_name;
    List<ReceivablesSummary> receivablesSummaries = new ArrayList<>();
    private Button cancel_btn;
    private IconizedMenu popup;
    public TextView toolbar_title,as_on_time;
    private Toolbar toolbar;
    private ApiInterface apiService;
    private GrossProfitFragment grossProfitFragment;

    /**
     * Kept so onDestroy can cancel them; each new request overwrites the previous reference.
     */
    Call<JsonObject> syncDetailsCall;
    Call<List<Companies>> companiesCall;
    /**
     * Set by applyTheme and used for preferences, the company dialog and its adapter.
     * getVisibleFragment casts it to MainActivity, so that method works only when this is a
     * MainActivity.
     */
    Context context;


    /**
     * Needs the content view with toolbar, drawer_layout, nav_view, menu and fragment_container
     * already set. It must run before onPostCreate, which uses the toggle created here.
     */
    public void applyTheme(Context context) {

        this.context=context;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(null);
        // setSupportActionBar comes first because the action bar that displayActionBar and the
        // next line reach exists only once the toolbar is installed as the action bar.
        setSupportActionBar(toolbar);
        displayActionBar();
        getSupportActionBar().setTitle(null);


        drawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout,  toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The built-in drawer indicator is off, so the toolbar shows the custom drawer icon and
        // the click handler below opens and closes the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.ic_drawer_toggle);

        as_on_time = findViewById(R.id.as_on_time);
        // Only a logged-in session gets a working drawer. Otherwise the navigation icon is removed
        // and the drawer is locked closed, so it cannot be swiped open either.
        if (Utilities.getBooleanPref(getApplicationContext(), "HasLogged_In", false)) {

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every drawer tap first calls dismissFilterPopup again on each of these fragments
                    // that has been created so far. Fragments not yet created are skipped.
                    if (payment_Fragment != null) {
                        payment_Fragment.dismissFilterPopup();
                    }
                    if (receipt_Fragment != null) {
                        receipt_Fragment.dismissFilterPopup();
                    }
                    if (dashBoardFragment != null) {
                        dashBoardFragment.dismissFilterPopup();
                    }

                    if (stockNSalesFragment != null) {
                        stockNSalesFragment.dismissFilterPopup();
                    }

                    Utilities.hideKeyboard(toolbar);

                    // The drawer is looked up by id on each tap; the tap toggles it, closing it
                    // when open and opening it from the start edge when closed.
                    DrawerLayout drawer_lyt = findViewById(R.id.drawer_layout);
                    if (drawer_lyt.isDrawerOpen(GravityCompat.START)) {
                        drawer_lyt.closeDrawer(GravityCompat.START);
                    } else {
                        drawer_lyt.openDrawer(GravityCompat.START);
                    }
                }
            });

        } else {
            toolbar.setNavigationIcon(null);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Registered in both login states; syncState here and again in onPostCreate keeps the
        // toggle matched to the drawer's current open state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        app_version_text = navigationView.findViewById(R.id.app_version_text);
        // The version label is filled from Utilities.getCurrentVersion each time applyTheme runs.
        app_version_text.setText("Current Version : " + Utilities.getCurrentVersion(this));
        menu = this.findViewById(R.id.menu);
        menu.setOnClickListener(this);

        View headerview = navigationView.getHeaderView(0);
        customer_name = headerview.findViewById(R.id.customer_name);
        // The header starts with the company name saved from the last session or selection, until
        // getCompanies answers with the current first company.
        customer_name.setText(Utilities.getPref(context, "CMPName", ""));
        // The product name is empty in this build, so no case matches and the default theme stays
        switch ("") {
            case "Pharma":
                context.setTheme(R.style.AppThemePharma);
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;

            case "PharmaRetail":
                context.setTheme(R.style.AppThemePharmaRetail);
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary_pharmaretail));
                break;
            case "EesyPlus":
                context.setTheme(R.style.AppThemeEesy);
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary_eesy));
                break;
        }
        // manager is assigned only here, so every other method that uses it, onBackPressed
        // included, expects applyTheme to have run first.
        manager = getSupportFragmentManager();

        Menu m = navigationView.getMenu();
        // Walks the top-level items and one level of submenus, applying the font to both; deeper
        // nesting is not reached.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            // apply the font to sub menu items as well
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    Utilities.applyFontToMenuItem(subMenuItem, this);
                }
            }

            Utilities.applyFontToMenuItem(mi, this);
        }

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title view is optional in the layout; when present it starts with the same
        // saved company name as the drawer header.
        if (toolbar_title != null) {
            toolbar_title.setText(Utilities.getPref(this, "CMPName", ""));
        }
        // Must be created before getCompanies() two steps down, and before any getSyncDetails call,
        // since both enqueue requests through apiService.
        apiService = ApiClient.getClient(context).create(ApiInterface.class);
        // The dashboard becomes the first back-stack entry, named DashboardFragment. onBackPressed
        // treats that name as the exit point, and changeCompanyCallBack relies on at least one
        // entry existing.
        dashBoardFragment = new DashBoardFragment();
        dashBoardFragment.dismissFilterPopup();
        transaction = manager.beginTransaction();
        // Four animations: enter and exit for this push, then the enter and exit played when this
        // entry is later popped.
        transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
        transaction.replace(R.id.fragment_container, dashBoardFragment);
        transaction.addToBackStack("DashboardFragment");
        transaction.commit();
        closeDrawer();
        // getCompanies runs last; its answer pushes another dashboard entry and fills the title,
        // header and sync time.
        getCompanies();
    }

    @Override
    public void changeCompanyCallBack(Companies companies) {
        if (companies!=null)
        {
            toolbar_title.setText(companies.getCMPName());
            // CMPName and ClientID are saved before getSyncDetails() because that request reads
            // both from preferences.
            Utilities.savePref(context, "CMPName", companies.getCMPName());
            customer_name.setText(companies.getCMPName());
            Utilities.savePref(context, "ClientID", companies.getClientId());
            getSyncDetails();
            FragmentManager fragmentManager=manager;
            // The top entry's name is the tag given to addToBackStack. The matching case pushes a
            // fresh instance of that screen so it loads for the new ClientID. For example, with
            // Sales on top, a new SalesFragment is added as another SalesFragment entry, so the
            // stack grows by one rather than replacing the top. A name with no case changes
            // nothing. These pushes use no custom animations.
            int count = fragmentManager.getBackStackEntryCount();
            String fragmentName=fragmentManager.getBackStackEntryAt(count - 1).getName();

            switch (fragmentName) {
                case "DashboardFragment":
                    dashBoardFragment = new DashBoardFragment();
                    dashBoardFragment.dismissFilterPopup();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, dashBoardFragment);
                    transaction.addToBackStack("DashboardFragment");
                    transaction.commit();

                    break;
                case "PurchaseFragment":
                    // Here and in the Sales and Payable cases the new fragment is a local, so the
                    // matching field keeps the instance onNavigationItemSelected last made.
                    PurchaseFragment purchaseFragment = new PurchaseFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, purchaseFragment);
                    transaction.addToBackStack("PurchaseFragment");
                    transaction.commit();

                    break;
                case "SalesFragment":
                    SalesFragment salesFragment = new SalesFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, salesFragment);
                    transaction.addToBackStack("SalesFragment");
                    transaction.commit();

                    break;

                case "StockNSalesFragment":
                    stockNSalesFragment = new StockNSalesFragment();
                    // The activity is passed to setCallBack before the commit.
                    stockNSalesFragment.setCallBack(this);
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, stockNSalesFragment);
                    transaction.addToBackStack("StockNSalesFragment");
                    transaction.commit();

                    break;
                case "PaymentFragment":
                    payment_Fragment = new PaymentFragment();
                    payment_Fragment.dismissFilterPopup();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, payment_Fragment);
                    transaction.addToBackStack("PaymentFragment");
                    transaction.commit();

                    break;
                case "ReceiptFragment":
                    receipt_Fragment = new ReceiptFragment();
                    receipt_Fragment.dismissFilterPopup();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, receipt_Fragment);
                    transaction.addToBackStack("ReceiptFragment");
                    transaction.commit();

                    break;

                case "ReceivableFragment":
                    receivableFragment = new ReceivableFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, receivableFragment);
                    transaction.addToBackStack("ReceivableFragment");
                    transaction.commit();

                    break;
                case "PayableFragment":
                    PayableFragment payableFragment = new PayableFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, payableFragment);
                    transaction.addToBackStack("PayableFragment");
                    transaction.commit();

                    break;
                case "ClosingStockFragment":
                    closingStockFragment = new ClosingStockFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, closingStockFragment);
                    transaction.addToBackStack("ClosingStockFragment");
                    transaction.commit();

                    break;

                case "GrossProfitFragment":
                    grossProfitFragment = new GrossProfitFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, grossProfitFragment);
                    transaction.addToBackStack("GrossProfitFragment");
                    transaction.commit();

                    break;

                default:
                    break;
            }
        }
        // Runs for null and non-null companies alike, after any rebuild; the dialog is closed as
        // well, so one selection ends the company popup.
        if (payment_Fragment != null) {
            payment_Fragment.dismissFilterPopup();
        }
        if (receipt_Fragment != null) {
            receipt_Fragment.dismissFilterPopup();
        }
        if (dashBoardFragment != null) {
            dashBoardFragment.dismissFilterPopup();
        }
        if(filter_dialog!=null&&filter_dialog.isShowing())
        {
            filter_dialog.dismiss();
        }

    }

    public void closeDrawer()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }
    public void displayActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    public Fragment getVisibleFragment(){
        // Returns the first fragment, in the manager's own list order, that is non-null and
        // visible, or null when none is.
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        // Back is handled only through the back stack; super.onBackPressed is never called, so
        // with an empty stack the press does nothing beyond dismissing the popups.
        if (payment_Fragment != null) {
            payment_Fragment.dismissFilterPopup();
        }
        if (receipt_Fragment != null) {
            receipt_Fragment.dismissFilterPopup();
        }
        if (dashBoardFragment != null) {
            dashBoardFragment.dismissFilterPopup();
        }

        if (manager.getBackStackEntryCount() > 0) {
            int count = manager.getBackStackEntryCount();
            String fragmentName = manager.getBackStackEntryAt(count - 1).getName();

            // With the dashboard on top, back asks for confirmation through Utilities.showAlert
            // instead of popping. Any other top entry is popped, after an open drawer is closed.
            // For example, with a stack of Dashboard, Sales, Payments, three presses pop Payments,
            // then Sales, then show the exit prompt.
            if (fragmentName.equalsIgnoreCase("DashboardFragment")) {
                Utilities.showAlert(this, "Do you want to exit from App?");
            } else {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                manager.popBackStack();
            }
        }

    }

    @Override
    public void onClick(View view) {


        // Only the toolbar menu icon registers this listener in applyTheme, so every click here
        // opens the options popup anchored to that icon.
        showPopup(view);



    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(filter_dialog!=null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = filter_dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            // Size the dialog relative to the screen for the current orientation
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // The measured size is also written to the static Utilities.screenWidth and
                // screenHeight, replacing whatever other code left there.
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                // The int cast truncates, so 0.9 of 1081 pixels gives 972, not 973.
                lp.width = (int) (Utilities.screenWidth * 0.90);
                if (companiesList.size() < 10)
                    lp.height = (int) (Utilities.screenHeight * 0.5);
                else
                    lp.height = (int) (Utilities.screenHeight * 0.6);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Utilities.screenWidth = displaymetrics.widthPixels;
                Utilities.screenHeight = displaymetrics.heightPixels;
                lp.width = (int) (Utilities.screenWidth * 0.90);
                if (companiesList.size() < 10)
                    lp.height = (int) (Utilities.screenHeight * 0.7);
                else
                    lp.height = (int) (Utilities.screenHeight * 0.8);

            }
            // Orientations other than portrait and landscape keep the width and height copied from
            // the window, and only the centring is applied.
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.dashboard) {
            dashBoardFragment = new DashBoardFragment();
            // For dashboard, payments, receipts and stock, dismissFilterPopup is called on the new
            // instance before the transaction is committed; the other screens skip that call.
            dashBoardFragment.dismissFilterPopup();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, dashBoardFragment);
            transaction.addToBackStack("DashboardFragment");
            transaction.commit();

        } else if (itemId == R.id.purchases) {
            purchaseFragment = new PurchaseFragment();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, purchaseFragment);
            transaction.addToBackStack("PurchaseFragment");
            transaction.commit();

        } else if (itemId == R.id.sales) {
            sales_Fragment = new SalesFragment();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, sales_Fragment);
            transaction.addToBackStack("SalesFragment");
            transaction.commit();

        } else if (itemId == R.id.payments) {
            payment_Fragment = new PaymentFragment();
            payment_Fragment.dismissFilterPopup();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, payment_Fragment);
            transaction.addToBackStack("PaymentFragment");
            transaction.commit();

        } else if (itemId == R.id.receipts) {
            receipt_Fragment = new ReceiptFragment();
            receipt_Fragment.dismissFilterPopup();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, receipt_Fragment);
            transaction.addToBackStack("ReceiptFragment");
            transaction.commit();

        } else if (itemId == R.id.item_wise_closing_stock) {
            closingStockFragment = new ClosingStockFragment();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, closingStockFragment);
            transaction.addToBackStack("ClosingStockFragment");
            transaction.commit();

        } else if (itemId == R.id.receivables) {
            receivableFragment = new ReceivableFragment();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, receivableFragment);
            transaction.addToBackStack("ReceivableFragment");
            transaction.commit();

        } else if (itemId == R.id.stock_indents) {
            stockNSalesFragment = new StockNSalesFragment();
            stockNSalesFragment.dismissFilterPopup();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, stockNSalesFragment);
            transaction.addToBackStack("StockNSalesFragment");
            transaction.commit();

        } else if (itemId == R.id.payables) {
            payableFragment = new PayableFragment();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right_frag, R.anim.exit_to_left_frag, R.anim.enter_from_left_frag, R.anim.exit_to_right_frag);
            transaction.replace(R.id.fragment_container, payableFragment);
            transaction.addToBackStack("PayableFragment");
            transaction.commit();

        } else {
            return true;
        }
        // Reached only after one of the known items committed its transaction, so the drawer
        // closes on the new screen.
        closeDrawer();


        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Re-syncs the toggle after state restore; toggle is null unless applyTheme ran during
        // onCreate.
        toggle.syncState();
    }

    /**
     * Requests still running for this activity end with it, so their answers touch no finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls stay null until their first request is made, hence the null checks.
        if (companiesCall != null) {
            companiesCall.cancel();
        }
        if (syncDetailsCall != null) {
            syncDetailsCall.cancel();
        }
    }


    /**
     * Builds a new dialog on every call; the menu handler calls this only when no dialog is
     * showing. The dialog is not cancellable, so back presses and outside taps leave it open; the
     * cancel button or a company choice closes it.
     */
    public void showCompanyPopup() {

        //We need to get the instance of the LayoutInflater from the stored context
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Inflate the view from a predefined XML layout
        View layout = layoutInflater.inflate(R.layout.company_filter_lyt, null);


        filter_dialog = new Dialog(context);
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(layout);
        filter_dialog.setCancelable(false);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = filter_dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Size the dialog relative to the screen for the current orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            lp.width = (int) (Utilities.screenWidth * 0.90);
            // The dialog grows by a tenth of the screen height once there are 10 or more
            // companies, in either orientation.
            if (companiesList.size() < 10)
                lp.height = (int) (Utilities.screenHeight * 0.5);
            else
                lp.height = (int) (Utilities.screenHeight * 0.6);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Utilities.screenWidth = displaymetrics.widthPixels;
            Utilities.screenHeight = displaymetrics.heightPixels;
            lp.width = (int) (Utilities.screenWidth * 0.90);
            if (companiesList.size() < 10)
                lp.height = (int) (Utilities.screenHeight * 0.7);
            else
                lp.height = (int) (Utilities.screenHeight * 0.8);

        }

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        company_recycleview = layout.findViewById(R.id.company_recycleview);

        cancel_btn = layout.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter_dialog.dismiss();
            }
        });


        // The adapter receives the list held at this moment and this activity as its ChangeCompany
        // callback.
        CompanyFilterAdapter companyFilterAdapter = new CompanyFilterAdapter(context, companiesList);
        companyFilterAdapter.setCallBack(this);
        LinearLayoutManager llm = new LinearLayoutManager(context);

        company_recycleview.setLayoutManager(llm);
        company_recycleview.setAdapter(companyFilterAdapter);

        filter_dialog.show();


    }


    /**
     * ClientId and CMPName in the body come from preferences, so callers save both before calling.
     * ProductId is the first space-separated word of ProductName, for example "Alpha Beta" gives
     * "Alpha". The token goes as the first argument of the API call.
     */
    private void getSyncDetails() {
        String clientID=Utilities.getPref(this, "ClientID", "");
        String productID=Utilities.getPref(this, "ProductName", "").split(" ")[0];
        String token=Utilities.getPref(this, "access_token", "");

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("ClientId", clientID);
        paramObject.addProperty("ProductId", productID);
        paramObject.addProperty("CMPName",Utilities.getPref(this, "CMPName", ""));

        syncDetailsCall= apiService.getClientLatestSyncDetails(token,paramObject);
        syncDetailsCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> getResp) {

                // An unsuccessful response leaves the as_on_time text unchanged.
                if (getResp.isSuccessful())
                {

                    // A null body fails this check and falls to the else branch, which shows "As
                    // on : " with nothing after it.
                    if (getResp.body()!=null&&getResp.body().get("LatestSyncOn").getAsString().length()>0) {


                        // The value is split on whitespace into date, time and zone tokens. Only
                        // the date is reformatted, from year-month-day with dashes to
                        // day/month/year with slashes, while time and zone are shown as received.
                        StringTokenizer st = new StringTokenizer(getResp.body().get("LatestSyncOn").getAsString());

                        String date = st.nextToken();
                        String time = st.nextToken();
                        String zone = st.nextToken();

                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat req_dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            Date currentDate=sdf.parse(date);
                            String formatedDate=req_dateformat.format(currentDate);
                            as_on_time.setText("As on : " + formatedDate + " " + time + " " + zone);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    else
                        as_on_time.setText("As on : ");
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("Error...", String.valueOf(t.getMessage()));
            }
        });



    }


    /**
     * Sends the saved ClientID, the first word of ProductName, the mobile number and the token;
     * apiService must already exist, as applyTheme ensures. On success with at least one company,
     * the first one becomes the selection directly. An empty list, an error or a failure leaves
     * the title, header and preferences as saved.
     */
    private void getCompanies() {

        String clientID=Utilities.getPref(context, "ClientID", "");
        String productID=Utilities.getPref(context, "ProductName", "").split(" ")[0];
        String mobileNumber=Utilities.getPref(context, "mobile_number", "");
        String token=Utilities.getPref(context, "access_token", "");
        companiesCall= apiService.getCompanies(token,clientID,productID,mobileNumber);
        companiesCall.enqueue(new Callback<List<Companies>>() {
            @Override
            public void onResponse(Call<List<Companies>> call, Response<List<Companies>> getResp) {
                if (getResp.isSuccessful()) {
                    if(getResp.body()!=null&&getResp.body().size()>0){
                        // The response list replaces the field outright, so the next dialog built
                        // and any later resize use it.
                        companiesList=getResp.body();
                        toolbar_title.setText(companiesList.get(0).getCMPName());
                        // Same save-then-sync order as changeCompanyCallBack, so getSyncDetails
                        // reads this company's name and ClientID.
                        Utilities.savePref(BaseActivity.this.context, "CMPName", companiesList.get(0).getCMPName());
                        customer_name.setText(companiesList.get(0).getCMPName());
                        Utilities.savePref(BaseActivity.this.context, "ClientID", companiesList.get(0).getClientId());
                        getSyncDetails();
                        // Unlike the other dashboard pushes, dismissFilterPopup is not called here and no
                        // animation is set. The answer may come after the app went to the
                        // background and saved its state, so the commit allows that.
                        dashBoardFragment = new DashBoardFragment();
                        transaction = manager.beginTransaction();
                        transaction.replace(R.id.fragment_container, dashBoardFragment);
                        transaction.addToBackStack("DashboardFragment");
                        transaction.commitAllowingStateLoss();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<Companies>> call, Throwable t) {
                // A failure is only logged; the screen keeps its saved company and the dashboard
                // pushed by applyTheme.
                Log.e("while getting companies",t.getMessage()+" / socket time out");
            }
        });


    }

    /**
     * Builds a new IconizedMenu on each click. The second options item is shown only while a stock
     * or closing-stock screen is visible, matched by class simple name. When no fragment is
     * visible, that item keeps its inflated visibility.
     */
    public void showPopup(View v) {
        popup = new IconizedMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.options_menu, popup.getMenu());
        Fragment activeFragment = getVisibleFragment();
        if(activeFragment!=null) {
            if (activeFragment.getClass().getSimpleName().equalsIgnoreCase("StockNSalesFragment")||activeFragment.getClass().getSimpleName().equalsIgnoreCase("ClosingStockFragment")) {
                popup.getMenu().getItem(1).setVisible(true);
            }else{
                popup.getMenu().getItem(1).setVisible(false);
            }
        }
        popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.company_menu) {
                    // The company item toggles: a showing dialog is dismissed, otherwise a new one
                    // is built.
                    if (filter_dialog != null && filter_dialog.isShowing()) {
                        filter_dialog.dismiss();
                    } else {
                        showCompanyPopup();
                    }
                } else if (itemId == R.id.logout) {
                    // Clears the preferences and resets the logged-in flag both in memory and in
                    // preferences. It then starts LoginActivity in a fresh, cleared task, finishes
                    // this activity and plays the exit animation.
                    Utilities.clearPreferences(getApplicationContext());
                    Utilities.isLoggedIn = false;
                    Utilities.savebooleanPref(getApplicationContext(), "HasLogged_In", false);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down);

                } else if (itemId == R.id.generate_report_menu) {
                    // Asks the visible stock screen for its rows and its company.
                    Fragment activeFragment = getVisibleFragment();
                    if(activeFragment!=null) {
                        if (activeFragment.getClass().getSimpleName().equalsIgnoreCase("StockNSalesFragment")) {
                            // Both report branches take the rows at once, show a progress dialog,
                            // then wait 5000 ms on a Handler bound to the current thread before
                            // building the PDF. The company name is read only after the wait, and
                            // an empty name labels the report "All Companies".
                            final ProgressDialog progressDialog = new ProgressDialog(BaseActivity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.show();
                            // The visible fragment is cast to StockNSaleData here and in the
                            // delayed task, so any screen matched by name in this handler has to
                            // implement that interface.
                            final List stockNsalesDataList = ((StockNSaleData) activeFragment).returnStockNSaleData("fromBaseActivity");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StockNSalePDFReport stockNSalePDFReport = new StockNSalePDFReport();
                                    String selected_company_report = ((StockNSaleData) activeFragment).selectedCompany();
                                    if (!TextUtils.isEmpty(selected_company_report)) {
                                        if (stockNSalePDFReport.createPDFReport(BaseActivity.this, stockNsalesDataList, selected_company_report)) {
                                            // From KitKat on, the file is shared as a content URI
                                            // from the FileProvider registered under the package
                                            // name plus ".provider"; older versions use a plain
                                            // file URI. Both point at Utilities.pdfPath.
                                            Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".provider", new File(Utilities.pdfPath)) : Uri.fromFile(new File(Utilities.pdfPath));

                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            share.setType("application/pdf");
                                            share.putExtra(Intent.EXTRA_STREAM, path);

                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // The progress dialog is dismissed before the share
                                            // chooser starts; when createPDFReport returns false
                                            // the dialog is only dismissed and nothing is shared.
                                            startActivity(share);
                                        } else {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    } else {
                                        if (stockNSalePDFReport.createPDFReport(BaseActivity.this, stockNsalesDataList, "All Companies")) {
                                            Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".provider", new File(Utilities.pdfPath)) : Uri.fromFile(new File(Utilities.pdfPath));

                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            share.setType("application/pdf");
                                            share.putExtra(Intent.EXTRA_STREAM, path);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }


                                            startActivity(share);

                                        } else {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            }, 5000);

                        }else if (activeFragment.getClass().getSimpleName().equalsIgnoreCase("ClosingStockFragment")) {
                            // Same flow as the stock report above, with ClosingStockPDFReport
                            // building the file from the closing-stock screen's rows.
                            final ProgressDialog progressDialog = new ProgressDialog(BaseActivity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.show();
                            final List stockNsalesDataList = ((StockNSaleData) activeFragment).returnStockNSaleData("fromBaseActivity");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ClosingStockPDFReport closingStockPDFReport = new ClosingStockPDFReport();
                                    String selected_company_report = ((StockNSaleData) activeFragment).selectedCompany();
                                    if (!TextUtils.isEmpty(selected_company_report)) {
                                        if (closingStockPDFReport.createPDFReport(BaseActivity.this, stockNsalesDataList, selected_company_report)) {
                                            Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".provider", new File(Utilities.pdfPath)) : Uri.fromFile(new File(Utilities.pdfPath));

                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            share.setType("application/pdf");
                                            share.putExtra(Intent.EXTRA_STREAM, path);

                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            startActivity(share);
                                        } else {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    } else {
                                        if (closingStockPDFReport.createPDFReport(BaseActivity.this, stockNsalesDataList, "All Companies")) {
                                            Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".provider", new File(Utilities.pdfPath)) : Uri.fromFile(new File(Utilities.pdfPath));

                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            share.setType("application/pdf");
                                            share.putExtra(Intent.EXTRA_STREAM, path);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }


                                            startActivity(share);

                                        } else {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            }, 5000);

                        }
                    }
                }
                return false;
            }
        });

        popup.show();
    }

}
