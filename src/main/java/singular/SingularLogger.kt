package singular

import com.android.billingclient.api.Purchase
import com.singular.sdk.Singular
import org.json.JSONObject

/** Reports app events and Google Play purchases to Singular. */
object SingularLogger {
    fun logEvent(name: String, data: JSONObject) {
        Singular.eventJSON(name, data)
    }

    fun logRevenue(currency: String, amount: Double, purchase: Purchase?) {
        Singular.revenue(currency, amount, purchase)
    }
}
