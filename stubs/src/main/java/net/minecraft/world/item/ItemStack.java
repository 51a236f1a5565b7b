// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }
}
