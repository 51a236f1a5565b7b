// Stand-in for Minecraft's Entity: position, motion, rotation, synced data and a level, with no blocks.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    protected final RandomSource f_19796_ = new RandomSource();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    /** Set by a caller, as no blocks are here to say so. */
    public boolean f_19798_;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private float xRot;
    private Component customName;
    private boolean isAddedToWorld;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    public void m_8119_() {
        this.f_19797_++;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Always true here, as nothing removes an entity in this stub; Minecraft returns false once it
     * is removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180.0F);
        float yaw = -yRot * ((float) Math.PI / 180.0F);
        float cosPitch = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cosPitch, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cosPitch);
    }

    public float m_20205_() {
        return type.width;
    }

    /**
     * Built from the type's fixed size, so a baby's smaller dimensions are not applied as they are
     * in Minecraft.
     */
    public AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + type.height, m_20189_() + half);
    }

    public double m_20280_(Entity other) {
        return other.position.m_82546_(position).m_82556_();
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** No blocks here to step up. */
    public void m_274367_(float maxUpStep) {
    }

    public boolean m_20072_() {
        return f_19798_;
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    /**
     * Puts the stack on the level's drops list instead of spawning an item entity, and keeps empty
     * stacks, which Minecraft skips.
     */
    public void m_19983_(ItemStack stack) {
        level.drops.add(stack);
    }

    public boolean isAddedToWorld() {
        return isAddedToWorld;
    }

    public void onAddedToWorld() {
        this.isAddedToWorld = true;
    }
}
