// Stand-in for Minecraft's TemptGoal: never runs here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    public TemptGoal(Mob mob, double speedModifier, Ingredient items, boolean canScare) {
    }
}
