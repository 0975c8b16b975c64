/*
 * Defines the app's text styles as one immutable set of Compose TextStyle values, all using
 * RobotoFontFamily. Every style has a default, so the no-argument constructor gives the full
 * standard set. Callers share Default and make variants with the data class's generated copy,
 * which replaces only the styles they name.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Every line height is set above its font size: heading1, for example, draws 24sp text in 28sp
 * lines, and body3 draws 10sp text in 12sp lines. The heading, body, button1, button2 and dialog
 * styles align left, while buttonL, buttonM, buttonS, titleS, subheadM and bodyM are centred. Only
 * subheadM and bodyM set letter spacing, at 0.15sp and 0.25sp. No style sets a colour, so text
 * colour is left to wherever the style is applied. Equality compares all sixteen styles.
 */
data class CosmoTypography(
    val heading1: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Left,
        lineHeight = 28.sp,
        fontSize = 24.sp),
    val heading2: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Left,
        lineHeight = 23.sp,
        fontSize = 20.sp),
    val heading3: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Left,
        lineHeight = 19.sp,
        fontSize = 16.sp),
    val body1: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Left,
        lineHeight = 16.sp,
        fontSize = 14.sp),
    val body2: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Left,
        lineHeight = 14.sp,
        fontSize = 12.sp),
    val body3: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Left,
        lineHeight = 12.sp,
        fontSize = 10.sp),
    val button1: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Left,
        lineHeight = 19.sp,
        fontSize = 16.sp),
    val button2: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Left,
        lineHeight = 16.sp,
        fontSize = 14.sp),

    val headingDialog: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Left,
        lineHeight = 21.sp,
        fontSize = 18.sp),
    val bodyDialog: TextStyle = TextStyle(
        fontFamily = RobotoFontFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Left,
        lineHeight = 19.sp,
        fontSize = 16.sp),

    val buttonL: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
        fontSize = 16.sp,),

    val buttonM: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 17.sp,
        fontSize = 14.sp),

    val buttonS: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        fontSize = 13.sp),

    val titleS: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 28.sp,
        fontSize = 18.sp),

    val subheadM: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
        letterSpacing = 0.15.sp,
        fontSize = 14.sp),

    val bodyM: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = RobotoFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
        letterSpacing = 0.25.sp,
        fontSize = 14.sp)
) {

    // Default is built from the constructor defaults when the companion is first used. Since every
    // property is a val, no style in it can be reassigned, and a variant is made only by copying.
    companion object {
        val Default = CosmoTypography()
    }
}
