// Plain stand-in for com.github.shchurov.particleview.Particle (no GL): one particle that ParticleView draws with a Canvas.
package com.github.shchurov.particleview;

public class Particle {
    /** Centre of the particle in view pixels. */
    public float x, y;
    /** Rotation in degrees. */
    public float rotation;
    public float scale = 1f;
    /** 0 (invisible) .. 1 (opaque). */
    public float alpha = 1f;
    /** Index of the texture in the TextureAtlas. */
    public int textureIndex;
}
