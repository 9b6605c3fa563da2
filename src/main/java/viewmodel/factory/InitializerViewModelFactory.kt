/*
 * Builds view models by looking up an initializer lambda registered for the requested class. The
 * KClass overload delegates to the Class overload. The overload without extras always throws, so
 * callers must go through a path that supplies MutableCreationExtras.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * [ViewModelProvider.Factory] implementation that takes in specifically crafted lambdas for creating the
 * desired [ViewModel]s.
 *
 * @param initializers The specifically crafted lambdas for creating specific [ViewModel]
 * instances.
 */
class InitializerViewModelFactory internal constructor(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: MutableCreationExtras
    ): T = create(modelClass.java, extras)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
        val kClass = modelClass.kotlin
        // The first initializer whose viewModelClass equals the requested class wins, so any later
        // duplicates are ignored. If no initializer matches, an IllegalArgumentException naming
        // the class is thrown.
        return initializers.firstOrNull { it.viewModelClass == kClass }
            ?.initializer?.invoke(extras) as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${kClass.qualifiedName}")
    }
}
