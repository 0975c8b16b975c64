/*
 * Draws a selectable tile for choosing how many eyeshadow colors to use. Each tile shows a glyph
 * of rounded squares above a plural label. ColorCountButton passes the same colorCount to
 * ColorCountIcon, which arranges the squares, and to PluralStringResolver, which builds the label.
 * Selection state and click handling belong to the caller: the tile only reads isSelected and
 * forwards taps to onItemClick. Counts from 1 to 5 get a glyph; any other count shows only the
 * label.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup.eyeshadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.PluralStringResolver

/**
 * Stateless tile. Tapping it does not change its own highlight, so the caller must pass a new
 * isSelected value after onItemClick for the tile to look selected.
 */
@Composable
fun ColorCountButton(
    colorCount: Int,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onItemClick: () -> Unit
) {
    val cosmoColorsExtended = LocalCosmoColorScheme.current
    // A selected tile gets onSurface at 20% alpha, and an unselected one stays transparent. Only
    // the color changes, so toggling selection never shifts the layout.
    val backgroundColor = if (isSelected) {
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    } else {
        Color.Transparent
    }

    // The clip comes before the background so the tint gets 8dp rounded corners. The padding comes
    // after the background so the tint also covers the 4dp side insets. The fixed 52dp height with
    // Arrangement.Bottom pins the content to the bottom edge. Because of that, a one-square glyph
    // and a three-row glyph still leave their labels on the same baseline across tiles.
    Column(
        modifier = modifier
            .height(52.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .padding(horizontal = 4.dp)
            .clickableBorderLess {
                onItemClick()
            },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The glyph sits above a 4dp gap. For a count with no matching branch, the icon emits
        // nothing, so only the gap and the label remain.
        ColorCountIcon(colorCount = colorCount)
        Spacer(modifier = Modifier.size(4.dp))
        // The label is limited to one line with an ellipsis, so a long translation cannot make the
        // tile taller than 52dp. Because the width wraps its content, truncation only happens when
        // the parent limits the width.
        Text(
            text = PluralStringResolver.getPluralString(
                R.plurals.color_count,
                colorCount,
                colorCount
            ),

            color = cosmoColorsExtended.onSurface,
            fontSize = 10.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Builds the glyph from copies of one rounded-square drawable, all tinted with MaterialTheme
 * onSurface. The label, by contrast, takes its color from LocalCosmoColorScheme. The when has no
 * else branch, so 0, negative counts and counts above 5 draw nothing. contentDescription is null
 * on every square because the label next to the glyph already gives the count.
 */
@Composable
fun ColorCountIcon(colorCount: Int) {
    val themeColor = MaterialTheme.colorScheme.onSurface
    when (colorCount) {
        1 -> {
            // One color: a single square with no container.
            Icon(
                painter = painterResource(id = R.drawable.ic_rounded_square),
                contentDescription = null,
                tint = themeColor
            )
        }

        2 -> {
            // Two colors: the squares sit side by side with a 4dp gap. That is wider than the 2dp
            // gap the denser layouts use.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_rounded_square),
                    contentDescription = null,
                    tint = themeColor
                )
                // Spacer between squares
                Spacer(modifier = Modifier.size(4.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_rounded_square),
                    contentDescription = null,
                    tint = themeColor

                )
            }
        }

        3 -> {
            // Three colors: a pyramid with one square on top and a pair below. CenterHorizontally
            // puts the top square over the middle of the pair.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Single square on top
                Icon(
                    painter = painterResource(id = R.drawable.ic_rounded_square),
                    contentDescription = null,
                    tint = themeColor

                )

                // Spacer between top square and bottom row
                Spacer(modifier = Modifier.size(2.dp))

                // Bottom row with two squares
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )
                }
            }
        }

        4 -> {
            // Four colors: a 2x2 grid. The gap is 2dp both between rows and between squares, so
            // both rows have the same width and line up exactly.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top row with two squares
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )
                }

                // Spacer between rows
                Spacer(modifier = Modifier.size(2.dp))

                // Bottom row with two squares
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )
                }
            }
        }

        5 -> {
            // Five colors: two squares above three. Centering puts the top pair, which is two
            // squares plus one 2dp gap wide, over the middle of the three-square row.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // First row with two squares
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor

                    )
                }

                // Spacer between first and second row
                Spacer(modifier = Modifier.size(2.dp))

                // Second row with three squares
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The bottom row has three squares with two 2dp gaps, so it is one square and
                    // one gap wider than the row above. It sets the width of the whole glyph.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor
                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor
                    )

                    // Spacer between squares
                    Spacer(modifier = Modifier.size(2.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_rounded_square),
                        contentDescription = null,
                        tint = themeColor
                    )
                }
            }
        }
    }
}
