/*
 * Implements AbsImageDownloader's direct-download step by starting a DefaultImageDownLoadTask with
 * the given url, destination path and listener.
 */
package com.talvenor.locker.function.share.download;

/**
 * 分享图片默认下载器
 *
 */
public class DefaultImageDownloader extends AbsImageDownloader {

    @Override protected void downloadDirectly(String url, String destFilePath
            , IImageDownloader.OnImageDownloadListener listener) {

        DefaultImageDownLoadTask task = new DefaultImageDownLoadTask(url, destFilePath, listener);

        task.start();
    }
}
