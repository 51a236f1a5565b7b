// Stand-in for GeckoLib's GeoModel: reads the geo and animation files from the class path and runs the controllers.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * Files come from the class loader rather than Minecraft's resource manager, and the static cache
 * is never cleared, so a resource reload changes nothing here.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();

    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        Map<String, GeoBone> bones = new HashMap<>();
        // Only bone names are taken from the first geometry; the cubes, pivots and rotations in
        // the file are ignored.
        JsonObject geometry = readJson(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        for (JsonElement bone : geometry.getAsJsonArray("bones")) {
            bones.put(bone.getAsJsonObject().get("name").getAsString(), new GeoBone());
        }
        return this.currentModel = new BakedGeoModel(bones);
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        Set<String> animations = readJson(getAnimationResource(animatable)).getAsJsonObject("animations").keySet();
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).getAnimationControllers().values()) {
            controller.process(animationState, animations);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** Each file is read once, as GeckoLib caches what it loads. */
    private static JsonObject readJson(ResourceLocation location) {
        return FILES.computeIfAbsent(location, GeoModel::loadJson);
    }

    private static JsonObject loadJson(ResourceLocation location) {
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.namespace() + "/" + location.path());
        if (in == null) throw new IllegalStateException("Missing resource " + location);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
