/*
 * Hosts the town channel fragment directly in the window's content area, with no layout of its
 * own.
 */
package com.norbevex.app;

import android.os.Bundle;

import com.norbevex.app.fragment.CountryFragment;

/**
 * The start: the town channel of Const's type and focus map.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CountryFragment.getInstance(Const.COUNTRY_TYPEKEY, Const.COUNTRY_FOCUS_MAP))
                    .commit();
        }
    }
}
