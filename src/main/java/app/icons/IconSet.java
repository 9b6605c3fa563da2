/*
 * Holds five Integer resource ids and ten Drawables, all read from a LessonViewBinding when the
 * object is constructed. Every field is final, so an IconSet never changes after it is built.
 * Callers need a new IconSet to reflect a changed binding.
 */
package app.icons;

import android.graphics.drawable.Drawable;

public final class IconSet
{
    public final Integer firstResId;
    public final Integer secondResId;
    public final Integer thirdResId;
    public final Integer fourthResId;
    public final Integer fifthResId;
    public final Drawable firstDrawable;
    public final Drawable secondDrawable;
    public final Drawable thirdDrawable;
    public final Drawable fourthDrawable;
    public final Drawable fifthDrawable;
    public final Drawable sixthDrawable;
    public final Drawable seventhDrawable;
    public final Drawable eighthDrawable;
    public final Drawable ninthDrawable;
    public final Drawable tenthDrawable;

    /**
     * binding must not be null, since the first field read would throw NullPointerException.
     */
    public IconSet( LessonViewBinding binding )
    {
        super();

        // Each binding value is cast to its field's type, so a value of another type throws
        // ClassCastException here. A null passes the cast and is stored as null.
        firstResId = (Integer) binding.firstResId;
        secondResId = (Integer) binding.secondResId;
        thirdResId = (Integer) binding.thirdResId;
        fourthResId = (Integer) binding.fourthResId;
        fifthResId = (Integer) binding.fifthResId;
        // The same Drawable objects are kept rather than copied, so any state change on them is
        // also seen through the binding.
        firstDrawable = (Drawable) binding.firstDrawable;
        secondDrawable = (Drawable) binding.secondDrawable;
        thirdDrawable = (Drawable) binding.thirdDrawable;
        fourthDrawable = (Drawable) binding.fourthDrawable;
        fifthDrawable = (Drawable) binding.fifthDrawable;
        sixthDrawable = (Drawable) binding.sixthDrawable;
        seventhDrawable = (Drawable) binding.seventhDrawable;
        eighthDrawable = (Drawable) binding.eighthDrawable;
        ninthDrawable = (Drawable) binding.ninthDrawable;
        tenthDrawable = (Drawable) binding.tenthDrawable;
    }
}
