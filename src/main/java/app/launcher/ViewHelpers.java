package app.launcher;

import android.os.Handler;
import android.widget.LinearLayout;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

/**
 * Small helpers: the white tap highlight of a menu row with the handler that runs its action, a key
 * join, HTTP/2 error codes by ordinal, and the factory of the Remote Config component.
 */
public final class ViewHelpers implements ComponentFactory<FirebaseRemoteConfig> {
    public static final ViewHelpers INSTANCE = new ViewHelpers();

    /**
     * The no-argument Handler binds to the calling thread's Looper.
     */
    public static Handler tintWithHandler(LinearLayout linearLayout, int tintColor) {
        linearLayout.setBackgroundColor(tintColor);
        return new Handler();
    }

    /**
     * Example: ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatKey(String first, int firstId, String second, int secondId) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(firstId);
        sb.append(second);
        sb.append(secondId);
        return sb.toString();
    }

    @Override
    public FirebaseRemoteConfig create(ComponentContainer container) {
        return RemoteConfigRegistrar.createRemoteConfig(container);
    }

    // Maps an ordinal 1..6 to its HTTP/2 error code.
    public static int toErrorIndex(int x) {
        // Example: 5 gives 7 and 6 gives 8. Any value outside 1..6 reaches throw null, which
        // raises a NullPointerException.
        if (x == 1) {
            return 0;
        }
        if (x == 2) {
            return 1;
        }
        if (x == 3) {
            return 2;
        }
        if (x == 4) {
            return 3;
        }
        if (x == 5) {
            return 7;
        }
        if (x == 6) {
            return 8;
        }
        throw null;
    }

    public static String errorName(int x) {
        if (x == 1) {
            return "NO_ERROR";
        }
        if (x == 2) {
            return "PROTOCOL_ERROR";
        }
        if (x == 3) {
            return "INTERNAL_ERROR";
        }
        if (x == 4) {
            return "FLOW_CONTROL_ERROR";
        }
        if (x == 5) {
            return "REFUSED_STREAM";
        }
        // Values outside 1..6 return the four-letter text "null", not a null reference.
        return x == 6 ? "CANCEL" : "null";
    }
}
