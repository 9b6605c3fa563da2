/*
 * Koin definition that builds NotificationsViewModel, resolving both constructor arguments by
 * inferred parameter type through get().
 */
package com.garreno.app.di

import com.garreno.app.ui.main.notifications.NotificationsViewModel
import org.koin.core.definition.Definition

val NotificationsViewModelDefinition: Definition<NotificationsViewModel> = { NotificationsViewModel(get(), get()) }
