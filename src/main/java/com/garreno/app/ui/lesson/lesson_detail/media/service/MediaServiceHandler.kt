package com.garreno.app.ui.lesson.lesson_detail.media.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the progress updates in a new coroutine
internal fun MediaServiceHandler.startOrStopProgressJob(scope: CoroutineScope): Job =
    scope.launch {
        // Progress updates run until the returned Job or the scope is cancelled.
        startProgressUpdate()
    }
