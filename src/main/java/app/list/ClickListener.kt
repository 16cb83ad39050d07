package app.list

/** The view model type ToolbarLayoutBinding3 accepts (it binds nothing from it). */
interface ClickListener
