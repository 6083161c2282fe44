/*
 * Hosts the app's navigation and its shared chrome, which are a toolbar, a drawer and a bottom
 * bar, all bound to one NavController, and keeps them in step with AppViewModel. In onCreate the
 * activity asks for permissions, wires navigation, sets the drawer's social and version views, and
 * starts observers. These observers drive the notification badge, the coupons drawer item, the
 * email-receipt dialog and the signed-in state. The edit-profile toolbar item and the main
 * screen's title follow both the sign-in state and the current destination, and are re-applied
 * once the toolbar menu is inflated. Logout runs as an Rx chain held in a CompositeDisposable that
 * is cleared on every pause.
 */
package com.cydeto.jalvofen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.toPublisher
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import app.auth2.DisableClickListener
import app.auth2.EnableClickListener
import app.auth2.LogoutFailureConsumer
import app.auth2.LogoutSuccessConsumer
import base.BaseActivity
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import ru.gkgazoil.R
import ru.gkgazoil.databinding.ActivityMainBinding
import utils.PermissionUtils
import views.prepareRootView
import java.util.regex.Pattern

public class MainActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate, so any use before that throws because the property is
     * lateinit.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * The viewModels() delegate ties the instance to this activity, so it outlives configuration
     * changes and its LiveData values are delivered again to the new activity.
     */
    val viewModel: AppViewModel by viewModels()

    /**
     * Holds only the logout subscription; onPause clears it, which disposes a logout still in
     * flight so its consumers never run.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Built from the start destination alone, so only that screen counts as top level and shows
     * the drawer toggle; onSupportNavigateUp reuses it.
     */
    private lateinit var appTopBarConfiguration: AppBarConfiguration

    private lateinit var permissionUtils: PermissionUtils

    /** The drawer header's collector for the latest signed-in state. */
    private var signInState: Job? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permissionUtils = PermissionUtils(this)
        try {
            // listOfNotNull drops the version-gated entries: on API 22 all four permissions are
            // asked, on API 23 only storage is dropped, and on API 24 and later only the two
            // location permissions remain.
            permissionUtils.requestPermissions(listOfNotNull(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) Manifest.permission.WRITE_EXTERNAL_STORAGE else null,
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) Manifest.permission.GET_ACCOUNTS else null
            ).toTypedArray())
        } catch (e: Exception) {
            // A failed request is only logged, and the rest of onCreate still runs.
            Log.e("MainActivity", "Error request permissions", e)
        }
        val menu: Menu = binding.drawerNavigationView.menu
        setSupportActionBar(binding.topAppBarMaterialToolbar)
        val navController: NavController = findNavController()
        val destinations: MutableSet<Int> = hashSetOf(
            navController.graph.findStartDestination().id
        )
        appTopBarConfiguration = AppBarConfiguration(destinations, binding.drawerLayout)
        // The same configuration is given to the action bar and to the toolbar, so both show the
        // toggle or the up arrow for the same destinations.
        NavigationUI.setupActionBarWithNavController(this, navController, appTopBarConfiguration)
        binding.topAppBarMaterialToolbar.setupWithNavController(findNavController(), appTopBarConfiguration)
        binding.drawerNavigationView.setupWithNavController(findNavController())
        binding.appBottomNavigationView.setupWithNavController(findNavController())
        // All four buttons live in the action view of one drawer item; if that action view is
        // missing, the ?. chain yields null and that button gets no listener.
        val imageVkView: View? = menu.findItem(R.id.social_buttons__container__menu_item).actionView?.findViewById<ImageView>(R.id.vk__social_button__image_view)
        val imageInstagramView: View? = menu.findItem(R.id.social_buttons__container__menu_item).actionView?.findViewById<ImageView>(R.id.instagram__social_button__image_view)
        val imageFacebookView: View? = menu.findItem(R.id.social_buttons__container__menu_item).actionView?.findViewById<ImageView>(R.id.facebook__social_button__image_view)
        val imageOdnoklassView: View? = menu.findItem(R.id.social_buttons__container__menu_item).actionView?.findViewById<ImageView>(R.id.ok__social_button__image_view)

        imageVkView?.setOnClickListener { this.openUrl("https://vk.example/company") }
        imageInstagramView?.setOnClickListener { this.openUrl("https://instagram.example/company/") }
        imageFacebookView?.setOnClickListener { this.openUrl("https://facebook.example/company/") }
        imageOdnoklassView?.setOnClickListener { this.openUrl("https://ok.example/company") }

        val versionTextView = findViewById<TextView>(R.id.by_dec04)
        val versionName: String = try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                0
            )
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            //Если не удалось определить версию приложения
            e.printStackTrace()
            //Показываем, что версии нет
            ""
        }
        versionTextView.text = String.format("By Devstudio, version %s", versionName)
        versionTextView.isClickable = true
        // LinkMovementMethod is what makes the link spans added on the next line respond to taps.
        versionTextView.movementMethod = LinkMovementMethod.getInstance()
        // Each case-insensitive match of the word becomes a link, and its target is the given
        // prefix followed by the matched text.
        Linkify.addLinks(versionTextView, Pattern.compile("devstudio", Pattern.CASE_INSENSITIVE), "https://github.com/")

        // Runs on every destination change, including once for the current destination when it is
        // added. The filter item is shown only on the map screen, and ?. covers a toolbar menu
        // that is not inflated yet.
        findNavController().addOnDestinationChangedListener(NavController.OnDestinationChangedListener { controller: NavController?, destination: NavDestination, arguments: Bundle? ->
            this@MainActivity.binding.topAppBarMaterialToolbar.menu.findItem(R.id.filter__top_menu__map_fragment)
                ?.isVisible = destination.id == R.id.mapFragment

            // These destinations have no bottom-bar item, so the bar's checked item is cleared
            // rather than left pointing at the previous tab.
            if (destination.id == R.id.loginFragment
                || destination.id == R.id.aboutAppFragment
                || destination.id == R.id.promoteFragment
                || destination.id == R.id.redeemLoginCode
                || destination.id == R.id.editProfileFragment
                || destination.id == R.id.allTransactionsFragment
                || destination.id == R.id.registrationFragment
                || destination.id == R.id.redeemRegistrationCodeFragment
                || destination.id == R.id.sendBonusFragment
                || destination.id == R.id.configureTransactionFragment
                || destination.id == R.id.confirmTransactionFragment
                || destination.id == R.id.lostCardFragment
                || destination.id == R.id.cardListFragment) {
                val bottomMenu: Menu = this@MainActivity.binding.appBottomNavigationView.menu
                // In exclusive mode the bottom bar keeps one item checked, so group 0 is made
                // non-exclusive while every item is unchecked, then made exclusive again.
                bottomMenu.setGroupCheckable(0, true, false)
                val menuSize = bottomMenu.size()
                for (i in 0 until menuSize) {
                    bottomMenu.getItem(i).isChecked = false
                }
                bottomMenu.setGroupCheckable(0, true, true)
            }
        })
        prepareRootView(binding.root)
        // Only a failed token fetch is logged; the token itself is not used here.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("MainActivity", "Fetching FCM registration token failed", task.exception)
            }
        }
        // A count of 3 shows a visible bold "3". A count of 0 still sets the text "0" but makes
        // the badge INVISIBLE, so the view keeps its space in the menu row.
        viewModel.unreadNotificationsCount.observe(this) { unreadCount: Int ->
            val notificationMenuItem = binding.drawerNavigationView.menu.findItem(R.id.notificationsFragment)
            if (notificationMenuItem == null) {
                Log.e("MainActivity", "Cannot find R.id.notificationsFragment from drawer menu")
            } else {
                var badgeView: TextView? = null
                try {
                    // An action view of another type throws here; the error is logged and the
                    // badge is left untouched.
                    badgeView = notificationMenuItem.actionView as TextView?
                } catch (ex: Exception) {
                    Log.e("MainActivity", "ActionView from menu item [R.id.notificationsFragment] is not a TextView")
                }

                if (badgeView != null) {
                    if (unreadCount > 0) {
                        badgeView.visibility = View.VISIBLE
                    } else {
                        badgeView.visibility = View.INVISIBLE
                    }

                    badgeView.text = unreadCount.toString()
                    badgeView.gravity = Gravity.CENTER_VERTICAL
                    badgeView.setTypeface(null, Typeface.BOLD)
                    badgeView.setTextColor(ContextCompat.getColor(applicationContext, R.color.design_default_color_error))
                }
            }
        }
        viewModel.hasCoupons.observe(this) { hasCoupons ->
            if (hasCoupons) {
                // The item is added only when absent, so repeated true values never add it twice.
                // It goes into the common drawer group with order 1.
                if (binding.drawerNavigationView.menu.findItem(R.id.couponsFragment) == null) {
                    binding.drawerNavigationView.menu.add(R.id.buttons__common_group__navigation_drawer,
                        R.id.couponsFragment,
                        1,
                        R.string.coupons)
                    val couponsMenuItem = binding.drawerNavigationView.menu.findItem(R.id.couponsFragment)
                    couponsMenuItem?.setIcon(R.drawable.ic_baseline_qr_code_24)
                }
            } else {
                // The presence check keeps a false value harmless when the item was never added.
                if (binding.drawerNavigationView.menu.findItem(R.id.couponsFragment) != null) {
                    binding.drawerNavigationView.menu.removeItem(R.id.couponsFragment)
                }
            }
        }
        // LiveData hands the current value to each new observer, so while the value stays true the
        // dialog is shown again whenever the activity is recreated.
        viewModel.showEmailReceiptDialog.observe(this) { dialogShown ->
            if (dialogShown) {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.email_receipt_dialog_title)
                builder.setMessage(getString(R.string.email_receipt_dialog_message))
                // Both answers are stored; the neutral button only closes the dialog.
                builder.setPositiveButton(R.string.email_receipt_dialog_yes, EnableClickListener(this))
                builder.setNegativeButton(R.string.email_receipt_dialog_no, DisableClickListener(this))
                builder.setNeutralButton(R.string.email_receipt_dialog_not_now) { _, _ -> }
                val dialog = builder.create()
                dialog.show()
            }
        }
        val intent: Intent? = this.intent
        if (intent != null) {
            // Notifications open when the launch intent carries the boolean extra or the action
            // string. This check runs only in onCreate.
            val openNotifications: Boolean = intent.getBooleanExtra("open_notifications", false)
            val action: String? = intent.action
            if (openNotifications || "ru.gkgazoil.deeplink.OPEN_NOTIFICATIONS_SCREEN" == action) {
                findNavController().navigate(R.id.notificationsFragment)
            }
        }
        // Hides the edit item until a sign-in value arrives; if the toolbar menu is not inflated
        // yet, the call returns early and onCreateOptionsMenu applies it later.
        updateEditProfileItem(false)
        viewModel.isSignedIn.observe(this, Observer<Boolean> { isSignIn: Boolean ->
            updateEditProfileItem(isSignIn)
            lifecycleScope.launch {
                // The newest state wins: the collector of an older one that has not drawn the
                // drawer yet would otherwise draw over it.
                signInState?.cancel()
                // This is the Job of the launch block itself, stored so the next emission can
                // cancel it.
                signInState = coroutineContext.job
                // The collector gets this activity and the emitted state, and collects in this
                // coroutine, so cancelling signInState stops it.
                SignInStateCollector(this@MainActivity, isSignIn).collect(this)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_top, menu)
        // The edit item exists only after inflation, so its visibility is re-applied here from the
        // current sign-in value, taken as false when none has arrived.
        updateEditProfileItem(viewModel.isSignedIn.value ?: false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter__top_menu__map_fragment) {
            val motionLayout = findViewById<MotionLayout>(R.id.motion_layout__map_fragment)
            // An alpha of exactly 0 counts as hidden and plays the transition to its end state;
            // any other alpha plays it back to the start.
            val isFiltersMenuInvis: Boolean = motionLayout.findViewById<View>(R.id.filter__linear_layout__map_fragment)
                .alpha == 0.0f
            if (isFiltersMenuInvis) {
                motionLayout.transitionToEnd()
            } else {
                motionLayout.transitionToStart()
            }

            val filterBtn: View = motionLayout.findViewById<Button>(R.id.filter__button__map_fragment)
            val chipGroup = motionLayout.findViewById<ChipGroup>(R.id.fuel__chip_group)
            // Turns the fuel-type LiveData into a Flowable; empty selections are skipped, and each
            // stored id is checked in the chip group.
            Flowable.fromPublisher(
                toPublisher(this, viewModel.getFuelTypesForFilter())
            )
                .filter { it.isNotEmpty() }
                .map { it.toSet() }
                .subscribe { checkedIds -> checkedIds.forEach { chipGroup.check(it) } }
                .dispose()
            // Each tap on the filter item sets a new listener that replaces the old one; on click
            // it saves whichever chip ids are checked at that moment.
            filterBtn.setOnClickListener { viewModel.setFuelTypesForFilter(chipGroup.checkedChipIds) }
        } else {
            Log.d("MyLogs", "Other Menu click")
        }

        // Every item, the filter one included, is first offered to navigation, which navigates
        // when the item id matches a destination; otherwise the superclass handles it.
        if (NavigationUI.onNavDestinationSelected(item, findNavController())) {
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && permissions.size != 0) {
            for (permission in permissions) {
                ContextCompat.checkSelfPermission(permissionUtils.activity, permission)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        Log.d("MyLogs", "Navigate Up")
        // With the configuration, up on a top-level destination opens the drawer; when the
        // controller cannot go up, the superclass decides.
        return findNavController().navigateUp(appTopBarConfiguration) || (super.onSupportNavigateUp())
    }

    fun openUrl(url: String?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The signed-out drawer header's login button. */
    fun signIn() {
        // Navigates first, then closes the drawer so the login screen is not covered.
        findNavController().navigate(R.id.loginFragment)
        binding.drawerLayout.close()
    }

    /** The signed-in drawer header's logout button: ends the session on the server, then locally. */
    fun signOut() {
        // The logout call runs on the io scheduler and both consumers run on the main thread;
        // keeping the subscription in disposables lets onPause cancel it.
        disposables.add(
            viewModel.repository.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutSuccessConsumer(this), LogoutFailureConsumer(this))
        )
    }

    fun updateEditProfileItem(show: Boolean) {
        // Returns early while the toolbar menu is not yet inflated.
        val editProfileMenuItem = binding.topAppBarMaterialToolbar.menu.findItem(R.id.editProfileFragment) ?: return
        val navController: NavController = findNavController()
        if (show) {
            // Only on mainFragment are the title and the destination label changed, so later title
            // updates from navigation use the new label. Signed in there, the title becomes the
            // profile string and the edit item shows; on any other destination the item is hidden
            // and the title is left alone.
            if (navController.currentDestination?.id == R.id.mainFragment) {
                binding.topAppBarMaterialToolbar.setTitle(getString(R.string.profile))
                navController.currentDestination?.label = getString(R.string.profile)
            }
            editProfileMenuItem.isVisible = (navController.currentDestination?.id
                    == R.id.mainFragment)
            Log.d("karandash", "edit ${navController.currentDestination?.id == R.id.mainFragment}")
        } else {
            if (navController.currentDestination?.id == R.id.mainFragment) {
                binding.topAppBarMaterialToolbar.setTitle(getString(R.string.home))
                navController.currentDestination?.label = getString(R.string.home)
            }
            editProfileMenuItem.setVisible(false)
            Log.d("karandash", "edit false definitely")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {
        /** Index of the drawer header view. */
        const val DRAWER_HEADER_INDEX = 0
    }
}
