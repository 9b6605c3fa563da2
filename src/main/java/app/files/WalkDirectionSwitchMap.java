/*
 * Builds a table that maps each Kotlin FileWalkDirection ordinal to a switch case number: 1 for
 * TOP_DOWN and 2 for BOTTOM_UP.
 */
package app.files;

import kotlin.io.FileWalkDirection;

public abstract class WalkDirectionSwitchMap
{
    // Switch index for each walk direction, by ordinal
    public static final int[] $SwitchMap$kotlin$io$FileWalkDirection;

    static
    {
        // Sized from the enum's constant count; any slot left unassigned stays 0.
        int[] mapping = new int[FileWalkDirection.values().length];
        // Each assignment is guarded separately, so a missing constant leaves only its own slot at
        // 0.
        try
        {
            mapping[FileWalkDirection.TOP_DOWN.ordinal()] = 1;
        }
        catch ( NoSuchFieldError ignored )
        {
        }
        try
        {
            mapping[FileWalkDirection.BOTTOM_UP.ordinal()] = 2;
        }
        catch ( NoSuchFieldError ignored )
        {
        }
        $SwitchMap$kotlin$io$FileWalkDirection = mapping;
    }
}
