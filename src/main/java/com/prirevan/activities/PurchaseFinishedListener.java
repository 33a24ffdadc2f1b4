/*
 * Handles the billing result of a module purchase. Failures and ownership mismatches are reported
 * to the user, while a verified purchase unlocks the matching feature in PremiumState, stores the
 * purchase there and refreshes the licences screen.
 */
package com.prirevan.activities;

import android.util.Log;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;
import com.utils.billing.OnPurchaseFinishedListener;
import com.utils.billing.Purchase;
import com.utils.billing.PurchaseResult;

class PurchaseFinishedListener implements OnPurchaseFinishedListener
{
	final LicensesActivity activity;
	
	PurchaseFinishedListener(LicensesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPurchaseFinished(PurchaseResult result, Purchase purchase)
	{
		Log.d(LicensesActivity.class.getSimpleName(), "Purchase finished: " + result + ", purchase: " + purchase);
		
		// When no billing helper is set, nothing happens, not even a message.
		if(AppPreferences.billingHelper != null)
		{
			if(result.isFailure())
			{
				// Responses 1 and -1005 are only logged; every other failure is also shown to the
				// user with its result text.
				if(result.getResponse() != 1 & result.getResponse() != -1005)
				{
					this.activity.showMessage(this.activity.getString(R.string.error_purchasing) + result.toString());
				}
				
				Log.e(LicensesActivity.class.getSimpleName(), "**** Error: " + result.toString());
			}
			else if(!AppPreferences.isOwnedByAccount(purchase))
			{
				// A purchase that AppPreferences.isOwnedByAccount does not accept is rejected
				// before any flag is set.
				Log.e(LicensesActivity.class.getSimpleName(), "**** Error: Developer payload doesn't match!");
				this.activity.showMessage(this.activity.getString(R.string.error_authenticity));
			}
			else
			{
				Log.d(LicensesActivity.class.getSimpleName(), "Purchase successful.");
				
				// With no purchase object, nothing is unlocked and no thanks are shown, but the
				// screen is still refreshed.
				if(purchase != null)
				{
					// The SKU decides which flag and stored purchase are set. An unknown SKU
					// unlocks nothing yet still gets the thank-you message.
					if(purchase.getSku().equals("premium"))
					{
						PremiumState.basicUnlocked = true;
						PremiumState.basicDialog = purchase;
						
						Log.d(LicensesActivity.class.getSimpleName(), "Purchase is premium upgrade.");
					}
					else if(purchase.getSku().equals("lipochrome"))
					{
						PremiumState.lipochromeUnlocked = true;
						PremiumState.lipochromeDialog = purchase;
						
						Log.d(LicensesActivity.class.getSimpleName(), "Lipocromos module subscription purchased.");
					}
					else if(purchase.getSku().equals("consanguinity"))
					{
						PremiumState.consanguinityUnlocked = true;
						PremiumState.consanguinityDialog = purchase;
						
						Log.d(LicensesActivity.class.getSimpleName(), "Consanguinity module subscription purchased.");
					}
					
					this.activity.showMessage(this.activity.getString(R.string.thankyou));
				}
				
				// Runs on every accepted result, so the list shows the new unlock state.
				this.activity.onContentChanged();
			}
		}
	}
}
