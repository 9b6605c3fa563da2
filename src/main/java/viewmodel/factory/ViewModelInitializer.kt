package viewmodel.factory

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Provides the [viewModelClass] and an [initializer] lambda that is called to create a
 * [ViewModel].
 *
 * @param viewModelClass The desired [ViewModel] class that will be created by the
 * [initializer] lambda.
 * @param initializer The lambda that will be called to return a new instance of [viewModelClass].
 */
class ViewModelInitializer<T : ViewModel> internal constructor(
    val viewModelClass: KClass<T>,
    val initializer: CreationExtras.() -> T
)
