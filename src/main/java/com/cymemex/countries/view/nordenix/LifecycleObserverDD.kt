/*
 * Lets the nordenix package refer to LifecycleObserverCL by its own name.
 */
package com.cymemex.countries.view.nordenix

typealias LifecycleObserverDD = com.cymemex.countries.view.countries.LifecycleObserverCL
