/*
 * Groups unrelated stateless callbacks in one class. One restores a PercentageRating from a
 * Bundle. Another writes the discount-code removal mutation for the application's current
 * checkout. A third returns the installing app's package name passed through
 * FirebaseCommonRegistrar.a, or an empty string. The static instances behave identically; the role
 * each plays depends only on the interface through which it is called.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.firebase.FirebaseCommonRegistrar;
import com.belrito.BelritoApplication;

import app.graphql.FieldBuilder;
import app.graphql.CheckoutHelper;
import app.shopify.CheckoutQueryWriter2;
import app.version.LibraryVersionComponent;
import x4.Assertions;
import app.storefront.CartModels;

public final class CheckoutOperations 
    implements Bundleable.Creator, com.google.crypto.tink.internal.l_2.a_2, LibraryVersionComponent.VersionExtractor, CartModels.GraphQuery {
  public static final CheckoutOperations RATING_CREATOR = new CheckoutOperations();
  public static final CheckoutOperations KEY_FUNCTION = new CheckoutOperations();
  public static final CheckoutOperations INSTALLER_EXTRACTOR = new CheckoutOperations();
  public static final CheckoutOperations DISCOUNT_CODE_REMOVE = new CheckoutOperations();

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // The value under key "0" (0 written in base 36) must equal 1; a missing key reads as -1 and
    // fails the check with IllegalArgumentException.
    Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1);
    // A missing key "1" gives -1, which builds the no-argument rating; a stored percent such as
    // 40.0 builds a rating with that value.
    float percent = bundle.getFloat(Integer.toString(1, 36), -1f);
    return percent == -1f ? new PercentageRating() : new PercentageRating(percent);
  }

    @Override
    public void define(CartModels.ApiRequest api) {
        CheckoutHelper id = BelritoApplication.instance.checkout.getId();
        // Appends
        // checkoutDiscountCodeRemove(checkoutId:"…"){checkout{…},checkoutUserErrors{code,field,message}}
        // after the field name; a null checkout id throws at toString.
        api.b("checkoutDiscountCodeRemove");
        api._queryBuilder.append("(checkoutId:");
        FieldBuilder.appendQuotedString(api._queryBuilder, id.toString());
        api._queryBuilder.append(')');
        api._queryBuilder.append('{');
        {
            StringBuilder a = api._queryBuilder;
            CheckoutQueryWriter2 checkoutWriter = new CheckoutQueryWriter2();
            a.append("checkout");
            a.append('{');
            checkoutWriter.define(new CartModels.CheckoutQuery(a));
            a.append('}');
        }
        api._queryBuilder.append(',');
        {
            StringBuilder a = api._queryBuilder;
            a.append("checkoutUserErrors");
            a.append('{');
            a.append("code");
            a.append(',');
            a.append("field");
            a.append(',');
            a.append("message");
            a.append('}');
        }
        api._queryBuilder.append('}');
    }

    @Override
    public String extract(Object context) {
        // The given object must be a Context, since it supplies both the package manager and the
        // package name.
        String installerPackageName = ((Context) context).getPackageManager().getInstallerPackageName(((Context) context).getPackageName());
        // A null installer name returns an empty string instead of being passed to
        // FirebaseCommonRegistrar.a.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }
}
