package com.renlatia.eezyplus.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of the stock tables.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
