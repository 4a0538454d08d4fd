// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Four types only; Minecraft defines many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
}
