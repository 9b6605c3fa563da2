package com.garreno.app.ui.lesson.lesson_detail

class LessonDetailAdapter {
    internal enum class FavoriteRequestState {
        LOADING,
        NORMAL,
        FAVORITE,
        INITIAL_FAVORITE
    }
}
