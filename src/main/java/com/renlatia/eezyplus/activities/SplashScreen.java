/*
 * Shows a full-screen splash layout chosen by the current orientation and stores the display's
 * pixel size in Utilities.screenWidth and Utilities.screenHeight. It then starts a background
 * thread that waits one second and opens MainActivity if the "HasLogged_In" preference is true, or
 * ProductInfoScreen if not, and finishes the splash. onCreate has to set the window features
 * before it calls setContentView, and it binds splash_main with ButterKnife only after a layout is
 * in place. onConfigurationChanged sets the layout again when the orientation changes while the
 * activity is running.
 */
package com.renlatia.eezyplus.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;

public class SplashScreen extends AppCompatActivity {
    @BindView(R.id.splash_main)
    LinearLayout splash_main;

    /**
     * Filled in onCreate by the default display, so it is null until onCreate runs.
     */
    private DisplayMetrics dm;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layouts differ only by orientation; if the orientation is undefined, neither branch
        // runs and the current layout stays.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_splash);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_splash_land);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content; Android throws
        // if it is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same constant is passed as both the value and the mask, so only the full-screen bit
        // changes; it hides the status bar while the splash shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_splash);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_splash_land);
        }
        // The bind looks up R.id.splash_main in the window's decor view, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dm = new DisplayMetrics();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dm = new DisplayMetrics();
        }
        // Screen size is only recorded for a known orientation
        if (dm != null) {
            // getMetrics gives the size in the current orientation, so a 1080 by 1920 portrait
            // screen is stored as width 1920 and height 1080 when the app starts in landscape.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Utilities.screenWidth = dm.widthPixels;
            Utilities.screenHeight = dm.heightPixels;
        }

        // Every flavour falls through to the default branch
        switch ("Pharma") {
            case "Pharma":
            case "EesyPlus":
            case "PharmaRetail":
            default:
                // The wait runs off the UI thread, so onCreate returns at once and the splash can
                // be drawn during that second.
                new Thread() {
                    @Override
                    public void run() {
                        // If the thread is interrupted during the wait, the empty catch swallows
                        // it and no next screen opens.
                        try {
                            // wait needs the monitor of the object it is called on; here that
                            // object is the Thread itself, so the thread locks itself. wait(1000)
                            // returns after one second unless the thread is notified or
                            // interrupted first.
                            synchronized (this) {
                                wait(1000);
                                // Back during the wait finishes the splash, and nothing opens.
                                if (isFinishing()) {
                                    return;
                                }
                                // With the default of false, a first launch with no stored value
                                // goes to ProductInfoScreen.
                                if (Utilities.getBooleanPref(SplashScreen.this, "HasLogged_In", false)) {
                                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                                    startActivity(intent);
                                    // finish takes the splash off the back stack, so Back on the
                                    // next screen does not return here.
                                    finish();
                                    // Called right after startActivity and finish, so the fade
                                    // animations replace the default transition.
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } else {
                                    Intent intent = new Intent(SplashScreen.this, ProductInfoScreen.class);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }.start();
                break;
        }
    }
}
