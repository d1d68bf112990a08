/*
 * Declares the Retrofit endpoints the app calls: master lists fetched by GET with client, product
 * and company query values, transaction reports fetched by POST with a caller-built JSON body, and
 * a form-encoded token login. Every method except userLogin takes the Authorization header value
 * as its first argument, so callers must hold it before calling any of them. Each method returns a
 * Call that sends nothing until it is executed or enqueued.
 */
package com.renlatia.eezyplus.networkcall;

import com.google.gson.JsonObject;
import com.renlatia.eezyplus.model.Areas;
import com.renlatia.eezyplus.model.BillSummary;
import com.renlatia.eezyplus.model.BillWiseModel;
import com.renlatia.eezyplus.model.ClosingStockSummary;
import com.renlatia.eezyplus.model.Companies;
import com.renlatia.eezyplus.model.Customers;
import com.renlatia.eezyplus.model.GrossProfit;
import com.renlatia.eezyplus.model.ItemGroup;
import com.renlatia.eezyplus.model.ReceivablesGraphData;
import com.renlatia.eezyplus.model.ReceivablesSummary;
import com.renlatia.eezyplus.model.Salesmanlist;
import com.renlatia.eezyplus.model.StockNSale;
import com.renlatia.eezyplus.model.StockNSalesSummary;
import com.renlatia.eezyplus.model.TradingSummary;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("Masters/Areas?")
    Call<List<Areas>> getArea(@Header("Authorization") String authorization, @Query("clientid") String clientId, @Query("productid") String productId, @Query("CMPName") String cmpName);

    @POST("Transactions/GetClientLatestSyncDetails")
    Call<JsonObject> getClientLatestSyncDetails(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * ClosingStock and StockNSales both deserialize into StockNSale, so a change to that model
     * affects both reports.
     */
    @POST("Transactions/ClosingStock")
    Call<List<StockNSale>> getClosingStock(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/ClosingStockSummary")
    Call<List<ClosingStockSummary>> getClosingStockSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * Unlike the other master calls, this one keys its query on a mobile number rather than a
     * company name, and its keys are spelled clientId and productId.
     */
    @GET("Masters/Companies?")
    Call<List<Companies>> getCompanies(@Header("Authorization") String authorization, @Query("clientId") String clientId, @Query("productId") String productId, @Query("mobileNo") String mobileNo);

    @GET("Masters/Customers?")
    Call<List<Customers>> getCustomers(@Header("Authorization") String authorization, @Query("clientid") String clientId, @Query("productid") String productId, @Query("CMPName") String cmpName);

    @POST("Transactions/GrossProfit")
    Call<List<GrossProfit>> getGrossProfit(@Header("Authorization") String authorization, @Body JsonObject body);

    @GET("Masters/ItemGroups?")
    Call<List<ItemGroup>> getItemGroups(@Header("Authorization") String authorization, @Query("clientid") String clientId, @Query("productid") String productId, @Query("CMPName") String cmpName);

    /**
     * Payables and receivables share response models: both graph calls return ReceivablesGraphData
     * and both summary calls return ReceivablesSummary.
     */
    @POST("Transactions/PayablesGraphData")
    Call<List<ReceivablesGraphData>> getPayableGraph(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/PayablesSummary")
    Call<List<ReceivablesSummary>> getPayableSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * Payments and receipts both map to BillSummary, and purchases and sales below both map to
     * TradingSummary.
     */
    @POST("Transactions/PaymentsSummary")
    Call<List<BillSummary>> getPaymentsSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/PurchasesSummary")
    Call<List<TradingSummary>> getPurchasesSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/ReceivablesSummary")
    Call<List<ReceivablesSummary>> getReceivableSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/ReceiptsSummary")
    Call<List<BillSummary>> getReceiptsSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/ReceivablesGraphData")
    Call<List<ReceivablesGraphData>> getReceivableData(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/SalesSummary")
    Call<List<TradingSummary>> getSalesSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @GET("Masters/Salemans?")
    Call<List<Salesmanlist>> getSalesman(@Header("Authorization") String authorization, @Query("clientid") String clientId, @Query("productid") String productId, @Query("CMPName") String cmpName);

    @POST("Transactions/StockNSales")
    Call<List<StockNSale>> getStockNSales(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/StockNSalesSummary")
    Call<List<StockNSalesSummary>> getStockNSalesSummary(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("Transactions/GetCustomerOutstandingDetails")
    Call<List<BillWiseModel>> getBillWiseDetails(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * The JsonObject here and in the other POST calls is sent as-is as the request body; the field
     * names inside it are up to the caller.
     */
    @POST("Transactions/SendOutStandingMsg")
    Call<JsonObject> sendSMS(@Header("Authorization") String authorization, @Body JsonObject body);

    @POST("OAuth/Token")
    @FormUrlEncoded
    Call<JsonObject> userLogin(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Field("user-type") String userType);
}
