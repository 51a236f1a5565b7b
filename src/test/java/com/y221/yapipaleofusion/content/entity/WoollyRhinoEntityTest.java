/*
 * Drives the rhino's server-side behaviour tick by tick. The tests cover the corn skin chosen from
 * the name, loot ranges gathered over 600 deaths per setup, and breeding. They also cover how hurt
 * calves and adults react, territory and calf guarding, and the aggression states. The rest cover
 * the intimidate, windup, charge and recovery cycle, melee timing, turning in place, and save-tag
 * round trips. State is read through the entity's accessors, its saved tag and the aggro state ids
 * mirrored by the constants. Cases that need isolation build their own RhinoWorld, so one case's
 * entities don't act in another's.
 */
package com.y221.yapipaleofusion.content.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;

import com.y221.yapipaleofusion.registry.EntityRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WoollyRhinoEntityTest extends RhinoWorld {
    /**
     * These mirror the ids that getAggroStateId returns, in the same order as ExampleHost's state
     * names.
     */
    private static final int CALM = 0, ALERT = 1, THREATENING = 2, COMMITTED = 3, POST_AGGRO = 4;

    private static void name(WoollyRhinoEntity rhino, String name) {
        // A null name clears the name, which the corn check reads as not corn.
        rhino.m_6593_(name == null ? null : Component.m_237113_(name));
    }

    @Test
    void cornSkinFollowsTheNameAtEachCheck() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        // The padded name still counts after one tick, so surrounding spaces are ignored.
        name(rhino, "  kukuruza ");
        tick(1);
        assertTrue(rhino.isCornSkin());
        name(rhino, "Bob");
        // Checks land on the first tick and on ticks 20, 40 and 60 of this level, so a name change
        // shows only at the next multiple of 20.
        tick(18);
        assertTrue(rhino.isCornSkin(), "no check before tick 20");
        tick(1);
        assertFalse(rhino.isCornSkin());
        name(rhino, "BADUN");
        tick(20);
        assertTrue(rhino.isCornSkin());
        name(rhino, null);
        tick(20);
        assertFalse(rhino.isCornSkin());
    }

    /** The lowest and highest count of each item over many deaths; an item not dropped counts 0. */
    private Map<Item, List<Integer>> lootRanges(boolean corn, int looting) {
        List<Map<Item, Integer>> runs = new ArrayList<>();
        // With 600 deaths per setup, both ends of each random range are all but surely seen; the
        // tests compare exact minimum and maximum.
        for (int run = 0; run < 600; run++) {
            WoollyRhinoEntity rhino = rhino(0, 0, false);
            if (corn) name(rhino, "corn");
            // One call before death lets the name check run, so a corn name already selects the
            // corn loot.
            rhino.m_8119_();
            // Clearing here means only this death's drops are counted, not earlier runs' drops
            // left in the shared level.
            level.drops.clear();
            // Without looting the rhino is killed by 100 damage; with looting, m_7472_ is called
            // directly with that level.
            if (looting == 0) rhino.m_6469_(new DamageSource(null), 100.0F);
            else rhino.m_7472_(new DamageSource(null), looting, true);
            Map<Item, Integer> counts = new HashMap<>();
            for (ItemStack stack : level.drops) {
                assertTrue(stack.m_41613_() > 0, "a zero count drops nothing");
                counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
            }
            runs.add(counts);
        }
        Map<Item, List<Integer>> ranges = new HashMap<>();
        // An item missing from some run counts 0 there, so its minimum becomes 0; an item no run
        // dropped is absent, which the exact Map equality in the tests relies on.
        runs.forEach(counts -> counts.keySet().forEach(item -> ranges.computeIfAbsent(item, i -> {
            IntSummaryStatistics stats = runs.stream().mapToInt(r -> r.getOrDefault(i, 0)).summaryStatistics();
            return List.of(stats.getMin(), stats.getMax());
        })));
        return ranges;
    }

    @Test
    void lootOnDeathDependsOnTheSkin() {
        // Plain loot yields four items and corn loot five, each with a fixed minimum and maximum.
        assertEquals(Map.of(Items.f_41935_, List.of(0, 2), Items.f_42500_, List.of(2, 3), Items.f_42579_, List.of(4, 6),
                Items.f_42262_, List.of(0, 1)), lootRanges(false, 0));
        assertEquals(Map.of(Items.f_42276_, List.of(0, 1), Items.f_42500_, List.of(0, 2), Items.f_41874_, List.of(0, 2),
                Items.f_42405_, List.of(1, 4), Items.f_42404_, List.of(2, 8)), lootRanges(true, 0));
    }

    @Test
    void lootingAddsToSomeDropsAndTheClientDropsNone() {
        // At looting 3 the minima stay and some maxima grow by 3 (2–3 to 2–6, 0–2 to 0–5, 1–4 to
        // 1–7) or by 6 (4–6 to 4–12, 2–8 to 2–14); the plain 0–2 item is unchanged.
        Map<Item, List<Integer>> plain = lootRanges(false, 3), corn = lootRanges(true, 3);
        assertEquals(List.of(2, 6), plain.get(Items.f_42500_));
        assertEquals(List.of(4, 12), plain.get(Items.f_42579_));
        assertEquals(List.of(0, 2), plain.get(Items.f_41935_));
        assertEquals(List.of(0, 5), corn.get(Items.f_42500_));
        assertEquals(List.of(1, 7), corn.get(Items.f_42405_));
        assertEquals(List.of(2, 14), corn.get(Items.f_42404_));

        // A client-side level gets no drops at all, even at looting 3.
        RhinoWorld client = new RhinoWorld(new Level(true));
        client.rhino(0, 0, false).m_7472_(new DamageSource(null), 3, true);
        assertTrue(client.level.drops.isEmpty());
    }

    @Test
    void breedsCalvesOfTheRegisteredTypeWithItsFood() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        // f_151079_ is accepted as breeding food and f_42500_ is not.
        assertTrue(rhino.m_6898_(new ItemStack(Items.f_151079_, 1)));
        assertFalse(rhino.m_6898_(new ItemStack(Items.f_42500_, 1)));
        AgeableMob calf = rhino.m_142606_(new net.minecraft.server.level.ServerLevel(), rhino);
        // The offspring comes from the registered type, so that type's attributes and renderer
        // apply to it.
        assertSame(EntityRegistry.WOOLLY_RHINO.get(), calf.m_6095_());
        assertTrue(calf.m_6162_());
    }

    @Test
    void aHurtCalfRalliesNearbyAdultsAndRuns() {
        Player player = player(0, -3);
        WoollyRhinoEntity calf = rhino(0, 0, true), near = rhino(10, 0, false), far = rhino(25, 0, false);
        // Even with AngryTicks loaded, a calf takes no target and lands no hit.
        calf.m_7378_(ints("AngryTicks", 100));
        calf.m_6710_(player);
        assertNull(calf.m_5448_());
        assertFalse(calf.m_7327_(player));
        // Hurting the calf gives the adult 10 blocks away the player as target and a 600-tick
        // grudge; the adult at 25 is out of reach.
        calf.m_6469_(new DamageSource(player), 1.0F);
        assertSame(player, near.m_5448_());
        assertEquals(600, saved(near).m_128451_("GrudgeTicks"));
        assertNull(far.m_5448_());
        assertEquals(10.0D, calf.m_21573_().getDestination().f_82481_, 1e-9);

        // Ten ticks on, the calf still has no target and is calm, neither intimidating nor
        // charging.
        tick(10);
        assertNull(calf.m_5448_());
        assertEquals(CALM, calf.getAggroStateId());
        assertFalse(calf.isIntimidating() || calf.isChargeBusy());
        assertTrue(calf.m_20189_() > 2.0D, "the calf's panic runs it off");
    }

    @Test
    void aHurtAdultHoldsAGrudgeAndScattersCalves() {
        Player player = player(0, 5);
        WoollyRhinoEntity rhino = rhino(0, 0, false), calf = rhino(6, 0, true), farCalf = rhino(20, 0, true);
        // One hit takes an adult straight to THREATENING and stores the attacker's UUID as the
        // grudge target.
        rhino.m_6469_(new DamageSource(player), 1.0F);
        assertEquals(THREATENING, rhino.getAggroStateId());
        assertEquals(player.m_20148_(), saved(rhino).m_128342_("GrudgeTarget"));
        Vec3 flee = calf.m_21573_().getDestination();
        // The calf 6 blocks away gets a flee destination exactly 8 blocks from itself and further
        // from the player than it stands now; the calf at 20 gets none.
        assertEquals(8.0D, flee.m_82546_(calf.m_20182_()).m_82553_(), 1e-9);
        assertTrue(flee.m_82546_(player.m_20182_()).m_82553_() > calf.m_20270_(player));
        assertNull(farCalf.m_21573_().getDestination());
        // The target itself is set on the next tick, not during the hurt call.
        tick(1);
        assertSame(player, rhino.m_5448_());
    }

    @Test
    void theGrudgeGoalTargetsOnlyTheGrudgePlayerWhileItLasts() {
        // While grudge ticks remain, the grudged player at 20 is targeted over a nearer player at
        // 12; with none left nobody is, so a player at 12 alone does not trigger territory.
        for (int grudgeTicks : new int[] {600, 0}) {
            RhinoWorld w = new RhinoWorld();
            Player other = w.player(0, 12), grudged = w.player(0, 20);
            WoollyRhinoEntity rhino = w.rhino(0, 0, false);
            CompoundTag tag = ints("GrudgeTicks", grudgeTicks);
            tag.m_128362_("GrudgeTarget", grudged.m_20148_());
            rhino.m_7378_(tag);
            w.tick(1);
            assertSame(grudgeTicks > 0 ? grudged : null, rhino.m_5448_());
        }
    }

    @Test
    void territoryReactsToTheNearestSurvivalPlayer() {
        // player z, creative, expected state, targeted
        Object[][] cases = {{-2.5, false, THREATENING, true}, {5.0, false, ALERT, false}, {-5.0, false, CALM, false}, {2.5, true, CALM, false}};
        // From the cases: within 2.5 blocks the rhino threatens and targets even behind it, 5
        // blocks in front only alerts it, 5 behind does nothing, and a creative player is ignored.
        for (Object[] c : cases) {
            RhinoWorld w = new RhinoWorld();
            Player player = w.player(0, (Double) c[0]);
            player.creative = (Boolean) c[1];
            WoollyRhinoEntity rhino = w.rhino(0, 0, false);
            w.tick(1);
            assertEquals(c[2], rhino.getAggroStateId(), "player at " + c[0]);
            assertEquals(c[3], rhino.m_5448_() == player);
            if (c[2].equals(ALERT)) assertSame(player, rhino.m_21563_().getLookAt());
        }
    }

    @Test
    void anAdultGuardsItsCalvesEveryTwentyTicks() {
        // The calf stands at z 9, so a player at 11.5 is 2.5 from it and provokes the adult, while
        // 13.5 only alerts it; nothing changes before the 20th tick.
        for (double z : new double[] {11.5, 13.5}) {
            RhinoWorld w = new RhinoWorld();
            Player player = w.player(0, z);
            WoollyRhinoEntity rhino = w.rhino(0, 0, false);
            w.rhino(0, 9, true);
            w.tick(19);
            assertEquals(CALM, rhino.getAggroStateId());
            w.tick(1);
            assertEquals(z < 12 ? THREATENING : ALERT, rhino.getAggroStateId());
            assertEquals(z < 12, rhino.m_5448_() == player);
        }
    }

    @Test
    void intimidationLeadsToAChargeThatHitsAndRecovers() {
        Player player = player(0, 10);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_6710_(player);
        tick(20);
        double z = rhino.m_20189_();
        // By tick 39 the rhino is intimidating and still standing where it was at tick 20.
        tick(19);
        assertTrue(rhino.isIntimidating());
        assertEquals(z, rhino.m_20189_(), "standing");
        // Intimidation ends at tick 40 and the windup starts in that same tick, moving the state
        // to COMMITTED.
        tick(1);
        assertFalse(rhino.isIntimidating());
        assertTrue(rhino.isChargeWindup());
        assertEquals(COMMITTED, rhino.getAggroStateId());
        assertFalse(rhino.m_7327_(player), "no melee hit while charging");
        // The windup runs 30 ticks, counting the one it started on.
        tick(28);
        // Twenty-eight more ticks reach windup tick 29; the 30th starts the active charge.
        assertFalse(rhino.isCharging());
        tick(1);
        assertTrue(rhino.isChargeActive() && rhino.isCharging());
        tick(1);
        // One tick into the charge, speed reads 0.341, against 0.249 when angry and 0.18 when
        // calm.
        assertEquals(0.341D, speed(rhino), 1e-9);
        while (rhino.isChargeActive()) tick(1);
        // The hit takes the player from 20 to 10 and pushes it 1.9 along f_82481_ and 0.45 along
        // f_82480_.
        assertEquals(10.0F, player.m_21223_());
        assertEquals(1.9D, player.m_20184_().f_82481_, 1e-9);
        assertEquals(0.45D, player.m_20184_().f_82480_, 1e-9);
        assertTrue(rhino.isChargeRecovery());
        // A charge that hits leaves a 120-tick cooldown, against 60 for one that is given up.
        assertEquals(120, saved(rhino).m_128451_("ChargeCooldown"));
        // Recovery lasts 16 ticks: the rhino is still recovering after 15 and free on the 16th.
        tick(15);
        assertTrue(rhino.isChargeRecovery());
        tick(1);
        assertFalse(rhino.isChargeBusy());
    }

    @Test
    void aChargeNeedsItsTargetSixToEighteenBlocksAwayAndInFront() {
        // At 5.5 the target is too near, at 19 too far and at -10 behind; none starts the windup
        // that would begin by tick 40.
        for (double z : new double[] {5.5, 19.0, -10.0}) {
            RhinoWorld w = new RhinoWorld();
            Player player = w.player(0, z);
            WoollyRhinoEntity rhino = w.rhino(0, 0, false);
            rhino.m_6710_(player);
            w.tick(40);
            assertFalse(rhino.isChargeBusy(), "target at " + z);
        }
    }

    @Test
    void aChargeGivesUpPast22BlocksAndEndsWithADeadTarget() {
        Player player = player(0, 10);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_6710_(player);
        // Seventy ticks put the rhino in its active charge; moving the player 40 blocks away ends
        // the charge in recovery on the next tick.
        tick(70);
        player.m_6034_(0, 0, 40);
        tick(1);
        assertTrue(rhino.isChargeRecovery());
        assertEquals(60, saved(rhino).m_128451_("ChargeCooldown"));

        RhinoWorld w = new RhinoWorld();
        Player victim = w.player(0, 10);
        WoollyRhinoEntity other = w.rhino(0, 0, false);
        other.m_6710_(victim);
        // At tick 45 the rhino is winding up; once the target dies, the next tick ends the charge
        // and starts 50 ticks of post-aggro.
        w.tick(45);
        victim.m_6469_(new DamageSource(null), 100.0F);
        w.tick(1);
        assertFalse(other.isChargeBusy());
        assertNull(other.m_5448_(), "a dead target is dropped at once");
        assertEquals(50, saved(other).m_128451_("PostAggroTicks"));
    }

    @Test
    void meleeChasesAndHitsEveryTwentyTicks() {
        Player player = player(0, 8);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        // The cooldown keeps intimidation from starting, so the rhino chases at once.
        rhino.m_7378_(ints("IntimidateCooldown", 200));
        rhino.m_6710_(player);
        tick(2);
        double z = rhino.m_20189_();
        tick(1);
        // The third tick moves it 0.249 × 1.44 = 0.35856 blocks, the angry speed times 1.44.
        assertEquals(0.249D * 1.44D, rhino.m_20189_() - z, 1e-9);
        while (player.m_21223_() == 20.0F) tick(1);
        // The first hit takes 20 to 10; the next lands exactly 20 ticks later, not after 19.
        assertEquals(10.0F, player.m_21223_());
        tick(19);
        assertEquals(10.0F, player.m_21223_());
        tick(1);
        assertEquals(0.0F, player.m_21223_());
    }

    @Test
    void aStandingRhinoTurnsInPlaceUntilWithin12Degrees() {
        Player player = player(0, -5);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_6710_(player);
        // Intimidation holds it for 40 ticks of turning; the 90 degrees left then take 35 more.
        tick(40);
        double z = rhino.m_20189_();
        tick(34);
        assertTrue(rhino.isTurningInPlace());
        assertEquals(-1.0F, rhino.getTurnDirection());
        // At 2.25 degrees a tick, m_146908_ reads -90 - 76.5 = -166.5 after 34 ticks, 13.5 short
        // of the player behind at ±180; one more tick leaves 11.25, under 12, which ends the turn.
        assertEquals(-90.0F - 34 * 2.25F, rhino.m_146908_(), 1e-3);
        assertTrue(rhino.m_21573_().m_26571_());
        // While turning, the rhino does not move.
        assertEquals(z, rhino.m_20189_());
        tick(1);
        assertFalse(rhino.isTurningInPlace());
        assertEquals(0.0F, rhino.getTurnDirection());
        tick(2);
        assertTrue(rhino.m_20189_() < z, "unlocked, it moves");
    }

    @Test
    void savedStateIsReadBack() {
        Player player = player(0, 10);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        // After the hurt and 45 ticks, the rhino is saved mid-windup.
        rhino.m_6469_(new DamageSource(player), 1.0F);
        tick(45);
        CompoundTag saved = saved(rhino);
        assertEquals("WINDUP", saved.m_128461_("ChargePhase"));
        WoollyRhinoEntity loaded = rhino(20, 0, false);
        // The tag is loaded into another rhino 20 blocks away, and each int counter must come back
        // unchanged.
        loaded.m_7378_(saved);
        CompoundTag again = saved(loaded);
        for (String key : List.of("AngryTicks", "GrudgeTicks", "IntimidateCooldown", "AlertTicks", "ThreateningTicks",
                "PostAggroTicks", "ChargeCooldown", "DistantTargetTicks")) {
            assertEquals(saved.m_128451_(key), again.m_128451_(key), key);
        }
        assertEquals(player.m_20148_(), again.m_128342_("GrudgeTarget"));
        assertTrue(loaded.isChargeWindup());
        // With no charge target after loading, the next tick ends the windup and starts 50 ticks
        // of post-aggro.
        tick(1);
        assertFalse(loaded.isChargeBusy(), "no charge target after loading");
        assertEquals(50, saved(loaded).m_128451_("PostAggroTicks"));
    }

    @Test
    void aMissingOrUnknownChargePhaseReadsAsNone() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        // Each round loads RECOVERY to make the rhino busy, then a tag with an unknown phase or
        // with no phase key; either one clears the charge.
        for (String phase : new String[] {"SPRINT", null}) {
            CompoundTag busy = new CompoundTag();
            busy.m_128359_("ChargePhase", "RECOVERY");
            rhino.m_7378_(busy);
            assertTrue(rhino.isChargeRecovery());
            CompoundTag tag = new CompoundTag();
            if (phase != null) tag.m_128359_("ChargePhase", phase);
            rhino.m_7378_(tag);
            assertFalse(rhino.isChargeBusy());
        }
    }

    @Test
    void calmingDownRunsThroughPostAggroAndAlert() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_7378_(ints("AngryTicks", 10, "AlertTicks", 20));
        // After 9 ticks the rhino is in POST_AGGRO at speed 0.249 with angry eyes.
        tick(9);
        assertEquals(POST_AGGRO, rhino.getAggroStateId());
        assertEquals(0.249D, speed(rhino), 1e-9);
        assertTrue(rhino.isAngryEyes());
        tick(1);
        // AlertTicks count down alongside AngryTicks, so ALERT holds from tick 10 only until tick
        // 20, not for 20 more ticks.
        assertEquals(ALERT, rhino.getAggroStateId());
        tick(10);
        assertEquals(CALM, rhino.getAggroStateId());
        assertEquals(0.18D, speed(rhino), 1e-9);
        assertFalse(rhino.isAngryEyes());
    }

    @Test
    void aTargetPast30BlocksIsDroppedAfter140TicksInARow() {
        Player player = player(0, 40);
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_6710_(player);
        // Each tick the player is put back 40 blocks ahead, so the distant streak never breaks;
        // the target survives 140 such ticks and is dropped on the 141st.
        for (int i = 0; i < 140; i++) {
            player.m_6034_(0, 0, rhino.m_20189_() + 40.0D);
            tick(1);
        }
        assertSame(player, rhino.m_5448_());
        tick(1);
        assertNull(rhino.m_5448_());
    }
}
