/*
 * Wires an AdapterView to its empty-state view inside a remote layout. The parcel constructor
 * reads the target and empty view ids in that order. writeToParcel writes the tag 4, then the same
 * two ids. apply looks up both ids under the root view and calls setEmptyView; it returns early
 * when the target is not an AdapterView, or when the empty view is missing, in which case it first
 * decodes two strings and discards them.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.UnsupportedEncodingException;

public class RemoteView$ActionSetEmptyView extends RemoteView$Action {
    // Call counters; sIndexA always stays even and sIndexB odd.
    private static int sIndexB = 1;
    private static int sIndexA = 0;

    /**
     * Builds a string from the key bytes, the source chars or the int array, read from last to
     * first, each looked up in decodeTable with a mask offset and reduced by decodeKey. The
     * counter updates along the way never change the returned text.
     */
    private static String decodeString(int[] ints, String s, int mask, String keyStr)
            throws UnsupportedEncodingException {
        byte[] keyBytes = null;
        char[] srcChars = null;

        sIndexA = (sIndexB + 81) % 128;

        if (keyStr != null) {
            sIndexB = (sIndexA + 3) % 128;
            keyBytes = keyStr.getBytes("");
            sIndexB = (sIndexA + 33) % 128;
        }

        if (s != null) {
            sIndexB = (sIndexA + 3) % 128;
            srcChars = s.toCharArray();
        }

        char[] decodeTable = RemoteView$ActionSetEmptyView.decodeTable;
        int decodeKey = RemoteView$ActionSetEmptyView.decodeKey;
        int i;
        char[] decodeChars;
        // This branch always returns, so the two loops below run only when useReverseDecode is
        // false; here keyStr must be non-null because keyBytes is read directly.
        if(useReverseDecode) {
            sIndexA = (sIndexB + 85) % 128;
            char[] decodeChars1 = new char[keyBytes.length];
            
            for(i = 0; i < decodeChars1.length; ++i) {
                int shift;
                int keyIndex;
                int keyValue;
                int tableValue;

                shift = mask;
                // Output index i takes key byte length-1-i, so the text comes out reversed: with
                // three key bytes, output 0 comes from byte 2.
                keyIndex = keyBytes.length - 1 - i;
                keyValue = keyBytes[keyIndex];

                tableValue = decodeTable[keyValue + shift];
                decodeChars1[i] = ((char)(tableValue - decodeKey));
                
                sIndexB = (sIndexA + 73) % 128;
            }
            return new String(decodeChars1);
        } 
        if(useDirectDecode) {
            decodeChars = new char[srcChars.length];
            for(i =0; i < srcChars.length;) {
                sIndexA = (sIndexB + 119) % 128;
                int targetValue = decodeTable[srcChars[srcChars.length - 1 - i] - mask]
                        - decodeKey;
                decodeChars[i] = (char)targetValue;
                
                i++;
            }
        } else {
            decodeChars = new char[ints.length];
            for(i = 0; i < ints.length; ++i) {
                sIndexA = (sIndexB + 73) % 128;
                decodeChars[i] = ((char)(decodeTable[ints[ints.length - 1 - i] - mask] - decodeKey));
            }
        }

        return new String(decodeChars);
    }
    
    private static boolean useDirectDecode = true;
    private static char[] decodeTable = {};
    private static int decodeKey = (int)0xED;
    
    private static boolean useReverseDecode = true;
    private int emptyViewId;
    private int targetViewId;

    /**
     * The target id is read before the empty view id, matching the order writeToParcel uses after
     * the tag, so both methods must change together.
     */
    RemoteView$ActionSetEmptyView(RemoteView remoteview, Parcel parcel) {
        super(remoteview);
        this.targetViewId = parcel.readInt();
        this.emptyViewId = parcel.readInt();
    }

    @Override
    protected final void initTag() {
        sIndexA = (sIndexB + 17) % 128;
        
        this.tag = 4;
    }

    @Override
    public void apply(View rootView, ViewGroup parent) throws UnsupportedEncodingException {
        
        View targetView;

        sIndexB = (sIndexA + 71) % 128;
        
        targetView = rootView.findViewById(this.targetViewId);

        AdapterView adapterView;
        // The instanceof test is also false for a null lookup, so a missing target and a target
        // that is not an AdapterView both end apply without changes.
        if(!(targetView instanceof AdapterView)) return;
        adapterView = (AdapterView)targetView;
        
        targetView = rootView.findViewById(this.emptyViewId);

        // A missing empty view leaves the adapter untouched; the decoded strings are interned and
        // not used.
        if(targetView == null) {

            sIndexB = (sIndexA + 65) % 128;
            
            decodeString(null, null, 127, "").intern();
            decodeString(null, null, 127, "").intern();
            
            return;
        }

        adapterView.setEmptyView(targetView);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        sIndexB = (sIndexA + 75) % 128;
        parcel.writeInt(this.tag);
        parcel.writeInt(this.targetViewId);
        parcel.writeInt(this.emptyViewId);
    }
}
