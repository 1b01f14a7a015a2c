// Plain stand-in for com.github.shchurov.particleview.ParticleSystem (no GL): the particles a ParticleView draws, moved on each frame.
package com.github.shchurov.particleview;

import java.util.List;

public interface ParticleSystem {
    List<? extends Particle> getParticles();

    /** Moves the particles on by timeDelta seconds. */
    void update(double timeDelta);
}
