/*
 * Rebuilds a JumpRefer from a Parcel by reading its four strings, and makes JumpRefer arrays.
 */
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

    public JumpRefer readJumpRefer(Parcel in) {
        // The source that the no-argument constructor sets is replaced at once by the parcelled
        // value.
        JumpRefer jumpRefer = new JumpRefer();
        jumpRefer.source = in.readString();
        jumpRefer.target = in.readString();
        jumpRefer.module = in.readString();
        jumpRefer.action = in.readString();
        return jumpRefer;
    }

    public JumpRefer[] newJumpReferArray(int size) {
        // A size of zero or less gives an empty array instead of throwing.
        return size > 0 ? new JumpRefer[size] : new JumpRefer[]{};
    }
}
