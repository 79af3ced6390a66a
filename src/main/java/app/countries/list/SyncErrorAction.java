/*
 * Error consumer for a data sync that only writes a debug log through Timber. It does not rethrow
 * or recover.
 */
package app.countries.list;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

public final class SyncErrorAction<T> implements Consumer<Throwable> {
    public static final SyncErrorAction INSTANCE = new SyncErrorAction<>();

    @Override
    public void accept(Throwable t) {
        Timber.d("Data sync error: " + t);
    }
}
