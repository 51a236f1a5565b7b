/*
 * Test base that gives each test a level, with helpers to spawn rhinos and players at ground
 * height, run ticks, and write or read save tags. The static block loads the mod once for the
 * client side, so every subclass shares one registered type and one set of renderer registrations.
 * A separate RhinoWorld gives a test a fresh level.
 */
package com.y221.yapipaleofusion.content.entity;

import com.y221.yapipaleofusion.registry.EntityRegistry;

import example.ExampleHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;

/** A level of the stand-in game, with the mod loaded once as the example host loads it. */
class RhinoWorld {
    static final EntityRenderersEvent.RegisterRenderers RENDERERS;

    static {
        try {
            RENDERERS = ExampleHost.load(Dist.CLIENT);
        } catch (ReflectiveOperationException e) {
            // A failed load becomes a class initialization error, so any test class built on this
            // one fails to start.
            throw new ExceptionInInitializerError(e);
        }
    }

    final Level level;

    RhinoWorld() {
        // The default level is server side; the client tests pass new Level(true) instead.
        this(new ServerLevel());
    }

    RhinoWorld(Level level) {
        this.level = level;
    }

    /** A rhino from the registered type, facing +z. */
    WoollyRhinoEntity rhino(double x, double z, boolean baby) {
        // Spawning through the registered type also exercises the registration path.
        WoollyRhinoEntity rhino = EntityRegistry.WOOLLY_RHINO.get().m_20615_(level);
        rhino.m_6034_(x, 0.0D, z);
        rhino.m_6863_(baby);
        level.m_7967_(rhino);
        return rhino;
    }

    Player player(double x, double z) {
        Player player = new Player(level);
        player.m_6034_(x, 0.0D, z);
        level.m_7967_(player);
        return player;
    }

    /**
     * Durations in the tests are counted in these level ticks.
     */
    void tick(int times) {
        for (int i = 0; i < times; i++) level.tick();
    }

    static double speed(WoollyRhinoEntity rhino) {
        return rhino.m_21133_(Attributes.f_22279_);
    }

    static CompoundTag saved(WoollyRhinoEntity rhino) {
        CompoundTag tag = new CompoundTag();
        rhino.m_7380_(tag);
        return tag;
    }

    /** A save tag holding the given int values, as key, value, key, value... */
    static CompoundTag ints(Object... keysAndValues) {
        CompoundTag tag = new CompoundTag();
        // Keys go at even indices and Integer values at odd ones; an odd-length list throws
        // ArrayIndexOutOfBoundsException and a non-Integer value throws ClassCastException. For
        // example, ints("AngryTicks", 10, "AlertTicks", 20) gives two entries.
        for (int i = 0; i < keysAndValues.length; i += 2) tag.m_128405_((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        return tag;
    }
}
