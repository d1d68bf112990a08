/*
 * Binds a DashBoardFragment's views to its fields and click handlers, and removes that binding
 * when asked. The constructor looks up every view by id in one source hierarchy and casts each one
 * to the type of its fragment field. It attaches a DebouncingOnClickListener to the date label,
 * both date arrows, the seven summary cards and the filter selector, once for the portrait set and
 * once for the landscape set. Each clickable view is also kept in a private field here, so that
 * unbind can detach its listener later. Construction comes first; unbind then clears the
 * fragment's fields and the listeners, and it can succeed only once per instance.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release every binding
 * through one unbind call. All the binding work happens in the constructor.
 */
public class DashBoardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The first unbind call sets it to null, which is how a second call is
   * detected and rejected.
   */
  private DashBoardFragment target;

  /**
   * Each of these View fields keeps a clickable view whose listener the constructor set, so unbind
   * can reach it again. Views that only display data are stored on the fragment alone, because
   * they have no listener to detach.
   */
  private View calenderTxtView;

  private View icLeftBtnView;

  private View icRightBtnView;

  private View purchaseCardView;

  private View salesCardView;

  private View paymentsCardView;

  private View receiptCardView;

  private View payablesCardView;

  private View receivablesCardView;

  private View grossCardView;

  /**
   * Landscape counterparts of the fields above. They are looked up in the same source hierarchy,
   * so the portrait and landscape views must both exist in it at once.
   */
  private View calenderTxtLandView;

  private View icLeftBtnLandView;

  private View icRightBtnLandView;

  private View purchaseCardLandView;

  private View salesCardLandView;

  private View paymentsCardLandView;

  private View receiptCardLandView;

  private View payablesCardLandView;

  private View receivablesCardLandView;

  private View grossCardLandView;

  /**
   * The two filter selectors also get listeners. That makes 22 tracked views in all, and each one
   * has a matching listener reset and null assignment in unbind.
   */
  private View selectFilterTypeView;

  private View selectFilterTypeLandView;

  /**
   * Must run on the UI thread, with source as the root to search. Every id looked up here is
   * required. If an id is missing, or its view has a different class, Butter Knife throws
   * IllegalStateException and binding stops part way, leaving the fields assigned so far in place.
   */
  @UiThread
  public DashBoardFragment_ViewBinding(final DashBoardFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment's field, remembered
    // in a tracking field, and then given its listener. The same object therefore ends up in three
    // places.
    View view;
    // The description names both the field and the handler. It appears only in the exception
    // message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.calender_txt, "field 'calender_txt' and method 'showCalender'");
    target.calender_txt = Utils.castView(view, R.id.calender_txt, "field 'calender_txt'", TextView.class);
    calenderTxtView = view;
    // The anonymous listener captures target, so this view keeps the fragment reachable until
    // unbind removes the listener. DebouncingOnClickListener drops a click that arrives before its
    // posted re-enable has run, so a quick double tap normally calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, so showCalender cannot tell the portrait label from the landscape
        // one. The arrow handlers below behave the same way.
        target.showCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_left_btn, "field 'ic_left_btn' and method 'previousDate'");
    target.ic_left_btn = Utils.castView(view, R.id.ic_left_btn, "field 'ic_left_btn'", ImageButton.class);
    icLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_right_btn, "field 'ic_right_btn' and method 'nextDate'");
    target.ic_right_btn = Utils.castView(view, R.id.ic_right_btn, "field 'ic_right_btn'", ImageButton.class);
    icRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextDate();
      }
    });
    // Display-only views get no listener. findRequiredViewAsType does the lookup and the cast in
    // one step, and nothing is kept here for unbind.
    target.purchase_billcount = Utils.findRequiredViewAsType(source, R.id.purchase_billcount, "field 'purchase_billcount'", TextView.class);
    target.purchase_amount = Utils.findRequiredViewAsType(source, R.id.purchase_amount, "field 'purchase_amount'", TextView.class);
    target.sales_billcount = Utils.findRequiredViewAsType(source, R.id.sales_billcount, "field 'sales_billcount'", TextView.class);
    target.sales_amount = Utils.findRequiredViewAsType(source, R.id.sales_amount, "field 'sales_amount'", TextView.class);
    target.payment_billcount = Utils.findRequiredViewAsType(source, R.id.payment_billcount, "field 'payment_billcount'", TextView.class);
    target.payment_amount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'payment_amount'", TextView.class);
    target.receipts_billcount = Utils.findRequiredViewAsType(source, R.id.receipts_billcount, "field 'receipts_billcount'", TextView.class);
    target.receipts_amount = Utils.findRequiredViewAsType(source, R.id.receipts_amount, "field 'receipts_amount'", TextView.class);
    // All six portrait cards below share cardClick, and so do their landscape copies and both
    // filter selectors. The handler gets the clicked view and must tell them apart by its id. Any
    // card added with the same handler needs a branch there.
    view = Utils.findRequiredView(source, R.id.purchase_card, "field 'purchase_card' and method 'cardClick'");
    target.purchase_card = Utils.castView(view, R.id.purchase_card, "field 'purchase_card'", CardView.class);
    purchaseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view the listener was set on, here the purchase card, not the CardView field.
        // Comparing v.getId() is what lets cardClick tell each card apart, including a portrait
        // card from its landscape twin.
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_card, "field 'sales_card' and method 'cardClick'");
    target.sales_card = Utils.castView(view, R.id.sales_card, "field 'sales_card'", CardView.class);
    salesCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payments_card, "field 'payments_card' and method 'cardClick'");
    target.payments_card = Utils.castView(view, R.id.payments_card, "field 'payments_card'", CardView.class);
    paymentsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_card, "field 'receipt_card' and method 'cardClick'");
    target.receipt_card = Utils.castView(view, R.id.receipt_card, "field 'receipt_card'", CardView.class);
    receiptCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payables_card, "field 'payables_card' and method 'cardClick'");
    target.payables_card = Utils.castView(view, R.id.payables_card, "field 'payables_card'", CardView.class);
    payablesCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receivables_card, "field 'receivables_card' and method 'cardClick'");
    target.receivables_card = Utils.castView(view, R.id.receivables_card, "field 'receivables_card'", CardView.class);
    receivablesCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gross_card, "field 'gross_card' and method 'cardClick'");
    target.gross_card = Utils.castView(view, R.id.gross_card, "field 'gross_card'", CardView.class);
    grossCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    // The landscape block repeats the portrait wiring with the _land ids and the same handlers. A
    // click in either orientation therefore runs the same fragment code.
    view = Utils.findRequiredView(source, R.id.calender_txt_land, "field 'calender_txt_land' and method 'showCalender'");
    target.calender_txt_land = Utils.castView(view, R.id.calender_txt_land, "field 'calender_txt_land'", TextView.class);
    calenderTxtLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_left_btn_land, "field 'ic_left_btn_land' and method 'previousDate'");
    target.ic_left_btn_land = Utils.castView(view, R.id.ic_left_btn_land, "field 'ic_left_btn_land'", ImageButton.class);
    icLeftBtnLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_right_btn_land, "field 'ic_right_btn_land' and method 'nextDate'");
    target.ic_right_btn_land = Utils.castView(view, R.id.ic_right_btn_land, "field 'ic_right_btn_land'", ImageButton.class);
    icRightBtnLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextDate();
      }
    });
    // Landscape count and amount labels. Like their portrait twins they are display-only, so the
    // fragment must write each value to both copies if both are to stay current.
    target.purchase_billcount_land = Utils.findRequiredViewAsType(source, R.id.purchase_billcount_land, "field 'purchase_billcount_land'", TextView.class);
    target.purchase_amount_land = Utils.findRequiredViewAsType(source, R.id.purchase_amount_land, "field 'purchase_amount_land'", TextView.class);
    target.sales_billcount_land = Utils.findRequiredViewAsType(source, R.id.sales_billcount_land, "field 'sales_billcount_land'", TextView.class);
    target.sales_amount_land = Utils.findRequiredViewAsType(source, R.id.sales_amount_land, "field 'sales_amount_land'", TextView.class);
    target.payment_billcount_land = Utils.findRequiredViewAsType(source, R.id.payment_billcount_land, "field 'payment_billcount_land'", TextView.class);
    target.payment_amount_land = Utils.findRequiredViewAsType(source, R.id.payment_amount_land, "field 'payment_amount_land'", TextView.class);
    target.receipts_billcount_land = Utils.findRequiredViewAsType(source, R.id.receipts_billcount_land, "field 'receipts_billcount_land'", TextView.class);
    target.receipts_amount_land = Utils.findRequiredViewAsType(source, R.id.receipts_amount_land, "field 'receipts_amount_land'", TextView.class);
    // Landscape cards pass their own view to cardClick, so their ids differ from the portrait ones
    // and need their own matches in that handler.
    view = Utils.findRequiredView(source, R.id.purchase_card_land, "field 'purchase_card_land' and method 'cardClick'");
    target.purchase_card_land = Utils.castView(view, R.id.purchase_card_land, "field 'purchase_card_land'", CardView.class);
    purchaseCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_card_land, "field 'sales_card_land' and method 'cardClick'");
    target.sales_card_land = Utils.castView(view, R.id.sales_card_land, "field 'sales_card_land'", CardView.class);
    salesCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payments_card_land, "field 'payments_card_land' and method 'cardClick'");
    target.payments_card_land = Utils.castView(view, R.id.payments_card_land, "field 'payments_card_land'", CardView.class);
    paymentsCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_card_land, "field 'receipt_card_land' and method 'cardClick'");
    target.receipt_card_land = Utils.castView(view, R.id.receipt_card_land, "field 'receipt_card_land'", CardView.class);
    receiptCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payables_card_land, "field 'payables_card_land' and method 'cardClick'");
    target.payables_card_land = Utils.castView(view, R.id.payables_card_land, "field 'payables_card_land'", CardView.class);
    payablesCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receivables_card_land, "field 'receivables_card_land' and method 'cardClick'");
    target.receivables_card_land = Utils.castView(view, R.id.receivables_card_land, "field 'receivables_card_land'", CardView.class);
    receivablesCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gross_card_land, "field 'gross_card_land' and method 'cardClick'");
    target.gross_card_land = Utils.castView(view, R.id.gross_card_land, "field 'gross_card_land'", CardView.class);
    grossCardLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    // Both layout containers are required lookups, so the inflated layout always carries the
    // portrait tree and the landscape tree together. Showing the right one for the current
    // orientation is left to the fragment.
    target.filter_txt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filter_txt'", TextView.class);
    target.filter_txt_land = Utils.findRequiredViewAsType(source, R.id.filter_txt_land, "field 'filter_txt_land'", TextView.class);
    target.layout_land = Utils.findRequiredViewAsType(source, R.id.layout_land, "field 'layout_land'", LinearLayout.class);
    target.layout_portrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'layout_portrait'", LinearLayout.class);
    // Filter selectors are LinearLayouts, not cards, yet they also route to cardClick(v).
    // That handler must recognise select_filter_type and select_filter_type_land by id.
    view = Utils.findRequiredView(source, R.id.select_filter_type, "field 'select_filter_type' and method 'cardClick'");
    // Cast to LinearLayout to match the fragment field, but the listener still hands cardClick the
    // plain View.
    target.select_filter_type = Utils.castView(view, R.id.select_filter_type, "field 'select_filter_type'", LinearLayout.class);
    selectFilterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_filter_type_land, "field 'select_filter_type_land' and method 'cardClick'");
    target.select_filter_type_land = Utils.castView(view, R.id.select_filter_type_land, "field 'select_filter_type_land'", LinearLayout.class);
    selectFilterTypeLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardClick(v);
      }
    });
    // These value labels are bound after the filter selectors, not beside their cards. Order does
    // not matter, because each call searches source on its own, but a missing id here still stops
    // the whole binding.
    target.gross_amount_land = Utils.findRequiredViewAsType(source, R.id.gross_amount_land, "field 'gross_amount_land'", TextView.class);
    target.sales_percentage = Utils.findRequiredViewAsType(source, R.id.sales_percentage, "field 'sales_percentage'", TextView.class);
    target.sales_percentage_land = Utils.findRequiredViewAsType(source, R.id.sales_percentage_land, "field 'sales_percentage_land'", TextView.class);
    target.payables_billcount_land = Utils.findRequiredViewAsType(source, R.id.payables_billcount_land, "field 'payables_billcount_land'", TextView.class);
    target.payables_amount_land = Utils.findRequiredViewAsType(source, R.id.payables_amount_land, "field 'payables_amount_land'", TextView.class);
    target.receivables_billcount_land = Utils.findRequiredViewAsType(source, R.id.receivables_billcount_land, "field 'receivables_billcount_land'", TextView.class);
    target.receivables_amount_land = Utils.findRequiredViewAsType(source, R.id.receivables_amount_land, "field 'receivables_amount_land'", TextView.class);
    target.gross_amount = Utils.findRequiredViewAsType(source, R.id.gross_amount, "field 'gross_amount'", TextView.class);
    target.payables_billcount = Utils.findRequiredViewAsType(source, R.id.payables_billcount, "field 'payables_billcount'", TextView.class);
    target.payables_amount = Utils.findRequiredViewAsType(source, R.id.payables_amount, "field 'payables_amount'", TextView.class);
    target.receivables_billcount = Utils.findRequiredViewAsType(source, R.id.receivables_billcount, "field 'receivables_billcount'", TextView.class);
    target.receivables_amount = Utils.findRequiredViewAsType(source, R.id.receivables_amount, "field 'receivables_amount'", TextView.class);
    // The date rows are bound last and only as containers. Their clickable children were wired at
    // the start.
    target.date_layout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'date_layout'", LinearLayout.class);
    target.date_layout_land = Utils.findRequiredViewAsType(source, R.id.date_layout_land, "field 'date_layout_land'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still null
    // out the fragment's fields.
    DashBoardFragment target = this.target;
    // Guards against unbinding twice. After the first call the fragment's fields are already null,
    // and the tracked views below would be null as well.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call always fails at the check above rather than
    // partly running the work again.
    this.target = null;

    // Setting the fragment's view fields to null drops its references to the views. Any later use
    // of one of them in the fragment then fails fast with a NullPointerException instead of
    // touching a view that is no longer bound.
    target.calender_txt = null;
    target.ic_left_btn = null;
    target.ic_right_btn = null;
    target.purchase_billcount = null;
    target.purchase_amount = null;
    target.sales_billcount = null;
    target.sales_amount = null;
    target.payment_billcount = null;
    target.payment_amount = null;
    target.receipts_billcount = null;
    target.receipts_amount = null;
    target.purchase_card = null;
    target.sales_card = null;
    target.payments_card = null;
    target.receipt_card = null;
    target.payables_card = null;
    target.receivables_card = null;
    target.gross_card = null;
    target.calender_txt_land = null;
    target.ic_left_btn_land = null;
    target.ic_right_btn_land = null;
    target.purchase_billcount_land = null;
    target.purchase_amount_land = null;
    target.sales_billcount_land = null;
    target.sales_amount_land = null;
    target.payment_billcount_land = null;
    target.payment_amount_land = null;
    target.receipts_billcount_land = null;
    target.receipts_amount_land = null;
    target.purchase_card_land = null;
    target.sales_card_land = null;
    target.payments_card_land = null;
    target.receipt_card_land = null;
    target.payables_card_land = null;
    target.receivables_card_land = null;
    target.gross_card_land = null;
    target.filter_txt = null;
    target.filter_txt_land = null;
    target.layout_land = null;
    target.layout_portrait = null;
    target.select_filter_type = null;
    target.select_filter_type_land = null;
    target.gross_amount_land = null;
    target.sales_percentage = null;
    target.sales_percentage_land = null;
    target.payables_billcount_land = null;
    target.payables_amount_land = null;
    target.receivables_billcount_land = null;
    target.receivables_amount_land = null;
    target.gross_amount = null;
    target.payables_billcount = null;
    target.payables_amount = null;
    target.receivables_billcount = null;
    target.receivables_amount = null;
    target.date_layout = null;
    target.date_layout_land = null;

    // Each listener captured the fragment, so removing it breaks the link from view to fragment.
    // The tracking field is then cleared so this object holds no views either. These fields cannot
    // be null here: the constructor either set all of them or threw, in which case no instance
    // exists to unbind.
    calenderTxtView.setOnClickListener(null);
    calenderTxtView = null;
    icLeftBtnView.setOnClickListener(null);
    icLeftBtnView = null;
    icRightBtnView.setOnClickListener(null);
    icRightBtnView = null;
    purchaseCardView.setOnClickListener(null);
    purchaseCardView = null;
    salesCardView.setOnClickListener(null);
    salesCardView = null;
    paymentsCardView.setOnClickListener(null);
    paymentsCardView = null;
    receiptCardView.setOnClickListener(null);
    receiptCardView = null;
    payablesCardView.setOnClickListener(null);
    payablesCardView = null;
    receivablesCardView.setOnClickListener(null);
    receivablesCardView = null;
    grossCardView.setOnClickListener(null);
    grossCardView = null;
    calenderTxtLandView.setOnClickListener(null);
    calenderTxtLandView = null;
    icLeftBtnLandView.setOnClickListener(null);
    icLeftBtnLandView = null;
    icRightBtnLandView.setOnClickListener(null);
    icRightBtnLandView = null;
    purchaseCardLandView.setOnClickListener(null);
    purchaseCardLandView = null;
    salesCardLandView.setOnClickListener(null);
    salesCardLandView = null;
    paymentsCardLandView.setOnClickListener(null);
    paymentsCardLandView = null;
    receiptCardLandView.setOnClickListener(null);
    receiptCardLandView = null;
    payablesCardLandView.setOnClickListener(null);
    payablesCardLandView = null;
    receivablesCardLandView.setOnClickListener(null);
    receivablesCardLandView = null;
    grossCardLandView.setOnClickListener(null);
    grossCardLandView = null;
    // The filter selectors are the last tracked views. Any new clickable binding needs the same
    // trio of tracking field, listener and reset, or its listener would keep the fragment
    // reachable after unbind.
    selectFilterTypeView.setOnClickListener(null);
    selectFilterTypeView = null;
    selectFilterTypeLandView.setOnClickListener(null);
    selectFilterTypeLandView = null;
  }
}
