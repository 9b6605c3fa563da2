package app.influence;

import com.onesignal.influence.domain.OSInfluenceType;

// Maps influence type ordinals to the case labels of a three-way switch.
public abstract class SwitchMapThreeInfluenceTypes {
    /**
     * Constants not listed here stay 0 and match no case label.
     */
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceType;

    static {
        // Sizing the array by values() keeps any ordinal in range.
        int[] mapping = new int[OSInfluenceType.values().length];
        mapping[OSInfluenceType.DIRECT.ordinal()] = 1;
        mapping[OSInfluenceType.INDIRECT.ordinal()] = 2;
        mapping[OSInfluenceType.UNATTRIBUTED.ordinal()] = 3;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType = mapping;
    }
}
