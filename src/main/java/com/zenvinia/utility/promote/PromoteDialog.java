/*
 * Shows the promoted apps as a swipeable pager inside a dialog with up to three text buttons.
 * newInstance stores the options on a new dialog and shows it at once. onCreateView later reads
 * the filtered list from the PromoteManager singleton, builds one page per app, and applies the
 * stored color and button visibility. Each button click reports to the optional listener, then
 * closes the dialog.
 */
package com.zenvinia.utility.promote;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvinia.utility.R;
import com.zenvinia.utility.widget.MultiViewPager;

import java.util.List;

public class PromoteDialog extends DialogFragment implements View.OnClickListener
{
    private PromotePagerAdapter adapter;
    private List<PromoteManager.AppPromote> apps;
    private TextView btnExit, btnMinimize, btnDismiss;
    /**
     * Set only by newInstance; applyTextColor reads resources through it.
     */
    private FragmentActivity activity;
    /**
     * These two flags decide whether the exit and minimize buttons are shown; the dismiss button
     * keeps the layout's visibility.
     */
    boolean showExit = false;
    boolean showMinimize = false;
    private int textColor;
    /**
     * When null, clicks only close the dialog.
     */
    PromoteManager.PromoteListener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_promote_app, container, false);
        MultiViewPager pager = (MultiViewPager) view.findViewById(R.id.pager);
        apps = PromoteManager.getInstance(getActivity()).getApps();
        // Once created, the adapter is kept, so a later view creation reuses it with the list it
        // was first given.
        if (adapter == null)
            adapter = new PromotePagerAdapter(getChildFragmentManager(), apps);

        pager.setAdapter(adapter);
        btnDismiss = (TextView) view.findViewById(R.id.btnDismiss);
        btnExit = (TextView) view.findViewById(R.id.btnExit);
        btnMinimize = (TextView) view.findViewById(R.id.btnMinimize);
        // Must run after the three buttons are found, since it sets their colors.
        applyTextColor(textColor);
        btnDismiss.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnMinimize.setOnClickListener(this);
        btnExit.setVisibility(showExit ? View.VISIBLE : View.GONE);
        btnMinimize.setVisibility(showMinimize ? View.VISIBLE : View.GONE);
        return view;
    }

    public static PromoteDialog newInstance(FragmentActivity activity, int textColor, boolean showExit,
                                            boolean showMinimize, PromoteManager.PromoteListener promoteListener)
    {
        PromoteDialog dialog = new PromoteDialog();
        dialog.activity = activity;
        dialog.showExit = showExit;
        dialog.showMinimize = showMinimize;
        dialog.listener = promoteListener;
        dialog.textColor = textColor;
        // show commits its transaction asynchronously, so the title-less style set next is in
        // place before the dialog is built.
        dialog.show(activity.getSupportFragmentManager(), null);
        dialog.setStyle(STYLE_NO_TITLE, 0);
        return dialog;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void applyDialogSize()
    {
        int width = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_320);
        // The height is 1.2 times the width; a width that resolves to 320 pixels gives a height of
        // 384.
        int height = (int) (width * 1.2f);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Sizing is done here because the dialog window exists by the time the fragment resumes.
        applyDialogSize();
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are matched by view ID; any exception from the listener or from dismiss is
        // printed and swallowed.
        try {
            if (v.getId() == btnMinimize.getId()) {
                if (listener != null)
                    listener.onMinimize();
                this.dismiss();
            } else if (v.getId() == btnExit.getId()) {
                if (listener != null)
                    listener.onExit();
                this.dismiss();
            } else if (v.getId() == btnDismiss.getId()) {
                if (listener != null)
                    listener.onDismiss();
                this.dismiss();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void applyTextColor(int color) {
        // A value of 0 means no color was given, so the buttons keep the layout's colors;
        // otherwise the value is a color resource ID resolved through the stored activity.
        if (color != 0)
        {
            btnExit.setTextColor(this.activity.getResources().getColor(color));
            btnMinimize.setTextColor(this.activity.getResources().getColor(color));
            btnDismiss.setTextColor(this.activity.getResources().getColor(color));
        }
    }
}
