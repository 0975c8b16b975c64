package beauty.makeup.cosmo.app.data.cosplay

/** The cosplay deep link under the name the AI-profile and share screens use. */
typealias Deeplink2 = Deeplink
