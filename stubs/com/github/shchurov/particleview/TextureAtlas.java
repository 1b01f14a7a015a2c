// Plain stand-in for com.github.shchurov.particleview.TextureAtlas (no GL): one bitmap holding every texture, with the region of each.
package com.github.shchurov.particleview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

public class TextureAtlas {
    private final Bitmap mBitmap;
    private final List<Rect> mRegions;

    public TextureAtlas(Bitmap bitmap, List<Rect> regions) {
        mBitmap = bitmap;
        mRegions = regions;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Rect getRegion(int textureIndex) {
        return mRegions.get(textureIndex);
    }
}
