// Stand-in for GeckoLib's RawAnimation: a list of animation stages, equal when their stages are.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        animationList.add(new Stage(animationName, false));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        animationList.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && animationList.equals(raw.animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }

    /**
     * A boolean loop flag here, where GeckoLib's stage holds a loop type and wait ticks.
     */
    public record Stage(String animationName, boolean loop) {
    }
}
