package delegation;

import reflection.ChoiceViewHolder;

/**
 * Delegate that can read the value of a property.
 */
public interface PropertyGetter {
    /**
     * Returns the current value untyped; callers cast it to the expected type.
     */
    Object getValue(Object thisRef, ChoiceViewHolder property);
}
