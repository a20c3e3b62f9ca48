/*
 * Bottom-sheet dialog for choosing a province, city and district by moving down a server-provided
 * area tree one level at a time. Loading starts with parent id "0". Each tap records the item's id
 * by its level and requests that item's children through AreaListCallback, which refills the
 * adapter and appends the tapped name to the selected-area text. While a request is in flight,
 * canSelect stays false, so taps are ignored. When a loaded list comes back empty, the callback
 * passes the ids and the joined name to NewOrEditShippingAddressActivity and hides the dialog.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.myinfo.shippingaddress.adapter.ShippingAddressAreaAdapter;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressAreaItem;
import com.brasabex.hgcang.util.ViewUtil;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit the area of shipping address
 */
public class AddressAreaDialog extends BaseDialog implements View.OnClickListener, TRecyclerView.OnItemClickListener {
	ProgressWheel progressWheel;
	TextView selectedAreaView;
	TRecyclerView areaList;
	ShippingAddressAreaAdapter areaAdapter;
	/**
	 * Items of the level currently shown; created in onCreate and refilled by AreaListCallback
	 * before they are handed to the adapter.
	 */
	List<ShippingAddressAreaItem> areaItems;
	/**
	 * Names of the chosen areas, appended by AreaListCallback; nothing in this dialog or in that
	 * callback clears it.
	 */
	StringBuilder areaNameBuilder = new StringBuilder();
	/**
	 * False while a child list is loading, so taps cannot start a second request; AreaListCallback
	 * sets it back to true on every outcome.
	 */
	boolean canSelect = true;

	/**
	 * Set by level in onItemClick and never reset here, so a level that was not chosen in this
	 * pass keeps an earlier value or stays null.
	 */
	String provinceId;
	String cityId;
	String districtId;

	public AddressAreaDialog(Activity activity) {
		super(activity, R.style.Hai_AlertDialogFromBottom);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This only submits the request; its callback uses progressWheel, areaAdapter and
		// areaItems, which are set further down in this method.
		loadProvinces();

		setContentView(R.layout.shipping_address_area_edit_board);
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

		initItemList();
		initViews();
	}

	private void initItemList() {
		areaItems = new ArrayList<>();
	}

	private void loadProvinces() {
		// Parent id "0" asks for the top level, and the empty name adds nothing to the
		// selected-area text.
		loadAreaList("0", "");
	}

	private void loadAreaList(String areaId, String currentAreaName) {
		// Each level gets its own callback, which carries the name to append once that level's
		// children arrive.
		ApiRequest areaListRequest = new ApiRequest(new AreaListCallback(this, currentAreaName));
		Map<String, String> params = new HashMap<>();
		params.put("pid", areaId);

		areaListRequest.addParams(params)
				.setApiInfo(HaiRequestApiInfo.ADDRESS_AREA_LIST);

		RequestSubmitter.submitRequest(areaListRequest);
	}

	private void initViews() {
		progressWheel = (ProgressWheel) findViewById(R.id.pw_shipping_address_area_edit_area_list_progress_wheel);
		selectedAreaView = (TextView)findViewById(R.id.tv_shipping_address_area_edit_selected_area);

		areaAdapter = new ShippingAddressAreaAdapter(activity);
		// One span, so the list is a single vertical column.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		areaList = (TRecyclerView)findViewById(R.id.rv_shipping_address_area_edit_area_list);
		areaList.setHasFixedSize(true);
		areaList.setLayoutManager(layoutManager);
		areaList.setAdapter(areaAdapter);
		areaList.setOnItemClickListener(this);

		// Taps on the transparent area above the board close it, the same as the close button.
		findViewById(R.id.v_shipping_address_area_edit_top_transparent_divider).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_shipping_address_area_edit_close_board_btn)).setOnClickListener(this);
	}

	@Override
	public void onItemClick(TRecyclerView uiRecyclerView, View view, int position, long id) {
		if(ViewUtil.isRapidClick()) {
			return;
		}

		if(!canSelect) {
			return;
		}

		ShippingAddressAreaItem item = areaAdapter.getItem(position);
		if(item != null) {
			// The level text is trimmed and parsed as an int: 1, 2 and 3 store the province, city
			// and district id, any other level stores nothing, and a non-numeric level throws
			// NumberFormatException.
			switch (Integer.valueOf(item.getLevel().trim())) {
				case 1:
					provinceId = item.getAreaId();
					break;
				case 2:
					cityId = item.getAreaId();
					break;
				case 3:
					districtId = item.getAreaId();
					break;
				default:
					break;
			}

			if(item.getLevel().trim().equals(3)) {
				if(activity instanceof NewOrEditShippingAddressActivity) {
					((NewOrEditShippingAddressActivity)activity).onAreaSelected(provinceId, cityId, districtId, areaNameBuilder.toString());
				}

				hide();
			} else {
				// Blocks further taps and shows the spinner until AreaListCallback answers for
				// this area.
				canSelect = false;
				progressWheel.setVisibility(View.VISIBLE);
				loadAreaList(item.getAreaId(), item.areaName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_shipping_address_area_edit_top_transparent_divider:
				// Both close views only hide the dialog; the ids and the collected name are kept.
				hide();
				break;
			case R.id.iv_shipping_address_area_edit_close_board_btn:
				hide();
				break;
		}
	}
}
