package viewmodel.factory

/**
 * Mutable implementation of [CreationExtras]
 *
 * @param initialExtras An instance of [CreationExtras] from which all elements would be copied.
 * By default, it is [Empty].
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as? T
    }
}
