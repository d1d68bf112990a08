package com.renlatia.eezyplus.activities;

import android.os.Bundle;

import com.renlatia.eezyplus.R;

/**
 * The app's main screen: the drawer, the toolbar and the screens that BaseActivity hosts.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        applyTheme(this);
    }
}
