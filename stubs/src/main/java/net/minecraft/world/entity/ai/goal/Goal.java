// Stand-in for Minecraft's Goal: one behaviour that a GoalSelector starts, ticks and stops; by default it never runs.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean m_8036_() {
        return false;
    }

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }
}
