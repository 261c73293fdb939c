/*
 * Realm row for one checkout payment option, filled through short-named setters. Sequence, active
 * and installment are boxed, so each stays null until set. ShopConfig.getPaymentMethods returns
 * the AppConfig list of these rows.
 */
package app.models;

import io.realm.RealmObject;

/** A payment option shown at checkout. */
public class PaymentOption extends RealmObject {
    public String name, icon, title, type, platform, description, link;
    public Integer sequence;
    public Boolean active, installment;

    public void F1(String v) { name = v; }
    public void q1(String v) { icon = v; }
    public void Bc(String v) { title = v; }
    public void e(String v) { type = v; }
    public void fa(String v) { platform = v; }
    public void B(Integer v) { sequence = v; }
    public void M5(Boolean v) { active = v; }
    public void m6(Boolean v) { installment = v; }
    public void w1(String v) { description = v; }
    public void ke(String v) { link = v; }
}
