/*
 * Fills MainActivity's drawer header and bottom navigation from the stored profile, choosing the
 * signed-in or signed-out layout by the isSignIn flag fixed at construction. collect takes only
 * the first profile emission, swaps the drawer header, sets the card-list item visibility and the
 * main tab title, then binds the name fields, card number and avatar. Later profile changes are
 * not shown until collect runs again.
 */
package com.cydeto.jalvofen

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import ru.gkgazoil.R
import ru.gkgazoil.R.id as ViewId

class SignInStateCollector(
    private val activity: MainActivity,
    private val isSignIn: Boolean,
) {
    fun collect(scope: CoroutineScope) {
        // take(1) ends the flow after one profile, so the launched job completes; nothing is drawn
        // if the flow never emits.
        activity.viewModel.preferences.profileFlow.take(1).onEach {
            if (isSignIn) {
                // Removing header 0 before inflating keeps a single header, so getHeaderView(0)
                // below refers to the newly inflated layout.
                activity.binding.drawerNavigationView.let { navigationView ->
                    navigationView.removeHeaderView(navigationView.getHeaderView(0))
                    navigationView.inflateHeaderView(R.layout.layout_navigation_drawer__sign_in__header)
                    navigationView.menu.findItem(ViewId.cardListFragment).isVisible = true
                    navigationView.getHeaderView(0).findViewById<Button>(ViewId.logout__navigation_drawer__button).setOnClickListener {
                        activity.signOut()
                    }
                }

                activity.binding.appBottomNavigationView.let { navigationView ->
                    navigationView.menu.findItem(ViewId.mainFragment).setTitle(R.string.profile)
                }
            } else {
                activity.binding.drawerNavigationView.let { navigationView ->
                    navigationView.removeHeaderView(navigationView.getHeaderView(0))
                    navigationView.inflateHeaderView(R.layout.layout_navigation_drawer_header)
                    navigationView.menu.findItem(ViewId.cardListFragment).isVisible = false
                    navigationView.getHeaderView(0).findViewById<Button>(ViewId.navigation_drawer__login_button).setOnClickListener {
                        activity.signIn()
                    }
                }

                activity.binding.appBottomNavigationView.let { navigationView ->
                    navigationView.menu.findItem(ViewId.mainFragment).setTitle(R.string.home)
                }
            }

            // Each lookup is nullable, so any view missing from the inflated header is simply
            // skipped when the fields are set below.
            val firstNameTextView: TextView? = activity.binding.drawerNavigationView.getHeaderView(0)?.findViewById(ViewId.first_name__navigation_drawer__text_view)
            val secondNameTextView: TextView? = activity.binding.drawerNavigationView.getHeaderView(0)?.findViewById(ViewId.second_name__navigation_drawer__text_view)
            val middleNameTextView: TextView? = activity.binding.drawerNavigationView.getHeaderView(0)?.findViewById(ViewId.middle_name__navigation_drawer__text_view)
            val cardNumberTextView: TextView? = activity.binding.drawerNavigationView.getHeaderView(0)?.findViewById(ViewId.card_number__navigation_drawer__text_view)
            val avatarImageView: ImageView? = activity.binding.drawerNavigationView.getHeaderView(0)?.findViewById(ViewId.avatar__navigation_drawer__image_view)

            val firstName = it.firstName
            val avatar = it.avatar
            // The avatar is a Base64 string; malformed Base64 makes decode throw and is caught as
            // null, and bytes BitmapFactory cannot read also yield null, so both cases fall back
            // to no image.
            val avatarBitmap = if (avatar != null) {
                try {
                    val decodedString: ByteArray = Base64.decode(avatar, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val secondName = it.secondName
            val middleName = it.middleName
            val cardNumber = it.cardNumber

            // Both branches set the same text fields; the signed-in one shows the decoded avatar
            // and clears the image tint so the picture keeps its own colours, while the signed-out
            // one always clears the image.
            if (isSignIn) {
                firstNameTextView?.text = firstName
                secondNameTextView?.text = secondName
                middleNameTextView?.text = middleName
                cardNumberTextView?.text = cardNumber
                avatarImageView?.setImageBitmap(avatarBitmap)
                avatarImageView?.imageTintList = null
            } else {
                firstNameTextView?.text = firstName
                secondNameTextView?.text = secondName
                middleNameTextView?.text = middleName
                cardNumberTextView?.text = cardNumber
                avatarImageView?.setImageBitmap(null)
            }

        }.launchIn(scope)
    }
}
