// Stand-in for the MaterialDialog library's dialog (called under its obfuscated member names): hands on to Android's AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class MaterialDialog {

    private final Builder builder;
    private AlertDialog dialog;

    private MaterialDialog(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    // The builder this dialog was made from.
    public Builder b() {
        return builder;
    }

    // Sets the typeface of a text view in the dialog; null leaves it as it is.
    public void a(TextView view, Typeface typeface) {
        if (typeface != null)
            view.setTypeface(typeface);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private CharSequence title, content, positiveText, negativeText;
        private ButtonCallback callback;
        private GravityEnum gravity = GravityEnum.START;
        private int itemColor;
        private Typeface regularFont = Typeface.DEFAULT;

        public Builder(Context context) {
            this.context = context;
            // List items take the theme's primary text colour.
            TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            itemColor = ta.getColor(0, Color.BLACK);
            ta.recycle();
        }

        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder a(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder b(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder c(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder d(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder a(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public GravityEnum b() {
            return gravity;
        }

        public int c() {
            return itemColor;
        }

        public Typeface d() {
            return regularFont;
        }

        // Builds the dialog, shows it and returns it.
        public MaterialDialog f() {
            final MaterialDialog md = new MaterialDialog(this);
            AlertDialog.Builder ab = new AlertDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setTitle(title)
                    .setMessage(content);
            if (positiveText != null)
                ab.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null)
                            callback.b(md);
                    }
                });
            if (negativeText != null)
                ab.setNegativeButton(negativeText, null);
            md.dialog = ab.create();
            md.dialog.show();
            return md;
        }
    }

    // Told when a button is pressed; override what you need and call super.
    public abstract static class ButtonCallback {
        // The positive button was pressed.
        public void b(MaterialDialog dialog) {
        }
    }
}
