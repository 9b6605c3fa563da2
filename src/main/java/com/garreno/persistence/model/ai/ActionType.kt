/*
 * Kinds of AI action; LINK is the only constant.
 */
package com.garreno.persistence.model.ai

enum class ActionType {
    LINK,
}
