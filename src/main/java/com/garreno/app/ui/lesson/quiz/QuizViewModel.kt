/*
 * Holds two request–response pairs for the quiz screen. Each MutableLiveData request is mapped
 * with switchMap to a repository LiveData, so a new value drops the old source and follows the new
 * one.
 */
package com.garreno.app.ui.lesson.quiz

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.SeenRequest
import session.CurrentUser

/**
 * sessionManager is public so QuizFragment can check whether the user is signed in.
 */
class QuizViewModel(val repository: ProductsRepository, val sessionManager: CurrentUser) : ViewModel() {

    /** The quiz lesson's id: its pages are fetched for it. */
    val quizRequest = MutableLiveData<Int?>()
    /**
     * The id is passed to getQuiz as a string, or as null when unset.
     */
    val quizPages = quizRequest.switchMap { repository.getQuiz(it?.toString()) }

    val seenRequest = MutableLiveData<SeenRequest>()
    /**
     * Nothing is sent until seenRequest has a value and something observes seenResponse.
     */
    val seenResponse = seenRequest.switchMap { repository.seenLesson(it) }
}
