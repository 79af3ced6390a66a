/*
 * Lets the quiz package refer to LifecycleObserverCL by its own name.
 */
package com.cymemex.countries.view.quiz

typealias LifecycleObserverQuiz = com.cymemex.countries.view.countries.LifecycleObserverCL
