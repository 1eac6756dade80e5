package unnamed

import com.dorvorio.onphone.domain.model.ai.AiChatType
import com.dorvorio.onphone.domain.model.ai.ImageAspectRatio
import com.dorvorio.onphone.domain.model.ai.ImageStyle
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker

/** The chat screens log their events through the app's tracker. */
typealias AnalyticsLogger = AnalyticTracker

/** The type of the chat a screen shows. */
fun interface ChatTypeProvider {
    fun get(): AiChatType
}

/** The picture options of an image-generation chat. */
interface ImageOptions {
    fun aspectRatio(): ImageAspectRatio

    fun style(): ImageStyle
}

/** An option goes to analytics under the value the server knows it by. */
fun RawValueProvider.analyticsName(): String = rawValue
