/*
 * Holds stock summary values (opening, purchase, sale and closing) plus a level, all kept as
 * unparsed strings.
 */
package com.renlatia.eezyplus.model;

public class ClosingStockSummary {

  /**
   * Stored exactly as set. Nothing here derives it from the opening, purchase or sale values.
   */
  private String ClosingValue;

  /**
   * Level is a plain string, and no set of allowed values is enforced here.
   */
  private String Level;

  private String OpenValue;

  private String PurchaseValue;

  private String SaleValue;

  public String getClosingValue() {
    return ClosingValue;
  }

  public void setClosingValue(String ClosingValue) {
    this.ClosingValue = ClosingValue;
  }

  public String getLevel() {
    return Level;
  }

  public void setLevel(String Level) {
    this.Level = Level;
  }

  public String getOpenValue() {
    return OpenValue;
  }

  public void setOpenValue(String OpenValue) {
    this.OpenValue = OpenValue;
  }

  public String getPurchaseValue() {
    return PurchaseValue;
  }

  public void setPurchaseValue(String PurchaseValue) {
    this.PurchaseValue = PurchaseValue;
  }

  public String getSaleValue() {
    return SaleValue;
  }

  public void setSaleValue(String SaleValue) {
    this.SaleValue = SaleValue;
  }

}
