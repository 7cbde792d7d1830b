/*
 * Supplies the 18 tab pages: getItem creates a PlaceholderFragment for position + 1, and
 * getPageTitle reads the matching string from TAB_TITLES. FragmentPagerAdapter keeps its fragments
 * in the FragmentManager under generated tags. For that reason clear removes them by tag, and
 * getVisibleFragment searches the manager for the page now shown.
 */
package com.pelretor.supercount.ui.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.pelretor.supercount.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Title order matches the table order used by the fragments, so position 0 pairs with
     * "left_one" and 9 with "right_one".
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[] {R.string.leftOne, R.string.leftTwo, R.string.leftThree,
            R.string.leftFour, R.string.leftFive, R.string.leftSix,R.string.leftSeven,R.string.leftEight,R.string.leftNine,
            R.string.RightOne, R.string.RightTwo, R.string.RightThree, R.string.RightFour, R.string.RightFive,
            R.string.RightSix, R.string.RightSeven, R.string.RightEight, R.string.RightNine};
    private final Context mContext;
    private List<Fragment> mFragmentArrayList;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction=null;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Fills mFragmentArrayList with one new fragment per title; getItem builds another
        // instance on each call.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            fragments.add(getItem(i));
        }
        mFragmentManager = fm;
        mContext = context;
        mFragmentArrayList = fragments;

    }
    /**
     * 返回当前可见的Fragment
     */
    public Fragment getVisibleFragment(){
        // Returns the first fragment that is both visible and menu-visible, which in a
        // FragmentPagerAdapter is the current page, or null when none qualifies.
        List<Fragment> fragments = mFragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible() && fragment.isMenuVisible())
                return fragment;
        }
        return null;
    }

    /**
     * Rebuilds the tag that FragmentPagerAdapter gives its fragments; with the default getItemId,
     * page 3 in a container with id 7 gets "android:switcher:7:3".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 在FragmentPagerAdapter中是通过FragmentManger管理Fragment的，
     * 所以要彻底清除缓存需要操作FragmentManger
     */
    public void clear(ViewGroup container){
        // Removes every tagged page in one transaction. commitNowAllowingStateLoss applies it at
        // once, even after state is saved, and the field is reset so the next call starts fresh.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        //通过移除在FragmentManager中保存的FragmentTag，彻底清除缓存
        for (int i = 0; i < TAB_TITLES.length; i++) {
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }

        }
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Nullable
    @Override
        public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Fixed at 18, the length of TAB_TITLES; getPageTitle throws for any position outside 0 to
        // 17.
        return 18;
    }
}
