// Stand-in for Minecraft's Items: the items that the mod names.
package net.minecraft.world.item;

/**
 * Bare unregistered items with no properties, unlike Minecraft's registered ones.
 */
public class Items {
    public static final Item f_151079_ = new Item();
    public static final Item f_41874_ = new Item();
    public static final Item f_41935_ = new Item();
    public static final Item f_42262_ = new Item();
    public static final Item f_42276_ = new Item();
    public static final Item f_42404_ = new Item();
    public static final Item f_42405_ = new Item();
    public static final Item f_42500_ = new Item();
    public static final Item f_42579_ = new Item();
}
