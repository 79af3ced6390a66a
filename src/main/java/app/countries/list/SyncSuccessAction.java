/*
 * Completion action for a data sync that only writes a debug log through Timber.
 */
package app.countries.list;

import timber.log.Timber;

import io.reactivex.functions.Action;

public final class SyncSuccessAction implements Action {
    public static final SyncSuccessAction INSTANCE = new SyncSuccessAction();

    @Override
    public final void run() {
        Timber.d("Data synced successfully");
    }
}
