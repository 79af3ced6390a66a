package app.countries.list;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

public final class SyncErrorAction<T> implements Consumer<Throwable> {
    public static final SyncErrorAction INSTANCE = new SyncErrorAction<>();

    @Override
    public void accept(Throwable t) {
        // The throwable's toString, its class name and message, is appended.
        String message = "Data sync error: " + t;
        Timber.d(message, new Object[0]);
    }
}
