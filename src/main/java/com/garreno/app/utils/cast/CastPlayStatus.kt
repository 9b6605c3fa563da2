package com.garreno.app.utils.cast

/**
 * Indicates the result of a cast play operation
 */
enum class CastPlayStatus {
    NO_MEDIA,
    SUCCESS,
    FAILED
}
