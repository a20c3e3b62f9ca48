/*
 * Builds the category screen: a header whose custom search area opens a panel when tapped, and a
 * two-page swipeable pager under a fixed-mode tab bar. onCreate lets the base activity inflate the
 * layout, then wires the header and pages. The base class supplies mTitleHeaderBar and reads this
 * screen's panel id, with its default back handling turned off.
 */
package com.brasabex.hgcang.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.fragment.CategoryCatFragment;
import com.brasabex.hgcang.category.fragment.CategoryCountryFragment;
import com.brasabex.hgcang.common.activity.DoubleClickExitBaseActivity;
import com.brasabex.hgcang.common.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends DoubleClickExitBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.category_activity);
		initViews();
	}

	private void initViews() {
		initHeader();
		// Fragments and titles are paired by index, so both lists must keep the same order and
		// length: tab one shows the cat fragment with the cat title, and tab two shows the country
		// fragment with the brand title.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new CategoryCatFragment());
		fragments.add(new CategoryCountryFragment());

		List<String> titles = new ArrayList<>();
		titles.add(getResources().getString(R.string.category_cat_str));
		titles.add(getResources().getString(R.string.category_brand_str));

		ViewPager pager = (ViewPager) findViewById(R.id.vp_category_view_pager);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_category_tabs);

        FragmentTabAdapter adapter = new FragmentTabAdapter(
                getSupportFragmentManager(), fragments, titles);
        // The adapter is set before the tab layout is linked because setupWithViewPager builds its
        // tabs from the pager's adapter.
        pager.setAdapter(adapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabsFromPagerAdapter(adapter);
	}

	private void initHeader() {
		mTitleHeaderBar.setCustomizedCenterView(R.layout.category_search_header_area);
		mTitleHeaderBar.setCenterOnClickListener(new CategoryCenterClickListener(this));
		//标题栏左右容器宽度
		mTitleHeaderBar.setRightContainerWidth(
				getResources().getDimensionPixelSize(R.dimen.app_main_right_margin));
		mTitleHeaderBar.setLeftContainerWidth(
				getResources().getDimensionPixelSize(R.dimen.app_main_left_margin));
	}


	@Override
	public int getPanelID() {
		return 4;
	}

	@Override
	protected boolean enableDefaultBack() {
		return false;
	}
}
