/*
 * A single-button entry screen that hands over to LoginActivity.
 */
package com.renlatia.eezyplus.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renlatia.eezyplus.R;

/**
 * What the app offers, shown before the first login; its button opens LoginActivity.
 */
public class ProductInfoScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes this screen, so Back from the login does not come back here.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }
}
