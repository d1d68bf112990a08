/* Stand-in for the Tooltip library (com.tooltip), which no registry here serves: only what the app calls. */
package com.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A text in a rounded box, shown in a PopupWindow above or below its anchor view. */
public final class Tooltip {
    private final PopupWindow mPopup;

    private Tooltip(Builder builder) {
        TextView text = new TextView(builder.mAnchor.getContext());
        text.setText(builder.mText);
        text.setTextColor(builder.mTextColor);
        int padding = (int) (8 * builder.mAnchor.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.mBackgroundColor);
        background.setCornerRadius(builder.mCornerRadius);
        text.setBackground(background);
        mPopup = new PopupWindow(text, -2, -2, builder.mCancelable);
        mPopup.setOutsideTouchable(builder.mCancelable);
        text.measure(0, 0);
        // Only Gravity.TOP lifts the popup above the anchor in this stub, by the anchor's height
        // plus the measured text height, and any other gravity leaves it below, unlike the Tooltip
        // library, which also places tooltips at the start or end side.
        int y = builder.mGravity == Gravity.TOP ? -(builder.mAnchor.getHeight() + text.getMeasuredHeight()) : 0;
        mPopup.showAsDropDown(builder.mAnchor, 0, y);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public static final class Builder {
        private final View mAnchor;
        private CharSequence mText;
        private int mTextColor;
        private int mBackgroundColor;
        private int mGravity = Gravity.BOTTOM;
        private float mCornerRadius;
        private boolean mCancelable;

        public Builder(View anchorView) {
            mAnchor = anchorView;
        }

        public Builder setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Builder setTextColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            mCornerRadius = radius;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Tooltip show() {
            return new Tooltip(this);
        }
    }
}
