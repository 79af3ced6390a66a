/*
 * A response value copied field by field from a Builder. Only body is final; the status code,
 * success flag and error message can still be changed after construction.
 */
package app.model;

import okhttp3.ResponseBody;

public final class ApiResponse {
    public int statusCode;
    public boolean success;
    public String errorMessage;
    public final ResponseBody body;

    public ApiResponse(Builder builder) {
        statusCode = builder.statusCode;
        success = builder.success;
        errorMessage = builder.errorMessage;
        body = builder.body;
    }

    public static final class Builder {
        public int statusCode;
        public boolean success;
        /**
         * A response built without setErrorMessage carries this initial value rather than null.
         */
        public String errorMessage = "";
        public ResponseBody body;

        /**
         * Returns the same builder, so setter calls can be chained.
         */
        public final Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }
    }
}
