// Stand-in for Minecraft's BlockPathTypes: the path type that the mod weighs.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER
}
