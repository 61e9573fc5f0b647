package com.uc.addon.sdk.remote;

public interface FileManager {
	public void openDirectory(String path);
}
