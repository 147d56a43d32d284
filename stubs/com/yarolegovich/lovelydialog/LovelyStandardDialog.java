// Replaces the lovely-dialog library, which no registry serves: a dialog with a coloured band behind its title and two buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

public class LovelyStandardDialog {

    public enum ButtonLayout {
        HORIZONTAL
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView titleView;

    /**
     * The button layout is ignored here, while the library also offers VERTICAL, which stacks the
     * buttons.
     */
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        titleView = new TextView(context);
        titleView.setPadding(48, 48, 48, 48);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.WHITE);
        builder = new AlertDialog.Builder(context).setCustomTitle(titleView);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        titleView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        builder.setPositiveButton(textRes, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        builder.setNegativeButton(textRes, onClick(listener));
        return this;
    }

    /** The button calls its listener, then the dialog closes. */
    private static DialogInterface.OnClickListener onClick(final View.OnClickListener listener) {
        return (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which));
    }

    public AlertDialog show() {
        return builder.show();
    }
}
