package com.lornenex.liquorslib.adapter;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's tab fragments in one container and shows one at a time. Each switch makes the
 * shown fragment's view again, so the tab loads fresh data.
 */
public class FragmentHelper {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final List<Fragment> mFragments = new ArrayList<>();

    public FragmentHelper(FragmentManager fragmentManager, @IdRes int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    /**
     * Adds the fragment to the container, detached until it is switched to.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        // commitNow puts the fragment in the manager before this returns. Detaching it at once
        // leaves its view unmade until it is switched to.
        mFragmentManager.beginTransaction().add(mContainerId, fragment).detach(fragment).commitNowAllowingStateLoss();
    }

    public void switchFragment_RefreshData(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every other attached fragment is detached, so only the target has a view. Detaching
        // drops a view and attaching makes it again, which runs onViewCreated once more.
        for (Fragment other : mFragments) {
            if (!other.isDetached()) {
                transaction.detach(other);
            }
        }
        // The fragment is expected to be one given to addFragment.
        transaction.attach(fragment).commitNowAllowingStateLoss();
    }
}
