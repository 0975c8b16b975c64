package beauty.makeup.cosmo.app

/** The start job in the suite: the app boots from its manifest through the splash to MainActivity. */
class CosmoStartTest : CosmoStart()
