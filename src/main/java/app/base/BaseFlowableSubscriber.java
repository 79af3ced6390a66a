/*
 * Turns each item or error from a Flowable into an ApiResponse through ApiResponses, and passes
 * each item on to the subclass, which it treats as a CountryErrorObserver. onSubscribe keeps one
 * upstream Subscription in the shared reference and asks for unbounded demand. dispose cancels
 * that reference, and isDisposed checks it for the cancelled marker.
 */
package app.base;

import app.data.CountryErrorObserver;

import app.model.ApiResponse;

import app.data.ApiResponses;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class BaseFlowableSubscriber<T> implements MessageResolver, FlowableSubscriber, Disposable {
    public final AtomicReference<Subscription> upstream = new AtomicReference<>();

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e) {
        // The response built from the error is not passed on, so no further callback follows an
        // error here.
        ApiResponses.fromError(this, e);
    }

    @Override
    public void onNext(Object t) {
        // The cast on the next line throws ClassCastException unless the concrete subscriber is a
        // CountryErrorObserver.
        ApiResponse response = ApiResponses.fromResponse(this, t);
        ((CountryErrorObserver)this).onSuccess(response);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        AtomicReference<Subscription> upstream = this.upstream;
        Class<?> subscriberClass = getClass();
        ObjectHelper.requireNonNull(s, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported.
        boolean subscribed;
        if (!upstream.compareAndSet(null, s)) {
            s.cancel();
            // If dispose ran first, the reference already holds CANCELLED, so the new subscription
            // is cancelled without a double-subscription report.
            if (upstream.get() != SubscriptionHelper.CANCELLED) {
                EndConsumerHelper.reportDoubleSubscription(subscriberClass);
            }
            subscribed = false;
        } else {
            subscribed = true;
        }
        if (subscribed) {
            // Long.MAX_VALUE asks for unbounded demand, so no later request call is needed.
            this.upstream.get().request(Long.MAX_VALUE);
        }
    }

    @Override
    public String messageFor(int code) {
        return ApiResponses.messageFor(code);
    }
}
