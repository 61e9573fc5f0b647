package com.uc.addon.sdk.remote;

/**
 * JS 扩展: 网页 JS 调用的方法以 EventJSExtensionCallback 到达
 */
public abstract class AbstractJSExtension extends AbstractEventReceiver {
}
