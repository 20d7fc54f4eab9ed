/*
 * Contract that InjectableActivity casts its generated component to, injecting itself as a
 * BaseActivity.
 */
package app.inject.base;

public interface ActivityComponent {
    void injectActivity(BaseActivity activity);
}
