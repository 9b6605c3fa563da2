/*
 * Holds one ModuleScope built at class load from the media module definition.
 */
package com.garreno.app.di.media;

import helpers.NumberFormatter;
import modules.ModuleScope;

public abstract class MediaModules {
    public static final ModuleScope mediaModule = NumberFormatter.createModule(MediaModuleKt$mediaModule$1.INSTANCE);
}
