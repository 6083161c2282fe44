package cards

import app.cards.MeasureStatus.Description

/** Orders the tiers by their lower bound, as Description compares. */
class DescriptionComparator : Comparator<Description> {
    override fun compare(first: Description, second: Description): Int = first.compareTo(second)
}
