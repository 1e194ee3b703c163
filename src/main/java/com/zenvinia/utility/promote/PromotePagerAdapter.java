/*
 * Supplies one PromoteItemView page per promoted app to the dialog's pager, reading the list it
 * was given at construction.
 */
package com.zenvinia.utility.promote;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PromotePagerAdapter extends FragmentStatePagerAdapter
{
    private List<PromoteManager.AppPromote> apps;

    public PromotePagerAdapter(FragmentManager fm, List<PromoteManager.AppPromote> apps)
    {
        super(fm);
        this.apps = apps;
    }

    @Override
    public Fragment getItem(int i)
    {
        // An index past the end of the list yields null instead of throwing.
        return i >= apps.size() ? null : PromoteItemView.create(apps.get(i));
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero pages.
        return apps == null ? 0 : apps.size();
    }
}
