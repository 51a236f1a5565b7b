// Stand-in for Minecraft's PathNavigation: heads straight for a point or a followed entity, with no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final double REACHED = 0.5D;

    private final Mob mob;
    private Vec3 destination;
    private Entity followed;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.destination = new Vec3(x, y, z);
        this.followed = null;
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.followed = entity;
        return true;
    }

    public boolean m_26571_() {
        return destination == null;
    }

    public void m_26573_() {
        this.destination = null;
        this.followed = null;
    }

    public void m_7638_() {
        if (followed != null) destination = followed.m_20182_();
        if (destination == null) return;
        Vec3 to = destination.m_82546_(mob.m_20182_());
        if (to.m_165924_() < REACHED) {
            m_26573_();
            return;
        }
        // Sets horizontal motion outright to speed times the mob's f_22279_ value, with no pathing
        // round blocks and no move control easing it as in Minecraft.
        Vec3 step = new Vec3(to.f_82479_, 0.0D, to.f_82481_).m_82541_().m_82490_(speed * mob.m_21133_(Attributes.f_22279_));
        mob.m_20256_(new Vec3(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_));
    }

    public Vec3 getDestination() {
        return destination;
    }
}
