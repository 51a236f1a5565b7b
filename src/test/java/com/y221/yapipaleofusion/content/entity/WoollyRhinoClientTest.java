/*
 * Checks the client side of the rhino. Loading must register the type with its health and a
 * renderer, and a rendered frame must scale the model, turn the head bone, hide the horns and pick
 * a texture. The tests also check which looping or one-shot animation each controller holds, and
 * how many particles a client copy adds from the server's synced data. Renderers come from the
 * shared registration event, and animations are read back from the rhino's instance cache after a
 * render.
 */
package com.y221.yapipaleofusion.content.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.y221.yapipaleofusion.client.renderer.WoollyRhinoRenderer;

import example.ExampleHost;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

class WoollyRhinoClientTest extends RhinoWorld {
    private static WoollyRhinoRenderer render(WoollyRhinoEntity rhino, PoseStack poseStack) {
        WoollyRhinoRenderer renderer = (WoollyRhinoRenderer) ExampleHost.renderer(RENDERERS, rhino);
        // A partial tick of 1.0 renders the current tick's pose, with no buffer source and zero
        // light.
        renderer.m_7392_(rhino, 0.0F, 1.0F, poseStack, null, 0);
        return renderer;
    }

    private static GeoBone bone(WoollyRhinoRenderer renderer, String name) {
        return renderer.getGeoModel().getBone(name).orElseThrow();
    }

    private static RawAnimation playing(WoollyRhinoEntity rhino, String controller) {
        render(rhino, new PoseStack());
        // The manager is found by the entity id; a controller's current raw animation is null once
        // a one-shot attack has played out.
        return rhino.getAnimatableInstanceCache().getManagerForId(rhino.m_19879_()).getAnimationControllers().get(controller).getCurrentRawAnimation();
    }

    private static RawAnimation loop(String name) {
        // The tests compare with assertEquals, so this builds the looping form that a controller
        // holds.
        return RawAnimation.begin().thenLoop(name);
    }

