// Example host: plays the game's part for the mod, loading it, ticking a rhino beside a player and rendering one frame.
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.y221.yapipaleofusion.YapiPaleoFusion;
import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ExampleHost {
    private static final String[] STATES = {"CALM", "ALERT", "THREATENING", "COMMITTED", "POST_AGGRO"};

    /** Constructs the mod and posts the registration events, as Forge does at start-up. */
    public static EntityRenderersEvent.RegisterRenderers load(Dist dist) throws ReflectiveOperationException {
        IEventBus modEventBus = FMLJavaModLoadingContext.load(YapiPaleoFusion.class, dist);
        modEventBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modEventBus.post(new EntityAttributeCreationEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modEventBus.post(renderers);
        return renderers;
    }

    /** Makes the renderer registered for an entity's type, as the game's render dispatcher does. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> renderer(EntityRenderersEvent.RegisterRenderers renderers, T entity) {
        // In the game, renderers are built when resources load and then reused; here every call
        // makes a new renderer from an empty Context.
        return (EntityRenderer<T>) renderers.renderers().get(entity.m_6095_()).m_174009_(new EntityRendererProvider.Context());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        EntityRenderersEvent.RegisterRenderers renderers = load(Dist.CLIENT);
        ServerLevel level = new ServerLevel();
        var rhino = (WoollyRhinoEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(YapiPaleoFusion.MOD_ID, "woolly_rhino")).m_20615_(level);
        Player player = new Player(level);
        player.m_6034_(0.0D, 0.0D, 2.5D);
        level.m_7967_(rhino);
        level.m_7967_(player);
        System.out.println("A woolly rhino faces a player 2.5 blocks in front of it.");
        String last = "";
        for (int tick = 1; tick <= 160 && player.m_6084_(); tick++) {
            // Once hit, the player backs away to 10 blocks.
            if (player.m_21223_() < 20.0F && player.m_20189_() < 10.0D) player.m_6034_(0.0D, 0.0D, player.m_20189_() + 0.5D);
            level.tick();
            String now = STATES[rhino.getAggroStateId()] + (rhino.m_5448_() == player ? ", targets the player" : "")
                    + (rhino.isIntimidating() ? ", intimidating" : rhino.isChargeWindup() ? ", winding up" : rhino.isCharging() ? ", charging" : "")
                    + ", player health " + player.m_21223_();
            if (!now.equals(last)) System.out.println("tick " + tick + ": " + (last = now));
        }
        System.out.println("player pushed by " + player.m_20184_());

        PoseStack poseStack = new PoseStack();
        EntityRenderer<WoollyRhinoEntity> renderer = renderer(renderers, rhino);
        renderer.m_7392_(rhino, rhino.m_146908_(), 1.0F, poseStack, null, 0xF000F0);
        System.out.println("rendered with texture " + renderer.m_5478_(rhino) + " at scale " + poseStack.scaleX);
    }
}
