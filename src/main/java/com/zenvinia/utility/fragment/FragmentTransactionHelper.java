/*
 * Swaps the fragment shown in one container view, using the support fragment manager taken from
 * the activity at construction.
 */
package com.zenvinia.utility.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class FragmentTransactionHelper
{
    private static String TAG = "FragmentTransactionHelper";

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * ID of the layout view whose fragment every replace targets.
     */
    private int containerId;

    public FragmentTransactionHelper(FragmentActivity activity, int containerId)
    {
        this.activity = activity;
        this.containerId = containerId;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public void replaceFragment(Fragment fragment, boolean addToBack)
    {
        // The manager is fetched again only for this check; the transaction uses the one stored by
        // the constructor.
        if (activity.getSupportFragmentManager() != null) {
            if (addToBack) {
                // With a back-stack entry, pressing back undoes this replace and restores the
                // previous fragment.
                fragmentManager
                        .beginTransaction()
                        .replace(containerId, fragment)
                        .addToBackStack(null)
                        .commit();
            } else {
                Log.i(TAG, "addFragmentToView - not stack");
                fragmentManager
                        .beginTransaction()
                        .replace(containerId, fragment)
                        .commit();
            }
        }
    }
}
