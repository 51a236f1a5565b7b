// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a class within follow range that passes the predicate.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final Predicate<LivingEntity> targetConditions;
    private LivingEntity target;

    /**
     * randomInterval, mustSee and mustReach are ignored: this searches on each call with no sight
     * or path check, unlike Minecraft.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> predicate) {
        super(mob);
        this.targetType = targetType;
        this.targetConditions = predicate;
    }

    @Override
    public boolean m_8036_() {
        double range = f_26135_.m_21133_(Attributes.f_22277_);
        target = f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().m_82400_(range),
                        e -> e != f_26135_ && e.m_6084_() && f_26135_.m_20280_(e) <= range * range && targetConditions.test(e))
                .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(target);
    }
}
