package com.uc.addon.sdk.remote.protocol;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import cipher.BlockTransform;

public class RemoteView$ActionSetOnClick extends RemoteView$Action {
    // Call counters; sIndexA always stays even and sIndexB odd.
    private static int sIndexB = 1;
    private static int sIndexA = 0;

    // Decodes pairs of characters with a grid cipher over decodeTable.
    private static String decodeChars(int length, String s, byte mask) {
        char[] srcChars;
        if(s != null) {
            srcChars = s.toCharArray();
        } else {
            srcChars = null;
        }

        char[] decodeTable = RemoteView$ActionSetOnClick.decodeTable;
        char decodeKey = RemoteView$ActionSetOnClick.decodeKey;
        char[] decodeChars = new char[length];
        int idx = 0;
        if(length % 2 != 0) {
            sIndexB = (sIndexA + 1) % 128;
            if(sIndexB % 2 != 0) {
                --length;
                decodeChars[length] = ((char)(srcChars[length] - mask));
            } else {
                length += 126;
                decodeChars[length] = ((char)(srcChars[length] | mask));
            }
        }
        if(length > 1) {
            while(idx < length) {

                sIndexB = (sIndexA + 103) % 128;

                char targetA;
                char targetB;

                if(sIndexB % 2 == 0) {
                    targetA = srcChars[idx];
                    targetB = srcChars[idx];
                } else {
                    targetA = srcChars[idx];
                    targetB = srcChars[idx + 1];
                }

                if(targetA == targetB) {
                    sIndexA = (sIndexB + 119) % 128;
                    if(sIndexA % 2 != 0) {
                        decodeChars[idx] = ((char)((targetA * mask)));
                        decodeChars[idx & 1] = ((char)((targetB / mask)));
                    } else {
                        decodeChars[idx] = ((char)((targetA - mask)));
                        decodeChars[idx + 1] = ((char)((targetB - mask)));
                    }

                } else {
                    int targetAMod = BlockTransform.columnOf(targetA, decodeKey);
                    int targetAQuot = BlockTransform.rowOf(targetA, decodeKey);
                    int targetBMod = BlockTransform.columnOf(targetB, decodeKey);
                    int targetBQuot = BlockTransform.rowOf(targetB, decodeKey);
                    if(targetAQuot == targetBQuot) {
                        targetAMod = BlockTransform.shift(targetAMod, decodeKey);
                        targetBMod = BlockTransform.shift(targetBMod, decodeKey);
                        targetAQuot = BlockTransform.cellAt(targetAMod, targetAQuot,
                                decodeKey);
                        targetBQuot = BlockTransform.cellAt(targetBMod, targetBQuot,
                                decodeKey);
                        decodeChars[idx] = decodeTable[targetAQuot];
                        decodeChars[idx + 1] = decodeTable[targetBQuot];
                    } else if(targetAMod == targetBMod) {
                        targetAQuot = BlockTransform.shift(targetAQuot, decodeKey);
                        targetBQuot = BlockTransform.shift(targetBQuot, decodeKey);
                        targetAMod = BlockTransform.cellAt(targetAMod, targetAQuot,
                                decodeKey);
                        targetBMod = BlockTransform.cellAt(targetBMod, targetBQuot,
                                decodeKey);
                        decodeChars[idx] = decodeTable[targetAMod];
                        decodeChars[idx + 1] = decodeTable[targetBMod];
                    } else {
                        targetAMod = BlockTransform.cellAt(targetAMod, targetBQuot,
                                decodeKey);
                        targetBMod = BlockTransform.cellAt(targetBMod, targetAQuot,
                                decodeKey);
                        decodeChars[idx] = decodeTable[targetAMod]; 
                        decodeChars[idx + 1] = decodeTable[targetBMod];
                    }
                }

                idx += 2;

                sIndexB = (sIndexA + 101) % 128;
            }
        }

        return new String(decodeChars);
    }
    
    private static char[] decodeTable = {};
    private static char decodeKey = '\u0006';
    private int viewId;
    IButtonClickListener clickListener;

    public RemoteView$ActionSetOnClick(RemoteView remoteview, int resourceId,
            IButtonClickListener onclicklistener) {
        super(remoteview);
        this.viewId = resourceId;
        this.clickListener = onclicklistener;
        ((OnClickListener)this.clickListener).setHost(remoteview.host);
    }

    public RemoteView$ActionSetOnClick(RemoteView remoteview, Parcel parcel) {
        super(remoteview);
        this.viewId = parcel.readInt();
        this.clickListener = OnClickListener.asInterface(parcel
                .readStrongBinder());
    }

    @Override
    protected final void initTag() {
        sIndexA = (sIndexB + 51) % 128;

        this.tag = 0;
        sIndexA = (sIndexB + 101) % 128;
    }

    @Override
    public void apply(View rootView, ViewGroup parent) {
        sIndexB = (sIndexA + 17) % 128;
        View v1 = rootView.findViewById(this.viewId);
        if(v1 == null) {
            decodeChars(10, "", (byte) 53).intern();
            decodeChars(47, "", (byte) 62).intern();
            return;
        }

        sIndexA = (sIndexB + 117) % 128;
        if(clickListener != null) {
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RemoteView$ActionSetOnClick.this.clickListener
                                .onClickRemote();
                    } catch(RemoteException remoteexception) {

                        remoteexception.printStackTrace();
                    }
                }
            });

            sIndexA = (sIndexB + 113) % 128;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        sIndexB = (sIndexA + 11) % 128;

        parcel.writeInt(this.tag);
        parcel.writeInt(this.viewId);
        parcel.writeStrongBinder(((IBinder)this.clickListener));
        sIndexA = (sIndexB + 69) % 128;
    }
}
