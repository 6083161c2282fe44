package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.MeasureStatus
import ru.gkgazoil.R

/** The status label (its text). */
private val MeasureStatus.GraphicalStatus.value get() = toString()

/**
 * Компонент для отображения статуса
 */
@Composable
fun StatusBadge(
    status: MeasureStatus.GraphicalStatus,
    modifier: Modifier
) {
    // The when has no else branch, so a new GraphicalStatus subtype must get a colour here before
    // this compiles. CustomStatus shares platinum with PlatinumStatus.
    val color = when (status) {
        MeasureStatus.GraphicalStatus.BronzeStatus -> R.color.bronze
        MeasureStatus.GraphicalStatus.GoldStatus -> R.color.gold
        MeasureStatus.GraphicalStatus.PlatinumStatus -> R.color.platinum
        MeasureStatus.GraphicalStatus.SilverStatus -> R.color.silver
        is MeasureStatus.GraphicalStatus.CustomStatus -> R.color.platinum
    }
    // Clip comes before background so the fill keeps the 8 dp rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = colorResource(id = color))
    ) {
        Text(
            text = status.value,
            fontSize = 18.sp,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 4.dp
            )
        )
    }
}
