/*
 * Builds on appcompat's internal menu classes. Items inflated into getMenu() live in a MenuBuilder
 * whose callback is this object, and MenuPopupHelper draws them anchored to the given view. Fill
 * the menu before calling show().
 */
package com.renlatia.eezyplus.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * A popup menu anchored on a view that shows its items' icons beside their titles.
 */
@SuppressLint("RestrictedApi")
public class IconizedMenu implements MenuBuilder.Callback {
    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public IconizedMenu(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(this);
        popup = new MenuPopupHelper(context, menu, anchor);
        // Without this call, the popup shows titles only.
        popup.setForceShowIcon(true);
    }

    public MenuInflater getMenuInflater() {
        // Each call returns a new inflater bound to the context, used to inflate into getMenu().
        return new SupportMenuInflater(context);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no listener a tap counts as not handled; otherwise the listener's return value
        // decides.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
