/*
 * Fragment base that inflates the subclass's layout in onCreateView. It first passes any saved
 * state to restoreState, then calls setupViews and initViews, in that order, on the new view.
 */
package com.zenvinia.utility.fragment2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // restoreState runs before inflation, so subclasses cannot touch views there; the default
        // does nothing.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        initViews(view);
        return view;
    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void setupViews(View view);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so activity is already set when the view hooks run.
        this.activity = activity;
    }
}
