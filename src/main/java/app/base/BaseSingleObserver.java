/*
 * Converts a Single's result or error into an ApiResponse through ApiResponses and routes both to
 * the subclass, which it treats as a CountrySuccessObserver. A success goes to that observer's
 * onSuccess. A failure goes to its handler's onLoadFailed, and then its upstream is disposed.
 * onSubscribe sets the shared reference once, and dispose and isDisposed work through the DISPOSED
 * marker.
 */
package app.base;

import app.data.CountrySuccessObserver;

import app.model.ApiResponse;

import app.data.ApiResponses;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseSingleObserver<T> implements MessageResolver, SingleObserver, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public void onError(Throwable e) {
        ApiResponse response = ApiResponses.fromError(this, e);
        CountrySuccessObserver observer = (CountrySuccessObserver) this;
        observer.handler.onLoadFailed(response);
        // Disposal comes after the handler call, so the handler runs before the reference is
        // marked disposed.
        DisposableHelper.dispose(observer.upstream);
    }

    @Override
    public void onSuccess(Object t) {
        ApiResponse response = ApiResponses.fromResponse(this, t);
        ((CountrySuccessObserver)this).onSuccess(response);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        EndConsumerHelper.setOnce(upstream, d, getClass());
    }

    @Override
    public String messageFor(int code) {
        return ApiResponses.messageFor(code);
    }
}
