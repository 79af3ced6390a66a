/*
 * Flowable subscriber that hands a received ApiResponse to the handler's onCountriesLoaded
 * callback, then cancels its upstream subscription.
 */
package app.data;

import app.base.BaseFlowableSubscriber;
import app.model.ApiResponse;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class CountryErrorObserver extends BaseFlowableSubscriber<ApiResponse> {
    public final CountryHandler handler;

    public CountryErrorObserver(CountryHandler handler) {
        super();
        this.handler = handler;
    }

    public void onSuccess(ApiResponse t) {
        handler.onCountriesLoaded(t);
        // Cancelling after the callback means no further items arrive through this subscription.
        SubscriptionHelper.cancel(upstream);
    }
}
