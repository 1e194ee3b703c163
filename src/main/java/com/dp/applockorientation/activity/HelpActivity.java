/*
 * Hosts a SettingsFragment created in help mode inside R.id.container.
 */
package com.dp.applockorientation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dp.applockorientation.R;
import com.dp.applockorientation.fragments.SettingsFragment;
import com.zenvinia.utility.fragment.FragmentTransactionHelper;

/**
 * Shows the settings list in help mode: each help message with its icon and notices.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            new FragmentTransactionHelper(this, R.id.container)
                    .replaceFragment(SettingsFragment.newInstance(true), false);
        }
    }
}
