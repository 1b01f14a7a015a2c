/*
 * Wraps one share image as either a local path or a net URL. Each public constructor sets one
 * field and leaves the other null. The parcel form writes both strings, nulls included, so the
 * same state comes back.
 */
package com.talvenor.locker.function.share.core.shareparam;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * An image to share: a local file, or a net image that is downloaded before the share.
 */
public class ShareImage implements Parcelable {

    private String mLocalPath;
    private String mNetImageUrl;

    public ShareImage(File localFile) {
        // localFile must not be null; getAbsolutePath resolves a relative file against the process
        // working directory.
        this.mLocalPath = localFile.getAbsolutePath();
    }

    public ShareImage(String netImageUrl) {
        this.mNetImageUrl = netImageUrl;
    }

    protected ShareImage(Parcel in) {
        // The read order must match writeToParcel: local path first, then URL.
        this.mLocalPath = in.readString();
        this.mNetImageUrl = in.readString();
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLocalPath);
        dest.writeString(this.mNetImageUrl);
    }

    public static final Parcelable.Creator<ShareImage> CREATOR = new Parcelable.Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel source) {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };
}
