package com.pelretor.supercount.ui.netmain;

import android.content.Context;
import android.view.ViewGroup;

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
public class NetSectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.leftOne, R.string.leftTwo, R.string.leftThree,
                                                        R.string.leftFour, R.string.leftFive, R.string.leftSix,
                                                        R.string.leftSeven, R.string.leftEight, R.string.leftNine,
                                                        R.string.RightOne, R.string.RightTwo, R.string.RightThree,
                                                        R.string.RightFour, R.string.RightFive, R.string.RightSix,
                                                        R.string.RightSeven, R.string.RightEight, R.string.RightNine};
    private final Context mContext;
    //存储生成的fragment
    private List<Fragment> mFragmentArrayList;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    public NetSectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment fragment = getItem(i);
            fragments.add(fragment);
        }
        this.mFragmentManager = fm;
        mContext = context;
        mFragmentArrayList = fragments;
    }

    //获取可见的fragment
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager =mFragmentManager;
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible() && fragment.isMenuVisible())
                return fragment;
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return NetPlaceholderFragment.newInstance(position + 1);
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    //移除所有页面的fragment
    public void clear(ViewGroup container) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }

        for(int i=0;i<TAB_TITLES.length;i++){
            long itemId = this.getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);//获得对应tag
            Fragment fragment = this.mFragmentManager.findFragmentByTag(name);//根据tag找到Fragment
            if(fragment!=null){
                this.mCurTransaction.remove(fragment);//移除
            }

        }

        this.mCurTransaction.commitNowAllowingStateLoss();
        this.mCurTransaction = null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 18 total pages.
        return 18;
    }
}
