package com.dorvorio.onphone.utils.extensions

/** Whether two numbers have the same digits, however they are written ("+1 (555) 010" and "1555010"). */
fun isSameNumber(first: String, second: String): Boolean = first.normalize() == second.normalize()
