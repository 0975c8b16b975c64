package beauty.makeup.cosmo.app.data.serialization

/** The app-wide Json under the name the DI component uses. */
typealias JsonProvider = SerializationModule
