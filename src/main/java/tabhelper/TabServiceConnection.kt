package tabhelper

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Keeps the connected Custom Tabs client in the helper and warms the browser up.
 */
class TabServiceConnection(private val helper: TabServiceHelper) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        helper.client = client
        client.warmup(0)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        helper.client = null
    }
}
