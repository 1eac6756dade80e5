package unnamed

import com.dorvorio.onphone.data.managers.RemoteConfigManager

/** Where the AI features read their remote settings (the language model codes). */
interface AiSettings

class AiSettingsImpl(val configManager: RemoteConfigManager) : AiSettings
