package unnamed

/** The payload of the push that says a speech the user asked for was generated. */
class SpeechGeneratedPayload
