package tabhelper

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Holds the activity's Custom Tabs service connection and the client it brings.
 */
class TabServiceHelper {
    var callback: ConnectionCallback? = null
    var client: CustomTabsClient? = null
    var session: CustomTabsSession? = null
    var connection: CustomTabsServiceConnection? = null
}
