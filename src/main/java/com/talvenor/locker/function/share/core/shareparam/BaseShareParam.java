/*
 * Carries the common share fields and their parcel form. writeToParcel writes title, content and
 * target URL in that order, and the Parcel constructor reads them back in the same order, so a
 * subclass must call super first on both sides.
 */
package com.talvenor.locker.function.share.core.shareparam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields every share carries: title, text and the link it points to. Subclasses write their own
 * fields after these.
 */
public abstract class BaseShareParam implements Parcelable {

    protected String mTitle;
    protected String mContent;
    protected String mTargetUrl;

    public BaseShareParam() {
    }

    /**
     * Being abstract, this class has no CREATOR; each concrete subclass must supply its own.
     */
    protected BaseShareParam(Parcel in) {
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mTargetUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor, or the fields come
        // back swapped.
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        dest.writeString(this.mTargetUrl);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}
