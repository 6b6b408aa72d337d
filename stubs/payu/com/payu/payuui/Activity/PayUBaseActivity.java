// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Model.PaymentParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment screen. It shows nothing and closes at once with the result of a payment that was
 * not made: RESULT_CANCELED, and the extra "payu_response" holding the JSON
 * {"status":"failure","txnid":..,"amount":..} for the PaymentParams given in "payment_params".
 */
public class PayUBaseActivity extends Activity {

    private static final String PAYMENT_PARAMS = "payment_params";
    private static final String PAYU_RESPONSE = "payu_response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = (PaymentParams) getIntent().getSerializableExtra(PAYMENT_PARAMS);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("txnid", params.getTxnId());
            response.put("amount", params.getAmount());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_CANCELED, new Intent().putExtra(PAYU_RESPONSE, response.toString()));
        finish();
    }
}
