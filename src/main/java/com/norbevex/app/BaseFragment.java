/*
 * A support-library Fragment that adds nothing of its own.
 */
package com.norbevex.app;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
