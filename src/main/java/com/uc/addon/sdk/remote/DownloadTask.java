package com.uc.addon.sdk.remote;

/**
 * 下载任务 (字段及 Bundle 格式见 DownloadTaskv1)
 */
public class DownloadTask extends DownloadTaskv1 {
}
