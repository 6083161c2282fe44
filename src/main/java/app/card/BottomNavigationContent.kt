/*
 * Draws the five items of the logged-in bottom navigation bar. Each item is highlighted when the
 * active child of the navigation stack has its matching screen type. The class holds the stack and
 * one click callback per item. Its invoke operator runs with a RowScope receiver, as inside a
 * bottom navigation row: it reads the active child once, then passes each callback, icon, label
 * and theme colour to a BottomNavigationItem. Items come in a fixed order: profile, stations map,
 * promotions, support, contact.
 */
package app.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.card.MenuComposables.contactsIconContent
import app.card.MenuComposables.contactsLabelContent
import app.card.MenuComposables.homeIconContent
import app.card.MenuComposables.mapIconContent
import app.card.MenuComposables.profileLabelContent
import app.card.MenuComposables.promotionsIconContent
import app.card.MenuComposables.promotionsLabelContent
import app.card.MenuComposables.stationsMapLabelContent
import app.card.MenuComposables.supportIconContent
import app.card.MenuComposables.supportLabelContent
import app.root.LoggedInComponent
import com.arkivanov.decompose.router.stack.ChildStack
import theme.LocalAppColors

/**
 * The stack supplies the active child. The five callbacks go to the items in declaration order,
 * first to fifth.
 */
class BottomNavigationContent(
	private val state: ChildStack<LoggedInComponent.Config, LoggedInComponent.Child>,
	private val onFirstTabClick: () -> Unit,
	changed: Int,
	private val onSecondTabClick: () -> Unit,
	private val onThirdTabClick: () -> Unit,
	private val onFourthTabClick: () -> Unit,
	private val onFifthTabClick: () -> Unit
) {
	@Composable
	operator fun RowScope.invoke() {
		// Read once, so every item in this composition is checked against the same active child.
		val tab = state.active.instance

		// An item is shown as selected when the current tab is its matching Child subtype.
		BottomNavigationItem(
			selected = tab is LoggedInComponent.Child.Profile,
			onClick = remember(onFirstTabClick) { { onFirstTabClick() } },
			icon = homeIconContent,
			label = profileLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		// As with the profile item, the click lambda is remembered with its callback as the key,
		// so it is rebuilt only when onSecondTabClick changes.
		BottomNavigationItem(
			selected = tab is LoggedInComponent.Child.StationsMap,
			onClick = remember(onSecondTabClick) { { onSecondTabClick() } },
			icon = mapIconContent,
			label = stationsMapLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = tab is LoggedInComponent.Child.Promotions,
			onClick = remember(onThirdTabClick) { { onThirdTabClick() } },
			icon = promotionsIconContent,
			label = promotionsLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = tab is LoggedInComponent.Child.Support,
			onClick = remember(onFourthTabClick) { { onFourthTabClick() } },
			icon = supportIconContent,
			label = supportLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		// Contact has no click action class of its own here; the fifth callback is passed in
		// directly.
		BottomNavigationItem(
			selected = tab is LoggedInComponent.Child.Contact,
			onClick = remember(onFifthTabClick) { { onFifthTabClick() } },
			icon = contactsIconContent,
			label = contactsLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)
	}
}

// The app theme's colours, as the items read them.
@Composable
private fun appColors() = LocalAppColors.current
