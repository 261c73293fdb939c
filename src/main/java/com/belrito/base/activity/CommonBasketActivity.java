package com.belrito.base.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The basket screen. Start-up's callbacks reach it through loadBasket and progressLayout; its lines,
 * totals and checkout come with the basket job (J23).
 */
public class CommonBasketActivity extends AppCompatActivity {
    public static int requestCode = 1001;
    public static int classInit;
    public View progressLayout;

    public void loadBasket() {
    }
}
