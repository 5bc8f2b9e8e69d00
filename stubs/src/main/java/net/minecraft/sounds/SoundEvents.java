// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * Bare objects with no id or registration, unlike Minecraft's.
     */
    public static final SoundEvent f_12513_ = new SoundEvent();
    public static final SoundEvent f_12635_ = new SoundEvent();

    private SoundEvents() {}
}
