/*
 * Share parameter carrying one image, parcelled after the base class fields so it can travel
 * between Android components.
 */
package com.talvenor.locker.function.share.core.shareparam;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamImage extends BaseShareParam {

    private ShareImage mImage;

    public ShareParamImage() {
        super();
    }

    /**
     * Null on instances built with the no-arg constructor, which leaves mImage unset.
     */
    public ShareImage getImage() {
        return mImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The image must be written after the base fields, in the same order the parcel
        // constructor reads them; changing one side alone misreads every later value.
        dest.writeParcelable(this.mImage, 0);
    }

    /**
     * Used by CREATOR. The base fields are read first, then the image, resolved with ShareImage's
     * class loader.
     */
    protected ShareParamImage(Parcel in) {
        super(in);
        this.mImage = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamImage> CREATOR = new Parcelable.Creator<ShareParamImage>() {
        @Override
        public ShareParamImage createFromParcel(Parcel source) {
            return new ShareParamImage(source);
        }

        @Override
        public ShareParamImage[] newArray(int size) {
            return new ShareParamImage[size];
        }
    };
}
