package app.influence;

import com.onesignal.influence.domain.OSInfluenceType;

// Maps influence type ordinals to the case labels of a two-way switch.
public abstract class SwitchMapTwoInfluenceTypes {
    /**
     * Constants not listed here stay 0, which matches no case label.
     */
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceType;

    static {
        // Sized from values() so every constant's ordinal is a valid index.
        int[] mapping = new int[OSInfluenceType.values().length];
        mapping[OSInfluenceType.DIRECT.ordinal()] = 1;
        mapping[OSInfluenceType.INDIRECT.ordinal()] = 2;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType = mapping;
    }
}
