/*
 * Opens MainActivity signed in, switches the bottom bar to a map screen and checks what each map
 * view was given. It reads each MapView's StandInMap through the Robolectric shadow ShadowMapView.
 * Tests set location permissions and last known locations before the screen opens. They then wait,
 * with the main looper's clock moving, until markers or the camera appear. The actions tests tap a
 * marker's info window and assert on the started intents and toasts. The contacts test checks that
 * six office maps each get one marker of their own with the camera on it.
 */
package com.cydeto.jalvofen.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import app.jalvofen.ui.MapActionsDialogFragment
import app.jalvofen.ui.OfficesMapFragment
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import stub.maps.ShadowMapView
import stub.maps.StandInMap
import testing.BackendRule
import testing.await
import testing.signIn
import java.net.ServerSocket

/** The stations map, its fuel filter, the map point actions and the contacts' office maps, from MainActivity. */
@RunWith(AndroidJUnit4::class)
class MapScreensTest {
    /**
     * Supplies the backend that signIn uses; one test sends the app to a closed port through a
     * system property instead.
     */
    @get:Rule val backend = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()

    /** Waits with the main looper's clock moving on: the map views start one second after their screen. */
    private fun waitUntil(what: () -> Boolean) = await { true.takeIf { what() } }

    /** MainActivity as the program starts it (signed in), then [before], then the bottom bar's [tab]. */
    private fun open(tab: Int, before: () -> Unit = {}): MainActivity {
        // Signs in before the activity is built, so MainActivity starts in the signed-in state.
        signIn(backend.backend, app.generatedComponent() as AppComponent, "+79990000001")
        // setup() moves the activity through create, start, resume and visible, so the bottom bar
        // exists when the tab is selected.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // before runs once the activity is up but before the tab is chosen, so anything it sets
        // applies to the screen about to open.
        before()
        activity.binding.appBottomNavigationView.selectedItemId = tab
        // Idling runs the navigation that the bottom bar selection triggers.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!.childFragmentManager.fragments.first()

    /**
     * Null while the shadow holds no map, which is why the waits use ?. on it.
     */
    private fun MapView.standIn(): StandInMap? = Shadow.extract<ShadowMapView>(this).standInMap

    /** The stations map once its markers came in (the map view starts one second after the screen). */
    private fun openStations(): Pair<MainActivity, StandInMap> {
        val activity = open(R.id.mapFragment)
        val fragment = activity.screen() as MapFragment
        // Markers come only after the map starts and the feed is read, so the wait is for a
        // non-empty marker list, not just for the map.
        waitUntil { fragment.mapView.standIn()?.markers?.isNotEmpty() == true }
        return activity to fragment.mapView.standIn()!!
    }

    /** Taps the info window of marker [index]: the map point actions dialog it opens. */
    private fun MainActivity.actionsOf(map: StandInMap, index: Int): MapActionsDialogFragment {
        // Idling lets the dialog's transaction commit before the dialog is looked up by tag in the
        // map fragment's child fragment manager.
        map.clickInfoWindow(index)
        shadowOf(Looper.getMainLooper()).idle()
        return (screen() as MapFragment).childFragmentManager.findFragmentByTag("mapActionsDialogFragment") as MapActionsDialogFragment
    }

    private fun grantLocationAt(latitude: Double, longitude: Double) {
        // Grants both the fine and the coarse permission and sets the same point on the GPS,
        // network and passive providers, so whichever provider the screen queries returns it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)) {
            locations.setProviderEnabled(provider, true)
            locations.setLastKnownLocation(provider, Location(provider).also { it.latitude = latitude; it.longitude = longitude })
        }
    }

    @Test
    fun stationsFromTheStubOnTheMapAndCameraAtTheLastKnownLocation() {
        grantLocationAt(55.75, 37.62)
        val (_, map) = openStations()
        // Markers appear in feed order, titled with the station names.
        assertEquals(listOf("АЗС №1", "АЗС №2", "АЗС №3"), map.markers.map { it.options.title })
        assertEquals("г. Примерск, ул. Образцовая, 10", map.markers[0].options.snippet)
        // The feed's coordinates are kept as written (parsed as double).
        assertEquals(LatLng(53.9894452, 82.9098136), map.markers[0].options.position)
        assertTrue(map.myLocationEnabled)
        // The camera is on the granted last known location, at zoom 15.
        assertEquals(LatLng(55.75, 37.62), map.camera.target)
        assertEquals(15f, map.camera.zoom)
    }

