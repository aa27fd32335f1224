package model

/** A home screen tile: the key the click handler matches, its title and its icon. */
data class MenuItemModel(val key: String, val title: String, val icon: Int)
