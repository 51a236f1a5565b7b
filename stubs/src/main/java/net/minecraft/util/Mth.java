// Stand-in for Minecraft's Mth: the maths helpers that the mod calls.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Exact Math.sin here, where Minecraft's Mth reads a precomputed table, so results can differ
     * slightly; m_14089_ likewise uses Math.cos.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Brings current to within max degrees of target. */
    public static float m_14148_(float current, float target, float max) {
        return target - m_14036_(m_14177_(target - current), -max, max);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
