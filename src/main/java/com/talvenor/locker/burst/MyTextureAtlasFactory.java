/*
 * Supplies a particle view with a texture atlas, packed by the library's SimpleTextureAtlasPacker
 * from a fixed list of sixteen drawable resource ids.
 */
package com.talvenor.locker.burst;

import android.content.res.Resources;

import com.github.shchurov.particleview.SimpleTextureAtlasPacker;
import com.github.shchurov.particleview.TextureAtlas;
import com.github.shchurov.particleview.TextureAtlasFactory;

import java.util.Arrays;
import java.util.List;

//粒子爆炸
public class MyTextureAtlasFactory implements TextureAtlasFactory {
    private Resources resources;

    public MyTextureAtlasFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public TextureAtlas createTextureAtlas() {
        List<Integer> drawables = Arrays.asList(
                2130837871, 2130837872, 2130837879, 2130837880, 2130837881, 2130837882,
                2130837883, 2130837884, 2130837885, 2130837886, 2130837873, 2130837874,
                2130837875, 2130837876, 2130837877, 2130837878
        );

        SimpleTextureAtlasPacker packer = new SimpleTextureAtlasPacker();
        // A new packer and atlas are created on each call; nothing is cached between calls.
        return packer.pack(drawables, resources, 300, 300);
    }
}
