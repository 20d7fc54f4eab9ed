package app.home.base;

/**
 * The name {@link SplashActivity} extends for its Hilt base, {@link Hilt_SplashActivity}.
 */
public abstract class BaseSplashActivity extends Hilt_SplashActivity {
}
