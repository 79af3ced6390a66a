/*
 * Observer of ApiResponse built on BaseObserver, adding only a constructor that takes a
 * CountryHandler.
 */
package app.data;

import app.base.BaseObserver;
import app.model.ApiResponse;

public final class ErrorObserverBase extends BaseObserver<ApiResponse> {

    public ErrorObserverBase(CountryHandler handler) {
    }
}
