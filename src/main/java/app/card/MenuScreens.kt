/*
 * Builds the logged-in area as a Compose screen with a fixed header, the active section taken from
 * a Decompose child stack, and a five-tab bottom bar. LoggedInScreen subscribes to the component's
 * stack and passes the same ChildStack to two places: Children, which draws the active child
 * through MenuComposables.sectionContent, and BottomNavigationBar, which highlights the matching
 * tab. Tab clicks only call the component's tab methods. The visible section changes only when the
 * component publishes a new stack and the subscription recomposes. The header, icons and labels
 * are kept as composable lambdas in MenuComposables and plugged into the Scaffold and bar slots.
 */
package app.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.arkivanov.decompose.Child
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.arkivanov.decompose.router.stack.ChildStack
import app.root.LoggedInComponent
import ru.gkgazoil.R
import theme.LocalAppColors

/**
 * The caller's modifier is applied only to the Scaffold; every inner layout builds its own
 * Modifier, so the caller's sizing or padding does not leak into the section or the bar.
 */
@Composable fun LoggedInScreen(component: LoggedInComponent, modifier: Modifier) {
    // subscribeAsState turns the component's observable stack into Compose State. Each new
    // ChildStack therefore recomposes the section and the bar together, so they cannot show
    // different children.
    val state by component.state().subscribeAsState()
    Scaffold(
        modifier = modifier,
        topBar = MenuComposables.profileHeaderContent,
    ) { paddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings),
        ) {
            // weight(1f) gives the section all the height the bar does not use, which keeps the
            // bar at the bottom of the Column. The Column is already padded by the Scaffold
            // paddings, so the section starts below the header.
            Children(
                stack = state,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                content = MenuComposables.sectionContent
            )
            // The five click lambdas are passed by position in tab order (Profile, StationsMap,
            // Promotions, Support, Contacts). If two are swapped, a tab opens the wrong section
            // while the highlight still follows the active child.
            BottomNavigationBar(
                state,
                { component.onProfileTabClicked() },
                { component.onStationsMapTabClicked() },
                { component.onPromotionsTabClicked() },
                { component.onSupportTabClicked() },
                { component.onContactsTabClicked() },
                Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * The parameters are named by position, not by section, so the caller's argument order alone
 * decides which tab triggers which component call.
 */
@Composable private fun BottomNavigationBar(
    state: ChildStack<LoggedInComponent.Config, LoggedInComponent.Child>,
    onFirstTabClick: () -> Unit,
    onSecondTabClick: () -> Unit,
    onThirdTabClick: () -> Unit,
    onFourthTabClick: () -> Unit,
    onFifthTabClick: () -> Unit,
    modifier: Modifier,
) {
    // Background and content colours come from LocalAppColors, so the bar takes whatever palette
    // the surrounding theme provides at composition time.
    BottomNavigation(
        modifier = modifier,
        backgroundColor = LocalAppColors.current.navigationBackground,
        contentColor = LocalAppColors.current.navigationContent
    ) {
        // One item per section; the item of the active child is selected
        val activeChild = state.active.instance
        // Tabs run left to right as Profile, StationsMap, Promotions, Support, Contact, matching the branches
        // of sectionContent. If the active child is none of these, no tab is highlighted.
        BottomNavigationItem(
            selected = activeChild is LoggedInComponent.Child.Profile,
            onClick = onFirstTabClick,
            icon = MenuComposables.homeIconContent,
            label = MenuComposables.profileLabelContent,
        )
        BottomNavigationItem(
            selected = activeChild is LoggedInComponent.Child.StationsMap,
            onClick = onSecondTabClick,
            icon = MenuComposables.mapIconContent,
            label = MenuComposables.stationsMapLabelContent,
        )
        // For example, when the active instance is Child.Promotions, only this third item gets
        // selected = true, and the other four checks yield false.
        BottomNavigationItem(
            selected = activeChild is LoggedInComponent.Child.Promotions,
            onClick = onThirdTabClick,
            icon = MenuComposables.promotionsIconContent,
            label = MenuComposables.promotionsLabelContent,
        )
        BottomNavigationItem(
            selected = activeChild is LoggedInComponent.Child.Support,
            onClick = onFourthTabClick,
            icon = MenuComposables.supportIconContent,
            label = MenuComposables.supportLabelContent,
        )
        BottomNavigationItem(
            selected = activeChild is LoggedInComponent.Child.Contact,
            onClick = onFifthTabClick,
            icon = MenuComposables.contactsIconContent,
            label = MenuComposables.contactsLabelContent,
        )
    }
}

/**
 * Lays out a menu icon, a bold 16.sp title and an edit icon in a row. The title's weight(1f)
 * pushes the edit icon to the far end, and both icons keep a fixed 16.dp padding.
 */
@Composable private fun ProfileHeader(text: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_menu_24px),
            contentDescription = stringResource(R.string.cd__burger_menu),
            modifier = Modifier.padding(16.dp).alignByBaseline(),
            tint = LocalAppColors.current.iconTint,
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f).alignByBaseline().padding(8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_edit_24px),
            contentDescription = stringResource(R.string.cd__edit_profile),
            modifier = Modifier.padding(16.dp).alignByBaseline(),
            tint = LocalAppColors.current.iconTint,
        )
    }
}

