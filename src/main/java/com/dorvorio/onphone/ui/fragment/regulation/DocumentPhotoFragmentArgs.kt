/*
 * Carries the one required RegulationDocument argument of the document photo screen and restores
 * it from a Bundle through fromBundle, the only path from a Bundle to an instance here. Equality
 * and hashing depend on doc alone.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import java.io.Serializable

/**
 * DocumentPhotoFragment argument property
 *
 * @property doc RegulationDocument
 */
class DocumentPhotoFragmentArgs(val doc: RegulationDocument) : NavArgs{

  override fun toString() = "DocumentPhotoFragmentArgs(doc=$doc)"

  override fun hashCode(): Int {
    return doc.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as DocumentPhotoFragmentArgs

    if (doc != other.doc) return false

    return true
  }

  companion object
  {
    /**
     * Create instance from [android.os.Bundle]
     *
     * @param bundle [android.os.Bundle] from which args derive
     * @return [DocumentPhotoFragmentArgs]
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): DocumentPhotoFragmentArgs
    {
      // Same class loader step as in other argument readers, needed so the stored value can be
      // restored as a RegulationDocument.
      bundle.classLoader = DocumentPhotoFragmentArgs::class.java.classLoader
      val __doc: RegulationDocument?
      if (bundle.containsKey("doc"))
      {
        if (Parcelable::class.java.isAssignableFrom(RegulationDocument::class.java) ||
            Serializable::class.java.isAssignableFrom(RegulationDocument::class.java))
        {
          // Bundle.get returns the stored value without a type check, so a value of another type
          // stored under doc fails at this cast with a ClassCastException.
          __doc = bundle.get("doc") as RegulationDocument?
        } else
        {
          throw UnsupportedOperationException(RegulationDocument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like a missing key, so doc is never null
        // after fromBundle returns.
        if (__doc == null)
        {
          throw IllegalArgumentException("Argument \"doc\" is marked as non-null but was" +
              " passed a null value.")
        }
      } else
      {
        throw IllegalArgumentException("Required argument \"doc\" is missing and does not have" +
            " an android:defaultValue")
      }
      return DocumentPhotoFragmentArgs(__doc)
    }
  }
}
