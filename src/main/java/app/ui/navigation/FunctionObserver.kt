package app.ui.navigation

import androidx.lifecycle.Observer

/**
 * Hands each value the LiveData emits to [function]; one branch per kind that the screens pass.
 */
class FunctionObserver<T>(private val kind: Int, private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            // Login screen: validation errors and configs
            1 -> function(value)
        }
    }
}
