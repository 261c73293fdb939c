/*
 * Moves handling of a query Result to the main thread. invoke posts an AutomaticProductsLoader
 * built from the result and the stored context, flag, boolean callback, Realm list, load request,
 * item list and item map. These references are handed on, not rebuilt, so the loader works on the
 * same lists and map held by whoever created this invoker, and anything it changes in them is
 * visible there.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.BooleanCallback;
import app.storefront.CartModels;
import app.storefront.Result;
import app.model.LoadRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadCollectionInvoker implements Function1 {
    public final CartModels.OperationContext operationContext;
    /**
     * An AtomicBoolean passed by reference, so invokers built with one instance share a single
     * flag among their loaders.
     */
    public final AtomicBoolean flag;
    public final BooleanCallback callback;
    public final io.realm.RealmList realmList;
    public final LoadRequest loadRequest;
    public final List items;
    public final HashMap itemMap;

    @Override
    public final Object invoke(Object obj) {
        CartModels.OperationContext operationContext = this.operationContext;
        AtomicBoolean atomicBoolean = this.flag;
        BooleanCallback booleanCallback = this.callback;
        io.realm.RealmList realmList = this.realmList;
        LoadRequest loadRequest = this.loadRequest;
        List list = this.items;
        HashMap hashMap = this.itemMap;
        // The cast is unchecked: a non-Result argument throws ClassCastException before anything
        // is posted.
        Result result = (Result) obj;
        // Posting to the main looper means the loader runs after invoke returns, whichever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(new AutomaticProductsLoader(
                result,
                operationContext,
                atomicBoolean,
                booleanCallback,
                realmList,
                loadRequest,
                list,
                hashMap
        ));
        // Unit is returned only to satisfy Function1.
        return Unit.INSTANCE;
    }

    public MainThreadCollectionInvoker(CartModels.OperationContext operationContext, AtomicBoolean atomicBoolean, BooleanCallback booleanCallback, io.realm.RealmList realmList, LoadRequest loadRequest, List list, HashMap hashMap) {
        this.operationContext = operationContext;
        this.flag = atomicBoolean;
        this.callback = booleanCallback;
        this.realmList = realmList;
        this.loadRequest = loadRequest;
        this.items = list;
        this.itemMap = hashMap;
    }
}
