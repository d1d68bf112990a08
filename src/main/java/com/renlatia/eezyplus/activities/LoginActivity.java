/*
 * Sends one password-grant login request and routes its answer. The click handler sends the
 * trimmed mobile number and the password as typed, and Retrofit runs the callback on the main
 * thread. On success the callback writes four session strings and a logged-in flag, then hands
 * over to MainActivity; otherwise it shows a toast. The SMS receiver is live only between onResume
 * and onPause, and it writes into the same password field the request reads.
 */
package com.renlatia.eezyplus.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with the mobile number and password. A success saves the session (the token that every
 * call sends as Authorization, the client, the product and the mobile number) and opens
 * MainActivity; an error shows the server's message. While shown, the code in an incoming SMS
 * (the "otp" broadcast of MySMSBroadCastReceiver) fills the password.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mobile_number;
    private EditText password;

    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the first run of four to eight digits in the "message" extra: "Your code is
            // 482913." fills 482913, and a run of ten digits gives its first eight. A missing
            // extra becomes the text "null", which has no digits, so the field is left as it is.
            Matcher code = Pattern.compile("\\d{4,8}").matcher(String.valueOf(intent.getStringExtra("message")));
            if (code.find()) {
                password.setText(code.group());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile_number = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        // The form works whether or not the permission is granted; without it, only the SMS
        // auto-fill has nothing to deliver.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the two calls, so codes are taken
        // only while this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    private void login() {
        // Only the mobile number is trimmed; any spaces in the password are sent.
        final String mobile = mobile_number.getText().toString().trim();
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiService.userLogin("password", mobile, password.getText().toString(), "user").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // A 2xx status with an empty body takes the error branch.
                if (response.isSuccessful() && body != null) {
                    // apply saves to disk later, but the values can be read at once through
                    // Utilities.getPref by the screen started below.
                    Utilities.savePref(LoginActivity.this, "access_token", body.get("access_token").getAsString());
                    Utilities.savePref(LoginActivity.this, "ClientID", body.get("ClientID").getAsString());
                    Utilities.savePref(LoginActivity.this, "ProductName", body.get("ProductName").getAsString());
                    Utilities.savePref(LoginActivity.this, "mobile_number", mobile);
                    Utilities.savebooleanPref(LoginActivity.this, "HasLogged_In", true);
                    // The static flag lets code in this process know the login state without
                    // reading preferences.
                    Utilities.isLoggedIn = true;
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes the login off the back stack, so Back from MainActivity does
                    // not return here.
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Utilities.showToast(LoginActivity.this, errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs when no HTTP answer arrives at all, for example with no network, and shows
                // the exception's own text.
                Utilities.showToast(LoginActivity.this, t.getMessage());
            }
        });
    }

    /** The server's error_description, or the status message when the body has none. */
    private static String errorMessage(Response<JsonObject> response) {
        try {
            // Any break in this chain is caught and the HTTP reason phrase is used instead: no
            // error body, text that is not JSON, or no error_description field.
            return new JsonParser().parse(response.errorBody().string()).getAsJsonObject().get("error_description").getAsString();
        } catch (Exception e) {
            return response.message();
        }
    }
}
