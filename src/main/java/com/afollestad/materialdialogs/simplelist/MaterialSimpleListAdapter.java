/*
 * Styles the rows of a simple list shown inside a MaterialDialog. ArrayAdapter builds each row,
 * and getView then fills in the item's icon and text and applies the dialog builder's item color,
 * regular font and item gravity. setDialog must be called first, because getView reads the
 * dialog's builder for every row. setupGravity runs after the row is filled and may swap the icon
 * and title so that end- or start-aligned rows keep the icon on the outer side.
 */
package com.afollestad.materialdialogs.simplelist;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Row ids equal positions (see getItemId), so stable ids hold only while items keep their places;
 * inserting or reordering gives moved items new ids.
 */
public class MaterialSimpleListAdapter extends ArrayAdapter<MaterialSimpleListItem> {

    /**
     * Null until setDialog is called. While it is null, getView returns rows unstyled and never
     * reaches setupGravity, so setupGravity can read the builder without a null check.
     */
    private MaterialDialog dialog;

    protected MaterialSimpleListAdapter() {
        super(null, 0);
    }

    /**
     * Passing notify as true redraws the rows already shown, so they pick up the new dialog's
     * color, font and gravity.
     */
    public void setDialog(MaterialDialog dialog, boolean notify) {
        this.dialog = dialog;
        if (notify)
            notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are styled only after a dialog has been set through setDialog(dialog, notify); until
        // then they are returned as the base adapter builds them.
        convertView = super.getView(position, convertView, parent);
        if (dialog != null) {
            MaterialSimpleListItem item = getItem(position);

            // The row layout must contain views with the ids android.R.id.icon and
            // android.R.id.title; a missing id gives null here and the following call throws.
            final ImageView listViewIcon = (ImageView) convertView.findViewById(android.R.id.icon);
            // A null icon hides the image view so only the title takes space.
            if (item.getIcon()!=null) {
                listViewIcon.setImageDrawable(item.getIcon());
                listViewIcon.setVisibility(View.VISIBLE);
            } else listViewIcon.setVisibility(View.GONE);

            final TextView listViewText = (TextView) convertView.findViewById(android.R.id.title);
            // Color and font are set on every bind, so rows inflated fresh and rows reused through
            // convertView both carry them.
            listViewText.setTextColor(dialog.getBuilder().getItemColor());
            listViewText.setText(item.getContent());
            dialog.setTypeface(listViewText, dialog.getBuilder().getRegularFont());

            // Gravity and child order are fixed last, after icon and text are set.
            setupGravity((ViewGroup) convertView);
        }
        return convertView;
    }

    /**
     * Gravity handling for list items
     *
     * @param vg
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupGravity(ViewGroup vg) {
        // The row root must be a LinearLayout, or this cast throws.
        final LinearLayout ll = (LinearLayout) vg;
        GravityEnum dialogGravity = dialog.getBuilder().getItemsGravity();
        // The dialog's horizontal gravity is combined with vertical centering, so END gives
        // END|CENTER_VERTICAL.
        ll.setGravity(dialogGravity.getGravityInt() | Gravity.CENTER_VERTICAL);
        // Children are reordered only for the icon-plus-title layout; any other child count is
        // left alone.
        if (vg.getChildCount() == 2) {
            // Example: with END gravity in a left-to-right layout, children [icon, title] end up
            // as [title, icon], which puts the icon at the right edge beside the end-aligned text.
            if (dialog.getBuilder().getItemsGravity() == GravityEnum.END && !isRTL() && vg.getChildAt(0) instanceof ImageView) {
                // Workaround for right aligned list item view in ltr
                ImageView icon = (ImageView) vg.getChildAt(0);
                vg.removeView(icon);

                // With the icon removed, the title has moved to index 0.
                TextView title = (TextView) vg.getChildAt(0);
                vg.removeView(title);
                // Left and right padding are swapped so the gap stays between title and icon after
                // the move.
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(),
                        title.getPaddingLeft(), title.getPaddingBottom());
                // addView appends, so adding the title and then the icon gives the order [title,
                // icon].
                vg.addView(title);
                vg.addView(icon);
            } else if (dialogGravity == GravityEnum.START && isRTL() && vg.getChildAt(1) instanceof ImageView) {
                // Workaround for left aligned list item view in rtl
                ImageView icon = (ImageView) vg.getChildAt(1);
                vg.removeView(icon);

                // Removing the icon at index 1 leaves the title at index 0.
                TextView title = (TextView) vg.getChildAt(0);
                vg.removeView(title);
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(),
                        title.getPaddingLeft(), title.getPaddingBottom());

                vg.addView(icon);
                vg.addView(title);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isRTL() {
        // Below API 17 this is always false; the version check stops getLayoutDirection from being
        // called there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
