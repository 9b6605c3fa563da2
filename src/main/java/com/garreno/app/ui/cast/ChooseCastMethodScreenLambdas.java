/*
 * Holds two static instances of the Compose runtime's internal a_2 type, each built once from a
 * fixed integer key, a singleton INSTANCE and false, so they can be shared instead of rebuilt.
 */
package com.garreno.app.ui.cast;

public abstract class ChooseCastMethodScreenLambdas {
    public static final androidx.compose.runtime.internal.a_2 lambda1 = new androidx.compose.runtime.internal.a_2(1166591935, ComposableSingletons$ChooseCastMethodScreenKt$lambda_1$1.INSTANCE, false);

    public static final androidx.compose.runtime.internal.a_2 lambda2 = new androidx.compose.runtime.internal.a_2(-1989795103, ComposableSingletons$ChooseCastMethodScreenKt$lambda_2$1.INSTANCE, false);
}
