package beauty.makeup.cosmo.app.theme

import androidx.compose.ui.graphics.Color

/**
 * The raw colours behind the Cosmo colour schemes. Lower-case letters are the dark theme's
 * roles, upper-case letters the light theme's (see ThemeKt); the named entries feed the
 * Material schemes in CosmoThemeDefaults.
 */
object CosmoPalette {
  // dark theme
  val a = Color(0xFF121014) // background
  val b = Color(0xFFF4F1F5) // onBackground
  val c = Color(0xB3F4F1F5) // onBackground 70%
  val d = Color(0x4DF4F1F5) // onBackground 30%
  val e = Color(0xFF1F1B22) // surface
  val f = Color(0xFFF4F1F5) // onSurface
  val g = Color(0xCC1F1B22) // surface 80%
  val h = Color(0xB3F4F1F5) // onSurface 70%
  val i = Color(0x991F1B22) // surface 60%
  val j = Color(0x80F4F1F5) // onSurface 50%
  val k = Color(0x5C1F1B22) // surface 36%
  val l = Color(0x331F1B22) // surface 20%
  val m = Color(0x4DF4F1F5) // onSurface 30%
  val n = Color(0x26F4F1F5) // onSurface 15%
  val o = Color(0xFFFF5C9A) // primary
  val p = Color(0xFFFFFFFF) // onPrimary
  val q = Color(0x61FF5C9A) // primary 38%
  val r = Color(0x47FFFFFF) // onPrimary 28%
  val s = Color(0xFFB36BFF) // secondary
  val t = Color(0xFFFFFFFF) // onSecondary / onTertiary
  val u = Color(0xFFFF8A65) // tertiary
  val v = Color(0xFFFFFFFF) // white 100%
  val w = Color(0x85FFFFFF) // white 52%
  val x = Color(0xFFFF5449) // error
  val y = Color(0xFFFFFFFF) // onError

  // light theme
  val z = Color(0xFFFFFFFF) // background
  @get:JvmName("getLightA") val A = Color(0xFF1C1A1E) // onBackground
  @get:JvmName("getLightB") val B = Color(0xB31C1A1E) // onBackground 70%
  @get:JvmName("getLightC") val C = Color(0x4D1C1A1E) // onBackground 30%
  @get:JvmName("getLightD") val D = Color(0xFFF5F1F6) // surface
  @get:JvmName("getLightE") val E = Color(0xFF1C1A1E) // onSurface
  @get:JvmName("getLightF") val F = Color(0xCCF5F1F6) // surface 80%
  @get:JvmName("getLightG") val G = Color(0xB31C1A1E) // onSurface 70%
  @get:JvmName("getLightH") val H = Color(0x99F5F1F6) // surface 60%
  @get:JvmName("getLightI") val I = Color(0x801C1A1E) // onSurface 50%
  @get:JvmName("getLightJ") val J = Color(0x5CF5F1F6) // surface 36%
  @get:JvmName("getLightK") val K = Color(0x33F5F1F6) // surface 20%
  @get:JvmName("getLightL") val L = Color(0x4D1C1A1E) // onSurface 30%
  @get:JvmName("getLightM") val M = Color(0x261C1A1E) // onSurface 15%
  @get:JvmName("getLightN") val N = Color(0xFFE8407F) // primary
  @get:JvmName("getLightO") val O = Color(0xFFFFFFFF) // onPrimary
  @get:JvmName("getLightP") val P = Color(0x61E8407F) // primary 38%
  @get:JvmName("getLightQ") val Q = Color(0x47FFFFFF) // onPrimary 28%
  @get:JvmName("getLightR") val R = Color(0xFF9A4DF0) // secondary
  @get:JvmName("getLightS") val S = Color(0xFFFFFFFF) // onSecondary / onTertiary
  @get:JvmName("getLightT") val T = Color(0xFFF2724B) // tertiary
  @get:JvmName("getLightU") val U = Color(0xFFFFFFFF) // white 100%
  @get:JvmName("getLightV") val V = Color(0x85FFFFFF) // white 52%
  @get:JvmName("getLightW") val W = Color(0xFFD32F2F) // error
  @get:JvmName("getLightX") val X = Color(0xFFFFFFFF) // onError

  // Material schemes
  val lightPrimary = N
  val lightOnPrimary = O
  val lightSecondary = R
  val lightOnSecondary = S
  val lightBackground = z
  val lightOnBackground = A
  val lightSurface = D
  val lightOnSurface = E
  val lightError = W
  val lightOnError = X
  val darkPrimary = o
  val darkOnPrimary = p
  val darkSecondary = s
  val darkOnSecondary = t
  val darkBackground = a
  val darkOnBackground = b
  val darkSurface = e
  val darkOnSurface = f
  val darkError = x
  val darkOnError = y
}
