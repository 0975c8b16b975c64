/*
 * Holds a WellaRiaGenerationDao supplied at construction and exposes it as a property.
 */
package wellaria.generation

class WellaRiaGenerationRepository(
    val wellaRiaGenerationDao: WellaRiaGenerationDao
) {
}
