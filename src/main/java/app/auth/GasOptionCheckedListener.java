/*
 * A listener carries one option index and the shared GasSelectPopup. When its button is checked,
 * it clears the popup's other two radio buttons.
 */
package app.auth;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Keeps one gas option checked: checking option 0 (fast), 1 (recommended) or 2 (slow) unchecks the
 * other two.
 */
public final class GasOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int option;
    public final GasSelectPopup owner;

    public GasOptionCheckedListener(int option, GasSelectPopup owner) {
        this.option = option;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks are ignored; only a check clears the other buttons.
        if (!isChecked) {
            return;
        }
        // The array order gives the indexes. For example, option 1 leaves recommendedRadio alone
        // and unchecks fastRadio and slowRadio.
        RadioButton[] options = {this.owner.fastRadio, this.owner.recommendedRadio, this.owner.slowRadio};
        for (int i = 0; i < options.length; i++) {
            if (i != this.option) {
                options[i].setChecked(false);
            }
        }
    }
}
