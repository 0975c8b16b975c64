/*
 * Unchecked exception type carrying no message or cause of its own.
 */
package beauty.makeup.cosmo.app.network.di

class InternetNotConnectedException : RuntimeException()
