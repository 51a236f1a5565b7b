// Stand-in for Minecraft's Attribute: identifies one attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
