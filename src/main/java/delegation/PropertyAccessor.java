package delegation;

import reflection.ChoiceViewHolder;

/**
 * Delegate that can both read and write the value of a property.
 */
public interface PropertyAccessor extends PropertyGetter {
    /**
     * The value is untyped; the implementation decides which types it accepts.
     */
    void setValue(Object thisRef, ChoiceViewHolder property, Object value);
}
