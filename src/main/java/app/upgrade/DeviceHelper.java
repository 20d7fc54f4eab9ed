/*
 * Callbacks for the UI side of the upgrade flow; each takes a FragmentManager to host the dialog
 * and the settings repository, so what the user chooses can be stored.
 */
package app.upgrade;

import app.repository.AppStateRepository;
import org.meltanor.common.utils.AppUpgradeInfo;
import androidx.fragment.app.FragmentManager;

public interface DeviceHelper {
    /**
     * 更新检测到最新版本
     * @param activity 更新Activity
     * @param info 更新数据
     * @param settingsRep 用户设置数据库
     */
    void onUpgradeAvailable(FragmentManager activity, AppUpgradeInfo info, AppStateRepository settingsRep);

    /**
     * Shows the upgrade dialog for the given upgrade: optional (cancel records the prompt) or
     * forced.
     */
    void showUpgradeDialog(FragmentManager fragmentManager, AppUpgradeInfo info, AppStateRepository settingsRep);
}
