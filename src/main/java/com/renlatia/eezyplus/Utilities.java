package com.renlatia.eezyplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared state and helpers of the screens: the saved session (SharedPreferences), the screen size,
 * the stock screens' sort columns, the path of the last PDF report, and the date and number
 * formats the requests and the screens use. Ranges are returned as "from to", two yyyy-MM-dd dates
 * joined by one space, and the financial year runs from April to March.
 */
public class Utilities {

    private static final String PREFS = "Eezyplus";

    public static int screenWidth;
    public static int screenHeight;
    public static String pdfPath;
    public static boolean isLoggedIn;

    public static String SortColName = "Name";
    public static String SortColOrder = "asc";
    public static String ClosingStock_SortColName = "Name";
    public static String ClosingStock_SortColOrder = "asc";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void savePref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void savebooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks the question; yes closes the app, no leaves it as it is. */
    public static void showAlert(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> activity.finishAffinity())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows the drawer item's title in the app's light font. */
    public static void applyFontToMenuItem(MenuItem item, Context context) {
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_light.TTF");
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(font);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(font);
            }
        }, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    public static String getyyyyMMddFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String getddMMyyyyFormat(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
    }

    /** The dashboard's date label, e.g. "14 Aug 2019". */
    public static String getFormatedDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
    }

    /** A chart label of two words, day and month, e.g. "14 Aug". */
    public static String getFormatedMonthDate(Date date) {
        return new SimpleDateFormat("dd MMM", Locale.US).format(date);
    }

    /** Turns a daily row's DateName ("yyyy-MM-dd'T'HH:mm:ss") into "dd MMM"; other text is kept. */
    public static String formatedDate(String dateName) {
        try {
            return getFormatedMonthDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateName));
        } catch (ParseException e) {
            return dateName;
        }
    }

    /** Monday of the given date's week. */
    public static Calendar getFirstDayOfWeek(Calendar date) {
        Calendar first = (Calendar) date.clone();
        first.add(Calendar.DAY_OF_MONTH, -((first.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return first;
    }

    /** Sunday of the given date's week. */
    public static Calendar getLastDayOfWeek(Calendar date) {
        Calendar last = getFirstDayOfWeek(date);
        last.add(Calendar.DAY_OF_MONTH, 6);
        return last;
    }

    public static String getCurrentFinancialYear() {
        return getFinancialYear(Calendar.getInstance());
    }

    /** April 1 to March 31 of the financial year that holds the given day. */
    static String getFinancialYear(Calendar day) {
        int year = day.get(Calendar.YEAR);
        if (day.get(Calendar.MONTH) < Calendar.APRIL) {
            year--;
        }
        return year + "-04-01 " + (year + 1) + "-03-31";
    }

    /**
     * "CurrentQuarter" gives the quarter of this year that holds the month (1 to 12),
     * "LastQuarter" the one before it, which for January to March lies in the last year.
     */
    public static String getQuarter(String which, int month) {
        Calendar from = Calendar.getInstance();
        from.set(from.get(Calendar.YEAR), (month - 1) / 3 * 3, 1);
        if (which.equals("LastQuarter")) {
            from.add(Calendar.MONTH, -3);
        }
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 3);
        to.add(Calendar.DAY_OF_MONTH, -1);
        return getyyyyMMddFormat(from.getTime()) + " " + getyyyyMMddFormat(to.getTime());
    }

    public static String getFormatedDecimalNumber(long number) {
        return new DecimalFormat("##,##,###").format(number);
    }

    public static String getFormatedFloatNumber(float number) {
        return new DecimalFormat("##,##,##0.00").format(number);
    }
}
