/*
 * Builds a GetLessonViewModel, resolving all three constructor arguments from the Koin scope with
 * types inferred per parameter.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import org.koin.core.scope.Scope

object GetLessonViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        GetLessonViewModel(p1.get<_>(), p1.get<_>(), p1.get<_>())
}
