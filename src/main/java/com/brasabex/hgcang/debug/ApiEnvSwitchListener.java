/*
 * Keeps the debug panel's apiEnv in step with its API environment radio group: on each change it
 * reads the checked button's tag as a string and stores it on the panel, where the confirm button
 * later saves it.
 */
package com.brasabex.hgcang.debug;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ApiEnvSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final DebugPanel dialog;

    ApiEnvSwitchListener(DebugPanel debugPanel) {
        dialog = debugPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selected = group.getCheckedRadioButtonId();
        RadioButton currentButton = (RadioButton) dialog.findViewById(selected);
        dialog.apiEnv = currentButton.getTag().toString();
    }
}
