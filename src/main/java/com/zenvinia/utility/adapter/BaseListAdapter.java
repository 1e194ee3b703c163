/*
 * ArrayAdapter base that inflates one layout per row and stores a subclass-supplied ViewHolder in
 * the row view's tag. The holder looks up its child views once per inflated row, and bindPosition
 * refills them for every position the row is reused for.
 */
package com.zenvinia.utility.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    protected Activity activity;
    private int layoutResId;
    private LayoutInflater inflater;

    public BaseListAdapter(Activity activity, int layoutResId, List<T> list) {
        super(activity, layoutResId, list);
        this.layoutResId = layoutResId;
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is created and initialised only for newly inflated rows.
            convertView = inflater.inflate(layoutResId, null);

            viewHolder = createViewHolder();
            viewHolder.initViews(convertView);
            // The tag carries the holder, so a recycled view coming back through the else branch
            // skips the view lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindPosition must overwrite everything set for
        // a previous position.
        viewHolder.bindPosition(position);
        return convertView;
    }

    protected abstract ViewHolder createViewHolder();

    protected interface ViewHolder {
        public void initViews(View parent);

        public void bindPosition(int position);
    }
}
