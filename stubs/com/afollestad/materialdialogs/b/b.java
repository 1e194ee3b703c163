// Stand-in for the MaterialDialog library's list item (called under its obfuscated member names): an icon and a text.
package com.afollestad.materialdialogs.b;

import android.graphics.drawable.Drawable;

public class b {

    private final Drawable icon;
    private final CharSequence text;

    public b(Drawable icon, CharSequence text) {
        this.icon = icon;
        this.text = text;
    }

    // The icon, or null for none.
    public Drawable a() {
        return icon;
    }

    // The text shown in the row.
    public CharSequence b() {
        return text;
    }
}
