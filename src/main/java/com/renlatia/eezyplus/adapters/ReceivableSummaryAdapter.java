/*
 * Shows party-wise outstanding summaries in a RecyclerView, one row per ReceivablesSummary, for
 * either the receivables or the payables screen as chosen by summaryType. Binding a row fills its
 * date, due days, party name, amount and town. On the receivables screen it also fills the phone
 * number and wires the call, SMS and WhatsApp actions. The hosting fragment registers through
 * setCallBackForScrollFinished and is told when the last row is bound, and a tap on a receivables
 * row hands that row's summary back to the receivable fragment. The SMS action posts the row's
 * data to the server through Retrofit while a shared progress dialog blocks the screen.
 */
package com.renlatia.eezyplus.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.fragments.PayableFragment;
import com.renlatia.eezyplus.fragments.ReceivableFragment;
import com.renlatia.eezyplus.model.ReceivablesSummary;
import com.renlatia.eezyplus.networkcall.ApiClient;
import com.renlatia.eezyplus.networkcall.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivableSummaryAdapter extends RecyclerView.Adapter<ReceivableSummaryAdapter.ViewHolder> {
    /**
     * Builds the dialog, checks permissions, starts activities and reads preferences, so it must
     * be an Activity. The call handler also casts it to AppCompatActivity.
     */
    Context context;
    PayableFragment payableCallback;
    ReceivableFragment receivableCallback;

    List<ReceivablesSummary> receivablesSummaries;
    /**
     * One dialog per adapter is reused for every SMS request. The user can't dismiss it; only the
     * request's callbacks do.
     */
    private ProgressDialog dialog;

    /**
     * Matched ignoring case against "Receivables" and "Payables". Only "Receivables" enables row
     * taps and the contact actions, and only "Payables" hides the contact area.
     */
    String  summaryType;
    public ReceivableSummaryAdapter(Context context, List<ReceivablesSummary> receivablesSummaries, String summaryType) {
        this.context = context;
        this.receivablesSummaries = receivablesSummaries;
        this.summaryType =   summaryType;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    @SuppressLint("NewApi")
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params while RecyclerView
        // does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receivable_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Overloads for the two fragment types. Each screen sets its own; onBindViewHolder calls only
     * the callbacks that are set.
     */
    public void setCallBackForScrollFinished(ReceivableFragment fragment){
        receivableCallback = fragment;
    }
    public void setCallBackForScrollFinished(PayableFragment fragment){
        payableCallback = fragment;
    }
    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final ReceivablesSummary receivablesSummary = receivablesSummaries.get(position);
            holder.data_text.setText(receivablesSummary.getDate());
            holder.due_days.setText(receivablesSummary.getDueDays());
            holder.billcount_value.setText(receivablesSummary.getPartyName());
            // The summary rides on the row as a tag, so the click handler reads the item the row
            // shows at click time, even after the view is recycled for another position.
            holder.receivables_layout.setTag(receivablesSummary);
            holder.receivables_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the receivables screen reacts to a row tap, and receivableCallback must
                    // be set by then.
                    if (summaryType.equalsIgnoreCase("Receivables"))
                        receivableCallback.billwise_method((ReceivablesSummary) v.getTag());
                }
            });
            // The receivables branch below sets the contact area visible again on each bind.
            if (summaryType.equalsIgnoreCase("Payables")) {
                holder.mobile_no_lyt.setVisibility(View.GONE);
            }
            // The amount is rounded to a whole number before formatting, e.g. "1234.6" gives 1235.
            // A non-numeric amount throws, and the outer catch ends binding for this row. An empty
            // amount or town shows blank, not the recycled row's.
            if (receivablesSummary.getAmount() != null && !receivablesSummary.getAmount().equalsIgnoreCase("")){
                holder.total_amount_value.setText(Utilities.getFormatedDecimalNumber(Math.round(Double.parseDouble(receivablesSummary.getAmount()))));
            } else {
                holder.total_amount_value.setText("");
            }
            if (receivablesSummary.getTown() != null && !receivablesSummary.getTown().equalsIgnoreCase("")){
                holder.town.setText(receivablesSummary.getTown());
            } else {
                holder.town.setText("");
            }
            // Binding the last row tells the fragment that the end of the list was reached. Each
            // screen sets only its own callback.
            if (position == receivablesSummaries.size() - 1 && receivableCallback != null) {
                receivableCallback.scrollFinished();
            }
            if (position == receivablesSummaries.size() - 1 && payableCallback != null) {
                payableCallback.scrollFinished();
            }
            // Contact actions are wired only when a phone number is present. "0" is stored as a
            // number, but it is not shown as one. A row without a number shows none and has no
            // actions, whatever the recycled view had.
            if (summaryType.equalsIgnoreCase("Receivables")) {
                holder.mobile_no_lyt.setVisibility(View.VISIBLE);
                if (receivablesSummary.getPhoneNo() != null && !receivablesSummary.getPhoneNo().equalsIgnoreCase("")) {
                    if (!receivablesSummary.getPhoneNo().equalsIgnoreCase("0")) {
                        holder.mobile_number.setText(receivablesSummary.getPhoneNo());
                    } else {
                        holder.mobile_number.setText("");
                    }

                      // The number travels as the call icon's tag. The handler reads the tag again
                      // and skips "0" or empty, so only a real number is dialled.
                      holder.make_call.setTag(receivablesSummary.getPhoneNo());
                    holder.make_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (!v.getTag().toString().equalsIgnoreCase("0") && !v.getTag().toString().equalsIgnoreCase("")) {
                                    Intent dial = new Intent();
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialler, which is why CALL_PHONE must be granted first.
                                    dial.setAction(Intent.ACTION_CALL);
                                    dial.setData(Uri.parse("tel:" + v.getTag().toString()));

                                    // Without the permission, this tap only asks for it with
                                    // request code 0 and dials nothing, so the user must tap again
                                    // after granting.
                                    if (ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions((AppCompatActivity) context,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                0);
                                    } else {
                                        context.startActivity(dial);
                                    }
                                }
                        }
                    });

                    // The whole summary is tagged because the SMS request needs the party's name,
                    // id, due days, amount and phone.
                    holder.send_sms.setTag(receivablesSummary);
                    holder.send_sms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null) {
                                sendSMSAPI((ReceivablesSummary) view.getTag());
                            }
                        }
                    });

                    holder.whats_app.setTag(receivablesSummary);
                    holder.whats_app.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null) {
                                // A number of "0" gets a toast instead of a chat.
                                if (receivablesSummary.getPhoneNo() != null && !receivablesSummary.getPhoneNo().equalsIgnoreCase("0")) {
                                    sendWhatsApp((ReceivablesSummary) view.getTag());
                                } else {
                                    Toast.makeText(context.getApplicationContext()
                                            , "No Contact No.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    holder.mobile_number.setText("");
                    holder.make_call.setOnClickListener(null);
                    holder.send_sms.setOnClickListener(null);
                    holder.whats_app.setOnClickListener(null);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return receivablesSummaries == null ? 0 : receivablesSummaries.size();
    }

    /**
     * Caches the row's views so that binding does no id lookups. ButterKnife.bind fills each
     * annotated field from the view with that id in the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.data_text)
        TextView data_text;
        @BindView(R.id.mobile_no_lyt)
        LinearLayout mobile_no_lyt;
        @BindView(R.id.due_days)
        TextView due_days;
        @BindView(R.id.billcount_value)
        TextView billcount_value;
        @BindView(R.id.town)
        TextView town;
        @BindView(R.id.total_amount_value)
        TextView total_amount_value;
        @BindView(R.id.mobile_number)
        TextView mobile_number;
        @BindView(R.id.make_call)
        ImageView make_call;
        @BindView(R.id.send_sms)
        ImageView send_sms;
        @BindView(R.id.whats_app)
        ImageView whats_app;
        @BindView(R.id.receivables_layout)
        LinearLayout receivables_layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Sends one SMS request for a row. It shows the dialog, builds a JSON body from the summary
     * plus the company name from preferences, and posts it with the stored access token. The reply
     * arrives later, and both callbacks dismiss the dialog before telling the user the outcome.
     */
    private void sendSMSAPI(ReceivablesSummary summary) {
        try {
            if (!dialog.isShowing())
                dialog.show();
            JsonObject smsJsonObject = new JsonObject();
            smsJsonObject.addProperty("PartyName", summary.getPartyName());
            // An absent id is sent as "0"; for example, null or "" both become PartyId "0".
            smsJsonObject.addProperty("PartyId", summary.getId() != null && !summary.getId().equalsIgnoreCase("") ? summary.getId() : "0");
            smsJsonObject.addProperty("DueDays", summary.getDueDays());

            // The amount goes out as the raw string, not rounded as the row displays it.
            smsJsonObject.addProperty("OutstandingAmount", summary.getAmount());
            smsJsonObject.addProperty("PhoneNo", summary.getPhoneNo());

            smsJsonObject.addProperty("CMPName", Utilities.getPref(context, "CMPName", ""));
            // A missing token is sent as an empty string, and the server's reply decides what
            // follows.
            String token = Utilities.getPref(context, "access_token", "");
            ApiInterface apiService = ApiClient.getClient(context).create(ApiInterface.class);
            Call<JsonObject> call = apiService.sendSMS(token, smsJsonObject);
            // enqueue returns at once. On Android, Retrofit runs the request off the UI thread and
            // delivers the callbacks on the main thread.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call,
                                       @NonNull Response<JsonObject> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An unsuccessful HTTP status or an empty body only closes the dialog and
                    // shows no message.
                    if (response.isSuccessful() && response.body() != null){
                        String isSuccess = response.body().get("IsSuccess").getAsString();
                        // Both values of the flag show the server's Message text.
                        if (isSuccess.equalsIgnoreCase("true")) {
                            Utilities.showToast(context,
                                    response.body().get("Message").getAsString());
                        } else {
                            Utilities.showToast(context, response.body().get("Message").getAsString());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Any failure to get a response, not only lost connectivity, shows this toast.
                    Utilities.showToast(context, "Check your internet connection");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a WhatsApp chat with the row's number and a prefilled reminder of the outstanding
     * amount. The intent is pinned to the WhatsApp package, so when that app is absent
     * startActivity throws ActivityNotFoundException and a toast asks the user to install it.
     */
    private void sendWhatsApp(ReceivablesSummary receivablesDetail){
        try {
            Intent waIntent = new Intent(Intent.ACTION_MAIN);
            // This replaces the ACTION_MAIN given to the constructor, so the intent views the URL.
            waIntent.setAction(Intent.ACTION_VIEW);
            waIntent.setPackage("com.whatsapp");
            String mobileNo = receivablesDetail.getPhoneNo();
            String amount =  receivablesDetail.getAmount();
            // Float.parseFloat throws on a null or non-numeric amount, and the second catch below
            // handles that.
            amount = Utilities.getFormatedFloatNumber(Float.parseFloat(amount));
            // The +91 country code is always prefixed; for example, a stored "12345" becomes
            // phone=+9112345.
            String url = "https://api.whatsapp.com/send?phone=" + "+91"+mobileNo + "&text=" + "Your outstanding is \u20B9."+amount+ " Please send payment ASAP";
            waIntent.setData(Uri.parse(url));
            context.startActivity(waIntent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext()
                    , "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException | NullPointerException e) {
            // An amount that is missing or not a number opens no chat.
            e.printStackTrace();
        }
    }
}
