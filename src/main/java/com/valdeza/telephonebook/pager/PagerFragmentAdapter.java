/*
 * Feeds fragments to a ViewPager from a list that addFragment appends to. A page's index is its
 * insertion order, and the page count is the list size.
 */
package com.valdeza.telephonebook.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
