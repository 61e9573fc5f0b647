/*
 * Event 1200 hands a captured image's file path back to the host. The path is packed into a
 * CameraCallbackArg bundle and passed to the IValueCallback given at construction.
 */
package com.uc.addon.sdk.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.CameraCallbackArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

public class EventCamera implements EventBase{
    private IValueCallback callback;
    EventCamera(IValueCallback callback){
        this.callback = callback;
    }
	@Override
	public int getEventId() {
		return 1200;
	}
    
	public void setCaptureImagePath(String path){
		CameraCallbackArg arg = new CameraCallbackArg();
		arg.bitmapPath = path;
		
		Bundle bundle = new Bundle();
		arg.toBundle(bundle);
		
		// A failed remote call is only printed, so the caller never learns the path was not
		// delivered.
		try {
			callback.onReceiveValue(bundle);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
