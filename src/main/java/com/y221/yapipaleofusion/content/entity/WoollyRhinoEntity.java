/*
 * Runs a woolly rhino mob whose server tick drives an aggression state machine (CALM, ALERT,
 * THREATENING, COMMITTED, POST_AGGRO) from a set of tick counters that decay each tick. Taking a
 * new target can start a standing intimidation, which can lead into a charge that moves through
 * windup, active and recovery phases. The server writes the results into synced data, and the
 * client tick and the GeckoLib animation controllers read only that data to draw particles and
 * choose animations. A separate AI step turns the body toward the target and holds the rhino in
 * place while it turns, intimidates, winds up or recovers. Babies drop all aggression each tick,
 * flee when hurt and rally nearby adults.
 */
package com.y221.yapipaleofusion.content.entity;

import com.y221.yapipaleofusion.content.entity.ai.WoollyRhinoMeleeGoal;
import com.y221.yapipaleofusion.registry.EntityRegistry;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WoollyRhinoEntity extends Animal implements GeoEntity {

    /* ================= AGGRO STATE ================= */
    private enum AggroState {
        CALM,
        ALERT,
        THREATENING,
        COMMITTED,
        POST_AGGRO
    }

    /**
     * A charge moves from NONE to WINDUP to ACTIVE to RECOVERY and back to NONE. The phase is
     * saved by constant name, so renaming a constant makes older saves load as NONE.
     */
    private enum ChargePhase {
        NONE,
        WINDUP,
        ACTIVE,
        RECOVERY
    }

    /* ================= ATTRIBUTES ================= */
    private static final UUID ANGRY_SPEED_ID = UUID.fromString("8f7c1c1a-4f6a-4e38-9c5d-6c9c0ff6e2a1");
    private static final UUID CHARGE_SPEED_ID = UUID.fromString("3a1c2d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e");

    /**
     * Added to the base 0.18 given in createAttributes, this gives 0.249 while the rhino is in any
     * non-CALM state outside an active charge.
     */
    private static final AttributeModifier ANGRY_SPEED_BOOST =
            new AttributeModifier(ANGRY_SPEED_ID, "angry speed", 0.069, AttributeModifier.Operation.ADDITION);

    /**
     * During an active charge the angry boost is removed, so the value becomes 0.18 + 0.161 =
     * 0.341 and the two boosts never stack.
     */
    private static final AttributeModifier CHARGE_SPEED_BOOST =
            new AttributeModifier(CHARGE_SPEED_ID, "charge speed", 0.161, AttributeModifier.Operation.ADDITION);

    /* ================= SYNCED DATA ================= */
    private static final EntityDataAccessor<Boolean> DATA_ANGRY =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The name check sets this, and it picks which loot table m_7472_ uses.
     */
    private static final EntityDataAccessor<Boolean> DATA_CORN =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The server tick writes 0 here whenever the value differs, and 0 is the only value the shown
     * code ever stores.
     */
    private static final EntityDataAccessor<Integer> DATA_BLINK_TICKS =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135028_);

    /**
     * True from the start of an intimidation until its counter runs out. The client uses it for
     * dust particles and the idle animation, and the AI step uses it to lock movement.
     */
    private static final EntityDataAccessor<Boolean> DATA_INTIMIDATING =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * True only during the ACTIVE charge phase. Windup and recovery keep it false.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135035_);

    /* ================= Aggression sync ================= */
    private static final EntityDataAccessor<Integer> DATA_AGGRO_STATE =
            SynchedEntityData.m_135353_(WoollyRhinoEntity.class, EntityDataSerializers.f_135028_);

    /* ================= NAME CHECK ================= */
    private static final Set<String> CORN_NAMES = Set.of("BOGDAN", "BOHDAN", "CORN", "KUKURUZA", "BADUN");

    /**
     * This counter and the other tick counters below are decremented once per server tick down to
     * 0, and each counter that is still above 0 holds the aggression state it feeds.
     */
    private int angryTicks = 0;
    /**
     * While this is above 0, the grudge target goal may pick the player whose UUID is in
     * grudgeTarget. When it reaches 0, the server tick clears that UUID.
     */
    private int grudgeTicks = 0;
    private UUID grudgeTarget = null;

    private int intimidateTicks = 0;
    private int intimidateCooldown = 0;

    private int alertTicks = 0;
    private int threateningTicks = 0;
    private int postAggroTicks = 0;

    private int chargeCooldown = 0;
    private ChargePhase chargePhase = ChargePhase.NONE;
    private int chargeWindupTicks = 0;
    private int chargeRecoveryTicks = 0;
    /**
     * Kept apart from the current target, so that the charge and computeDesiredBodyYaw follow the
     * creature the charge began on.
     */
    private LivingEntity chargeTarget = null;

    /**
     * Counts the ticks in a row that the target spends beyond 30 blocks. It resets when the target
     * comes back in range.
     */
    private int distantTargetTicks = 0;
    private int nextBlinkAt = -1;

/**
 * Stores the ordinal in synced data, so the client sees the same state the server computed.
 */
private void setAggroState(AggroState state) {
    this.f_19804_.m_135381_(DATA_AGGRO_STATE, state.ordinal());
}

/**
 * Clamps the raw synced int before indexing, so a bad value cannot go out of bounds. For example,
 * 7 is clamped to 4 and gives POST_AGGRO, and -1 is clamped to 0 and gives CALM.
 */
