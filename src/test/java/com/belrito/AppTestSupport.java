package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.analytics.BasketRepository;
import app.analytics.ImageUrlResolver;
import app.analytics.ItemEventListener;
import app.models.AppConfig;
import app.shopify.AppInitializer;
import io.realm.Realm;
import io.swagger.client.BackendServer;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/** Test and start-harness support: waits for start-up's background answers, reads and saves the screen. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds; the clients answer on background threads. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("start-up did not settle");
    }

    /** A fresh install against fresh servers: the backend and storefront replacements reset, Realm empty. */
    public static void reset() {
        BackendServer.reset();
        storefrontserver.StorefrontServer.reset();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Begins behind the update check and starts the main screen that openApp() asks for. */
    public static com.belrito.theme3.activity.Theme3MainActivity startMainScreen() throws Exception {
        android.app.Activity launcher = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        settle(launcher::isFinishing);
        android.content.Intent first = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(com.belrito.theme3.activity.Theme3MainActivity.class, first).setup().get();
    }

    /** Behind the update check, with the variant in the basket: the main screen's cart button opens the loaded basket. */
    public static com.belrito.base.activity.CommonBasketActivity basketWith(String variantId, int quantity) throws Exception {
        reset();
        com.belrito.theme3.activity.Theme3MainActivity main = startMainScreen();
        settle(() -> true);
        BelritoApplication.instance.getCartVariants().clear();
        BelritoApplication.instance.addToCart(variantId, quantity);
        main.cartButton.performClick();
        com.belrito.base.activity.CommonBasketActivity basket = org.robolectric.Robolectric.buildActivity(
                com.belrito.base.activity.CommonBasketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        return basket;
    }

    /**
     * Begins start-up behind the update check: authenticates with the backend replacement, stores
     * what the gated block of applyInitialData stores (AppConfig, ThemeConfig, ShopConfig and the
     * categories, through the app's own model classes and converters), then runs loadMenus as
     * start-up does; the following steps run from there.
     */
    public static AppInitializer behindTheUpdateCheck(android.app.Activity launcher, ItemEventListener listener)
            throws Exception {
        return behindTheUpdateCheck(launcher, listener, null);
    }

    /** As above, with the shop's theme set to the given navigation type (null: as the backend data says). */
    public static AppInitializer behindTheUpdateCheck(android.app.Activity launcher, ItemEventListener listener,
            ThemeConfigDTO.NavigationTypeEnum navigationType) throws Exception {
        String token = BackendServer.authenticate(ImageUrlResolver.b(BuildConfig.STORE_TOKEN,
                AuthenticateDto.EnvironmentEnum.LIVE, null)).b();
        BelritoApplication.instance.accessToken = token;
        BelritoApplication.instance.apiClient.setAccessToken(token);
        InitialDataConfigDto data = BackendServer.initialData(token, "en");
        data.g().O(BuildConfig.FLAVOR);
        if (navigationType != null) {
            data.g().setNavigationType(navigationType);
        }
        AppConfig config = new AppConfig();
        config.a = data.a().e();
        config.h = data.a().d();
        config.x = data.a().G();
        config.recentlyViewedEnabled = data.a().recentlyViewedEnabled;
        if (data.a().j() != null) {
            config.cartWidget = new app.models.CartWidget();
            config.cartWidget.O0(data.a().j().b());
            config.cartWidget.z9(new app.models.CartWidgetConfig());
            config.cartWidget.config.K8(data.a().j().a() != null && data.a().j().a().a() != null && data.a().j().a().a());
            config.cartWidget.m8(new io.realm.RealmList<>());
            for (io.swagger.client.model.CartWidgetSectionDto dto : data.a().j().c()) {
                app.models.CartWidgetSection section = new app.models.CartWidgetSection();
                section.V3(dto.a());
                section.g(dto.c());
                section.g3(dto.b());
                config.cartWidget.sections.add(section);
            }
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(config);
        realm.insertOrUpdate(ImageUrlResolver.q(data.g(), config.a));
        realm.commitTransaction();
        BasketRepository.c0(ImageUrlResolver.f(data.f(), config.a), realm);
        BasketRepository.Y(ImageUrlResolver.c(data.c()));
        BelritoApplication.instance.categories = data.c();
        AppInitializer initializer = new AppInitializer(launcher, BuildConfig.STORE_TOKEN, null, null, null, null,
                null, false, null, listener);
        initializer.fetchedSections = new java.util.ArrayList<>();
        initializer.loadMenus(data, data.g(), config);
        return initializer;
    }

    /** The texts a view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (and the dialog on top, if any) into a PNG file. */
    public static File screenshot(View screen, Dialog dialog, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 480), Math.max(screen.getHeight(), 800),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
