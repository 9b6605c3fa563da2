package app.state

import com.garreno.app.api.Resource.Status
import com.garreno.persistence.model.ErrorResponse

class Resource
(status: Status, data: Any?, error: ErrorResponse?, extras: HashMap<*, *>?) {
    val status = status
    val data = data
    val error = error
    val extras = extras
    // Data and error share one flag, so only the first consume call of either kind returns
    // anything.
    var consumed = false
    fun consumeData(): Any? { //return null if consumed variable is set to true
        if (consumed) {
            return null
        }
        consumed = true

        return data
    }

    fun consumeError() : ErrorResponse?{
        if (!consumed) {
            consumed = true
            return error ?: ErrorResponse()
        }
        return null
    }
}
