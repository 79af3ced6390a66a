/*
 * Retrofit endpoint that fetches every country as a raw, unparsed response body wrapped in an
 * Observable.
 */
package app.data;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;

public interface CountriesApi {
    @GET("/rest/v2/all")
    Observable<Response<ResponseBody>> getAllCountries();
}
