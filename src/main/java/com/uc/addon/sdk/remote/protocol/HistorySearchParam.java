package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

/**
 * 历史记录搜索条件, 作为 SimpleArg 的值传给浏览器
 */
public class HistorySearchParam implements Serializable {
}
