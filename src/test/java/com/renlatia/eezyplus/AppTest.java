package com.renlatia.eezyplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlatia.eezyplus.activities.BaseActivity;
import com.renlatia.eezyplus.activities.LoginActivity;
import com.renlatia.eezyplus.activities.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server, logged in as a user would be. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "ganesh123";
    public static final String COMPANY = "Sri Ganesh Pharma";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** What the stand-in answers the first company for a request of these keys and values. */
    public static JsonArray expected(String path, String... keysAndValues) {
        JsonObject req = new JsonObject();
        req.addProperty("ClientId", "C001");
        req.addProperty("CMPName", COMPANY);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            req.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.answer("Transactions/" + path, java.util.Collections.emptyMap(), req).getAsJsonArray();
    }

    /** A field of a row of the stand-in's answer, as a number. */
    public static double number(JsonArray rows, int row, String key) {
        return rows.get(row).getAsJsonObject().get(key).getAsDouble();
    }

    /** An amount as the screens show it: rounded, grouped, without the currency sign. */
    public static String shown(double amount) {
        return Utilities.getFormatedDecimalNumber(Math.round(amount));
    }

    /** A day's date, yyyy-MM-dd, days after today (negative: before). */
    public static String day(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, days);
        return Utilities.getyyyyMMddFormat(c.getTime());
    }

    /** Taps the row showing exactly this text in the popup window shown last. */
    public static void tapInPopup(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        tapText(content, text);
    }

    /** Taps the view showing exactly this text. */
    public static void tapText(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        settle();
    }


    /** The user has let the app read SMS codes, so the login asks for nothing. */
    @Before
    public void grantSms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    /**
     * FileProvider keeps the roots it found in a static cache, and each Robolectric test has its
     * own external storage folder: start each test without the last test's roots.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets the main looper run until the condition holds (the server answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no call to the server or background task is running and the looper has shown every answer. */
    public static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.renlatia.eezyplus.networkcall.ApiClient
                .getClient(RuntimeEnvironment.getApplication()).callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 5; ) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && calls.runningCallsCount() == 0
                    && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            assertTrue("the app kept working", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets this many seconds of the app's delayed work run. */
    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        settle();
    }

    /** Types the login and taps the button; returns the activity the login started, or null. */
    public static Intent login(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.mobile_number)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in through LoginActivity and starts the MainActivity it opens, with its first company. */
    public static MainActivity loggedIn() {
        Intent main = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        waitUntil("the first company", () -> COMPANY.equals(text(activity, R.id.toolbar_title)));
        settle();
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity shared a PDF through the app's FileProvider, and the file is a PDF. */
    public static void assertSharedPdf(android.app.Activity activity) throws Exception {
        Intent share = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_SEND, share.getAction());
        org.junit.Assert.assertEquals("application/pdf", share.getType());
        android.net.Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        org.junit.Assert.assertEquals("com.renlatia.eezyplus.provider", uri.getAuthority());
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(Utilities.pdfPath).toPath());
        org.junit.Assert.assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
    }

    /** Opens the toolbar's options menu and returns the titles it shows, in order. */
    public static java.util.List<String> optionsMenu(MainActivity activity) {
        activity.findViewById(R.id.menu).performClick();
        settle();
        ListView list = menuList();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Opens the options menu and taps the item with that title. */
    public static void tapOption(MainActivity activity, String title) {
        int position = optionsMenu(activity).indexOf(title);
        assertTrue(title + " is not in the menu", position >= 0);
        ListView list = menuList();
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    private static ListView menuList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(popup.getContentView(), ListView.class);
    }

    /** The first view of that class in the tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view in the tree that passes the test, or null. */
    public static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a drawer item as a user would. */
    public static void drawer(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** The screen on top of the activity's back stack. */
    public static Fragment screen(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
