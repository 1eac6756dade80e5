/*
 * Carries a list of regulatory bundle responses through a Parcel as a count followed by each
 * element's own parcelled fields.
 */
package com.dorvorio.onphone.ui.fragment.params

import android.os.Parcel
import android.os.Parcelable
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import kotlinx.parcelize.parcelableCreator

class SelectDocumentBundleParams(val bundles: List<RegulatoryBundlesResponse>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bundles.size)
        for (response in bundles) {
            // Only the element's fields are written, with no class name, so the reader must know
            // the element type in advance.
            response.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectDocumentBundleParams> {
        override fun createFromParcel(parcel: Parcel): SelectDocumentBundleParams {
            val size = parcel.readInt()
            val list = ArrayList<RegulatoryBundlesResponse>(size)
            repeat(size) {
                // parcelableCreator looks up RegulatoryBundlesResponse's generated creator. A
                // count of 0 reads no elements and yields an empty list.
                list.add(parcelableCreator<RegulatoryBundlesResponse>().createFromParcel(parcel))
            }
            return SelectDocumentBundleParams(list)
        }

        override fun newArray(size: Int): Array<SelectDocumentBundleParams?> {
            return arrayOfNulls(size)
        }
    }
}
