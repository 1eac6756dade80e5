package com.solvidor.clientcore.core.reducers

/**
 * A reducer state that keeps its items in a map by id and remembers which one changed last.
 */
internal interface IResourceMapReducer<T> {
    var lastModified: String?
    val items: Map<String, T>
}

/**
 * Changes item [id] in place with [block] and marks it as the last modified; an unknown id changes nothing.
 */
internal fun <S : IResourceMapReducer<T>, T> S.modify(id: String, block: T.() -> Unit): S {
    items[id]?.let {
        it.block()
        lastModified = id
    }
    return this
}

/**
 * Stores the item [create] makes under [id], replacing any earlier one, and marks it as the last modified.
 */
internal fun <S : IResourceMapReducer<T>, T> S.new(id: String, create: () -> T): S {
    @Suppress("UNCHECKED_CAST")
    (items as MutableMap<String, T>)[id] = create()
    lastModified = id
    return this
}
