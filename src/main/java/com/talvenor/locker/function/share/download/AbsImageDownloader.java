package com.talvenor.locker.function.share.download;

import android.content.Context;

import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.function.share.core.BiliShare;

import java.io.File;

/**
 * Keeps each downloaded image in the share image folder under the MD5 of its URL, and downloads
 * only what is not there yet.
 */
public abstract class AbsImageDownloader implements IImageDownloader {

    @Override
    public void download(Context context, String url, String userId, OnImageDownloadListener listener) {
        File file = new File(BiliShare.getShareConfiguration().getImageCachePath(context), MD5Utils.getMD5String(url));
        if (file.exists()) {
            listener.onSuccess(file.getAbsolutePath());
        } else {
            downloadDirectly(url, file.getAbsolutePath(), listener);
        }
    }

    protected abstract void downloadDirectly(String url, String destFilePath, OnImageDownloadListener listener);
}
