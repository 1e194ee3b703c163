// Stand-in for the MaterialDialog library's dialog: hands on to Android's AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Unlike the library, whose dialog is itself a Dialog, this wraps a platform AlertDialog that
 * exists only after show().
 */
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
    public Builder getBuilder() {
        return builder;
    }

    // Sets the typeface of a text view in the dialog; null leaves it as it is.
    public void setTypeface(TextView view, Typeface typeface) {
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

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public GravityEnum getItemsGravity() {
            return gravity;
        }

        public int getItemColor() {
            return itemColor;
        }

        public Typeface getRegularFont() {
            return regularFont;
        }

        // Builds the dialog, shows it and returns it.
        public MaterialDialog show() {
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
                            callback.onPositive(md);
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
        /**
         * Only onPositive exists here; the library's callback also has onNegative and onNeutral.
         */
        public void onPositive(MaterialDialog dialog) {
        }
    }
}
