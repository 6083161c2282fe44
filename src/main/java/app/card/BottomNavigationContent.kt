package app.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.gson.internal.appColors
import model.CardViewModel
import navigation.StateHolder

class BottomNavigationContent(
	private val state: StateHolder<CardViewModel.State, CardViewModel.Tab>,
	private val onFirstTabClick: () -> Unit,
	changed: Int,
	private val onSecondTabClick: () -> Unit,
	private val onThirdTabClick: () -> Unit,
	private val onFourthTabClick: () -> Unit,
	private val onFifthTabClick: () -> Unit
) {
	/**
	 * Must be called inside a RowScope, and the items appear in the row in the order they are
	 * called here.
	 */
	@Composable
	operator fun RowScope.invoke() {
		val tab = state.current.value

		// An item is shown as selected when the current tab is its matching Tab subtype.
		BottomNavigationItem(
			selected = state.current.value is CardViewModel.Tab.First,
			onClick = remember(onFirstTabClick) { { onFirstTabClick() } },
			icon = homeIconContent,
			label = profileLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = state.current.value is CardViewModel.Tab.Second,
			onClick = remember(onSecondTabClick) { { onSecondTabClick() } },
			icon = mapIconContent,
			label = stationsMapLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = tab is CardViewModel.Tab.Third,
			onClick = remember(onThirdTabClick) { { onThirdTabClick() } },
			icon = promotionsIconContent,
			label = promotionsLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = tab is CardViewModel.Tab.Fourth,
			onClick = remember(onFourthTabClick) { { onFourthTabClick() } },
			icon = supportIconContent,
			label = supportLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)

		BottomNavigationItem(
			selected = tab is CardViewModel.Tab.Fifth,
			onClick = remember(onFifthTabClick) { { onFifthTabClick() } },
			icon = contactsIconContent,
			label = contactsLabelContent,
			selectedContentColor = appColors().navigationSelected,
			unselectedContentColor = appColors().navigationUnselected
		)
	}
}
