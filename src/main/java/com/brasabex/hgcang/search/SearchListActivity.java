/*
 * Shows a two-column staggered grid of search results, fetched in pages by a PagedListLoader.
 * onCreate reads the search terms from the intent extras, sends the first request, then builds the
 * title bar and list and attaches the loader to them. SearchListLoadListener hides the loading
 * dialog and may add the no-result header, and SearchListItemClickListener opens a tapped item.
 * The loader is registered only while the activity is resumed.
 */
package com.brasabex.hgcang.search;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.LoadMoreFooter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.search.adapter.SearchGoodAdapter;
import com.brasabex.hgcang.search.data.SearchGoodItemDO;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class SearchListActivity extends TitleBaseActivity implements View.OnClickListener{
    /**
     * Read once when the class loads, from the application's resources, so sApplication must
     * already be set the first time this class is used.
     */
    public  static final int ITEM_DIVIDER_SIZE = HaiApplication.sApplication.getResources().getDimensionPixelSize(R.dimen.search_list_view_item_divider);

    private PagedListLoader<SearchGoodItemDO> listLoader;
    //文本内容
    private String keyword;
    private String catId;
    private String countryId;

    /**
     * Inflated without a parent, and added above the list only when a result reports no matches.
     */
    View noResultView;

    TRecyclerView recyclerView;
    SearchGoodAdapter goodAdapter;

    //无搜索结果提示
    static final String HEADER_ITEM_TYPE = "2";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the extras must be read before loadInitialData builds the request from
        // them, and loadInitialData creates listLoader, which initViews then configures.
        readIntentExtras();
        loadInitialData();
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list_activity);
        initViews();
    }

    private void readIntentExtras() {
        // Without extras all three search terms stay null and no request is sent.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        try {
            keyword = extras.getString("keyword");
            catId = extras.getString("search_list_cat_id");
            countryId = extras.getString("search_list_country_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(){
        initTitleBar();

        noResultView = LayoutInflater.from(this).inflate(R.layout.search_not_result, null);
        final FloatingActionButton backTopBtn = (FloatingActionButton)findViewById(R.id.iv_search_list_back_top);
        backTopBtn.setOnClickListener(this);
        recyclerView = (TRecyclerView) findViewById(R.id.rv_search_list_main_list);
        // Negative side padding cancels the decoration's outer left and right spacing: with a size
        // of 8 px each item gets 8 px per side, giving 16 px between the two columns and 0 px at
        // the screen edges.
        recyclerView.setPadding(-ITEM_DIVIDER_SIZE,0,-ITEM_DIVIDER_SIZE,0);
        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(ITEM_DIVIDER_SIZE);
        recyclerView.addItemDecoration(itemSpacingDecoration);

        goodAdapter = new SearchGoodAdapter(this);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        LoadMoreFooter footer = new LoadMoreFooter();
        SearchListLoadListener loadCallback = new SearchListLoadListener(this);

        // Hands the list, adapter, layout, footer and callback to the loader; attach() is called
        // last, after all of them are set.
        listLoader.setRecyclerView(recyclerView)
                .setAdapter(goodAdapter)
                .setLayoutManager(gridLayoutManager)
                .setFooter(footer)
                .setLoadCallback(loadCallback)
                .attach();

        recyclerView.setOnItemClickListener(new SearchListItemClickListener(this));

    }

    private void initTitleBar() {
        mTitleHeaderBar.setOnClickListener(this);
        View header = mTitleHeaderBar.setCustomizedCenterView(R.layout.category_search_header_area);
        TextView searchContent = (TextView) header.findViewById(R.id.search_header_text);
        // keyword is null when the search came from a country or category.
        searchContent.setText(keyword);
        mTitleHeaderBar.setLeftContainerWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleHeaderBar.setRightContainerWidth(getResources().getDimensionPixelSize(R.dimen.app_main_right_margin));
    }

    private void loadInitialData(){
        listLoader = new PagedListLoader<>(this);

        HaiRequestApiInfo apiInfo = null;
        Map<String, String> params = new HashMap<>();
        // Every first request asks for page 1 with 10 items per page.
        params.put("page", "1");
        params.put("pagesize", "10");

        // Only one filter is sent, by priority country, then category, then keyword; for example
        // with catId "5" and keyword "tea" only cat_id=5 goes to SEARCH_CAT, and with none of them
        // set nothing is loaded.
        if (!TextUtils.isEmpty(countryId)) {
            params.put("cid", countryId);
            apiInfo = HaiRequestApiInfo.SEARCH_COUNTRY;
        } else if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
            apiInfo = HaiRequestApiInfo.SEARCH_CAT;
        } else if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
            apiInfo = HaiRequestApiInfo.SEARCH_GOODS;
        }

        if (apiInfo != null) {
            listLoader.reload(apiInfo, params);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // register and unregister are paired across onResume and onPause.
        listLoader.register();
    }

    @Override
    protected void onPause(){
        super.onPause();
        listLoader.unregister();
    }

    @Override
    public int getPanelID()
    {
        // The same id HotSearchWordClickListener opens with a keyword bundle.
        return 14;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The floating button scrolls the list back to its first position.
            case R.id.iv_search_list_back_top:
                if(recyclerView != null){
                    recyclerView.scrollToPosition(0);
                }
                break;
            case R.id.ly_header_bar_title_wrap:
                PanelManager.getInstance().openWithAnim(7,null, R.anim.app_slide_left_in, R.anim.app_slide_right_out);
            default:
                break;
        }
    }
}
