/*
 * Copies the tag of the HTTPS radio group's checked button into the panel's httpsValidate on every
 * change, including the initial check made while the panel is created. The tag's string form is
 * what the confirm button caches.
 */
package com.brasabex.hgcang.debug;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class HttpsSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final DebugPanel dialog;

    HttpsSwitchListener(DebugPanel debugPanel) {
        dialog = debugPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selected = group.getCheckedRadioButtonId();
        RadioButton currentButton = (RadioButton) dialog.findViewById(selected);
        dialog.httpsValidate = currentButton.getTag().toString();
    }
}
