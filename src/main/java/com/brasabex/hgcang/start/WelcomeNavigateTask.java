/*
 * Runs once when the welcome delay ends and sends the activity either to the guide screen or to
 * the main panel, depending on the flag fixed when the task was created.
 */
package com.brasabex.hgcang.start;

class WelcomeNavigateTask implements Runnable {

    final WelcomeActivity activity;

    /**
     * Set from isNewerVersion, so it reflects the version check at posting time, not at run time.
     */
    final boolean hasNewVersion;

    WelcomeNavigateTask(final WelcomeActivity activity, final boolean hasNewVersion) {
        this.activity = activity;
        this.hasNewVersion = hasNewVersion;
    }

    @Override
    public void run() {
        if (hasNewVersion) {
            activity.navigateToGuide();//跳转至引导界面
        } else {
            activity.openMainPanel();//跳转到app的主界面
        }
    }
}
