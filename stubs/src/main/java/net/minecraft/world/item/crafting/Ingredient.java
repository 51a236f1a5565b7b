// Stand-in for Minecraft's Ingredient: nothing here tests items against it.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;

public class Ingredient {
    public static Ingredient m_43929_(Item... items) {
        return new Ingredient();
    }
}
