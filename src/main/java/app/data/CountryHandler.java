package app.data;

import app.model.ApiResponse;

/**
 * Callback for the results of loading countries.
 */
public interface CountryHandler {
    void onCountriesLoaded(ApiResponse data);

    /**
     * Failures arrive as the same ApiResponse type used for success.
     */
    void onLoadFailed(ApiResponse errorModal);
}
