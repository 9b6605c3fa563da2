/*
 * Builds seven ModuleScope values at class load. Each one comes from passing a definition object
 * to NumberFormatter.createModule. The fields are initialised in declaration order, from appModule
 * down to viewModelsModule. Callers share these final references, and nothing in this class
 * combines or registers the modules.
 */
package com.garreno.app.di;

import helpers.NumberFormatter;
import modules.ModuleScope;

public abstract class AppModules {
    public static final ModuleScope appModule = NumberFormatter.createModule(AppModuleKt$appModule$1.appModuleDefinition);


    public static final ModuleScope apiModule = NumberFormatter.createModule(AppModuleKt$apiModule$1.apiModuleDefinition);


    public static final ModuleScope transferApiModule = NumberFormatter.createModule(AppModuleKt$transferApiModule$1.INSTANCE);

    public static final ModuleScope serviceModule = NumberFormatter.createModule(AppModuleKt$serviceModule$1.INSTANCE);


    public static final ModuleScope repositoriesModule = NumberFormatter.createModule(AppModuleKt$repositoriesModule$1.INSTANCE);


    public static final ModuleScope fragmentsModule = NumberFormatter.createModule(AppModuleKt$fragmentsModule$1.instance);

    public static final ModuleScope viewModelsModule = NumberFormatter.createModule(AppModuleKt$viewModelsModule$1.INSTANCE);

}
