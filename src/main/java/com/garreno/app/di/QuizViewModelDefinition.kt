/*
 * Builds a QuizViewModel with two dependencies resolved from the Koin scope; the parameters holder
 * is ignored.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.lesson.quiz.QuizViewModel
import org.koin.core.scope.Scope

object QuizViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        QuizViewModel(p1.get(), p1.get())
}
