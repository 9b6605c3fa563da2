package com.garreno.app.ui.main

/** What [MainViewModel.state] reports to [MainFragment]. */
sealed class MainViewModelState {

    /** The request to play a video on the paired TV failed. */
    object RequestPlayOnTvError : MainViewModelState()
}
