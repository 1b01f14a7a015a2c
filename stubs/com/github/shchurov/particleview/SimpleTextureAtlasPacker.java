// Plain stand-in for com.github.shchurov.particleview.SimpleTextureAtlasPacker (no GL): draws each drawable, scaled to fit, into one cell of a square grid on a width x height bitmap.
package com.github.shchurov.particleview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays drawables on a near-square grid: five on 300x200 give three columns, two rows and 100x100
 * cells; each region starts at its cell corner, shrunk to fit, never enlarged.
 */
public class SimpleTextureAtlasPacker {

    public TextureAtlas pack(List<Integer> drawableIds, Resources resources, int width, int height) {
        int columns = (int) Math.ceil(Math.sqrt(drawableIds.size()));
        int rows = (drawableIds.size() + columns - 1) / columns;
        int cellW = width / columns;
        int cellH = height / rows;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<Rect> regions = new ArrayList<>();
        for (int i = 0; i < drawableIds.size(); i++) {
            Drawable drawable = resources.getDrawable(drawableIds.get(i));
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : cellW;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : cellH;
            float scale = Math.min(1f, Math.min((float) cellW / w, (float) cellH / h));
            int left = (i % columns) * cellW;
            int top = (i / columns) * cellH;
            Rect region = new Rect(left, top, left + Math.round(w * scale), top + Math.round(h * scale));
            drawable.setBounds(region);
            drawable.draw(canvas);
            regions.add(region);
        }
        return new TextureAtlas(bitmap, regions);
    }
}
