// Stand-in for Forge's FMLJavaModLoadingContext, with the loader's part: constructing a @Mod class.
package net.minecraftforge.fml.javafmlmod;

import java.util.Arrays;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /**
     * Constructs the @Mod class as Forge's loader does, then registers its nested mod-bus
     * subscribers for the given side. Returns the mod's event bus.
     */
    public static IEventBus load(Class<?> modClass, Dist dist) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext();
        modClass.getConstructor().newInstance();
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD && Arrays.asList(subscriber.value()).contains(dist)) {
                current.modEventBus.register(nested);
            }
        }
        return current.modEventBus;
    }
}
