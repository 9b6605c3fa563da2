package com.garreno.app.ui.cast

/** The ways ChooseCastMethodScreen offers to play on a TV besides the Chromecast button. */
enum class CastMethod {
    SMART_TV
}
