package app.base;

import d.a.a.b.g.e_2;

import e.b.p;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one upstream disposable; dispose and isDisposed behave as in BaseObserver.
 */
public abstract class BaseMaybeObserver implements MessageResolver, p, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public void a(Object t) {}

    @Override
    public void a(Throwable e) {
    }

    @Override
    public void a() {}

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void a(Disposable d) {
        e_2.a(upstream, d, getClass());
    }

    @Override
    public String messageFor(int code) {
        return e_2.c(code);
    }
}
