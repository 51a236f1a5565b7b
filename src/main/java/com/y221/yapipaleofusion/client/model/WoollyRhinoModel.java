/*
 * Supplies GeckoLib with the geometry, animation and texture locations for the woolly rhino, each
 * a fixed path in the yapipaleofusion namespace whatever entity is passed in. After the library's
 * own animation step, setCustomAnimations turns the head bone toward the entity's look direction
 * within 30 degrees each way. It also hides the horns bone whenever entity.m_6162_() returns true.
 */
package com.y221.yapipaleofusion.client.model;

import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class WoollyRhinoModel extends GeoModel<WoollyRhinoEntity> {

    @Override
    public ResourceLocation getModelResource(WoollyRhinoEntity entity) {
        return new ResourceLocation("yapipaleofusion",
                "geo/woolly_rhino.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(WoollyRhinoEntity entity) {
        return new ResourceLocation("yapipaleofusion",
                "animations/woolly_rhino.animation.json");
    }

    @Override
    public ResourceLocation getTextureResource(WoollyRhinoEntity entity) {
        return new ResourceLocation("yapipaleofusion",
                "textures/entity/woolly_rhino.png");
    }

    @Override
    public void setCustomAnimations(WoollyRhinoEntity entity, long id, AnimationState<WoollyRhinoEntity> state) {
        super.setCustomAnimations(entity, id, state);

        // This may be null, in which case applyHeadTurn leaves the head bone untouched.
        EntityModelData modelData = state.getData(DataTickets.ENTITY_MODEL_DATA);

        getBone("head").ifPresent(b -> applyHeadTurn(b, modelData));
        // This runs on every animation pass, so the horns show again as soon as m_6162_() returns
        // false.
        getBone("horns").ifPresent(horns -> horns.setHidden(entity.m_6162_()));
    }

    private void applyHeadTurn(CoreGeoBone bone, EntityModelData modelData) {
        if (modelData == null) return;

        // Limit how far the head can turn, in degrees
        final float maxYaw = 30.0F;
        final float maxPitch = 30.0F;

        // Clamping happens in degrees, before conversion, so a yaw of 45 becomes 30 and -50
        // becomes -30.
        float yaw = clampDegrees(modelData.netHeadYaw(), maxYaw);
        float pitch = clampDegrees(modelData.headPitch(), maxPitch);

        // just yaw + pitch. No roll
        bone.setRotY((float) Math.toRadians(yaw));
        bone.setRotX(bone.getRotX() + (float) Math.toRadians(pitch));
    }

    private float clampDegrees(float value, float limit) {
        // Values inside [-limit, limit] pass through unchanged; the range only makes sense for a
        // non-negative limit.
        return Math.max(-limit, Math.min(limit, value));
    }
}
