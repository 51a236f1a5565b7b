// Stand-in for Minecraft's GoalSelector: goals by priority, without flags, so every goal that can run does.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record WrappedGoal(int priority, Goal goal) {
    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    /**
     * Checks every goal's start and stop on each call, where Minecraft's mob does so only every
     * other tick.
     */
    public void m_25373_() {
        for (WrappedGoal wrapped : goals) {
            Goal goal = wrapped.goal();
            if (running.contains(goal) && !goal.m_8045_()) {
                running.remove(goal);
                goal.m_8041_();
            } else if (!running.contains(goal) && goal.m_8036_()) {
                running.add(goal);
                goal.m_8056_();
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (running.contains(wrapped.goal())) wrapped.goal().m_8037_();
        }
    }
}
