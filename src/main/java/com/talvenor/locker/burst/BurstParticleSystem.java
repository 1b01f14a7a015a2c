/*
 * Holds the particles for a particle view: addBurst queues points under a lock, and each update
 * turns queued points into particles, then moves, fades and culls all of them. getParticles
 * returns the same list that update changes.
 */
package com.talvenor.locker.burst;

import com.github.shchurov.particleview.Particle;
import com.github.shchurov.particleview.ParticleSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 粒子爆炸: addBurst 记下爆炸点 (可在任意线程调用), 下一次 update 在该点生成一批粒子,
 * 粒子带随机速度和旋转向外飞散, 受重力下落, 在 LIFE_TIME 秒内淡出后移除.
 */
public class BurstParticleSystem implements ParticleSystem {

    private static final int PARTICLES_PER_BURST = 100;
    private static final int TEXTURE_COUNT = 16;// MyTextureAtlasFactory 的纹理数
    private static final double LIFE_TIME = 2;// 秒
    private static final float GRAVITY = 600;// 像素/秒²

    /**
     * Locked on itself because addBurst and update can run on different threads; mParticles is
     * changed only inside update.
     */
    private final List<float[]> mPendingBursts = new ArrayList<>();
    private final List<BurstParticle> mParticles = new ArrayList<>();
    private final Random mRandom = new Random();

    public void addBurst(float x, float y) {
        synchronized (mPendingBursts) {
            mPendingBursts.add(new float[]{x, y});
        }
    }

    @Override
    public List<? extends Particle> getParticles() {
        return mParticles;
    }

    @Override
    public void update(double timeDelta) {
        synchronized (mPendingBursts) {
            // Each queued point yields 100 particles, so two bursts in one frame add 200.
            for (float[] burst : mPendingBursts) {
                for (int i = 0; i < PARTICLES_PER_BURST; i++) {
                    mParticles.add(newParticle(burst[0], burst[1]));
                }
            }
            mPendingBursts.clear();
        }
        float dt = (float) timeDelta;
        Iterator<BurstParticle> it = mParticles.iterator();
        while (it.hasNext()) {
            BurstParticle p = it.next();
            // Particles spawned in this same call also take this step.
            p.life += timeDelta;
            if (p.life >= LIFE_TIME) {
                it.remove();
                continue;
            }
            // Position moves with the old velocity before gravity is added; at 600 px/s² a 0.016 s
            // frame adds 9.6 px/s of downward speed.
            p.x += p.vx * dt;
            p.y += p.vy * dt;
            p.vy += GRAVITY * dt;
            p.rotation += p.vRotation * dt;
            // Linear fade: life 0.5 s gives alpha 0.75, and 1.5 s gives 0.25.
            p.alpha = (float) (1 - p.life / LIFE_TIME);
        }
    }

    private BurstParticle newParticle(float x, float y) {
        BurstParticle p = new BurstParticle();
        double angle = mRandom.nextDouble() * 2 * Math.PI;
        // Speed lies between 200 and 800 px/s; below, spin lies between -360 and 360 degrees per
        // second and scale between 0.5 and 1.5.
        float speed = 200 + mRandom.nextFloat() * 600;
        p.x = x;
        p.y = y;
        p.vx = (float) Math.cos(angle) * speed;
        p.vy = (float) Math.sin(angle) * speed;
        p.rotation = mRandom.nextFloat() * 360;
        p.vRotation = (mRandom.nextFloat() - 0.5f) * 720;
        p.scale = 0.5f + mRandom.nextFloat();
        p.textureIndex = mRandom.nextInt(TEXTURE_COUNT);
        return p;
    }

    private static class BurstParticle extends Particle {
        float vx, vy, vRotation;
        double life;
    }
}
