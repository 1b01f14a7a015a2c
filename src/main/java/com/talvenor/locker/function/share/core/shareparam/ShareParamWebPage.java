package com.talvenor.locker.function.share.core.shareparam;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamWebPage extends BaseShareParam {

    /**
     * Protected, so subclasses can set the thumbnail directly; the no-arg constructor leaves it
     * null.
     */
    protected ShareImage mThumb;

    public ShareParamWebPage() {
        super();
    }

    public ShareImage getThumb() {
        return mThumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields so the order matches the parcel constructor; a mismatch
        // would misread the parcel.
        dest.writeParcelable(this.mThumb, 0);
    }

    /**
     * Used by CREATOR to rebuild the object from a parcel, reading the base fields before the
     * thumbnail.
     */
    protected ShareParamWebPage(Parcel in) {
        super(in);
        this.mThumb = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamWebPage> CREATOR = new Parcelable.Creator<ShareParamWebPage>() {
        @Override
        public ShareParamWebPage createFromParcel(Parcel source) {
            return new ShareParamWebPage(source);
        }

        @Override
        public ShareParamWebPage[] newArray(int size) {
            return new ShareParamWebPage[size];
        }
    };
}
