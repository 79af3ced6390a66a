/*
 * Lets the detailedview package refer to LifecycleObserverCL by its own name.
 */
package com.cymemex.countries.view.countries.detailedview

typealias LifecycleObserverDV = com.cymemex.countries.view.countries.LifecycleObserverCL
