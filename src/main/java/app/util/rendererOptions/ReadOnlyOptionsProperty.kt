/*
 * Observable property that throws through error() on any change while options.a is true; otherwise
 * every change is allowed.
 */
package app.util.rendererOptions

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl

class ReadOnlyOptionsProperty<T>(
    initialValue: T,
    val options: DescriptorRendererOptionsImpl
) : ObservableProperty<T>(initialValue) {
    public override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        if (options.a) error("Cannot modify readonly DescriptorRendererOptions")

        return true
    }
}
