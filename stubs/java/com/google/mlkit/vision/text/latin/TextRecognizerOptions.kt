// Stand-in for ML Kit's Latin-script recognizer options (see TextRecognition): the one set of options there is.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
