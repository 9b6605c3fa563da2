/*
 * Koin definition that builds LessonDetailViewModel, resolving each of its three constructor
 * arguments by inferred parameter type through get().
 */
package com.garreno.app.di

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import org.koin.core.definition.Definition

val LessonDetailViewModelDefinition: Definition<LessonDetailViewModel> = { LessonDetailViewModel(get(), get(), get()) }
