/*
 * Feeds a fragment pager from the list kept in the constructor: page n is list element n and the
 * page count is the list size, both read straight from that list.
 */
package com.evnoro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, in list order.
 */
public class APageAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public APageAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
