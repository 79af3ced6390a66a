/*
 * A Completable observer with empty completion and error callbacks for subclasses to override.
 * onSubscribe sets the upstream Disposable once, and EndConsumerHelper disposes and reports any
 * second one. dispose replaces the reference with DISPOSED, which is the marker isDisposed checks.
 */
package app.base;

import app.data.ApiResponses;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseObserver<T> implements MessageResolver<T>, CompletableObserver, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e) {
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
        // A Disposable that arrives after dispose is disposed at once and is not reported as a
        // double subscription.
        EndConsumerHelper.setOnce(upstream, d, getClass());
    }

    @Override
    public String messageFor(int code) {
        return ApiResponses.messageFor(code);
    }
}
