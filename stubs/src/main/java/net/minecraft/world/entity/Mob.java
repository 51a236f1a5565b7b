// Stand-in for Minecraft's Mob: a target, goal and target selectors, navigation and a look control.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Gives only these two, unlike Minecraft, which also adds its other living-entity
        // attributes.
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_) {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
            // No look or move control is ticked, so nothing here turns the mob toward what it is
            // told to look at.
            navigation.m_7638_();
        }
        super.m_8107_();
    }

    public boolean m_7327_(Entity target) {
        return target.m_6469_(new DamageSource(this), (float) m_21133_(Attributes.f_22281_));
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    /** No pathfinding here to weigh. */
    public void m_21441_(BlockPathTypes type, float malus) {
    }
}
