package app.result

/**
 * Marks the results that are not complete yet: nothing asked for or still loading.
 */
interface ResultMarker
