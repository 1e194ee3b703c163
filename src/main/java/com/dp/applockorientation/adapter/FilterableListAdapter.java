/*
 * Adds text search to a BaseListAdapter. setItems stores the full list, which is kept apart from
 * the rows currently shown. The Filter from getFilter keeps the items whose subclass-supplied text
 * contains the query, ignoring case. It then replaces the shown rows with those items and re-sorts
 * them when the subclass provides a comparator.
 */
package com.dp.applockorientation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenvinia.utility.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class FilterableListAdapter<T> extends BaseListAdapter<T> implements Filterable {

    /**
     * Full list that every query is matched against. It stays null until setItems is called.
     */
    protected List<T> items;

    /**
     * @param context  The context that initializes the view.
     * @param resource The XML view that defines how an item should look like
     */
    public FilterableListAdapter(Activity context, int resource, List<T> items) {
        super(context, resource, items);
    }

    /**
     * You must call this function once after you get your backup data,
     * before filtering.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Provide a text for filtering function.
     */
    protected abstract String getFilterText(T item);


    /**
     * Returning null, as this default does, leaves filtered rows in the same order as the full
     * list.
     */
    protected Comparator<T> getSortComparator() {
        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filtering before setItems has been called fails here instead of matching
                // nothing.
                if (items == null) {
                    throw new IllegalArgumentException("You must set Backup Data for this shit before performing filtering via functoin: setItems(List<T>)");
                }
                FilterResults results = new FilterResults();
                if (TextUtils.isEmpty(constraint)) {
                    results.values = items;
                } else {
                    // Both sides are lower-cased, so the query "map" keeps an item whose text is
                    // "Google Maps".
                    final String text = (constraint.toString()).toLowerCase();
                    List<T> subItems = new ArrayList<T>();
                    for (T item : items) {
                        if (getFilterText(item).toLowerCase().contains(text)) {
                            subItems.add(item);
                        }
                    }
                    results.values = subItems;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android calls this on the main thread after performFiltering finishes. The shown
                // rows are rebuilt from scratch before the view is told to redraw.
                clear();
                if (results != null && results.values != null) {
                    for (T item : (List<T>) results.values) {
                        add(item);
                    }
                }
                Comparator<T> comparator = getSortComparator();
                if (comparator != null) {
                    sort(comparator);
                }
                notifyDataSetChanged();
            }
        };
    }
}
