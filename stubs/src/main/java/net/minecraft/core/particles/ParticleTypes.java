// Stand-in for Minecraft's ParticleTypes: the particle that the mod adds.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();
}
