package functions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A Koin definition written as an object: builds its instance from the scope and the parameters.
 */
interface DefinitionLambda : (Scope, ParametersHolder) -> Any
