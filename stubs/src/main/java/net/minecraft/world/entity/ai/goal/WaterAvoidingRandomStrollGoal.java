// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: keeps its arguments and never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
