// Plain stand-in for com.github.shchurov.particleview.TextureAtlasFactory (no GL): builds the atlas a ParticleView draws from.
package com.github.shchurov.particleview;

public interface TextureAtlasFactory {
    TextureAtlas createTextureAtlas();
}
