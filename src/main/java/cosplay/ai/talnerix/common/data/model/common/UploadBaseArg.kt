/*
 * Carries the inputs of an upload flow between Android components through a hand-written
 * Parcelable, and turns them into three narrower argument types. writeToParcel and the nested
 * Creator form one wire format that must stay in lockstep: every field is written and read in the
 * same order, nullable lists and objects carry a 0/1 presence flag, and lists carry a size before
 * their elements. Adding, removing or reordering a field on one side only shifts every later read
 * and corrupts the rest of the object.
 */
package cosplay.ai.talnerix.common.data.model.common

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.core.data.SelectedPicture

/**
 * Every property is a nullable var that defaults to null, so each flow sets only the fields it
 * needs.
 */
data class UploadBaseArg(
    var productType: String?=null,
    var invoiceToken: String?=null,
    var imageList: List<SelectedPicture>?=null,
    var genderType: String?=null,
    var route: String?=null,
    var collection_id: String?=null,
    var animateDiffProducts: List<String>?=null,
    var skinType: String?=null,
    var galbeRioSelections: List<GalbeRioSelectionLocal?>?=null,
    var galbeRioCollection: GalbeRioCollection?=null,
    var modelId: String? = null,
    var version: String? = null,
   var imageListMulti: List<List<SelectedPicture>>?=null,
    var peopleList: List<PeopleData>?=null,
    ) : Parcelable{


    /**
     * Exposed only through CREATOR; each helper mirrors one block of writeToParcel.
     */
    class Creator : Parcelable.Creator<UploadBaseArg> {
        override fun createFromParcel(parcel: Parcel): UploadBaseArg {
            // Kotlin evaluates these arguments left to right, so the reads follow the parameter
            // order. For imageList, the presence flag is read first and then the size inside the
            // call, e.g. ints 1, 2 lead to two picture reads.
            return UploadBaseArg(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else readPictureList(parcel, parcel.readInt()), // imageList
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(), // animateDiffProducts
                parcel.readString(),
                readGalbeRioSelections(parcel), // galbeRioSelections
                if (parcel.readInt() == 0) null else GalbeRioCollection.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                readImageListMulti(parcel), // imageListMulti
                readPeopleList(parcel),
            )
        }

        override fun newArray(size: Int): Array<UploadBaseArg?> {
            return arrayOfNulls(size)
        }

        // Elements are stored as they were read, null entries included
        private fun readPictureList(parcel: Parcel, size: Int): List<SelectedPicture> {
            val result = ArrayList<SelectedPicture?>(size)
            repeat(size) {
                // The class loader lets the parcel resolve the concrete SelectedPicture class it
                // recorded by name.
                result.add(parcel.readParcelable<SelectedPicture>(UploadBaseArg::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return result as List<SelectedPicture>
        }

        /**
         * Expects a list flag and a size, then a 0/1 flag before each element, matching the
         * writer's handling of null entries.
         */
        private fun readGalbeRioSelections(parcel: Parcel): List<GalbeRioSelectionLocal?>? {
            return if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val result = ArrayList<GalbeRioSelectionLocal?>(size)
                repeat(size) {
                    result.add(if (parcel.readInt() == 0) null else GalbeRioSelectionLocal.CREATOR.createFromParcel(parcel))
                }
                result
            }
        }

        /**
         * Inner lists have no presence flag of their own, only a size, so [[a],[b,c]] is read from
         * 1, 2, 1, a, 2, b, c.
         */
        private fun readImageListMulti(parcel: Parcel): List<List<SelectedPicture>>? {
            return if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val result = ArrayList<List<SelectedPicture>>(size)
                repeat(size) {
                    result.add(readPictureList(parcel, parcel.readInt()))
                }
                result
            }
        }

        /**
         * Elements have no per-element flag here, because the writer emits each person directly.
         */
        private fun readPeopleList(parcel: Parcel): List<PeopleData>? {
            return if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val result = ArrayList<PeopleData>(size)
                repeat(size) {
                    result.add(PeopleData.CREATOR.createFromParcel(parcel))
                }
                result
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadBaseArg> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productType)
        parcel.writeString(invoiceToken)
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A mutable property cannot be smart-cast after the null check, hence the non-null
            // assertion.
            writePictures(parcel, imageList!!, flags)
        }
        parcel.writeString(genderType)
        parcel.writeString(route)
        parcel.writeString(collection_id)
        // writeStringList encodes a null list by itself, so no separate flag precedes it.
        parcel.writeStringList(animateDiffProducts)
        parcel.writeString(skinType)
        if (galbeRioSelections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(galbeRioSelections!!.size)
            galbeRioSelections!!.forEach { local ->
                if (local == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    local.writeToParcel(parcel, flags)
                }
            }
        }
        if (galbeRioCollection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            galbeRioCollection!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(modelId)
        parcel.writeString(version)
        writeImageListMulti(parcel, flags)
        if (peopleList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(peopleList!!.size)
            peopleList!!.forEach { people ->
                people.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes no presence flag, so callers add one when the list may be null; shared by imageList
     * and each inner list of imageListMulti.
     */
    private fun writePictures(parcel: Parcel, pictures: List<SelectedPicture>, flags: Int) {
        parcel.writeInt(pictures.size)
        pictures.forEach { picture ->
            parcel.writeParcelable(picture, flags)
        }
    }

    private fun writeImageListMulti(parcel: Parcel, flags: Int) {
        if (imageListMulti == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageListMulti!!.size)
            imageListMulti!!.forEach { list ->
                writePictures(parcel, list, flags)
            }
        }
    }
    /**
     * Drops imageList and animateDiffProducts; the arguments are positional, so their order must
     * follow UploadAiVideoArgument's constructor.
     */
    fun toAiVideoUploadArg():UploadAiVideoArgument{
        return UploadAiVideoArgument(productType ,invoiceToken,route,collection_id,
            genderType,skinType,galbeRioSelections,galbeRioCollection, modelId, version,
            imageListMulti, peopleList)
    }

    /**
     * Carries the single image list and animateDiffProducts, but no collection, selections, model,
     * version, multi-image or people data.
     */
    fun toUploadArgAnimated(): UploadAnimatedDiffArgument {
        return UploadAnimatedDiffArgument(productType ,invoiceToken, imageList, genderType,  route, animateDiffProducts,
            skinType)
    }

    /**
     * Passes every field except animateDiffProducts, with route and collection_id placed before
     * imageList to match UploadArgument's positional order.
     */
    fun toUploadArg(): UploadArgument {
        return UploadArgument(productType ,invoiceToken,route,collection_id, imageList,
            genderType,skinType, galbeRioSelections, galbeRioCollection, modelId, version,
            imageListMulti, peopleList
        )
    }
}
