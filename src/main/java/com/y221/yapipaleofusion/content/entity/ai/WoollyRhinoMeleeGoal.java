package com.y221.yapipaleofusion.content.entity.ai;

import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * The rhino's melee attack. A passive calf never fights, and a busy charge moves the rhino
 * itself, so the goal does not run for either.
 */
public class WoollyRhinoMeleeGoal extends MeleeAttackGoal {

    private final WoollyRhinoEntity rhino;

    public WoollyRhinoMeleeGoal(WoollyRhinoEntity rhino, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(rhino, speedModifier, followingTargetEvenIfNotSeen);
        this.rhino = rhino;
    }

    @Override
    public boolean m_8036_() {
        return !this.rhino.isPassiveBaby() && !this.rhino.isChargeBusy() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return !this.rhino.isPassiveBaby() && !this.rhino.isChargeBusy() && super.m_8045_();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // The turn in place, intimidation, windup and recovery hold the rhino still.
        if (this.rhino.isMovementLockedForTurn()) this.rhino.m_21573_().m_26573_();
    }
}
