// Stand-in for the form error of Google's User Messaging Platform (not served on Maven Central).
package com.google.android.ump

class FormError(val message: String)
