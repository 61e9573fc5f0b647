package com.uc.addon.sdk.remote.protocol;

/**
 * 快捷入口项
 */
public class NavigationItem {
}
