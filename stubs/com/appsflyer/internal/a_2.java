// Stand-in for Branch's session listener as the login code casts it (com.appsflyer.internal.a_2).
package com.appsflyer.internal;

public interface a_2 extends io.branch.referral.d_2.a_2 {
}
