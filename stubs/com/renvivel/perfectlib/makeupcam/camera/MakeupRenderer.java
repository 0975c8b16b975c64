// Stand-in for the native makeup engine's a 3D model the makeup engine renders (an earring's mesh; libvenus loads it).
// Without the engine it holds nothing; the SDK only creates and passes it on.
package com.renvivel.perfectlib.makeupcam.camera;

public final class MakeupRenderer {
}
