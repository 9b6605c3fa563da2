package com.garreno.app.repository

// Signed-in users get the authenticated variant of the endpoint.
suspend fun ProductsRepository.getLessonDetailResponse(lessonId: String) = if (sessionStore.isLoggedIn()) api.getLessonDetailsAuth(lessonId) else api.getLessonDetails(lessonId)
