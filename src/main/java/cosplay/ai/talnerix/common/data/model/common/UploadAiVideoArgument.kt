/*
 * Carries upload settings through a Parcel by hand. writeToParcel lays out six strings, the
 * selection list, the collection, two more strings, the nested picture lists and the people list,
 * and createFromParcel reads them back in that same order. The format has no field tags, so a
 * change to one side must be matched on the other, or every later read shifts. toUploadArgBase
 * copies all twelve fields by name into an UploadBaseArg.
 */
package cosplay.ai.talnerix.common.data.model.common

import android.os.Parcel
import android.os.Parcelable
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.core.data.SelectedPicture

data class UploadAiVideoArgument(
    var productType: String? = null,
    var invoiceToken: String? = null,
    var route: String? = null,
    var collection_id: String? = null,
    var genderType: String? = null,
    var skinType: String? = null,
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null,
    var galbeRioCollection: GalbeRioCollection? = null,
    var modelId: String? = null,
    var version: String? = null,
    var imageListMulti: List<List<SelectedPicture>>? = null,
    var peopleList: List<PeopleData>? = null
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag; lists then follow with their size and items.
    companion object CREATOR : Parcelable.Creator<UploadAiVideoArgument> {
        /**
         * The suppressions cover the deprecated readParcelable overload and the cast of each inner
         * picture list to a non-null element type.
         */
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UploadAiVideoArgument {
            val productType = parcel.readString()
            val invoiceToken = parcel.readString()
            val route = parcel.readString()
            val collection_id = parcel.readString()
            val genderType = parcel.readString()
            val skinType = parcel.readString()
            val galbeRioSelections: ArrayList<GalbeRioSelectionLocal?>?
            if (parcel.readInt() == 0) {
                galbeRioSelections = null
            } else {
                // Each element is preceded by its own flag because the list may hold nulls; [A,
                // null] arrives as 1, 2, 1, A's fields, 0.
                val size = parcel.readInt()
                galbeRioSelections = ArrayList(size)
                for (i in 0 until size) {
                    galbeRioSelections.add(
                        if (parcel.readInt() == 0) null
                        else GalbeRioSelectionLocal.CREATOR.createFromParcel(parcel)
                    )
                }
            }
            // A single nullable object uses the same flag scheme without a size, and it is read
            // before modelId and version.
            val galbeRioCollection =
                if (parcel.readInt() == 0) null else GalbeRioCollection.CREATOR.createFromParcel(parcel)
            val modelId = parcel.readString()
            val version = parcel.readString()
            val imageListMulti: ArrayList<List<SelectedPicture>>?
            if (parcel.readInt() == 0) {
                imageListMulti = null
            } else {
                val size = parcel.readInt()
                imageListMulti = ArrayList(size)
                for (i in 0 until size) {
                    // Inner lists have no presence flag, only a size, so an inner list of 3 reads
                    // as 3 followed by three parcelables.
                    val innerSize = parcel.readInt()
                    val pictures = ArrayList<SelectedPicture?>(innerSize)
                    for (j in 0 until innerSize) {
                        // writeParcelable stores each picture's class name, so readParcelable
                        // needs a loader that can see SelectedPicture; this class's loader is
                        // used.
                        pictures.add(parcel.readParcelable(UploadAiVideoArgument::class.java.classLoader))
                    }
                    imageListMulti.add(pictures as List<SelectedPicture>)
                }
            }
            val peopleList: ArrayList<PeopleData>?
            if (parcel.readInt() == 0) {
                peopleList = null
            } else {
                val size = parcel.readInt()
                peopleList = ArrayList(size)
                for (i in 0 until size) {
                    // People entries carry no per-item flag, so each one is rebuilt straight from
                    // the parcel.
                    peopleList.add(PeopleData.CREATOR.createFromParcel(parcel))
                }
            }

            // Named arguments keep the restored values matched to their fields, whatever the
            // constructor's parameter order.
            return UploadAiVideoArgument(
                productType = productType,
                invoiceToken = invoiceToken,
                route = route,
                collection_id = collection_id,
                genderType = genderType,
                skinType = skinType,
                galbeRioSelections = galbeRioSelections,
                galbeRioCollection = galbeRioCollection,
                modelId = modelId,
                version = version,
                imageListMulti = imageListMulti,
                peopleList = peopleList
            )
        }

        override fun newArray(size: Int): Array<UploadAiVideoArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productType)
        parcel.writeString(invoiceToken)
        parcel.writeString(route)
        parcel.writeString(collection_id)
        parcel.writeString(genderType)
        parcel.writeString(skinType)
        // Copying the var property to a local lets the null check smart-cast it.
        val selections = galbeRioSelections
        if (selections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selections.size)
            for (selection in selections) {
                // The per-item flag written here is what createFromParcel checks before it calls
                // the selection creator.
                if (selection == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    selection.writeToParcel(parcel, flags)
                }
            }
        }
        val collection = galbeRioCollection
        if (collection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collection.writeToParcel(parcel, flags)
        }
        parcel.writeString(modelId)
        parcel.writeString(version)
        val imageLists = imageListMulti
        if (imageLists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageLists.size)
            for (pictures in imageLists) {
                // Only the inner size is written, which matches the reader, since it expects no
                // flag before inner lists.
                parcel.writeInt(pictures.size)
                for (picture in pictures) {
                    parcel.writeParcelable(picture, flags)
                }
            }
        }
        val people = peopleList
        if (people == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(people.size)
            // People elements are non-null by type, so no per-item flag is written, unlike the
            // selections.
            for (person in people) {
                person.writeToParcel(parcel, flags)
            }
        }
    }
}

/**
 * Every one of the twelve properties is passed by name into UploadBaseArg, so a property added to
 * this class must also be added to this call to carry over.
 */
fun UploadAiVideoArgument.toUploadArgBase(): UploadBaseArg {
    return UploadBaseArg(
        productType = productType,
        invoiceToken = invoiceToken,
        genderType = genderType,
        route = route,
        collection_id = collection_id,
        skinType = skinType,
        galbeRioSelections = galbeRioSelections,
        galbeRioCollection = galbeRioCollection,
        modelId = modelId,
        version = version,
        imageListMulti = imageListMulti,
        peopleList = peopleList
    )
}
