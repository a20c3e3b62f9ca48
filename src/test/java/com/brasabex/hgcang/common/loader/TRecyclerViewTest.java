package com.brasabex.hgcang.common.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The list stand-in: rows are counted without headers, and header and footer rows are not items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TRecyclerViewTest {

    private final List<String> clicks = new ArrayList<>();

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>(List.of("a", "b", "c"));

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void itemClicksCountWithoutHeadersAndSkipHeaderAndFooterRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TRecyclerView list = new TRecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        Rows rows = new Rows();
        list.setAdapter(rows);
        View header = new TextView(activity);
        View footer = new TextView(activity);
        list.addHeaderView(header);
        list.addFooterView(footer);
        list.setOnItemClickListener((parent, view, position, id) -> clicks.add(position + ":" + ((TextView) view).getText()));
        list.setOnItemLongClickListener((parent, view, position, id) -> clicks.add("long " + position));
        activity.setContentView(list);
        layout(list);

        assertEquals(3, list.getItemCount());
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(5, list.getChildCount());

        header.performClick();
        footer.performClick();
        footer.performLongClick();
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        list.getChildAt(2).performLongClick();
        assertEquals(List.of("0:a", "2:c", "long 1"), clicks);

        // rows added to the adapter show before the footer; a removed header shifts positions back
        rows.items.add("d");
        rows.notifyItemInserted(3);
        list.removeHeaderView(header);
        layout(list);
        assertEquals(5, list.getChildCount());
        assertEquals("d", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals(footer, list.getChildAt(4));
        clicks.clear();
        list.getChildAt(0).performClick();
        list.getChildAt(3).performClick();
        assertEquals(List.of("0:a", "3:d"), clicks);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
