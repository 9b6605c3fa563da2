package settings

import androidx.lifecycle.ViewModel

/** The settings screen's view model (di/SettingsViewModelDefinition); the screen keeps no state of its own. */
class SettingsViewModel : ViewModel()
