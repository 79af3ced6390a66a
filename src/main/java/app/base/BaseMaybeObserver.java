/*
 * A Maybe observer whose success, error and completion callbacks do nothing unless a subclass
 * overrides them. onSubscribe stores the upstream Disposable once through
 * EndConsumerHelper.setOnce, which disposes and reports any second one. dispose swaps in the
 * DISPOSED marker, and isDisposed tests for it.
 */
package app.base;

import app.data.ApiResponses;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseMaybeObserver<T> implements MessageResolver, MaybeObserver, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public void onSuccess(Object t) {}

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {}

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // This is true after dispose even when no Disposable had arrived yet, because dispose
        // stores the marker anyway.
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
