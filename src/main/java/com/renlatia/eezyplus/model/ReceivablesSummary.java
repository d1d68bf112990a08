/*
 * One receivable entry with party, phone, area, town, salesman, date, due days and amount, plus
 * account, client, product and entry ids. All twelve fields are strings with plain getters and
 * setters and no validation.
 */
package com.renlatia.eezyplus.model;

public class ReceivablesSummary {

  private String AccountId;

  private String Amount;

  private String Area;

  private String ClientId;

  private String Date;

  /**
   * A string, so it needs numeric parsing before it is sorted or compared. As text, "10" sorts
   * before "9".
   */
  private String DueDays;

  /**
   * Separate from AccountId and ClientId. Nothing here links them or checks them against each
   * other.
   */
  private String Id;

  private String PartyName;

  /**
   * Kept as text, which preserves leading zeros or a leading plus sign.
   */
  private String PhoneNo;

  private String ProductId;

  private String Saleman;

  private String Town;

  public String getAccountId() {
    return AccountId;
  }

  public void setAccountId(String AccountId) {
    this.AccountId = AccountId;
  }

  public String getAmount() {
    return Amount;
  }

  public void setAmount(String Amount) {
    this.Amount = Amount;
  }

  public String getArea() {
    return Area;
  }

  public void setArea(String Area) {
    this.Area = Area;
  }

  public String getClientId() {
    return ClientId;
  }

  public void setClientId(String ClientId) {
    this.ClientId = ClientId;
  }

  public String getDate() {
    return Date;
  }

  public void setDate(String Date) {
    this.Date = Date;
  }

  public String getDueDays() {
    return DueDays;
  }

  public void setDueDays(String DueDays) {
    this.DueDays = DueDays;
  }

  public String getId() {
    return Id;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public String getPartyName() {
    return PartyName;
  }

  public void setPartyName(String PartyName) {
    this.PartyName = PartyName;
  }

  public String getPhoneNo() {
    return PhoneNo;
  }

  public void setPhoneNo(String PhoneNo) {
    this.PhoneNo = PhoneNo;
  }

  public String getProductId() {
    return ProductId;
  }

  public void setProductId(String ProductId) {
    this.ProductId = ProductId;
  }

  public String getSaleman() {
    return Saleman;
  }

  public void setSaleman(String Saleman) {
    this.Saleman = Saleman;
  }

  public String getTown() {
    return Town;
  }

  public void setTown(String Town) {
    this.Town = Town;
  }
}
