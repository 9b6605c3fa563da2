package app.jobs;

import androidx.work.NetworkType;

/**
 * Switch map for {@link NetworkType} values.
 */
public abstract class NetworkTypeSwitchMap {
    // Maps NetworkType enum ordinals to switch case indices.
    public static final int[] VALUES = new int[NetworkType.values().length];

    static {
        // Each entry is guarded separately in case a constant is missing at runtime.
        try {
            // Case indices start at 1, so 0, the array default, marks an ordinal that has no case.
            // The array is sized from values().length, so every ordinal has a slot.
            VALUES[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            VALUES[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            VALUES[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            VALUES[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            VALUES[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
