// Stand-in for Minecraft's HurtByTargetGoal: targets the mob's last attacker, once for each hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1;

    public HurtByTargetGoal(Mob mob) {
        super(mob);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // Only checks that the attacker is alive, while Minecraft also tests the attacker against
        // its targeting conditions.
        return attacker != null && attacker.m_6084_() && f_26135_.m_21213_() != timestamp;
    }

    @Override
    public void m_8056_() {
        timestamp = f_26135_.m_21213_();
        f_26135_.m_6710_(f_26135_.m_21188_());
    }
}
