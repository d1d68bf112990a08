/*
 * Serializable holder for one bill-wise row. Gson maps JSON keys such as Accountid and BillDate
 * onto the lower-case fields through @SerializedName. The payload therefore has to match the
 * annotated key spelling, not the field names.
 */
package com.renlatia.eezyplus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * renaming fields changes that value, and copies serialized earlier will not read back.
 */
public class BillWiseModel implements Serializable {
    /**
     * The JSON key is Accountid with a lower-case i, while the field is accountId. Gson goes by
     * the annotation.
     */
    @SerializedName("Accountid")
    String accountId;
    @SerializedName("Accountname")
    String accountName;
    @SerializedName("BillDate")
    String billDate;
    @SerializedName("BillNo")
    String billNo;
    @SerializedName("BillAmount")
    String billAmount;
    @SerializedName("Balance")
    String balance;
    /**
     * Age is a string like every other field here. Comparing ages needs numeric parsing first.
     */
    @SerializedName("Age")
    String age;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billamount) {
        this.billAmount = billamount;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billdate) {
        this.billDate = billdate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billno) {
        this.billNo = billno;
    }
}
