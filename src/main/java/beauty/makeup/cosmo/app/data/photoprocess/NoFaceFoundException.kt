/*
 * Runtime error with no message or extra data beyond its type.
 */
package beauty.makeup.cosmo.app.data.photoprocess

class NoFaceFoundException : RuntimeException()
