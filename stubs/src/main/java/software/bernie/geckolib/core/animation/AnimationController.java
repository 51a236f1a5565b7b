// Stand-in for GeckoLib's AnimationController: each frame a triggered animation, else its handler's, plays if the animation file holds it.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggeredAnimation;
    private RawAnimation requestedAnimation;
    private RawAnimation currentAnimation;

    /**
     * The animatable and transitionTickTime are ignored, so nothing is timed or blended.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation != null) triggeredAnimation = animation;
    }

    public void setAnimation(RawAnimation animation) {
        requestedAnimation = animation;
    }

    /** Runs one frame; animations names the animations that the animatable's animation file holds. */
    public void process(AnimationState<T> state, Set<String> animations) {
        RawAnimation next = triggeredAnimation;
        // A triggered animation counts for one frame only here; GeckoLib keeps it playing until it
        // ends before handing control back to the handler.
        triggeredAnimation = null;
        if (next == null) {
            requestedAnimation = null;
            state.controller = this;
            next = stateHandler.handle(state) == PlayState.CONTINUE ? requestedAnimation : null;
        }
        boolean known = next != null && next.getAnimationStages().stream().allMatch(stage -> animations.contains(stage.animationName()));
        currentAnimation = known ? next : null;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
