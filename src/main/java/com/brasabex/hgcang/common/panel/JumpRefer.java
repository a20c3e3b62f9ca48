/*
 * Parcelable record of a page jump, holding source, target, module and action plus four more
 * strings. Constructors that take no source use LaunchConstants.launchValue. Only the first four
 * fields go through a Parcel, and JumpReferCreator reads them back in the same order.
 * putIntoBundle stores a new instance under the key "jumpRefer".
 */
package com.brasabex.hgcang.common.panel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.brasabex.hgcang.launch.LaunchConstants;

public class JumpRefer implements Parcelable {

    public String source;
    public String target;
    public String module;
    public String action;
    public String pageName;
    public String buttonName;
    public String args;
    /**
     * pageName, buttonName, args and extra are not written by writeToParcel, so they come back
     * null after a parcel round trip.
     */
    public String extra;

    public JumpRefer() {
        this.source = LaunchConstants.launchValue;
    }

    public JumpRefer(String target, String module, String action) {
        this.source = LaunchConstants.launchValue;
        this.target = target;
        this.module = module;
        this.action = action;
    }

    public JumpRefer(String target) {
        this.source = LaunchConstants.launchValue;
        this.target = target;
    }

    public JumpRefer(String source, String target, String module, String action) {
        this.source = source;
        this.target = target;
        this.module = module;
        this.action = action;
    }

    public static void putIntoBundle(String target, String module, String action, Bundle bundle) {
        JumpRefer jumpRefer = new JumpRefer();
        jumpRefer.target = target;
        jumpRefer.module = module;
        jumpRefer.action = action;
        // Readers must use the same "jumpRefer" key to get this object back.
        bundle.putParcelable("jumpRefer", jumpRefer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in JumpReferCreator.readJumpRefer.
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(module);
        dest.writeString(action);
    }

    public static final Parcelable.Creator<JumpRefer> CREATOR = new JumpReferCreator();
}
