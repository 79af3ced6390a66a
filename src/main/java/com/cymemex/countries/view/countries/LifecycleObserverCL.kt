package com.cymemex.countries.view.countries

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Logs each lifecycle event of the screen it observes; the other screens' observers are this one.
 */
class LifecycleObserverCL : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("%s: %s", source.javaClass.simpleName, event)
    }
}
