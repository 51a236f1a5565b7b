// Stand-in for Minecraft's Player: a living entity with creative and spectator flags.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative;
    public boolean spectator;

    public Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }
}