private AggroState getAggroState() {
    int raw = this.f_19804_.m_135370_(DATA_AGGRO_STATE);
    raw = Mth.m_14045_(raw, 0, AggroState.values().length - 1);
    return AggroState.values()[raw];
}
    /**
     * A stopped rhino that wants to move starts turning in place when its target yaw is more than
     * 45 degrees off. It stops once it is within 12 degrees.
     */
    private static final float TURN_STOP_THRESHOLD = 45.0F;
    private static final float TURN_READY_THRESHOLD = 12.0F;

    /**
     * Degrees of turn per AI step. At 2.25, closing a 90 degree gap to within 12 degrees takes
     * about 35 steps. At the windup rate of 6, it takes 13 steps.
     */
    private static final float STAND_TURN_RATE = 2.25F;
    private static final float CHARGE_WINDUP_TURN_RATE = 6.0F;

    /**
     * While moving, the per-step turn limit falls from 3.5 degrees at rest to 1.2 degrees at a
     * horizontal speed of 0.20 or more. This makes turns at speed wide arcs.
     */
    private static final float ARC_TURN_MAX_SLOW = 3.5F;
    private static final float ARC_TURN_MAX_FAST = 1.2F;
    private static final double ARC_SPEED_FAST = 0.20D;

    private static final int INTIMIDATE_DURATION = 40;
    private static final int INTIMIDATE_COOLDOWN = 200;

    /**
     * A charge only starts against a target between 6 and 18 blocks away, after 30 ticks of
     * windup, and not again for 120 ticks after a hit.
     */
    private static final int CHARGE_WINDUP = 30;
    private static final int CHARGE_COOLDOWN = 120;
    private static final double CHARGE_MIN_DIST = 6.0D;
    private static final double CHARGE_MAX_DIST = 18.0D;

    /**
     * Set by the AI step and exposed through getters, presumably for the renderer. They are not
     * synced, so they only change on the side that runs the AI step.
     */
    private boolean isTurningInPlace = false;
    private float turnDirection = 0.0F;
    private boolean movementLockedForTurn = false;

    private int nextSnortAt = -1;
    /**
     * The client tick compares the current angry flag with this one to catch the tick on which the
     * rhino first becomes angry.
     */
    private boolean wasClientAngry = false;

    /**
     * The last trimmed custom name checked. The synced flag is written only when the name differs
     * from this.
     */
    private String lastNameSeen = "";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WoollyRhinoEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F);
        this.m_21441_(BlockPathTypes.WATER, 8.0F);
    }

    /**
     * Base attribute values for the type. The speed modifiers act on Attributes.f_22279_, whose
     * base here is 0.18.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.18D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22278_, 0.9D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ANGRY, false);
        this.f_19804_.m_135372_(DATA_CORN, false);
        this.f_19804_.m_135372_(DATA_BLINK_TICKS, 0);
        this.f_19804_.m_135372_(DATA_INTIMIDATING, false);
        this.f_19804_.m_135372_(DATA_CHARGING, false);

        this.f_19804_.m_135372_(DATA_AGGRO_STATE, AggroState.CALM.ordinal());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The same m_6162_ test splits reactions: only a baby rhino panics, and only the others
        // fight back.
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.35D) {
            @Override public boolean m_8036_() { return WoollyRhinoEntity.this.m_6162_() && super.m_8036_(); }
            @Override public boolean m_8045_() { return WoollyRhinoEntity.this.m_6162_() && super.m_8045_(); }
        });

        // The melee goal comes after the baby-only panic goal and before breeding, so a fighting
        // adult does not stop to breed.
        this.f_21345_.m_25352_(2, new WoollyRhinoMeleeGoal(this, 1.44D, true));

        this.f_21345_.m_25352_(3, new BreedGoal(this, 1.0D));
        // Tempts with the same item that m_6898_ accepts for breeding.
        this.f_21345_.m_25352_(4, new TemptGoal(this, 1.1D, Ingredient.m_43929_(Items.f_151079_), false));
        this.f_21345_.m_25352_(5, new FollowParentGoal(this, 1.05D));

        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.54D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override public boolean m_8036_() { return !WoollyRhinoEntity.this.m_6162_() && super.m_8036_(); }
            @Override public boolean m_8045_() { return !WoollyRhinoEntity.this.m_6162_() && super.m_8045_(); }
        });

        // Only an adult with a live grudge (grudgeTicks above 0) picks a player, and only the
        // player whose UUID matches grudgeTarget.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                p -> !this.m_6162_() && this.grudgeTarget != null && this.grudgeTicks > 0 && p.m_20148_().equals(this.grudgeTarget)));
    }

    /**
     * A baby rhino never keeps a target. An adult taking a new, different target with
     * intimidation off cooldown and no charge running starts a 40-tick intimidation and arms the
     * 200-tick cooldown.
     */
    @Override
    public void m_6710_(LivingEntity target) {
        // Clears any target on a baby even when a goal or notifyAdults tries to set one.
        if (this.m_6162_()) {
            super.m_6710_(null);
            this.distantTargetTicks = 0;
            return;
        }

        // The old target is read before the super call replaces it, so the check below can tell a
        // new target from a repeated one.
        LivingEntity old = this.m_5448_();
        super.m_6710_(target);
        
        if (target == null) {
            this.distantTargetTicks = 0;
        }

        // Only the server runs the aggression bookkeeping. Clearing the target (null) only resets
        // the distance counter.
        if (!this.m_9236_().f_46443_ && target != null) {
            this.angryTicks = Math.max(this.angryTicks, 60);
            this.nextBlinkAt = -1;

            // This compares references, so setting the same target again does not restart
            // intimidation. The 200-tick cooldown also blocks a new intimidation while the old one
            // counts down.
            if (old != target && this.intimidateCooldown <= 0 && this.chargePhase == ChargePhase.NONE) {
                this.threateningTicks = Math.max(this.threateningTicks, 30);
                this.intimidateTicks = INTIMIDATE_DURATION;
                this.intimidateCooldown = INTIMIDATE_COOLDOWN;
                this.f_19804_.m_135381_(DATA_INTIMIDATING, true);
                setAggroState(AggroState.THREATENING);
            }
        }
    }

    /**
     * When hurt, a baby rhino rallies adults within 18 blocks and runs. An adult holds a
     * 600-tick grudge against the attacker's UUID and scatters nearby calves.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The extra reactions run only when the damage was accepted and only on the server.
        boolean result = super.m_6469_(source, amount);
        if (result && !this.m_9236_().f_46443_) {
            Entity attacker = source.m_7639_();
            if (attacker instanceof LivingEntity living) {
                if (this.m_6162_()) {
                    notifyAdults(living);
                    fleeFromThreat(living, 10.0D, 1.45D);
                    // A baby returns right after rallying adults and fleeing, so it never sets a
                    // grudge or sends calves running.
                    return true;
                } else {
                    // The grudge is stored as a UUID, so the grudge target goal can find the
                    // attacker again later.
                    this.grudgeTarget = living.m_20148_();
                    this.grudgeTicks = 600;
                    this.angryTicks = Math.max(this.angryTicks, 140);

                    this.threateningTicks = Math.max(this.threateningTicks, 40);
                    setAggroState(AggroState.THREATENING);

                    notifyCalves(living);
                }
            }
        }
        return result;
    }

    /**
     * Searches a box grown by 18 blocks. Each adult found gets a grudge of at least 600 ticks.
     * Only an adult with no current target is pointed at the threat, so an adult already fighting
     * keeps its target.
     */
    private void notifyAdults(LivingEntity threat) {
        AABB area = this.m_20191_().m_82400_(18.0D);
        List<WoollyRhinoEntity> adults = this.m_9236_().m_6443_(WoollyRhinoEntity.class, area,
                e -> !e.m_6162_() && e != this);
        for (WoollyRhinoEntity adult : adults) {
            adult.grudgeTarget = threat.m_20148_();
            adult.grudgeTicks = Math.max(adult.grudgeTicks, 600);
            adult.angryTicks = Math.max(adult.angryTicks, 120);
            if (adult.m_5448_() == null) adult.m_6710_(threat);
        }
    }

    /**
     * Runs straight away from the threat, on the horizontal plane, to a point the given distance
     * off at the same height. For example, a threat 3 blocks east of a calf with distance 10 sends
     * it to a point 10 blocks west.
     */
    private void fleeFromThreat(LivingEntity threat, double distance, double speed) {
        Vec3 fleeDir = this.m_20182_().m_82546_(threat.m_20182_());
        // When the two positions all but match, the direction would be zero, so a random
        // horizontal direction stands in before normalising.
        if (fleeDir.m_82556_() < 1.0E-6D) fleeDir = new Vec3(this.f_19796_.m_188500_() - 0.5D, 0.0D, this.f_19796_.m_188500_() - 0.5D);
        fleeDir = fleeDir.m_82541_();
        this.m_21573_().m_26519_(this.m_20185_() + fleeDir.f_82479_ * distance, this.m_20186_(), this.m_20189_() + fleeDir.f_82481_ * distance, speed);
    }

    /**
     * Calves within 12 blocks run 8 blocks away from the threat at speed 1.4.
     */
    private void notifyCalves(LivingEntity threat) {
        AABB area = this.m_20191_().m_82400_(12.0D);
        List<WoollyRhinoEntity> calves = this.m_9236_().m_6443_(WoollyRhinoEntity.class, area,
                e -> e.m_6162_() && e != this);
        for (WoollyRhinoEntity calf : calves) calf.fleeFromThreat(threat, 8.0D, 1.4D);
    }

    /**
     * Called every 20 ticks. Only an adult with no target and no charge reacts. The first calf
     * whose nearest listed player qualifies decides the outcome, and the loop then stops.
     */
    private void checkCalfProtection() {
        if (this.m_6162_() || this.m_5448_() != null || isChargeBusy()) return;
        AABB area = this.m_20191_().m_82400_(10.0D);
        List<WoollyRhinoEntity> calves = this.m_9236_().m_6443_(WoollyRhinoEntity.class, area,
                e -> e.m_6162_() && e != this);
        if (calves.isEmpty()) return;

        for (WoollyRhinoEntity calf : calves) {
            AABB calfArea = calf.m_20191_().m_82400_(6.0D);
            List<Player> threats = this.m_9236_().m_6443_(Player.class, calfArea,
                    p -> !p.m_7500_() && !p.m_5833_());
            if (!threats.isEmpty()) {
                // Takes the first player in the query result, which need not be the closest one.
                Player player = threats.get(0);
                // Distances are squared: under 9 means within 3 blocks, so the rhino takes the
                // player as its target. Under 36 means within 6 blocks, so it only goes on alert
                // and watches the player. A player in a corner of the search box can be farther
                // than 6 blocks, and then that calf triggers nothing.
                if (player.m_20280_(calf) < 9.0D) {
                    this.alertTicks = Math.max(this.alertTicks, 30);
                    this.threateningTicks = Math.max(this.threateningTicks, 25);
                    setAggroState(AggroState.THREATENING);
                    this.m_6710_(player);
                    break;
                } else if (player.m_20280_(calf) < 36.0D) {
                    this.alertTicks = Math.max(this.alertTicks, 50);
                    setAggroState(AggroState.ALERT);
                    this.m_21563_().m_24960_(player, 20.0F, 20.0F);
                    break;
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Checks the name on the first tick and then every 20 ticks, rather than on every tick.
        if (!this.m_9236_().f_46443_ && (this.f_19797_ == 1 || (this.f_19797_ % 20) == 0)) {
            String current = this.m_8077_() ? this.m_7770_().getString().trim() : "";
            if (!current.equals(this.lastNameSeen)) {
                this.lastNameSeen = current;
                // The name set holds uppercase entries, so upper-casing the trimmed name makes the
                // match case-insensitive.
                boolean isCorn = !current.isEmpty() && CORN_NAMES.contains(current.toUpperCase());
                this.f_19804_.m_135381_(DATA_CORN, isCorn);
            }
        }

        if (!this.m_9236_().f_46443_) {
            serverTick();
        } else {
            clientTick();
        }
    }

    /**
     * The order matters. It drops a dead target, counts down the timers, expires the grudge, drops
     * a target that stays far away, then runs personal space, state, intimidation and charge
     * steps. Only then does it publish the angry flag and the speed boost, so they reflect this
     * tick's final state.
     */
    private void serverTick() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            // Clears the target through the parent method. For an adult, the override would only
            // reset the distance counter for a null target anyway.
            super.m_6710_(null);
            this.distantTargetTicks = 0;
            currentTarget = null;
        }

        if (this.angryTicks > 0) this.angryTicks--;
        if (this.grudgeTicks > 0) this.grudgeTicks--;
        if (this.intimidateCooldown > 0) this.intimidateCooldown--;
        if (this.chargeCooldown > 0) this.chargeCooldown--;

        if (this.alertTicks > 0) this.alertTicks--;
        if (this.threateningTicks > 0) this.threateningTicks--;
        if (this.postAggroTicks > 0) this.postAggroTicks--;

        if (this.grudgeTicks <= 0) this.grudgeTarget = null;

        LivingEntity target = this.m_5448_();
        if (target != null) {
            // 30 blocks squared is 900. The target is dropped once more than 140 ticks in a row
            // pass beyond that range.
            if (this.m_20280_(target) > (30.0D * 30.0D)) {
                this.distantTargetTicks++;
                if (this.distantTargetTicks > 140) {
                    super.m_6710_(null);
                    this.distantTargetTicks = 0;
                }
            } else {
                this.distantTargetTicks = 0;
            }
        } else {
            this.distantTargetTicks = 0;
        }

        // A baby rhino resets every synced aggression flag and cancels any charge each tick
        // before the aggression steps can run.
        if (this.m_6162_()) {
            this.f_19804_.m_135381_(DATA_ANGRY, false);
            this.f_19804_.m_135381_(DATA_BLINK_TICKS, 0);
            this.f_19804_.m_135381_(DATA_INTIMIDATING, false);
            this.f_19804_.m_135381_(DATA_CHARGING, false);

            setAggroState(AggroState.CALM);

            cancelCharge();
            return;
        }

        checkPersonalSpace();
        updateAggroState();
        updateIntimidation();
        updateCharge();

        // Calf protection runs after updateAggroState, so any state it sets lasts until the next
        // tick recomputes the state from the counters.
        if (this.f_19797_ % 20 == 0) checkCalfProtection();

        // Any non-CALM state counts as angry, ALERT included.
        boolean angryNow = getAggroState() != AggroState.CALM;
        this.f_19804_.m_135381_(DATA_ANGRY, angryNow);
        // The angry boost is removed during the ACTIVE phase, where the charge boost applies
        // instead.
        applySpeedModifier(ANGRY_SPEED_ID, ANGRY_SPEED_BOOST, angryNow && this.chargePhase != ChargePhase.ACTIVE);

        if (this.f_19804_.m_135370_(DATA_BLINK_TICKS) != 0) {
            this.f_19804_.m_135381_(DATA_BLINK_TICKS, 0);
        }
        this.nextBlinkAt = -1;
    }

    /**
     * Looks at players within an 8-block box. A player 3 blocks or closer is taken as the target.
     * A player within 6 blocks and in front of the body only raises alert and draws the rhino's
     * gaze.
     */
    private void checkPersonalSpace() {
        if (this.m_6162_() || isChargeBusy()) return;
        AABB area = this.m_20191_().m_82400_(8.0D);
        List<Player> nearby = this.m_9236_().m_6443_(Player.class, area, p -> !p.m_7500_() && !p.m_5833_());
        if (nearby.isEmpty()) return;

        Player closest = null;
        double best = Double.MAX_VALUE;
        for (Player p : nearby) {
            double d = this.m_20280_(p);
            if (d < best) { best = d; closest = p; }
        }
        if (closest == null) return;

        double dist = Math.sqrt(best);
        Vec3 to = closest.m_20182_().m_82546_(this.m_20182_());
        Vec3 forward = forwardFromBodyYaw();
        Vec3 flatTo = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
        if (flatTo.m_82556_() > 1.0E-6D) flatTo = flatTo.m_82541_();
        // The dot product of the unit facing vector and the unit direction to the player. Above
        // 0.20 means within about 78 degrees of straight ahead.
        double frontalDot = flatTo.m_82556_() > 1.0E-6D ? forward.m_82526_(flatTo) : 0.0D;

        if (dist <= 3.0D) {
            if (this.m_5448_() == null) this.m_6710_(closest);
            this.threateningTicks = Math.max(this.threateningTicks, 30);
            this.angryTicks = Math.max(this.angryTicks, 80);
            setAggroState(AggroState.THREATENING);
            return;
        }

        if (dist <= 6.0D && frontalDot > 0.20D) {
            this.alertTicks = Math.max(this.alertTicks, 40);
            // Raises CALM to ALERT but leaves a higher state as it is.
            if (getAggroState() == AggroState.CALM) setAggroState(AggroState.ALERT);
            this.m_21563_().m_24960_(closest, 20.0F, 20.0F);
        }
    }

    /**
     * Picks the state by fixed priority: baby, then charge, then target, then leftover anger, then
     * alert, then CALM. For example, with a target but threateningTicks and angryTicks both at 0,
     * it returns ALERT. A state set directly elsewhere only lasts until this recomputes it, so
     * lasting effects have to go through the counters.
     */
    private void updateAggroState() {
        if (this.m_6162_()) {
            setAggroState(AggroState.CALM);
            return;
        }

        if (this.chargePhase == ChargePhase.ACTIVE || this.chargePhase == ChargePhase.WINDUP) {
            setAggroState(AggroState.COMMITTED);
            return;
        }

        if (this.m_5448_() != null) {
            if (this.threateningTicks > 0 || this.angryTicks > 0) {
                setAggroState(AggroState.THREATENING);
            } else {
                setAggroState(AggroState.ALERT);
            }
            return;
        }

        if (this.postAggroTicks > 0 || this.angryTicks > 0) {
            setAggroState(AggroState.POST_AGGRO);
            return;
        }

        if (this.alertTicks > 0) {
            setAggroState(AggroState.ALERT);
            return;
        }

        setAggroState(AggroState.CALM);
    }

    /**
     * Counts down the intimidation. On the tick it reaches 0 it clears the synced flag and tries
     * once to start a charge against the current target.
     */
    private void updateIntimidation() {
        if (this.intimidateTicks <= 0) {
            this.f_19804_.m_135381_(DATA_INTIMIDATING, false);
            return;
        }
        this.intimidateTicks--;
        this.movementLockedForTurn = true;
        if (this.intimidateTicks <= 0) {
            this.f_19804_.m_135381_(DATA_INTIMIDATING, false);
            LivingEntity target = this.m_5448_();
            if (target != null) tryStartCharge(target);
        }
    }

    /**
     * Adds or removes the modifier only when its presence differs from what is wanted, so calling
     * it every tick is idempotent.
     */
    private void applySpeedModifier(UUID id, AttributeModifier mod, boolean shouldHave) {
        AttributeInstance attr = this.m_21051_(Attributes.f_22279_);
        if (attr == null) return;
        boolean has = attr.m_22111_(id) != null;
        if (shouldHave && !has) attr.m_22118_(mod);
        if (!shouldHave && has) attr.m_22120_(id);
    }

    /**
     * Starts a windup only when the rhino is an adult, the cooldown is over, no charge is running,
     * the target is 6 to 18 blocks away and the target is in front. The charging flag stays false
     * until ACTIVE begins.
     */
    private void tryStartCharge(LivingEntity target) {
        if (this.m_6162_() || this.chargeCooldown > 0 || isChargeBusy()) return;

        double dist = this.m_20270_(target);
        if (dist < CHARGE_MIN_DIST || dist > CHARGE_MAX_DIST) return;

        Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 flatTo = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
        if (flatTo.m_82556_() < 1.0E-6D) return;
        flatTo = flatTo.m_82541_();

        double frontalDot = forwardFromBodyYaw().m_82526_(flatTo);
        // A dot of 0.15 means the target must be within about 81 degrees of the body's facing.
        if (frontalDot < 0.15D) return;

        this.chargePhase = ChargePhase.WINDUP;
        this.chargeWindupTicks = CHARGE_WINDUP;
        this.chargeRecoveryTicks = 0;
        this.chargeTarget = target;
        this.f_19804_.m_135381_(DATA_CHARGING, false);
        setAggroState(AggroState.COMMITTED);
    }

    /**
     * With no charge running, this strips the charge boost. It starts a charge only after the
     * intimidation has finished and while threateningTicks is still above 0. Otherwise it advances
     * the current phase one tick.
     */
    private void updateCharge() {
        if (this.chargePhase == ChargePhase.NONE) {
            applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);
            LivingEntity target = this.m_5448_();
            if (target != null && this.chargeCooldown <= 0 && this.intimidateTicks <= 0 && this.threateningTicks > 0) {
                tryStartCharge(target);
            }
            return;
        }

        // If the charge target dies or leaves the world, the charge ends and 50 ticks of
        // POST_AGGRO follow. The same path runs after a load, since chargeTarget is not restored
        // from the tag.
        if (chargeTarget == null || !chargeTarget.m_6084_() || !chargeTarget.isAddedToWorld()) {
            cancelCharge();
            this.postAggroTicks = 50;
            return;
        }

        switch (this.chargePhase) {
            // For 30 ticks the rhino stops its navigation and looks at the target. The AI step
            // turns it at the faster windup rate.
            case WINDUP -> {
                this.chargeWindupTicks--;
                this.movementLockedForTurn = true;
                this.m_21573_().m_26573_();
                this.m_21563_().m_24960_(chargeTarget, 30.0F, 30.0F);
                applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);
                if (this.chargeWindupTicks <= 0) {
                    this.chargePhase = ChargePhase.ACTIVE;
                    this.f_19804_.m_135381_(DATA_CHARGING, true);
                }
            }
            case ACTIVE -> {
                this.f_19804_.m_135381_(DATA_CHARGING, true);
                applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, true);

                this.m_21573_().m_5624_(chargeTarget, 2.2D);

                // Within 2.8 blocks the charge lands. The hit is added to the target's velocity as
                // the horizontal unit direction times 1.9 plus 0.45 upward. A target straight
                // along +x gets (1.9, 0.45, 0) added. Then follow 16 recovery ticks, a 120-tick
                // cooldown and 60 ticks of POST_AGGRO.
                if (this.m_20270_(chargeTarget) < 2.8D) {
                    // Bypass this class's override, which refuses to hit while a charge is in progress
                    super.m_7327_(chargeTarget);
                    this.angryTicks = Math.max(this.angryTicks, 90);

                    Vec3 dir = chargeTarget.m_20182_().m_82546_(this.m_20182_());
                    dir = new Vec3(dir.f_82479_, 0.0D, dir.f_82481_);
                    if (dir.m_82556_() > 1.0E-6D) dir = dir.m_82541_();

                    chargeTarget.m_20256_(chargeTarget.m_20184_().m_82520_(dir.f_82479_ * 1.9D, 0.45D, dir.f_82481_ * 1.9D));

                    this.chargePhase = ChargePhase.RECOVERY;
                    this.chargeRecoveryTicks = 16;
                    this.f_19804_.m_135381_(DATA_CHARGING, false);
                    applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);

                    this.chargeCooldown = CHARGE_COOLDOWN;
                    this.postAggroTicks = 60;
                    return;
                }

                // If the target gets more than 22 blocks away, the charge is treated as a miss: 20
                // recovery ticks, a shorter 60-tick cooldown and 70 ticks of POST_AGGRO.
                if (this.m_20270_(chargeTarget) > 22.0D) {
                    this.chargePhase = ChargePhase.RECOVERY;
                    this.chargeRecoveryTicks = 20;
                    this.f_19804_.m_135381_(DATA_CHARGING, false);
                    applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);

                    this.chargeCooldown = 60;
                    this.postAggroTicks = 70;
                }
            }
            // Holds the rhino still with no boost until the recovery counter runs out, then resets
            // everything to NONE.
            case RECOVERY -> {
                this.chargeRecoveryTicks--;
                this.movementLockedForTurn = true;
                this.m_21573_().m_26573_();
                this.f_19804_.m_135381_(DATA_CHARGING, false);
                applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);
                if (this.chargeRecoveryTicks <= 0) cancelCharge();
            }
            default -> {
            }
        }
    }

    /**
     * Returns all charge state to NONE. The baby branch of the server tick also calls this every
     * tick.
     */
    private void cancelCharge() {
        this.chargePhase = ChargePhase.NONE;
        this.chargeWindupTicks = 0;
        this.chargeRecoveryTicks = 0;
        this.chargeTarget = null;
        this.f_19804_.m_135381_(DATA_CHARGING, false);
        applySpeedModifier(CHARGE_SPEED_ID, CHARGE_SPEED_BOOST, false);
    }

    /**
     * Runs on the client and reads only synced data. It sends dust every 8 ticks while
     * intimidating (6 particles) and every 3 ticks while charging (5 particles thrown back against
     * the velocity). It snorts when the rhino becomes angry, then again every 120 to 240 ticks
     * while it stays angry.
     */
    private void clientTick() {
        boolean intimidating = this.f_19804_.m_135370_(DATA_INTIMIDATING);
        boolean charging = this.f_19804_.m_135370_(DATA_CHARGING);
        boolean angry = getAggroState() != AggroState.CALM;

        if (intimidating && (this.f_19797_ % 8 == 0)) {
            for (int i = 0; i < 6; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                        this.m_20186_() + 0.1D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                        (this.f_19796_.m_188500_() - 0.5D) * 0.05D, 0.02D, (this.f_19796_.m_188500_() - 0.5D) * 0.05D);
            }
        }

        if (charging && (this.f_19797_ % 3 == 0)) {
            for (int i = 0; i < 5; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                        this.m_20186_() + 0.1D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                        -this.m_20184_().f_82479_ * 0.6D, 0.02D, -this.m_20184_().f_82481_ * 0.6D);
            }
        }

        if (angry && !this.wasClientAngry) {
            emitSnort();
            this.nextSnortAt = this.f_19797_ + 120 + this.f_19796_.m_188503_(121);
        }

        // After anger ends, nextSnortAt is -1, and this guard keeps that value from counting as a
        // due time.
        if (angry && this.nextSnortAt > 0 && this.f_19797_ >= this.nextSnortAt) {
            emitSnort();
            this.nextSnortAt = this.f_19797_ + 120 + this.f_19796_.m_188503_(121);
        }

        if (!angry) this.nextSnortAt = -1;
        this.wasClientAngry = angry;
    }

    /**
     * Puffs 10 particles at a point 0.95 blocks along the look vector and 1.10 blocks up. Nothing
     * is emitted when m_20072_ returns true.
     */
    private void emitSnort() {
        if (this.m_20072_()) return;

        Vec3 look = this.m_20154_();
        double x = this.m_20185_() + look.f_82479_ * 0.95D;
        double y = this.m_20186_() + 1.10D;
        double z = this.m_20189_() + look.f_82481_ * 0.95D;

        for (int i = 0; i < 10; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                    x + (this.f_19796_.m_188500_() - 0.5D) * 0.12D,
                    y + (this.f_19796_.m_188500_() - 0.5D) * 0.08D,
                    z + (this.f_19796_.m_188500_() - 0.5D) * 0.12D,
                    look.f_82479_ * 0.04D, 0.01D, look.f_82481_ * 0.04D);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Body turning is computed on the server only.
        if (this.m_9236_().f_46443_) return;

        float bodyYaw = this.m_146908_();
        float desiredYaw = computeDesiredBodyYaw();
        float angleDiff = Mth.m_14177_(desiredYaw - bodyYaw);
        float absAngle = Math.abs(angleDiff);

        boolean wantsToMove = wantsToMoveNow();
        boolean movingNow = this.m_20184_().m_165925_() > 8.0E-4D;

        // Cleared on every step and then set again from the synced intimidation flag and the
        // charge phase. A lock set in the server tick therefore only holds if one of those
        // conditions still holds here.
        this.movementLockedForTurn = false;

        if (isChargeWindup() || isChargeRecovery() || this.f_19804_.m_135370_(DATA_INTIMIDATING)) {
            this.movementLockedForTurn = true;
        }

        // A stopped rhino that wants to move but faces more than 45 degrees away turns in place
        // first. Once started, this continues until it is within 12 degrees.
        if (!movingNow && wantsToMove && (absAngle > TURN_STOP_THRESHOLD || this.isTurningInPlace)) {
            this.movementLockedForTurn = true;
            this.isTurningInPlace = true;
            this.turnDirection = angleDiff > 0.0F ? 1.0F : -1.0F;
        }

        if (this.movementLockedForTurn) {
            this.m_21573_().m_26573_();

            // During windup the rhino turns 6 degrees per step to line up the charge. Otherwise it
            // turns 2.25 degrees.
            float turnRate = isChargeWindup() ? CHARGE_WINDUP_TURN_RATE : STAND_TURN_RATE;
            float clamped = Mth.m_14036_(angleDiff, -turnRate, turnRate);
            float newYaw = bodyYaw + clamped;

            this.m_146922_(newYaw);
            this.f_20883_ = newYaw;
            this.m_5616_(newYaw);

            if (Math.abs(Mth.m_14177_(desiredYaw - newYaw)) <= TURN_READY_THRESHOLD) {
                this.isTurningInPlace = false;
                this.turnDirection = 0.0F;
                this.movementLockedForTurn = false;
            } else {
                this.isTurningInPlace = true;
            }

            return;
        }

        if (!movingNow) {
            this.isTurningInPlace = false;
            this.turnDirection = 0.0F;

            float inc = Mth.m_14036_(angleDiff, -STAND_TURN_RATE, STAND_TURN_RATE);
            float newYaw = bodyYaw + inc;
            this.m_146922_(newYaw);
            this.f_20883_ = newYaw;
            this.m_5616_(newYaw);
        } else {
            this.isTurningInPlace = false;
            this.turnDirection = 0.0F;

            // Blends the turn limit by speed. At a horizontal speed of 0.10, t is 0.5 and the
            // limit is halfway from 3.5 to 1.2, which is 2.35 degrees per step.
            double hSpeed = this.m_20184_().m_165924_();
            float t = (float) Mth.m_14008_(hSpeed / ARC_SPEED_FAST, 0.0D, 1.0D);
            float maxTurn = Mth.m_14179_(t, ARC_TURN_MAX_SLOW, ARC_TURN_MAX_FAST);

            float inc = Mth.m_14036_(angleDiff, -maxTurn, maxTurn);
            float newYaw = bodyYaw + inc;

            this.m_146922_(newYaw);
            this.f_20883_ = newYaw;
            // While moving, the head yaw follows the body by at most 5 degrees per step instead of
            // snapping to it.
            this.m_5616_(Mth.m_14148_(this.m_6080_(), newYaw, 5.0F));
        }
    }

    /**
     * The rhino wants to move during an active charge, while its navigation still has a path, or
     * while its target is more than 2.6 blocks away.
     */
    private boolean wantsToMoveNow() {
        if (isChargeActive()) return true;
        if (!this.m_21573_().m_26571_()) return true;

        LivingEntity target = this.m_5448_();
        if (target != null && this.m_20270_(target) > 2.6D) return true;

        return false;
    }

    /**
     * The yaw toward the charge target during windup or the active phase, otherwise toward the
     * current target, otherwise the current value of m_6080_. Subtracting 90 from atan2(dz, dx)
     * matches forwardFromBodyYaw: a target straight along +z gives atan2 = 90 and a yaw of 0, and
     * yaw 0 faces (0, 0, 1).
     */
    private float computeDesiredBodyYaw() {
        if (this.chargeTarget != null && (isChargeWindup() || isChargeActive())) {
            Vec3 delta = this.chargeTarget.m_20182_().m_82546_(this.m_20182_());
            return (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0f;
        }

        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 delta = target.m_20182_().m_82546_(this.m_20182_());
            return (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0f;
        }

        return this.m_6080_();
    }

    /**
     * Builds the horizontal unit facing vector (-sin, 0, cos) from the body yaw field that the AI
     * step writes.
     */
    private Vec3 forwardFromBodyYaw() {
        float yawRad = this.f_20883_ * ((float) Math.PI / 180.0F);
        return new Vec3(-Mth.m_14031_(yawRad), 0.0D, Mth.m_14089_(yawRad)).m_82541_();
    }

    /**
     * Refuses every hit while the rhino is a baby or in any charge phase. That is why the
     * charge impact calls super directly.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (this.m_6162_() || isChargeBusy()) return false;

        // The counters are raised and an animation is triggered only when the parent attack
        // reports a hit.
        if (!super.m_7327_(target)) return false;

        this.angryTicks = Math.max(this.angryTicks, 60);
        this.threateningTicks = Math.max(this.threateningTicks, 20);

        Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
        to = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
        if (to.m_82556_() > 1.0E-6D) to = to.m_82541_();

        // A dot below -0.4 means the target is mostly behind, so the back kick plays. A target
        // straight behind gives -1.
        if (forwardFromBodyYaw().m_82526_(to) < -0.4D) {
            this.triggerAnim("attack", "back_kick");
        } else {
            this.triggerAnim("attack", "attack");
        }
        return true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The locomotion controller blends over 4 ticks. The attack controller plays nothing by itself
     * and only runs the two named animations when triggerAnim fires them by these exact names.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "locomotion", 4, this::locomotion));

        controllers.add(new AnimationController<>(this, "attack", 1, state -> PlayState.STOP)
                .triggerableAnim("attack", RawAnimation.begin().thenPlay("attack"))
                .triggerableAnim("back_kick", RawAnimation.begin().thenPlay("back_kick")));
    }

    /**
     * Chooses the loop by priority: idle while intimidating, run during an active charge, idle
     * when not moving, run when moving with a target or a non-CALM state, otherwise walk.
     */
    private <T extends GeoEntity> PlayState locomotion(AnimationState<T> state) {
        if (this.f_19804_.m_135370_(DATA_INTIMIDATING)) {
            state.setAnimation(RawAnimation.begin().thenLoop("idle"));
            return PlayState.CONTINUE;
        }

        if (isChargeActive()) {
            state.setAnimation(RawAnimation.begin().thenLoop("run"));
            return PlayState.CONTINUE;
        }

        boolean aggressive = this.m_5448_() != null || getAggroState() != AggroState.CALM;
        boolean moving = state.isMoving() || this.m_20184_().m_165925_() > 1.0E-5D;

        if (!moving) {
            state.setAnimation(RawAnimation.begin().thenLoop("idle"));
            return PlayState.CONTINUE;
        }

        if (aggressive) {
            state.setAnimation(RawAnimation.begin().thenLoop("run"));
            return PlayState.CONTINUE;
        }

        state.setAnimation(RawAnimation.begin().thenLoop("walk"));
        return PlayState.CONTINUE;
    }

    private <T extends GeoEntity> PlayState turnInPlace(AnimationState<T> state) {
        return PlayState.STOP;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_151079_);
    }

    /**
     * The offspring is a new rhino of the registered type, marked as a baby before it is returned.
     */
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        WoollyRhinoEntity baby = EntityRegistry.WOOLLY_RHINO.get().m_20615_(level);
        if (baby != null) baby.m_6863_(true);
        return baby;
    }

    /**
     * Drops only on the server. The corn flag selects the table. Each count is a random base, plus
     * a looting bonus for some items, and a count of 0 drops nothing.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        if (this.m_9236_().f_46443_) return;

        if (isCornSkin()) {
            dropItem(Items.f_42276_, this.f_19796_.m_188503_(2));
            dropItem(Items.f_42500_, this.f_19796_.m_188503_(3) + lootingBonus(0, looting, 1));
            dropItem(Items.f_41874_, this.f_19796_.m_188503_(3));
            dropItem(Items.f_42405_, 1 + this.f_19796_.m_188503_(4) + lootingBonus(0, looting, 1));
            dropItem(Items.f_42404_, 2 + this.f_19796_.m_188503_(7) + lootingBonus(0, looting, 2));
        } else {
            dropItem(Items.f_41935_, this.f_19796_.m_188503_(3));
            dropItem(Items.f_42500_, 2 + this.f_19796_.m_188503_(2) + lootingBonus(0, looting, 1));
            dropItem(Items.f_42579_, 4 + this.f_19796_.m_188503_(3) + lootingBonus(0, looting, 2));
            dropItem(Items.f_42262_, this.f_19796_.m_188503_(2));
        }
    }

    private void dropItem(Item item, int count) {
        if (count <= 0) return;
        this.m_19983_(new ItemStack(item, count));
    }

    /**
     * Gives nothing without looting. Otherwise it gives a value from 0 to looting times the
     * per-level maximum. With looting 2 and a maximum of 2, that is 0 to 4, plus min.
     */
    private int lootingBonus(int min, int looting, int maxExtraPerLooting) {
        if (looting <= 0) return 0;
        return this.f_19796_.m_188503_(looting * maxExtraPerLooting + 1) + min;
    }

    /**
     * Saves the counters, the grudge UUID and the charge phase name. The charge target, the windup
     * and recovery counts and the intimidation counter are not written, so a charge loaded
     * mid-phase is ended by updateCharge on the first tick.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AngryTicks", this.angryTicks);
        tag.m_128405_("GrudgeTicks", this.grudgeTicks);
        if (this.grudgeTarget != null) tag.m_128362_("GrudgeTarget", this.grudgeTarget);
        tag.m_128405_("IntimidateCooldown", this.intimidateCooldown);
        tag.m_128405_("AlertTicks", this.alertTicks);
        tag.m_128405_("ThreateningTicks", this.threateningTicks);
        tag.m_128405_("PostAggroTicks", this.postAggroTicks);
        tag.m_128405_("ChargeCooldown", this.chargeCooldown);
        tag.m_128405_("DistantTargetTicks", this.distantTargetTicks);
        tag.m_128359_("ChargePhase", this.chargePhase.name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.angryTicks = tag.m_128451_("AngryTicks");
        this.grudgeTicks = tag.m_128451_("GrudgeTicks");
        if (tag.m_128403_("GrudgeTarget")) this.grudgeTarget = tag.m_128342_("GrudgeTarget");
        this.intimidateCooldown = tag.m_128451_("IntimidateCooldown");
        this.alertTicks = tag.m_128451_("AlertTicks");
        this.threateningTicks = tag.m_128451_("ThreateningTicks");
        this.postAggroTicks = tag.m_128451_("PostAggroTicks");
        this.chargeCooldown = tag.m_128451_("ChargeCooldown");
        this.distantTargetTicks = tag.m_128451_("DistantTargetTicks");

        if (tag.m_128441_("ChargePhase")) {
            try {
                this.chargePhase = ChargePhase.valueOf(tag.m_128461_("ChargePhase"));
            } catch (IllegalArgumentException ignored) {
                this.chargePhase = ChargePhase.NONE;
            }
        } else {
            this.chargePhase = ChargePhase.NONE;
        }
    }

    /**
     * Reads the synced angry flag, so it gives the same answer on client and server.
     */
    public boolean isAngryEyes() {
        return this.f_19804_.m_135370_(DATA_ANGRY);
    }

    public boolean isCornSkin() {
        return this.f_19804_.m_135370_(DATA_CORN);
    }

    public int getBlinkTicks() {
        return this.f_19804_.m_135370_(DATA_BLINK_TICKS);
    }

    public boolean isTurningInPlace() {
        return isTurningInPlace;
    }

    public float getTurnDirection() {
        return turnDirection;
    }

    /**
     * True in every phase except NONE.
     */
    public boolean isChargeBusy() {
        return chargePhase == ChargePhase.WINDUP || chargePhase == ChargePhase.ACTIVE || chargePhase == ChargePhase.RECOVERY;
    }

    public boolean isChargeActive() {
        return chargePhase == ChargePhase.ACTIVE;
    }

    public boolean isChargeWindup() {
        return chargePhase == ChargePhase.WINDUP;
    }

    public boolean isChargeRecovery() {
        return chargePhase == ChargePhase.RECOVERY;
    }

    public boolean isIntimidating() {
        return this.f_19804_.m_135370_(DATA_INTIMIDATING);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    /**
     * Reflects whatever the last AI step or server tick left here. It is not synced.
     */
    public boolean isMovementLockedForTurn() {
        return movementLockedForTurn;
    }

    public boolean isPassiveBaby() {
        return this.m_6162_();
    }

    /**
     * 0=CALM, 1=ALERT, 2=THREATENING, 3=COMMITTED, 4=POST_AGGRO
     */
    public int getAggroStateId() {
        // Returns the raw synced int without the clamp that getAggroState applies.
        return this.f_19804_.m_135370_(DATA_AGGRO_STATE);
    }
}
