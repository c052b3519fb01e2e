// Stand-in for the top-snackbar library's TSnackbar: a one-line message bar shown at the top of
// the given parent view for a short time, then removed.
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int durationMs;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        durationMs = duration == LENGTH_LONG ? 2750 : 1500;
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = Math.round(14 * density);
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setElevation(6 * density);
        TextView message = new TextView(parent.getContext());
        message.setId(com.google.android.material.R.id.snackbar_text);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(padding, padding, padding, padding);
        bar.addView(message, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The bar goes into the view itself when it is a ViewGroup (such as android.R.id.content), else into its parent. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return new TSnackbar(parent, text, duration);
    }

    /** The bar has no action button, as no caller sets an action, so the colour has nothing to apply to. */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public View getView() {
        return bar;
    }

    public void show() {
        if (bar.getParent() != null) {
            return;
        }
        parent.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        parent.postDelayed(() -> parent.removeView(bar), durationMs);
    }
}
