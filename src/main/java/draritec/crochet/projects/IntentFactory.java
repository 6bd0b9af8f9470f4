package draritec.crochet.projects;

import android.content.Context;
import android.content.Intent;

/**
 * Creates the explicit intents the screens start.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * An explicit intent names activityClass directly, so no intent filter is needed.
     */
    public static Intent createIntent(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass);
    }
}
