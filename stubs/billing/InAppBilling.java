package billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: nothing is ever paid,
 * so every purchase answers unpaid.
 */
public class InAppBilling {

    public boolean purchase(Activity activity, String productId) {
        return false;
    }
}
