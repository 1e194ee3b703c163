// Stand-in for the MaterialDialog library's list item: an icon and a text.
package com.afollestad.materialdialogs.simplelist;

import android.graphics.drawable.Drawable;

public class MaterialSimpleListItem {

    private final Drawable icon;
    private final CharSequence text;

    public MaterialSimpleListItem(Drawable icon, CharSequence text) {
        this.icon = icon;
        this.text = text;
    }

    // The icon, or null for none.
    public Drawable getIcon() {
        return icon;
    }

    // The text shown in the row.
    public CharSequence getContent() {
        return text;
    }
}
