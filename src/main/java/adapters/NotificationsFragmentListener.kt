package adapters

import androidx.fragment.app.Fragment

/** What NotificationsAdapter is given: the notifications screen its rows report read through. */
class NotificationsFragmentListener(val fragment: Fragment) : NotificationsAdapter.NotificationClickListener
