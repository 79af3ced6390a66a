/*
 * Maybe observer of ApiResponse built on BaseMaybeObserver, adding only a constructor that takes a
 * CountryHandler.
 */
package app.data;

import app.base.BaseMaybeObserver;
import app.model.ApiResponse;

public final class SuccessObserverBase extends BaseMaybeObserver<ApiResponse> {

    public SuccessObserverBase(CountryHandler handler) {
    }
}
