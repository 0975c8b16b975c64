package mapper

/**
 * Maps EventBox requests for Firebase; the Firebase reporter does its own flattening, so this
 * holds no state.
 */
class FirebaseEventMapper
