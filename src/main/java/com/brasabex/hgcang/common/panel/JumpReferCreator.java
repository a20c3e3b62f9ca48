package com.brasabex.hgcang.common.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class JumpReferCreator implements Parcelable.Creator<JumpRefer> {
    public JumpRefer createFromParcel(Parcel in) {
        return readJumpRefer(in);
    }

    public JumpRefer[] newArray(int size) {
        return newJumpReferArray(size);
    }

    public JumpRefer readJumpRefer(Parcel dynamicEntry) {
        JumpRefer dynamicEntryObj = new JumpRefer();
        dynamicEntryObj.source = dynamicEntry.readString();
        dynamicEntryObj.target = dynamicEntry.readString();
        dynamicEntryObj.module = dynamicEntry.readString();
        dynamicEntryObj.action = dynamicEntry.readString();
        return dynamicEntryObj;
    }

    public JumpRefer[] newJumpReferArray(int size) {
        return size > 0 ? new JumpRefer[size] : new JumpRefer[]{};
    }
}
