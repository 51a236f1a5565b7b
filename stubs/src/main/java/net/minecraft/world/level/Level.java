// Stand-in for Minecraft's Level: a list of entities, ticked in turn; no blocks. A client-side level records its particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean f_46443_;
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<Vec3> particles = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (clazz.isInstance(entity) && entity.m_20191_().m_82381_(area) && filter.test(clazz.cast(entity))) found.add(clazz.cast(entity));
        }
        return found;
    }

    public void m_7106_(SimpleParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        // Only the position is recorded; the particle type and velocities are ignored, and a
        // server-side level keeps nothing.
        if (f_46443_) particles.add(new Vec3(x, y, z));
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_6084_()) entity.m_8119_();
        }
    }
}
