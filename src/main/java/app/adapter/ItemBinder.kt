/*
 * Functional interface taking an item of type T and its position, so a lambda can implement it.
 */
package app.adapter

fun interface ItemBinder<T> {
    fun bindItem(item: T, position: Int)
}
