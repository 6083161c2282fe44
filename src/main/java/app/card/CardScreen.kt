/*
 * Draws the card page from the state flow of a CardPageState and redraws on each new emission. A
 * row splits into a details column and a QR and bonuses column. A thin strip at the bottom shows
 * progress while loading. Until cardStatus arrives, each status-driven element falls back to the
 * loading placeholder text or is left out. currencyLabel turns measure units into the short
 * suffixes used in the texts, and CardDetailRow renders the owner block.
 */
package app.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.component.CardPageState
import app.card.component.CardPageState.ExtraInfoState
import app.cards.MeasureStatus.GraphicalStatus.CustomStatus
import app.cards.MeasureStatus.MeasureUnit
import app.ui.components.StatusBadge
import theme.LocalAppColors
import ru.gkgazoil.R

@Composable
fun CardContent(
    component: CardPageState,
    modifier: Modifier,
) {
    // collectAsState subscribes to the flow, so each emitted state recomposes this function and
    // every read below sees the latest snapshot.
    val state by component.state().collectAsState()


    Column (
        modifier = modifier
    ) {
        // cardStatus may be null before data loads, so each use below is null-safe.
        val info = state.cardStatus
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // The weights 0.6 and 0.4 split the padded row width between the two columns. A 328dp
            // inner width, for example, gives about 197dp here and 131dp to the right column.
            Column(
                modifier = Modifier.weight(0.6f, fill = true)
            ) {
                CardDetailRow(state.owner, Modifier)
                Spacer(Modifier.size(32.dp))
                Text(
                    text = "Статус карты",
                    color = LocalAppColors.current.textColor,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.size(4.dp))
                // While the status is unknown, the badge shows a CustomStatus holding the
                // placeholder text instead of a real status.
                StatusBadge(info?.currentStatus?.status ?: CustomStatus("Загрузка"), Modifier)
                Spacer(Modifier.size(4.dp))
                // The two hints exclude each other. Text returns Unit, which is non-null, so the
                // elvis branch runs only when countToNextStatus is null. The keep-status hint
                // shows only in that case.
                info?.countToNextStatus?.let {
                    // A Rub unit gives "руб.", so the hint reads with the value followed by that
                    // suffix.
                    val unit = currencyLabel(it.unit)
                    Text(
                        "Совершите покупки еще на ${it.valueToNextStatus} $unit и получите статус ${it.nextStatus}!".format(),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.textColor,
                        fontSize = 12.sp,
                    )
                } ?: info?.isNotEnoughToSaveStatus?.let {
                    val unit = currencyLabel(it.unit)
                    Text(
                        "Совершите покупки еще на ${it.valueNeedToSave} $unit и сохраните текущий статус!".format(),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.textColor,
                        fontSize = 12.sp,
                    )
                }
            }
            Column(
                modifier = Modifier.weight(0.4f, fill = true),
                horizontalAlignment = Alignment.End,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_qr_code_2_24px),
                    contentDescription = "Изображение QR кода",
                    modifier = Modifier.size(64.dp),
                    colorFilter = ColorFilter.tint(LocalAppColors.current.iconColor),
                )
                Spacer(Modifier.size(18.dp))
                Text(
                    text = "Доступные бонусы",
                    color = LocalAppColors.current.textColor,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.size(12.dp))
                // With availableBonuses 120 and a Bonuses unit this shows "120 бон.". With no info
                // it shows the placeholder and a trailing space, because a null unit becomes an
                // empty string through orEmpty.
                Text(
                    text = "${info?.availableBonuses ?: "Загрузка"} ${info?.currentStatus?.measureUnit?.let { currencyLabel(it) }.orEmpty()}",
                    color = LocalAppColors.current.textColor,
                    fontSize = 18.sp,
                )
                Spacer(Modifier.size(12.dp))
                // The graphical number line is omitted entirely when the value is null.
                info?.graphicalNumber?.let {
                    Text(
                        text = it,
                        color = LocalAppColors.current.textColor,
                        fontSize = 12.sp,
                    )
                }
            }
        }
        // Without a progress value the indicator is indeterminate. The 2dp spacer in the else
        // branch keeps the same height, so the layout above does not shift when loading toggles.
        if (state.isLoading) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().height(2.dp),
                color = LocalAppColors.current.progressColor,
            )
        } else {
            Spacer(Modifier.size(2.dp))
        }
    }
}

/**
 * Maps each known unit to its short label. Any other MeasureUnit subtype throws
 * NoWhenBranchMatchedException instead of yielding text.
 */
fun currencyLabel(unit: MeasureUnit) =
    when (unit) {
        is MeasureUnit.Rub -> "руб."
        is MeasureUnit.Bonuses -> "бон."
        is MeasureUnit.Liters -> "л"
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Renders a bold single-line label over a single-line subtitle built from the optional start and
 * end parts.
 */
@Composable
fun CardDetailRow(
    info: ExtraInfoState?,
    modifier: Modifier
) {
    val label = info?.label ?: "Загрузка"
    // Null parts are dropped before joining with a space. Start "A" with a null end gives "A", and
    // both null give an empty line.
    val value = listOfNotNull(
        info?.subtitleStart,
        info?.subtitleEnd,
    ).joinToString(" ")

    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.textColor,
            maxLines = 1,
        )
    }
}
