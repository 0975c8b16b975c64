/*
 * Serializable sealed type with two cases: a Campaign with optional network and name strings, or
 * the singleton Organic.
 */
package beauty.makeup.cosmo.app.data.user

import kotlinx.serialization.Serializable

@Serializable
public sealed class InstallType {
  /**
   * Both fields default to null, so a Campaign may carry neither value.
   */
  @Serializable
  public class Campaign(
    public val network: String? = null,
    public val name: String? = null
  ) : InstallType()

  @Serializable
  public object Organic : InstallType()
}
