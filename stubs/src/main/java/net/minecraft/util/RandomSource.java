// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    /**
     * Unseeded, so runs cannot be repeated, while Minecraft's RandomSource can be created from a
     * seed.
     */
    private final Random random = new Random();

    public double m_188500_() {
        return random.nextDouble();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
