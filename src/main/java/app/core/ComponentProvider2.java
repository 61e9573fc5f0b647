/*
 * Exposes the SDK configuration, network state, storage component and an AdRequest2 from
 * getFileStore.
 */
package app.core;
import androidx.work.impl.constraints.NetworkState;

public interface ComponentProvider2 {
    SdkConfig getSdkConfig();
    NetworkState getNetworkState();
    StorageComponent getStorage();

    public AdRequest2 getFileStore();
}
