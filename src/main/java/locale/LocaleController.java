/*
 * Contract for reading the current locale, either directly or as observable LiveData, and for
 * wrapping a context with a given locale.
 */
package locale;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LiveData;

import java.util.Locale;

public interface LocaleController {

    LiveData<Locale> getLocaleLiveData();

    Locale getLocale();

    ContextWrapper wrapContext(Context context, Locale locale);
}
