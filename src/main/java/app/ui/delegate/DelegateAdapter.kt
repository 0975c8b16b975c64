package app.ui.delegate

/**
 * The list adapter that a row delegate's view holders belong to; a delegate receives it when it
 * creates a holder.
 */
interface DelegateAdapter
