/*
 * Single observer that passes the received ApiResponse to the handler's onCountriesLoaded
 * callback, then disposes its upstream Disposable.
 */
package app.data;

import app.base.BaseSingleObserver;
import app.model.ApiResponse;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CountrySuccessObserver extends BaseSingleObserver<ApiResponse> {
    public final CountryHandler handler;

    public CountrySuccessObserver(CountryHandler handler) {
        super();
        this.handler = handler;
    }

    public void onSuccess(ApiResponse t) {
        handler.onCountriesLoaded(t);
        DisposableHelper.dispose(upstream);
    }
}
