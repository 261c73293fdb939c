/*
 * Shared singleton that rebuilds a PlaybackException from a Bundle and writes the id, email, name
 * and marketing-consent fields of a customer query.
 */
package app.media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;

import app.storefront.CartModels;

public final class PlaybackExceptionFactory
        implements Bundleable.Creator, com.google.crypto.tink.internal.d_2.a_2, CartModels.CustomerQueryDefinition {

  public static final PlaybackExceptionFactory INSTANCE = new PlaybackExceptionFactory();

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each call builds a new exception from the bundle's contents.
        return new PlaybackException(bundle);
    }

    @Override
    public void define(CartModels.CustomerQuery q) {
        q.b("id");
        q.b("email");
        q.b("firstName");
        q.b("lastName");
        q.b("acceptsMarketing");
    }
}