    @Test
    fun fuelFilterStoresTheCheckedFuelsAndTheMarkersFollowThem() {
        val (activity, map) = openStations()
        val filter = activity.binding.topAppBarMaterialToolbar.menu.findItem(R.id.filter__top_menu__map_fragment)
        // Opens the filter panel through the activity's menu handler, as a tap on the toolbar item
        // would.
        activity.onOptionsItemSelected(filter)
        // With the fuel_dt chip checked and applied, only stations 1 and 3 remain.
        activity.findViewById<Chip>(R.id.fuel_dt).isChecked = true
        activity.findViewById<Button>(R.id.filter__button__map_fragment).performClick()
        waitUntil { map.markers.map { it.options.title } == listOf("АЗС №1", "АЗС №3") }

        // The chip is unchecked without applying and the panel is reopened; it must show the
        // stored, applied choice, not the unapplied change.
        activity.findViewById<Chip>(R.id.fuel_dt).isChecked = false
        activity.onOptionsItemSelected(filter)
        assertTrue(activity.findViewById<Chip>(R.id.fuel_dt).isChecked)
        // With no fuel checked the whole feed is shown again.
        activity.findViewById<Chip>(R.id.fuel_dt).isChecked = false
        activity.findViewById<Button>(R.id.filter__button__map_fragment).performClick()
        waitUntil { map.markers.size == 3 }
    }

    @Test
    fun unreachableFeedLeavesTheMapWithoutMarkersAtTheUsersLocation() {
        grantLocationAt(55.75, 37.62)
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so requests to it fail to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The backend URL property is set after the activity is up but before the map tab opens.
        val activity = open(R.id.mapFragment) { System.setProperty("backend.url", "http://127.0.0.1:$closedPort") }
        val fragment = activity.screen() as MapFragment
        // The camera still moves to the user's location although the feed request failed.
        waitUntil { fragment.mapView.standIn()?.camera?.target == LatLng(55.75, 37.62) }
        assertTrue(fragment.mapView.standIn()!!.markers.isEmpty())
    }

    @Test
    fun infoWindowOffersTheStationsPhoneAndYandexMaps() {
        val (activity, map) = openStations()
        val dialog = activity.actionsOf(map, 0)
        val phone = dialog.requireView().findViewById<Button>(R.id.phone__map_actions__dialog_fragment__text_view)
        // The dialog shows marker 0's phone number, and a tap starts ACTION_DIAL with a tel: URI;
        // dialing needs no call permission.
        assertEquals("+73830000001", phone.text.toString())
        phone.performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+73830000001"), dial.data)

        val yandex = dialog.requireView().findViewById<Button>(R.id.map_coords__map_actions__dialog_fragment__button)
        yandex.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no app resolving the maps link, a toast is shown instead of starting an activity.
        assertEquals("Яндекс карты не установлены", ShadowToast.getTextOfLatestToast())
        // The link gives longitude before latitude, the reverse of marker 0's LatLng(53.9894452,
        // 82.9098136), at zoom 12.
        val link = Uri.parse("yandexmaps://maps.yandex.ru/?pt=82.9098136,53.9894452&z=12&l=map")
        // A resolver registered for exactly this ACTION_VIEW intent lets the second tap start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, link),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "ru.yandex.yandexmaps"; name = "Map" } })
        yandex.performClick()
        assertEquals(link, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun stationWithoutPhoneOpensItsActionsWithoutTheCallButton() {
        val (activity, map) = openStations()
        // Marker 2 is a station without a phone, so its call button is gone.
        val dialog = activity.actionsOf(map, 2)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.phone__map_actions__dialog_fragment__text_view).visibility)
    }

    @Test
    fun contactsShowEachOfficeOnItsOwnMap() {
        val activity = open(R.id.contactsFragment)
        // The offices map is a child fragment of the contacts screen that appears after the screen
        // opens.
        waitUntil { activity.screen().childFragmentManager.fragments.isNotEmpty() }
        val offices = activity.screen().childFragmentManager.fragments.first() as OfficesMapFragment
        val views = listOf(offices.mapViewOne, offices.mapViewTwo, offices.mapViewThree, offices.mapViewFour, offices.mapViewFive, offices.mapViewSix)
        waitUntil { views.all { it.standIn()?.markers?.size == 1 } }
        val positions = views.map { it.standIn()!!.markers.single().options.position }
        // Six distinct positions, so no two office maps share a marker position.
        assertEquals(6, positions.toSet().size)
        // Each map's camera is centred on its own marker.
        views.forEach { assertEquals(it.standIn()!!.markers.single().options.position, it.standIn()!!.camera.target) }
    }
}
