package unnamed

/** A value that the server knows under a fixed string (enums of image options). */
interface RawValueProvider {
    val rawValue: String
}
