// Stand-in for GeckoLib's GeoEntityRenderer: bakes the model, runs the animations, calls preRender and reads the texture; nothing is drawn.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return getTextureLocation(animatable);
    }

    /** Declared with the plain GeoAnimatable, as the compiled bridge of GeckoLib's getTextureLocation(T). */
    @SuppressWarnings("unchecked")
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return model.getTextureResource((T) animatable);
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        // Moving is judged from horizontal velocity here, not from limb swing as in GeckoLib: a
        // horizontal speed of 0.04 gives 0.16, which counts as moving.
        AnimationState<T> state = new AnimationState<>(entity.m_20184_().m_165924_() * 4.0D >= 0.15D);
        if (entity instanceof LivingEntity living) {
            // Yaw and pitch are read as they stand, with none of GeckoLib's partial-tick
            // interpolation.
            state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(living.m_6162_(),
                    Mth.m_14177_(living.m_6080_() - living.f_20883_), living.m_146909_()));
        }
        model.handleAnimations(entity, entity.m_19879_(), state);
        // The buffer is null and the overlay 0, where GeckoLib passes a real vertex consumer and
        // overlay.
        preRender(poseStack, entity, bakedModel, bufferSource, null, false, partialTick, packedLight, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        ResourceLocation texture = getTextureLocation(entity);
        if (getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }
}
