/*
 * Navigation arguments holding one int, type, read from a Bundle; equals, hashCode and toString
 * all rest on that single field.
 */
package app.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class AuthFragmentArgs implements NavArgs {

    public final int type;

    public AuthFragmentArgs(int type) {
        this.type = type;
    }

    public static final AuthFragmentArgs fromBundle(Bundle bundle) {
        int type;
        bundle.setClassLoader(AuthFragmentArgs.class.getClassLoader());
        // A bundle without the type key yields type 0, so a missing argument is treated the same
        // as an explicit 0.
        if (bundle.containsKey("type")) {
            type = bundle.getInt("type");
        } else {
            type = 0;
        }
        return new AuthFragmentArgs(type);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthFragmentArgs)) {
            return false;
        }
        if (this.type != ((AuthFragmentArgs) obj).type) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The int itself serves as the hash, which stays consistent with equals comparing only
        // type.
        return this.type;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AuthFragmentArgs(type=").append(this.type).append(")").toString();
    }
}
