// Stand-in for Minecraft's PanicGoal: once hurt by an entity, the mob heads away from it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;

    public PanicGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean m_8036_() {
        return mob.m_21188_() != null;
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = mob.m_21188_();
        // Heads straight 5 blocks away from the attacker, where Minecraft's goal picks a random
        // nearby spot.
        Vec3 away = mob.m_20182_().m_82546_(attacker.m_20182_()).m_82541_().m_82490_(5.0D);
        mob.m_21573_().m_26519_(mob.m_20185_() + away.f_82479_, mob.m_20186_(), mob.m_20189_() + away.f_82481_, speedModifier);
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }
}
