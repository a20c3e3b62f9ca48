/*
 * Manages a cart section's header, which shows the warehouse name and a select-all check box whose
 * state is read from the box's tag. A click toggles that state through HeaderCheckClickListener
 * and posts an AllItemCheckEvent. The controller uses that event to select or clear every valid
 * good and sync the change to the server. The controller also calls setChecked directly, which
 * posts nothing.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.shoppingcar.ShoppingCarViewUtils;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;
import com.brasabex.hgcang.util.ViewUtil;

import java.util.List;

public class ShoppingCarHeaderView {
    private ImageView checkBox;
    private List<ShoppingCarGoodDO> goods;

    public boolean isChecked() {
        // A tag equal to "check" means ticked; any other tag, including null, means unticked.
        return "check".equals(checkBox.getTag());
    }

    public void bind(View view, ShoppingCarListItemDO data) {
        TextView title = (TextView) view.findViewById(R.id.iv_shopping_car_list_header_warehouse_name);
        title.setText(data.warehouse_name);
        checkBox = (ImageView) view.findViewById(R.id.iv_shopping_car_list_header_check_box);
        ViewUtil.expandTouchAreaDp(checkBox, HaiApplication.screenDensity);
        checkBox.setOnClickListener(new HeaderCheckClickListener(this));
    }

    final void toggle() {
        if ("check".equals(checkBox.getTag())) {
            setChecked(false);
            EventBus.getBus().post(new AllItemCheckEvent(ShoppingCarHeaderView.this, false));
        } else {
            setChecked(true);
            EventBus.getBus().post(new AllItemCheckEvent(ShoppingCarHeaderView.this, true));
        }
    }

    /**
     * Changes only the box's state and posts no event, so the controller can mirror the list's
     * selection without starting another sync.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            ShoppingCarViewUtils.setCheckedState(checkBox);
        } else {
            ShoppingCarViewUtils.setUncheckedState(checkBox);
        }
    }

    public class AllItemCheckEvent {
        public ShoppingCarHeaderView header;
        public boolean checked = false;

        public AllItemCheckEvent(ShoppingCarHeaderView view, boolean check) {
            header = view;
            checked = check;
        }
    }
}
