/*
 * Quantity picker with minus and plus buttons around a number. Each click changes displayNum by
 * one, and refresh redraws the number and enables a button only while it can still move. The
 * listener hears only real changes, and setDiplayNumAndUpperLimit sets both values from strings.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 数量选择框：减号、数量、加号，数量在1和上限之间
 */
public class ItemNumberEditView extends LinearLayout implements View.OnClickListener {

    private TextView minusView;
    private TextView numberView;
    private TextView plusView;
    private int displayNum = 1;
    private int upperLimit = Integer.MAX_VALUE;
    private NumberEditListener listener;

    public ItemNumberEditView(Context context) {
        this(context, null);
    }

    public ItemNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_number_edit_view, this);
        minusView = (TextView) findViewById(R.id.tv_item_number_minus);
        numberView = (TextView) findViewById(R.id.tv_item_number_display);
        plusView = (TextView) findViewById(R.id.tv_item_number_plus);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        refresh();
    }

    /**
     * 设置显示的数量和上限，无法解析的值保持原样
     */
    public void setDiplayNumAndUpperLimit(String num, String upperLimit) {
        // A null or unparsable string such as "abc" leaves that field unchanged, and the two
        // parses are independent. No clamping happens here, so num "5" with limit "3" shows 5 with
        // plus disabled.
        try {
            this.upperLimit = Integer.parseInt(upperLimit.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.displayNum = Integer.parseInt(num.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh();
    }

    public void setNumberEditViewClickListener(NumberEditListener listener) {
        this.listener = listener;
    }

    public int getItemDisplayNum() {
        return displayNum;
    }

    public String getItemDisplayNumString() {
        return String.valueOf(displayNum);
    }

    @Override
    public void onClick(View v) {
        // A click that would go below 1 or above upperLimit returns early, so neither refresh nor
        // the listener runs.
        if (v == minusView && displayNum > 1) {
            displayNum--;
        } else if (v == plusView && displayNum < upperLimit) {
            displayNum++;
        } else {
            return;
        }
        refresh();
        if (listener != null) {
            listener.onNumberChanged(displayNum);
        }
    }

    private void refresh() {
        numberView.setText(String.valueOf(displayNum));
        minusView.setEnabled(displayNum > 1);
        plusView.setEnabled(displayNum < upperLimit);
    }

    public interface NumberEditListener {
        void onNumberChanged(int displayNum);
    }
}
