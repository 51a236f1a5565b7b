// Stand-in for Minecraft's LivingEntity: attributes, health, hurt and death, head and body yaw, and moving by its motion.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    /** Ground friction, as the game slows a mob standing on a plain block. */
    private static final double FRICTION = 0.6D * 0.91D;

    public float f_20883_;
    private float yHeadRot;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = Objects.requireNonNull(DefaultAttributes.m_22297_(type), "No attributes registered for the entity type");
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        this.health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_8107_();
    }

    /** Moves the entity by its motion, which friction then slows; as in the game, a motion below 0.003 stops. */
    public void m_8107_() {
        // Every axis, y too, shrinks by the same ground friction and nothing pulls down: there is
        // no gravity here.
        Vec3 motion = new Vec3(stop(m_20184_().f_82479_), stop(m_20184_().f_82480_), stop(m_20184_().f_82481_));
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        m_20256_(motion.m_82490_(FRICTION));
    }

    private static double stop(double motion) {
        return Math.abs(motion) < 0.003D ? 0.0D : motion;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No invulnerability ticks or armour here: each hit takes its full amount, where Minecraft
        // ignores weaker hits for a short time after one.
        if (!m_6084_()) return false;
        this.health = Math.max(0.0F, health - amount);
        if (source.m_7639_() instanceof LivingEntity attacker) {
            // Never cleared here; Minecraft forgets the attacker after 100 ticks or once it dies.
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = f_19797_;
        }
        if (health <= 0.0F) m_7472_(source, 0, true);
        return true;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public boolean m_6084_() {
        return health > 0.0F;
    }

    public boolean m_6162_() {
        return false;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).m_22135_();
    }

    public float m_6080_() {
        return yHeadRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }
}
