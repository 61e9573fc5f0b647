package com.uc.addon.sdk.remote;

/**
 * 浏览器: 插件的事件接收类和扩展在 attach 时拿到它
 */
public interface Browser {
}
