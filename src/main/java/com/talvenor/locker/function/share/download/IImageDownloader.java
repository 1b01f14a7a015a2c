package com.talvenor.locker.function.share.download;

import android.content.Context;

import com.talvenor.locker.function.share.core.error.ShareException;

/**
 * image downloader
 *
 */
public interface IImageDownloader {

    /**
     * download image
     *
     * @param context      context
     * @param url          the url to download
     * @param userId       uid
     * @param listener     observer listener to notify
     */
    void download(Context context, String url, String userId,
                  OnImageDownloadListener listener) throws ShareException;

    /**
     * image download observer
     */
    interface OnImageDownloadListener {

        /**
         * download start
         */
        void onStart();

        /**
         * download success or download cached image success
         *
         * @param localPath the local path
         */
        void onSuccess(String localPath);

        /**
         * download failed or download cached image failed
         *
         * @param err error message
         */
        void onFailed(String err);
    }
}