    @Test
    void loadRegistersTheRhinoTypeWithItsAttributesAndRenderer() {
        // Looking the type up by id through the Forge registry shows that the deferred register
        // ran.
        var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("yapipaleofusion", "woolly_rhino"));
        WoollyRhinoEntity rhino = (WoollyRhinoEntity) type.m_20615_(level);
        assertEquals(60.0F, rhino.m_21223_());
        assertEquals(60.0F, rhino.m_21233_());
        assertEquals(0.9F, assertInstanceOf(WoollyRhinoRenderer.class, ExampleHost.renderer(RENDERERS, rhino)).f_114477_);
    }

    @Test
    void drawScalesPosesTheHeadAndPicksTheTexture() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_5616_(45.0F);
        rhino.m_146926_(-50.0F);
        PoseStack poseStack = new PoseStack();
        // The 45 and -50 set above come out as 30 and -30 degrees on the head bone, so both angles
        // are held within 30 degrees; an adult renders at 0.975 scale.
        WoollyRhinoRenderer renderer = render(rhino, poseStack);
        assertEquals(0.975F, poseStack.scaleX);
        assertEquals(Math.toRadians(30), bone(renderer, "head").getRotY(), 1e-6);
        assertEquals(Math.toRadians(-30), bone(renderer, "head").getRotX(), 1e-6);
        assertFalse(bone(renderer, "horns").isHidden());
        assertEquals(new ResourceLocation("yapipaleofusion", "textures/entity/woolly_rhino.png"), renderer.m_5478_(rhino));

        rhino.m_6863_(true);
        rhino.m_6593_(Component.m_237113_("Corn"));
        // One tick runs the name check that switches on the corn skin.
        tick(1);
        rhino.m_5616_(rhino.f_20883_ - 50.0F);
        poseStack = new PoseStack();
        renderer = render(rhino, poseStack);
        // The baby factor multiplies in: 0.975 × 0.55 ≈ 0.536.
        assertEquals(0.975F * 0.55F, poseStack.scaleX, 1e-6);
        // Setting the value 50 below f_20883_ gives -30, the same limit in the other direction.
        assertEquals(Math.toRadians(-30), bone(renderer, "head").getRotY(), 1e-6);
        assertTrue(bone(renderer, "horns").isHidden());
        ResourceLocation corn = new ResourceLocation("yapipaleofusion", "textures/entity/woolly_rhino_corn.png");
        assertEquals(corn, renderer.m_5478_(rhino));
        assertEquals(corn, renderer.getTextureLocation(rhino));
    }

    @Test
    void withoutEntityModelDataTheHeadKeepsItsPose() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        WoollyRhinoRenderer renderer = render(rhino, new PoseStack());
        bone(renderer, "head").setRotY(0.5F);
        // A fresh AnimationState carries no entity model data, so the hand-set head rotation must
        // survive the call.
        renderer.getGeoModel().setCustomAnimations(rhino, rhino.m_19879_(), new AnimationState<>(false));
        assertEquals(0.5F, bone(renderer, "head").getRotY());
    }

    @Test
    void animateLocomotionAndAttacks() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        Player front = player(0, 2), behind = player(0, -2);
        assertEquals(loop("idle"), playing(rhino, "locomotion"));
        rhino.m_20256_(new Vec3(0.0D, 0.0D, 0.1D));
        assertEquals(loop("walk"), playing(rhino, "locomotion"));
        // A nonzero intimidation cooldown stops the target from starting intimidation, so having a
        // target switches the loop to run.
        rhino.m_7378_(ints("IntimidateCooldown", 200));
        rhino.m_6710_(behind);
        assertEquals(loop("run"), playing(rhino, "locomotion"));
        rhino.m_7378_(ints("IntimidateCooldown", 0));
        rhino.m_6710_(front);
        // With the cooldown cleared, a target in front starts intimidation, which stands the rhino
        // idle despite the velocity set earlier.
        assertEquals(loop("idle"), playing(rhino, "locomotion"), "intimidating");

        assertTrue(rhino.m_7327_(front));
        assertEquals(RawAnimation.begin().thenPlay("attack"), playing(rhino, "attack"));
        // After one render has played the attack, the controller holds nothing.
        assertNull(playing(rhino, "attack"));
        assertTrue(rhino.m_7327_(behind));
        // Which one-shot plays depends on where the target stands: in front gives attack, behind
        // gives back_kick.
        assertEquals(RawAnimation.begin().thenPlay("back_kick"), playing(rhino, "attack"));
    }

    /** Ticks a client-side copy of the rhino's synced data and counts the particles it adds. */
    private static int clientParticles(WoollyRhinoEntity server, int ticks, boolean inWater) {
        // Each call builds a fresh client level, so particle counts never carry over between
        // calls.
        RhinoWorld client = new RhinoWorld(new Level(true));
        WoollyRhinoEntity copy = client.rhino(0, 0, false);
        copy.m_20088_().assignValues(server.m_20088_());
        // The inWater argument is written to f_19798_ before ticking.
        copy.f_19798_ = inWater;
        client.tick(ticks);
        return client.level.particles.size();
    }

    @Test
    void clientEffectsFollowTheSyncedData() {
        WoollyRhinoEntity rhino = rhino(0, 0, false);
        rhino.m_6710_(player(0, 10));
        // From these counts: with a target set, a dry copy adds 10 particles within 7 ticks and 6
        // more by the eighth; in water the 10 are left out and only the 6 appear.
        assertEquals(10 + 6, clientParticles(rhino, 8, false));
        assertEquals(6, clientParticles(rhino, 8, true));
        assertEquals(10, clientParticles(rhino, 7, false));
        // Seventy server ticks take the rhino into its charge, after which 3 client ticks add 10 +
        // 5.
        tick(70);
        assertTrue(rhino.isCharging());
        assertEquals(10 + 5, clientParticles(rhino, 3, false));
        // A fresh rhino with no target adds none in 120 ticks.
        assertEquals(0, clientParticles(rhino(20, 0, false), 120, false));
    }
}
