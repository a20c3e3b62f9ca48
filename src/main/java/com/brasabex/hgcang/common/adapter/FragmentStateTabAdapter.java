/*
 * FragmentStatePagerAdapter over fragment and title lists supplied by the caller; position i maps
 * to fragments.get(i) and titles.get(i), so titles must be at least as long as fragments.
 */
package com.brasabex.hgcang.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateTabAdapter extends FragmentStatePagerAdapter {
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	public FragmentStateTabAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles) {
		super(fm);
		// Both lists are kept by reference, replacing the empty initial lists.
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	public void addFragments(List<Fragment> fragmentList){
		// Appends to the caller's list without adding titles or notifying the pager.
		fragments.addAll(fragmentList);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
