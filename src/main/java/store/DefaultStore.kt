/*
 * Exposes changes read-only; nothing in this class ever gives it a value.
 */
package store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DefaultStore {

    val changes: LiveData<Boolean> = MutableLiveData()
}
