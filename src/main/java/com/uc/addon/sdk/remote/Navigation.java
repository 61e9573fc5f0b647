/*
 * Declares shortcut-entry operations: checking for an entry by name and url, and adding one, which
 * may throw UnsupportedEncodingException.
 */
package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.NavigationItem;

import java.io.UnsupportedEncodingException;

/**
 * 快捷入口类
 */
public interface Navigation {
    public boolean existItem(String name, String url);
    public void addItem(NavigationItem item) throws UnsupportedEncodingException;
}