/**
 * Renders the full logged-in screen at full size, driven by PreviewLoggedInComponent instead of a
 * component supplied by a caller.
 */
@Composable private fun MenuRootPreview() {
    LoggedInScreen(component = PreviewLoggedInComponent(), modifier = Modifier.fillMaxSize())
}

/**
 * An object's vals are created once, so every recomposition passes these same lambda instances
 * into the Scaffold, Children and BottomNavigationItem slots.
 */
internal object MenuComposables {
    /**
     * The header text reuses the same profile string as the first tab's label.
     */
    val profileHeaderContent: @Composable () -> Unit = {
        ProfileHeader(text = stringResource(R.string.profile), modifier = Modifier.fillMaxWidth())
    }
    /**
     * Each Child subtype picks one screen. This mapping must match the selected checks in
     * BottomNavigationBar, or the highlighted tab and the shown screen disagree. Any other child falls
     * to the else branch and draws nothing.
     */
    val sectionContent: @Composable (Child.Created<LoggedInComponent.Config, LoggedInComponent.Child>) -> Unit = {
        when (val instance = it.instance) {
            is LoggedInComponent.Child.Profile -> showProfile(
                component = instance.value,
                modifier = Modifier.fillMaxSize()
            )
            is LoggedInComponent.Child.StationsMap -> StationsMapScreen.show(
                component = instance.value,
                modifier = Modifier.fillMaxSize()
            )
            is LoggedInComponent.Child.Promotions -> showPromotions(
                component = instance.value,
                modifier = Modifier.fillMaxSize()
            )
            is LoggedInComponent.Child.Support -> SupportScreen.show(
                component = instance.value,
                modifier = Modifier.fillMaxSize()
            )
            is LoggedInComponent.Child.Contact -> showContact(
                component = instance.value,
                modifier = Modifier.fillMaxSize()
            )
            else -> {}
        }
    }
    /**
     * Icon for the first (Profile) tab. Its content description comes from cd__profile, not from
     * the home drawable's name.
     */
    val homeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_home_24px),
            contentDescription = stringResource(R.string.cd__profile)
        )
    }
    /**
     * Every tab label is drawn at 9.sp, so changing one size without the others makes the five
     * labels uneven.
     */
    val profileLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.profile), fontSize = 9.sp)
    }
    /**
     * The place drawable marks the second tab, which pairs with the StationsMap child.
     */
    val mapIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_place_24px),
            contentDescription = stringResource(R.string.cd__stations_map)
        )
    }
    val stationsMapLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.stations_map), fontSize = 9.sp)
    }
    /**
     * The gift-card drawable marks the third tab, which pairs with the Promotions child.
     */
    val promotionsIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_card_giftcard_24),
            contentDescription = stringResource(R.string.cd__promotions)
        )
    }
    val promotionsLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.promotions), fontSize = 9.sp)
    }
    /**
     * The support drawable marks the fourth tab, which pairs with the Support child.
     */
    val supportIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_support_agent_24px),
            contentDescription = stringResource(R.string.cd__support),
        )
    }
    val supportLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.support), fontSize = 9.sp)
    }
    /**
     * The call drawable marks the fifth tab. Its label reads contacts, while the child type it
     * pairs with is Child.Contact.
     */
    val contactsIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_call_24px),
            contentDescription = stringResource(R.string.cd__contacts)
        )
    }
    val contactsLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.contacts), fontSize = 9.sp)
    }
}
