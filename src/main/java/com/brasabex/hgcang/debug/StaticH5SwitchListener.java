/*
 * Copies the tag of the static H5 radio group's checked button into the panel's staticH5Env on
 * every change. The button is looked up through the dialog, so each button must sit in the
 * dialog's layout and carry a tag.
 */
package com.brasabex.hgcang.debug;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class StaticH5SwitchListener implements RadioGroup.OnCheckedChangeListener {

    final DebugPanel dialog;

    StaticH5SwitchListener(DebugPanel debugPanel) {
        dialog = debugPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selected = group.getCheckedRadioButtonId();
        RadioButton currentButton = (RadioButton) dialog.findViewById(selected);
        dialog.staticH5Env = currentButton.getTag().toString();
    }
}
