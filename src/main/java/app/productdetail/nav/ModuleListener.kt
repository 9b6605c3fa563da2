package app.productdetail.nav

import com.garreno.persistence.model.Module

/** Told when a module's header is tapped ([ModuleAdapter.listener]). */
interface ModuleListener {
    fun onModuleClick(module: Module)
}
