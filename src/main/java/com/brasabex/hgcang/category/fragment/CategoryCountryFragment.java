/*
 * Shows countries in a four-column grid. The type 2 request is sent when the fragment attaches.
 * The grid, its adapter and the item click handler are set up when the view is created, and
 * CategoryCountryDataCallback then writes into that adapter.
 */
package com.brasabex.hgcang.category.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.adapter.CategoryCountryAdapter;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class CategoryCountryFragment extends Fragment{

    /**
     * Package-visible because the data callback and the click listener both read it; null until
     * onCreateView runs.
     */
    CategoryCountryAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        // Called before super.onAttach, with no view yet; only the request is started here.
        loadData();
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.categroy_country_fragment, null);
        initList(rootView);
        return rootView;
    }

    private void initList(View rootView) {
        TRecyclerView recyclerView = (TRecyclerView) rootView.findViewById(R.id.rv_category_country_list);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL);
        // Created per view, so a recreated view gets a new, empty adapter.
        adapter = new CategoryCountryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setOnItemClickListener(new CategoryCountryItemClickListener(this));
    }

    private void loadData() {
        ApiRequest request = new ApiRequest(new CategoryCountryDataCallback(this));
        Map<String, String> params = new HashMap<String, String>();
        // type 2 selects the country list; no pid is sent, unlike the category requests.
        params.put("type", "2");
        request.setApiInfo(HaiRequestApiInfo.CATEGORY).addParams(params);
        RequestSubmitter.submitRequest(request);
    }

}
