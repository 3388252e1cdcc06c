package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the hidden apps screen: an AppCompatActivity whose title bar can be hidden.
 */
public class ThemedActivity extends AppCompatActivity {

    /**
     * The action bar, or null when the theme has none.
     */
    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }
}
