/*
 * Purchase screen with a buy and a cancel button. Buy asks InAppBilling for the product named by
 * the package name plus ".removeads"; a true answer stores "true" for the purchase flag in the
 * "InApp" preferences and closes the screen, while false shows a toast and keeps it open. Cancel
 * only closes the screen.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import billing.InAppBilling;

/**
 * The in-app purchase screen: buying removes the ads; the purchase flag is set only when the
 * store answers paid.
 */
public class InAppActivity extends Activity {

    InAppBilling billing = new InAppBilling();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The product id follows the package name, so a build with another package asks
                // the store for a different product.
                if (billing.purchase(InAppActivity.this, getPackageName() + ".removeads")) {
                    AdSettingsGoogle.setPreferencesCustom(InAppActivity.this, AdFlags.purchaseFlag, "true", "InApp");
                    finish();
                } else {
                    Toast.makeText(InAppActivity.this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnInAppCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
