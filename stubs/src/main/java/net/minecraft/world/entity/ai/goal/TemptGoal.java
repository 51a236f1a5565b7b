// Stand-in for Minecraft's TemptGoal: keeps its arguments and never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final Ingredient items;
    private final boolean canScare;

    public TemptGoal(Mob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
