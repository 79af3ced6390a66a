package app.data;

import app.base.MessageResolver;
import app.model.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Turns the API's results into ApiResponse values and delivers them to a CountryHandler.
 */
public final class ApiResponses {
    private ApiResponses() {}

    /**
     * A call that failed before any response came: no status code, and the failure's message.
     */
    public static ApiResponse fromError(MessageResolver resolver, Throwable throwable) {
        ApiResponse.Builder builder = new ApiResponse.Builder();
        builder.setErrorMessage(throwable.getMessage());
        return new ApiResponse(builder);
    }

    /**
     * A Retrofit response: its status code and success, the body (the error body when it failed),
     * and for a failure the message for its status code.
     */
    public static ApiResponse fromResponse(MessageResolver resolver, Object result) {
        Response<?> response = (Response<?>) result;
        ApiResponse.Builder builder = new ApiResponse.Builder();
        builder.statusCode = response.code();
        builder.success = response.isSuccessful();
        if (response.isSuccessful()) {
            builder.body = (ResponseBody) response.body();
        } else {
            builder.body = response.errorBody();
            builder.setErrorMessage(resolver.messageFor(response.code()));
        }
        return new ApiResponse(builder);
    }

    /**
     * The message shown for an HTTP status code; blank for codes with no message of their own.
     */
    public static String messageFor(int code) {
        switch (code) {
            case 400: return "Bad request";
            case 401: return "Unauthorized";
            case 403: return "Access denied";
            case 404: return "Not found";
            case 408: return "The server took too long to answer";
            case 500: return "Internal server error";
            case 502: return "Bad gateway";
            case 503: return "Service unavailable";
            case 504: return "Gateway timeout";
            default: return "";
        }
    }

    /**
     * Calls the API off the main thread and hands its one result to the handler on the main
     * thread.
     */
    @SuppressWarnings("unchecked")
    public static void publish(CountryHandler handler, Object observable) {
        ((Observable<Object>) observable)
                .subscribeOn(Schedulers.io())
                .singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountrySuccessObserver(handler));
    }
}
