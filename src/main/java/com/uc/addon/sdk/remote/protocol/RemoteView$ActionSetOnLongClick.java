/*
 * Attaches a remote long-click listener to a view in a remote layout, and carries that binding
 * across a Parcel as tag, view id, an enabled flag stored as 1 or 0, and the listener's binder.
 * The local constructor hands the remote host to the listener object, while the parcel constructor
 * rebuilds the listener from the binder. apply finds the view under the root and installs a
 * wrapper holding this action only when a listener exists; if the view is missing it returns after
 * decoding two strings.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import cipher.BlockTransform;

public class RemoteView$ActionSetOnLongClick extends RemoteView$Action {
    // Call counters; sIndexA always stays even and sIndexB odd.
    private static int sIndexB = 1;
    private static int sIndexA = 0;

    // Decodes the packed ints in blocks of four characters.
    private static String decodeStrings(int[] arr, int start) {
        char[] ss = new char[4];
        char[] result = new char[arr.length << 1];
        int[] decodeKeys = ((int[])RemoteView$ActionSetOnLongClick.decodeKeys)
                .clone();

        int i = 0;

        sIndexA = (sIndexB + 65) % 128;

        // Each pass also reads arr[i + 1], so the array length must be even.
        while(i < arr.length) {
            ss[0] = ((char)(arr[i] >>> 16));
            ss[1] = ((char)arr[i]);
            ss[2] = ((char)(arr[i + 1] >>> 16));
            ss[3] = ((char)arr[i + 1]);
            BlockTransform.transform(ss, decodeKeys);
            result[i << 1] = ss[0];
            result[(i << 1) + 1] = ss[1];
            result[(i << 1) + 2] = ss[2];
            result[(i << 1) + 3] = ss[3];
            i += 2;
        }

        String decoded = new String(result, 0, start);
        sIndexB = (sIndexA + 43) % 128;
        return decoded;
    }

    private static int[] decodeKeys = {};
    boolean isEnabled;
    IOnLongClickListener longClickListener;
    private int viewId;

    public RemoteView$ActionSetOnLongClick(RemoteView remoteview, int viewId,
            boolean isEnabled, IOnLongClickListener listener) {
        super(remoteview);
        this.isEnabled = true;
        this.viewId = viewId;
        this.longClickListener = listener;
        this.isEnabled = isEnabled;
        ((OnLongClickListener)this.longClickListener).setHost(remoteview.host);
    }

    public RemoteView$ActionSetOnLongClick(RemoteView remoteview, Parcel parcel) {
        super(remoteview);
        this.isEnabled = true;
        this.viewId = parcel.readInt();
        // Any nonzero int reads as enabled, which matches the 1 or 0 that writeToParcel writes.
        this.isEnabled = parcel.readInt() != 0 ? true : false;
        this.longClickListener = OnLongClickListener.asInterface(parcel
                .readStrongBinder());
    }

    @Override
    protected final void initTag() {
        sIndexA = (sIndexB + 59) % 128;
        // Both branches set tag 1, so the tag never depends on the counter value.
        if(sIndexA % 2 != 0) {
            this.tag = 1;
        } else {
            this.tag = 1;
        }
        sIndexB = (sIndexA + 43) % 128;
    }

    @Override
    public void apply(View rootView, ViewGroup parent) {
        sIndexA = (sIndexB + 35) % 128;
        View targetView = rootView.findViewById(this.viewId);
        if(targetView == null) {
            decodeStrings(new int[] {}, 10).intern();
            decodeStrings(new int[] {}, 51).intern();
            return;
        }

        // With no listener, the view keeps whatever long-click handler it already had.
        if(this.longClickListener != null) {
            targetView
                    .setOnLongClickListener(new RemoteView$ActionSetOnLongClick$1(
                            this));
            sIndexA = (sIndexB + 89) % 128;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        sIndexB = (sIndexA + 45) % 128;

        // This write order mirrors the parcel constructor, which reads viewId, the flag and the
        // binder after the tag.
        parcel.writeInt(this.tag);
        parcel.writeInt(this.viewId);
        int enabledValue;
        if(this.isEnabled) {
            enabledValue = 1;
        } else {
            enabledValue = 0;
        }
        parcel.writeInt(enabledValue);
        parcel.writeStrongBinder(((IBinder)this.longClickListener));

        sIndexB = (sIndexA + 33) % 128;
    }
}
