package com.renlatia.eezyplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySMSBroadCastReceiver extends BroadcastReceiver {
    // Joins the SMS parts and forwards the whole text to local "otp" listeners.
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts empty and grows by one part per loop; listeners get it once all parts are in.
        String message = "";
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Object[] pdus = (Object[]) extras.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                message = message + messages[i].getMessageBody().toString();
            }
            // Listeners must register for the "otp" action on LocalBroadcastManager; a global
            // receiver will not see it.
            Intent otpIntent = new Intent("otp");
            otpIntent.putExtra("message", message);
            LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
        }
    }
}
