// Stand-in for the native makeup engine's one earring element's convex colliders (a struct libvenus reads).
// Without the engine it holds nothing; the SDK only creates and passes it on.
package com.renvivel.perfectlib.makeupcam.camera;

public final class EarringConvexColliders {
}
