package app.overflowmenu.style

/** The font family, size (sp) and style ("bold" or plain) of the menu labels. */
class MenuTextStyle(val family: String?, val size: Float?, val style: String?)
