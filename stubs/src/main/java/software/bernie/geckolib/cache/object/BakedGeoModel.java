// Stand-in for GeckoLib's BakedGeoModel: the bones of a geo file, by name.
package software.bernie.geckolib.cache.object;

import java.util.Map;
import java.util.Optional;

public record BakedGeoModel(Map<String, GeoBone> bones) {
    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }
}
