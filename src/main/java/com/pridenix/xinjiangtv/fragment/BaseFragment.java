/*
 * Declares an abstract Fragment subclass that adds no members.
 */
package com.pridenix.xinjiangtv.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
